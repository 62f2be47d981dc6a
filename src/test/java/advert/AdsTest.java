package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsContext;
import app.ads.ImpressionCounter;
import app.ads.WeakViewerRegistry;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;
import app.ads.open.OpenAdController;
import app.lifecycle2.DeferredTaskWrapper;
import app.lifecycle2.LifecycleTasks;

import billing.BillingSetup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInStore;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;
import com.melralor.white.noise.lullabies.audio_file_list.SoundListAdapter;
import com.melralor.white.noise.lullabies.sounds.SoundControllerImpl;
import com.quanoria.android.apps.ads.lib.android.main.AdvertViewerImpl;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ads jobs from the main screen: its grid's recording cells open the recorder after the ad rules. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;
    private AdvertViewerImpl viewer;
    private Fragment recorder;

    @Before
    public void resetAdsState() {
        // Static state outlives each test in the same JVM. It is reset so counts and the ads
        // context start fresh, and by default no ad loads.
        ImpressionCounter.countCache.clear();
        AdsContext.initialized = false;
        AdsContext.timestamp = 0;
        MobileAds.fill = false;
    }

    /** The stand-ins, the billing client and ProcessLifecycleOwner outlive the test's App. */
    @After
    public void detach() {
        MobileAds.fill = false;
        BillingSetup.client = null;
        StandInStore.reset();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(
                (LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager);
    }

    /** The loading dialog shows for at least 1 s, or for 60 s with a timeout under 1 s. */
    private static void config(int frequency, int rewardedFrequency, long timeout, boolean ads) {
        // Example: config(1, 4, 500, true) gives a 60 s minimum, so the 500 ms timeout ends the
        // dialog before any ad could show.
        ConfigStore.current = new AdsConfig(new AdsValues("banner", "interstitial", "rewarded-interstitial", "app-open",
                frequency, rewardedFrequency, 2, timeout, timeout < 1_000 ? 60_000 : 1_000), ads, 1.0, 3.0, 60_000, true,
                300_000, true);
    }

    private void start() {
        // The config must be set before this, because the new activity reads ConfigStore.current.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // Viewers of earlier activities may still be registered, so the viewer is matched on this
        // activity.
        for (AdvertViewerImpl registered : WeakViewerRegistry.INSTANCE.getActiveViewers()) {
            if (registered.activity == activity) {
                viewer = registered;
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the grid's first cell of the given kind (2 recording, 3 placeholder). */
    private void click(int viewType) {
        RecyclerView grid = activity.findViewById(R.id.main_activity_recycler_view);
        int position = 0;
        while (grid.getAdapter().getItemViewType(position) != viewType) {
            position++;
        }
        // Scrolling and idling lay out the cell. Otherwise findViewHolderForAdapterPosition can
        // return null.
        grid.scrollToPosition(position);
        idle(0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void click() {
        click(2);
    }

    /** Whether a recorder dialog opened since the last call, i.e. the click's advert step ended. */
    private boolean recorderOpened() {
        Fragment current = dialog("RecorderDialog");
        // Compared with the last seen instance, so a recorder still open from an earlier click is
        // not counted again.
        boolean opened = current != null && current != recorder;
        recorder = current;
        return opened;
    }

    private DialogFragment dialog(String tagStart) {
        // Commits are asynchronous, so pending ones run first to make new dialogs visible.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith(tagStart)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private void press(String tagStart) {
        ((AlertDialog) dialog(tagStart).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private boolean isLocked() {
        // The continuation does nothing. The cast assumes isLocked returns its value directly
        // rather than suspending.
        return (Boolean) viewer.isLocked(new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        });
    }

    @Test
    public void bannerIsAttachedWithAdsOnOnly() {
        config(3, 4, 10_000, true);
        start();
        assertTrue(((RelativeLayout) activity.findViewById(R.id.main_activity_add_view)).getChildAt(0) instanceof AdView);
        config(3, 4, 10_000, false);
        start();
        assertFalse(viewer.shouldLoadAds());
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.main_activity_add_view)).getChildCount());
    }

    @Test
    public void subscriptionOwnerGetsNoBanner() throws Exception {
        config(3, 4, 10_000, true);
        // A billing client with the test's own key, whose purchase check is the only app-start task,
        // and a premium subscription signed with that key.
        LifecycleManagerImpl appStarts = (LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager;
        // Only the purchase check registered below runs at app start.
        appStarts.startCallbacks.clear();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        BillingSetup.client = null;
        BillingSetup.initialize(RuntimeEnvironment.getApplication(), base64(keys.getPublic().getEncoded()),
                Collections.singleton(new BillingSetup.PurchaseGroup(AdvertViewer.SUBSCRIPTION_GROUP,
                        Collections.singleton("premium_month"), () -> Unit.INSTANCE)));
        String json = "{\"packageName\":\"com.melralor.white.noise.lullabies\",\"productIds\":[\"premium_month\"],"
                + "\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}";
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(json.getBytes(StandardCharsets.UTF_8));
        StandInStore.purchases.add(new Purchase(json, base64(signature.sign())));
        start();
        // Before any start the purchases are unchecked, so ads still load.
        assertTrue(viewer.shouldLoadAds());
        // The app open checks the purchases.
        appStarts.onStart(ProcessLifecycleOwner.get());
        await(() -> BillingSetup.isGroupEnabled(0));
        assertTrue(BillingSetup.isGroupEnabled(0));
        // Nor an app-open ad, even when one would be due and loaded: the next task runs at each start.
        MobileAds.fill = true;
        int[] nextTaskRuns = {0};
        appStarts.schedule(OpenAdController.sharedInstance, LifecycleTasks.TaskPriority.DefaultPriority.INSTANCE);
        appStarts.schedule((host, done) -> {
            nextTaskRuns[0]++;
            return 0;
        }, new LifecycleTasks.TaskPriority.IfNoMoreImportantPriority(0.5));
        appStarts.onStart(ProcessLifecycleOwner.get());
        idle(0);
        appStarts.onStart(ProcessLifecycleOwner.get());
        idle(0);
        assertFalse(logged("open_ad_shown"));
        // One run per start: the app-open task did not stop the task after it.
        assertEquals(2, nextTaskRuns[0]);
        start();
        // A new activity reads the enabled group and gets no banner.
        assertFalse(viewer.shouldLoadAds());
        assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.main_activity_add_view)).getChildCount());
        // With ads off the grid is the "sounds" feature controller's list.
        assertEquals(new SoundControllerImpl().getSounds(3), grid());
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    public void everyThirdClickLoadsAnInterstitialAndEveryClickEnds() {
        config(3, 4, 10_000, true);
        start();
        click();
        idle(0);
        assertTrue(recorderOpened());
        click();
        idle(0);
        assertTrue(recorderOpened());
        click();
        // With frequency 3 the third click opens the loading dialog instead of the recorder.
        assertNotNull(dialog("LD"));
        // A preload meanwhile leaves the click's pending end alone.
        viewer.getAdLoader().preloadAd();
        assertFalse(recorderOpened());
        idle(2_000);
        // The 10 s timeout gives a 1 s minimum display time, which 2 s of idling passes.
        assertTrue("no fill ends the click", recorderOpened());
        MobileAds.fill = true;
        click();
        click();
        // Records the recorder from clicks four and five, so only the sixth click's recorder
        // counts below.
        recorderOpened();
        click();
        idle(0);
        // The loaded ad waits for the dialog's minimum display time, then shows and is dismissed.
        assertNotNull(dialog("LD"));
        assertFalse(recorderOpened());
        idle(2_000);
        assertTrue(recorderOpened());
        assertNull(dialog("LD"));
    }

    @Test
    public void timedOutLoadingDialogEndsTheClick() {
        // Every click loads. The minimum display time is 60 s, the timeout 500 ms, and 700 ms
        // passes it.
        config(1, 4, 500, true);
        start();
        MobileAds.fill = true;
        click();
        idle(0);
        assertNotNull(dialog("LD"));
        assertFalse(recorderOpened());
        // The ad would show after 60 s; the dialog times out first.
        idle(700);
        assertTrue(recorderOpened());
        assertNull(dialog("LD"));
    }

    @Test
    public void rewardedInterstitialRewardStartsReducedAds() {
        // Frequency 1 for both, so the first click offers the rewarded interstitial.
        config(1, 1, 10_000, true);
        start();
        MobileAds.fill = true;
        click();
        idle(2_000);
        // The recorder waits until the reward dialog is confirmed.
        assertFalse(recorderOpened());
        TextView message = dialog("rewardedInterstitialSuccess").getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.forTheNextNHoursReducedAds, 2), message.getText().toString());
        press("rewardedInterstitialSuccess");
        assertTrue(recorderOpened());
        // Inside the window every third click may show an interstitial, not every click.
        click();
        idle(0);
        assertTrue(recorderOpened());
        assertNull(dialog("LD"));
    }

    @Test
    public void rewardedDialogAcceptUnlocksTheSoundsForADay() throws InterruptedException {
        config(3, 4, 10_000, true);
        start();
        MobileAds.fill = true;
        click(3);
        idle(0);
        press("RewardedDialog");
        // 2 s passes the 1 s minimum display time of the loading dialog.
        idle(2_000);
        assertFalse(isLocked());
        // The next tap on a locked cell loads the sounds feature's list, with no locked cells; so does
        // a start within the day.
        click(3);
        await(() -> lockedCells() == 0);
        assertEquals(new SoundControllerImpl().getSounds(3), grid());
        assertNull(dialog("LoadingDialog"));
        start();
        assertEquals(0, lockedCells());
        // The unlock ends 24 hours after the reward: move the stored times a day and a second back.
        SharedPreferences preferences = activity.getSharedPreferences("ADS_PREFERENCES847", 0);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : new String[] {"rewardedKeycurrentDateKeyInt", "rewardedKeylockedDateKeyInt"}) {
            // 86_401_000 ms is 86_400_000 (24 h) plus 1_000 (1 s), so the stored times fall just
            // outside the day.
            editor.putLong(key, preferences.getLong(key, 0) - 86_401_000L);
        }
        // commit, not apply, so the write has finished before the next start.
        editor.commit();
        start();
        assertEquals(17, lockedCells());
        click(3);
        idle(0);
        assertNotNull(dialog("RewardedDialog"));
    }

    private List<AudioItem> grid() {
        return ((SoundListAdapter) ((RecyclerView) activity.findViewById(R.id.main_activity_recycler_view)).getAdapter()).getItems();
    }

    private int lockedCells() {
        return Collections.frequency(grid(), AudioItem.Placeholder.INSTANCE);
    }

    @Test
    public void appOpenAdShowsWhenDueAndThePurchaseCheckRunsAtEveryStart() throws InterruptedException {
        config(3, 4, 10_000, true);
        start();
        MobileAds.fill = true;
        // The app's purchase check and app-open ad alone in the queue. Equal priorities run in the set's
        // order, which varies: both are scheduled anew until the ad comes first, so its show ends the round.
        LifecycleManagerImpl appStarts = (LifecycleManagerImpl) LifecycleTasks.LifecycleManagerProvider.manager;
        do {
            // Each round starts from an empty queue, so only these two tasks compete.
            appStarts.startCallbacks.clear();
            BillingSetup.client = null;
            // With an empty key no purchase verifies.
            BillingSetup.initialize(RuntimeEnvironment.getApplication(), "", Collections.singleton(new BillingSetup.PurchaseGroup(
                    AdvertViewer.SUBSCRIPTION_GROUP, Collections.singleton("premium_month"), () -> Unit.INSTANCE)));
            appStarts.schedule(OpenAdController.sharedInstance, LifecycleTasks.TaskPriority.DefaultPriority.INSTANCE);
        } while (((DeferredTaskWrapper) appStarts.startCallbacks.iterator().next().getFirst()).delegate != OpenAdController.sharedInstance);
        appStarts.onStart(ProcessLifecycleOwner.get());
        idle(0);
        await(() -> logged("SubscriptionPurchased"));
        assertTrue(logged("SubscriptionPurchased"));
        assertFalse("the first start is not due", logged("open_ad_shown"));
        assertTrue(OpenAdController.sharedInstance.currentController().isLoaded());
        // Cleared so the checks below see only the second start's logs.
        ShadowLog.clear();
        appStarts.onStart(ProcessLifecycleOwner.get());
        // A run while the ad is on its way ends only itself; the first run's end waits for the ad.
        int[] secondRunEnds = {0};
        // Returns 0 and calls its callback before returning, which the count right after checks.
        assertEquals(0, OpenAdController.sharedInstance.run(activity, () -> {
            secondRunEnds[0]++;
            return Unit.INSTANCE;
        }));
        assertEquals(1, secondRunEnds[0]);
        idle(0);
        assertTrue(logged("open_ad_shown"));
        await(() -> logged("SubscriptionPurchased"));
        assertTrue("the purchase check ran after the shown ad", logged("SubscriptionPurchased"));
    }

    private static boolean logged(String text) {
        // Only the "Analytics" tag is searched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper and the background work run until the condition holds, or 20 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 100 ms gives 20 s of looper time. The 10 ms real sleeps give background
        // threads time to run.
        for (int tries = 0; tries < 200 && !condition.getAsBoolean(); tries++) {
            idle(100);
            Thread.sleep(10);
        }
    }
}
