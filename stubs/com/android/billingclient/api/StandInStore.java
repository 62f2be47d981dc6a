/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The store side of the stand-in (not a Play class). Products come from catalogue.json beside this file. The user owns
 * nothing (unpaid) and every query succeeds unless a test's own call changes the fields below.
 */
public final class StandInStore {
    /** Purchases the user owns. */
    public static final List<Purchase> purchases = new ArrayList<>();
    /** Tokens of acknowledged purchases. */
    public static final Set<String> acknowledged = new HashSet<>();
    /** What the next launched flow buys, or null when the user cancels it. */
    public static Purchase nextPurchase;
    /** The response code of the purchase and product queries. */
    public static int responseCode = BillingClient.BillingResponseCode.OK;

    private static List<SkuDetails> catalogue;

    private StandInStore() {
    }

    public static void reset() {
        purchases.clear();
        acknowledged.clear();
        nextPurchase = null;
        responseCode = BillingClient.BillingResponseCode.OK;
    }

    static BillingResult result() {
        return new BillingResult(responseCode, responseCode == BillingClient.BillingResponseCode.OK ? "" : "stand-in failure");
    }

    static synchronized List<SkuDetails> catalogue() {
        if (catalogue == null) {
            try (InputStream in = StandInStore.class.getResourceAsStream("catalogue.json")) {
                JSONArray items = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                catalogue = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    catalogue.add(new SkuDetails(items.getJSONObject(i).toString()));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stand-in catalogue unreadable", e);
            }
        }
        return catalogue;
    }
}
