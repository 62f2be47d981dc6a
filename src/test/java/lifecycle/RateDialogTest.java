/*
 * Checks the rate-dialog app-start task on MainActivity's start. With its cap allowing, the task
 * asks for an in-app review and reports failure when Play Store is missing. It skips while a
 * review is marked as shown, and it resets the cap's count after a review.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rate.RateDialogManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Before
    public void setUp() {
        AppStartTasks.processStarted();
    }

    @After
    public void tearDown() {
        AppStartTasks.tearDown();
    }

    @Test
    public void rateTaskRunsReviewWhenCapAllowsNotWhileShownAndReportsFailure() {
        // Cap allows, but the review cannot be had (no Play Store): reported, not thrown.
        AppStartTasks.capTimesPassed("rateDialog", 9);
        AppStartTasks.appStart(MainActivity.class);
        // The failure reaches the Analytics log, and no review event follows it.
        assertTrue(AppStartTasks.analyticsLogged("Play Store not installed"));
        assertFalse(AppStartTasks.analyticsLogged("RateAppGoogleDialog"));

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // A package named com.android.vending lets later starts find Play Store.
        shadowOf(App.getAppContext().getPackageManager()).installPackage(playStore);

        // A review is showing: none is asked for.
        RateDialogManagerImpl rate = AppStartTasks.task(RateDialogManagerImpl.class);
        rate.setShown(true);
        AppStartTasks.capTimesPassed("rateDialog", 9);
        AppStartTasks.appStart(MainActivity.class);
        assertFalse(AppStartTasks.analyticsLogged("RateAppGoogleDialog"));

        // Cap allows and none shows: the review is requested, launched and reported.
        rate.setShown(false);
        // The cap is not set again: the start while shown left it allowing.
        AppStartTasks.appStart(MainActivity.class);
        assertTrue(AppStartTasks.analyticsLogged("event: RateAppGoogleDialog"));
        // shown is cleared once the review flow is over.
        assertFalse(rate.getShown());
        assertEquals(0, AppStartTasks.capPrefs().getInt("numberOfCalls_rateDialog", -1));
    }
}
