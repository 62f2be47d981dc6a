/*
 * Drives the subscriptions screen and the app's billing setup under Robolectric, with StandInStore
 * supplying query results, purchases and acknowledgements. setUp clears that store and the
 * app-start queue, then rebuilds BillingSetup's static client around the public half of KEYS, so
 * only purchases signed with KEYS' private key should pass. purchase builds each purchase as JSON
 * signed with SHA1withRSA and Base64-encoded, the form SignatureDataVerifier checks. Tests read
 * the screen back through rows and button, and wait for background purchase checks with await,
 * which keeps idling the main looper.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import app.billing.subscriptions.ProductAdapter;
import app.lifecycle2.LifecycleTasks;
import app.billing.subscriptions.ProductViewHolder;
import billing2.BillingProduct;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;
import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.SubscriptionActivity;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import verifier.SignatureDataVerifier;

/** The subscriptions screen against the Play Billing stand-in, with a key pair of the tests' own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SubscriptionsTest {
    /**
     * Made once per class: KEYS is the pair the client trusts, and OTHER_KEYS signs purchases that
     * must fail verification.
     */
    private static final KeyPair KEYS = newKeyPair();
    private static final KeyPair OTHER_KEYS = newKeyPair();
    private Application app;
    private ActivityController<SubscriptionActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is cleared before the client is rebuilt, so purchases, nextPurchase and
        // responseCode from an earlier test cannot reach this one.
        StandInStore.reset();
        // App made the client with no key (the project holds none): use the tests' own key,
        // with this client's purchase check the only app-start task.
        ((LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager).startCallbacks.clear();
        // The client is static and outlives each test, so it is nulled here and again in tearDown
        // before a new one is set up.
        BillingSetup.client = null;
        // Group 0 covers all three products, and isGroupEnabled(0) is how the tests see that a
        // verified purchase took effect; the group's callback does nothing.
        BillingSetup.initialize(app, encode(KEYS.getPublic().getEncoded()), new HashSet<>(Arrays.asList(
                new BillingSetup.PurchaseGroup(0, new HashSet<>(Arrays.asList("premium_month", "premium_half_year", "premium_year")), () -> kotlin.Unit.INSTANCE))));
    }

    @After
    public void tearDown() {
        BillingSetup.client = null;
        StandInStore.reset();
    }

    @Test
    public void menuOpensScreenWithCatalogueProductsSortedByPeriod() {
        // The test starts from the main screen so that the menu path to SubscriptionActivity is
        // covered as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_activity_menu_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_dialog_subscriptions_button).performClick();
        // Under Robolectric the click only records the started intent, so the test opens the
        // screen itself with that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        SubscriptionActivity activity = open(intent);
        // No purchase is owned, so every button reads Purchase and group 0 stays off.
        assertEquals(Arrays.asList(
                "Premium (1 month)|No ads, every sound|$2.99 / 1 month|Purchase",
                "Premium (6 months)|No ads, every sound|$12.99 / 6 months|Purchase",
                "Premium (1 year)|No ads, every sound|$19.99 / 1 year|Purchase"), rows(activity));
        assertFalse(BillingSetup.isGroupEnabled(0));
    }

    @Test
    public void failedQueryShowsFailureButtonAndTapReloads() {
        // A non-zero response code makes the first product query fail, so the list is empty and
        // the failure button shows.
        StandInStore.responseCode = 2;
        SubscriptionActivity activity = open();
        View failure = activity.findViewById(R.id.failureButton);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals(0, rows(activity).size());
        // The code is reset before the tap, so the reload succeeds, the button hides and all three
        // rows appear.
        StandInStore.responseCode = 0;
        failure.performClick();
        idle();
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void purchaseFlowStoresAndAcknowledgesVerifiedPurchase() {
        SubscriptionActivity activity = open();
        // StandInStore hands back nextPurchase when the flow is launched; row 2 is the yearly
        // product, given the sorted order.
        StandInStore.nextPurchase = purchase("premium_year", "token-year", KEYS.getPrivate());
        button(activity, 2).performClick();
        // Row 2 turns to Manage only after the purchase is checked off the main thread, so a
        // single idle would not be enough.
        await(() -> rows(activity).size() == 3 && rows(activity).get(2).endsWith("|Manage"));
        // A verified purchase has three effects: a true flag under its product id in the
        // "billing-lib-android" preferences, its token acknowledged, and group 0 enabled.
        assertTrue(app.getSharedPreferences("billing-lib-android", 0).getBoolean("premium_year", false));
        assertTrue(StandInStore.acknowledged.contains("token-year"));
        assertTrue(BillingSetup.isGroupEnabled(0));
        assertTrue(rows(activity).get(0).endsWith("|Change plan"));
    }

    @Test
    public void changePlanReplacesOwnedPurchaseByItsToken() {
        // The month purchase is owned before the screen opens, so the first query already marks
        // row 0 as Manage and the other rows as Change plan.
        Purchase month = purchase("premium_month", "token-month", KEYS.getPrivate());
        StandInStore.purchases.add(month);
        SubscriptionActivity activity = open();
        assertTrue(rows(activity).get(0).endsWith("|Manage"));
        assertTrue(rows(activity).get(2).endsWith("|Change plan"));
        Purchase year = purchase("premium_year", "token-year", KEYS.getPrivate());
        StandInStore.nextPurchase = year;
        button(activity, 2).performClick();
        await(() -> rows(activity).get(2).endsWith("|Manage"));
        // After the flow, the store's list holds the year purchase alone, so the month purchase
        // was replaced rather than kept beside it.
        assertEquals(Arrays.asList(year), StandInStore.purchases);
        assertTrue(rows(activity).get(0).endsWith("|Change plan"));
        assertTrue(app.getSharedPreferences("billing-lib-android", 0).getBoolean("premium_year", false));
    }

    @Test
    public void ownedRowOpensStoreSubscriptionPage() {
        StandInStore.purchases.add(purchase("premium_month", "token-month", KEYS.getPrivate()));
        SubscriptionActivity activity = open();
        // The button of an owned row starts a view intent for that product and package on the
        // store's subscription page, not a purchase flow.
        button(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_month&package=com.melralor.white.noise.lullabies",
                intent.getDataString());
    }

    @Test
    public void appOpenStoresAndAcknowledgesVerifiedPurchase() throws Exception {
        // The purchase exists before any app start, so only the app-start purchase check can
        // enable group 0 here.
        StandInStore.purchases.add(purchase("premium_month", "token-month", KEYS.getPrivate()));
        assertFalse(BillingSetup.isGroupEnabled(0));
        // androidx.startup's provider, as the system installs it, so that ProcessLifecycleOwner sees this app's start.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        // Clearing AppInitializer's singleton lets InitializationProvider run its initializers
        // again in this test's process.
        instance.setAccessible(true);
        instance.set(null, null);
        // ProcessLifecycleOwner is a process-wide singleton whose counters survive earlier tests;
        // zero counters and true pause and stop flags make the next activity start count as an app
        // start, so ON_START is sent to its observers.
        for (String name : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(ProcessLifecycleOwner.get(), 0);
            else field.setBoolean(ProcessLifecycleOwner.get(), true);
        }
        // Setting up the provider makes androidx.startup run its initializers, as it does when the
        // app process starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        open();
        await(() -> BillingSetup.isGroupEnabled(0));
        assertTrue(StandInStore.acknowledged.contains("token-month"));
        // The manager stays registered with the process-wide owner; removing it keeps later tests'
        // activity starts from running this test's start tasks.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager);
    }

    @Test
    public void unsignedOrWronglySignedPurchasesAreDropped() throws Exception {
        // The same signed JSON with an empty signature, which the verifier rejects at its empty
        // check before any cryptography.
        StandInStore.purchases.add(new Purchase(purchase("premium_month", "t1", KEYS.getPrivate()).getOriginalJson(), ""));
        // A well-formed purchase signed with OTHER_KEYS, so the RSA check fails against KEYS'
        // public key.
        StandInStore.purchases.add(purchase("premium_year", "t2", OTHER_KEYS.getPrivate()));
        SubscriptionActivity activity = open();
        for (String row : rows(activity)) {
            assertTrue(row, row.endsWith("|Purchase"));
        }
        // The same through the flow: the store reports the purchase, the app does not store it.
        StandInStore.nextPurchase = purchase("premium_half_year", "t3", OTHER_KEYS.getPrivate());
        button(activity, 1).performClick();
        // The store's list reaches three entries once the flow has reported t3; the sleep and idle
        // then give the background check time to finish before the test asserts that nothing was
        // stored.
        await(() -> StandInStore.purchases.size() == 3);
        Thread.sleep(200);
        idle();
        assertFalse(BillingSetup.isGroupEnabled(0));
        assertTrue(StandInStore.acknowledged.isEmpty());
    }

    @Test
    public void verifierAcceptsOnlyDataSignedWithThePairOfItsKey() {
        Purchase p = purchase("premium_month", "t", KEYS.getPrivate());
        // The verifier is tested directly, with no client, against the Base64 X.509 encoding of
        // KEYS' public key.
        SignatureDataVerifier verifier = new SignatureDataVerifier(encode(KEYS.getPublic().getEncoded()));
        assertTrue(verifier.verify(p.getOriginalJson(), p.getSignature()));
        // Changing the token from t to u changes the signed bytes, so the original signature no
        // longer matches.
        assertFalse(verifier.verify(p.getOriginalJson().replace("\"t\"", "\"u\""), p.getSignature()));
        assertFalse(verifier.verify(p.getOriginalJson(), purchase("premium_month", "t", OTHER_KEYS.getPrivate()).getSignature()));
        assertFalse(verifier.verify(p.getOriginalJson(), ""));
        // Whether decoding this throws or yields the wrong bytes, verify returns false, through a
        // catch block or the failed check.
        assertFalse(verifier.verify(p.getOriginalJson(), "not base64!"));
        // A key string that is not a valid encoded RSA public key also gives false, through one of
        // the two catch blocks.
        assertFalse(new SignatureDataVerifier("bm90IGEga2V5").verify(p.getOriginalJson(), p.getSignature()));
        // The app's own verifier: no key, so nothing verifies.
        assertFalse(new SignatureDataVerifier("").verify(p.getOriginalJson(), p.getSignature()));
    }

    @Test
    public void periodLabelsUseSingularAndPluralWords() throws Exception {
        SubscriptionActivity activity = open();
        List<BillingProduct> products = new ArrayList<>();
        // ISO-8601 periods; the expected labels show that a one-week period is shown as 7 days.
        for (String period : new String[]{"P2Y", "P1D", "P1W"}) {
            products.add(new BillingProduct(new SkuDetails("{\"price\":\"1\",\"subscriptionPeriod\":\"" + period + "\"}"), null));
        }
        // The adapter is built directly, with no product query, so only the binding of the price
        // label is under test; the activity only supplies a Context for the parent views.
        ProductAdapter adapter = new ProductAdapter(null, products, BillingSetup.client);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // Every holder gets its own FrameLayout parent, and its price text is read right after
            // binding position i.
            ProductViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            labels.add(holder.priceView.getText().toString());
        }
        assertEquals(Arrays.asList("1 / 2 years", "1 / 1 day", "1 / 7 days"), labels);
    }

    @Test
    public void closeButtonClosesScreen() {
        SubscriptionActivity activity = open();
        // The close button finishes the activity; isFinishing is true at once, without idling.
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private SubscriptionActivity open() {
        return open(null);
    }

    private SubscriptionActivity open(Intent intent) {
        // setup runs the activity through create, start and resume; idle then runs the main-thread
        // work posted meanwhile.
        controller = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the flow's purchase check runs on an IO thread. */
    private static void await(BooleanSupplier condition) {
        // A wall-clock deadline, because the purchase check runs on a real thread that idling the
        // looper does not drive; after 5 s the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The short sleep gives the background thread time between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Each row as "title|description|price|button". */
    private static List<String> rows(SubscriptionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows holds what the RecyclerView laid out; the tall
        // h1200dp screen leaves room for every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.productTitle) + "|" + text(row, R.id.productDescription) + "|"
                    + text(row, R.id.productPrize) + "|" + text(row, R.id.actionButton));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View button(SubscriptionActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The index is a child position, which matches the adapter position only while every row
        // is laid out from the top.
        return list.getChildAt(row).findViewById(R.id.actionButton);
    }

    private static Purchase purchase(String sku, String token, PrivateKey key) {
        // acknowledged is false so that the app has an acknowledgement to send; the JSON is signed
        // as UTF-8 bytes, the encoding the verifier feeds to its Signature.
        String json = "{\"packageName\":\"com.melralor.white.noise.lullabies\",\"productIds\":[\"" + sku
                + "\"],\"purchaseToken\":\"" + token + "\",\"purchaseState\":1,\"acknowledged\":false}";
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(json.getBytes(StandardCharsets.UTF_8));
            // The JDK encoder's standard Base64 alphabet decodes under the Base64.DEFAULT flag the
            // verifier uses.
            return new Purchase(json, encode(signature.sign()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static KeyPair newKeyPair() {
        // Checked exceptions become AssertionError, so this can run in the static field
        // initialisers and fail class setup outright.
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
