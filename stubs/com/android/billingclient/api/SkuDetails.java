/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product of the store's catalogue, from its JSON. */
public final class SkuDetails {
    private final JSONObject json;

    /**
     * An empty productId is accepted; Play's SkuDetails throws IllegalArgumentException for it.
     */
    public SkuDetails(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }
}
