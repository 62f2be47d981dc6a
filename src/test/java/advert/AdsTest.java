package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdsContext;
import app.ads.ImpressionCounter;
import app.ads.config.AdsConfig;
import app.ads.config.AdsValues;
import app.ads.config.ConfigStore;
import app.ads.open.OpenAdController;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.melralor.white.noise.lullabies.R;

import java.time.Duration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private FragmentActivity activity;
    private AdvertViewer viewer;
    private int ends;

    @Before
    public void resetAdsState() {
        ImpressionCounter.countCache.clear();
        AdsContext.initialized = false;
        AdsContext.timestamp = 0;
        MobileAds.fill = false;
    }

    /** The loading dialog shows for at least 1 s, or for 60 s with a timeout under 1 s. */
    private static void config(int frequency, int rewardedFrequency, long timeout, boolean ads) {
        ConfigStore.current = new AdsConfig(new AdsValues("banner", "interstitial", "rewarded-interstitial", "app-open",
                frequency, rewardedFrequency, 2, timeout, timeout < 1_000 ? 60_000 : 1_000), ads, 1.0, 3.0, 60_000, true,
                300_000, true);
    }

    private void start() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
        controller.create();
        RelativeLayout container = new RelativeLayout(activity);
        container.setId(R.id.main_activity_add_view);
        activity.setContentView(container);
        viewer = AdvertViewer.create(activity, R.id.main_activity_add_view, true);
        controller.start().resume().visible();
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click() {
        viewer.showAdvert(() -> {
            ends++;
            return Unit.INSTANCE;
        });
    }

    private DialogFragment dialog(String tagStart) {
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
    public void everyThirdClickLoadsAnInterstitialAndEveryClickEnds() {
        config(3, 4, 10_000, true);
        start();
        click();
        click();
        assertEquals(2, ends);
        click();
        assertNotNull(dialog("LD"));
        assertEquals(2, ends);
        idle(2_000);
        assertEquals("no fill ends the click", 3, ends);
        MobileAds.fill = true;
        click();
        click();
        click();
        idle(2_000);
        assertEquals(6, ends);
        assertTrue("the ad was shown", AdsContext.timestamp > 0);
        assertNull(dialog("LD"));
    }

    @Test
    public void timedOutLoadingDialogEndsTheClick() {
        config(1, 4, 500, true);
        start();
        MobileAds.fill = true;
        click();
        idle(0);
        assertNotNull(dialog("LD"));
        assertEquals(0, ends);
        // The ad would show after 60 s; the dialog times out first.
        idle(700);
        assertEquals(1, ends);
        assertNull(dialog("LD"));
    }

    @Test
    public void rewardedInterstitialRewardStartsReducedAds() {
        config(1, 1, 10_000, true);
        start();
        MobileAds.fill = true;
        click();
        idle(2_000);
        assertEquals(0, ends);
        press("rewardedInterstitialSuccess");
        assertEquals(1, ends);
        // Inside the window every third click may show an interstitial, not every click.
        click();
        click();
        assertEquals(3, ends);
        assertNull(dialog("LD"));
    }

    @Test
    public void rewardedDialogAcceptUnlocksForADay() {
        config(3, 4, 10_000, true);
        start();
        MobileAds.fill = true;
        assertTrue(isLocked());
        idle(0);
        press("RewardedDialog");
        idle(2_000);
        assertFalse(isLocked());
    }

    @Test
    public void appOpenAdShowsWhenDueAndLoadsOtherwise() {
        config(3, 4, 10_000, true);
        start();
        MobileAds.fill = true;
        int[] finished = {0};
        OpenAdController task = OpenAdController.sharedInstance;
        task.run(activity, () -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        idle(0);
        assertEquals(1, finished[0]);
        assertTrue(task.currentController().isLoaded());
        task.run(activity, () -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        idle(0);
        assertEquals(2, finished[0]);
        assertTrue(AdsContext.timestamp > 0);
    }
}
