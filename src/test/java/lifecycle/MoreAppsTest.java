/*
 * Checks the more-apps app-start task, which runs on SubscriptionActivity's start, and the
 * recommendation screen it opens. MainActivity here is the recommendation library's screen, not
 * the app's own. The first test takes the moreApps cap and the stored moreAppsList through a count
 * one short, an empty store and a successful open. The second drives the opened screen: its list,
 * its links, a link nothing can open, and its close button.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.SubscriptionActivity;
import com.melralor.white.noise.lullabies.application.App;
import com.quanoria.android.apps.recommendation.lib.android.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Before
    public void setUp() {
        AppStartTasks.processStarted();
    }

    @After
    public void tearDown() {
        AppStartTasks.tearDown();
    }

    /**
     * Each start here goes through SubscriptionActivity; the result is what the task started, or
     * null.
     */
    private static Intent appStart() {
        return AppStartTasks.appStart(SubscriptionActivity.class);
    }

    @Test
    public void appStartOpensMoreAppsOnlyWhenCapAllowsAndStoreHasApps() {
        // Cap times passed but one call short: nothing opens.
        AppStartTasks.capTimesPassed("moreApps", 13);
        // Count 13 is one short: this start raises it to 14 and opens nothing.
        assertNull(appStart());
        assertEquals(14, AppStartTasks.capPrefs().getInt("numberOfCalls_moreApps", 0));

        // The store is empty: nothing opens and the cap is not used up.
        App.getPreferences().edit().putString("moreAppsList", "[]").commit();
        // Nothing opens, and the next start opens without the cap being set again, so this start
        // left the cap allowing.
        assertNull(appStart());
        App.getPreferences().edit().remove("moreAppsList").commit();

        // Cap allows, the store takes the server's list: the recommendation screen opens with it.
        Intent intent = appStart();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The server's list gives two apps, the same two the second test lists and clicks.
        assertEquals(2, intent.getParcelableArrayListExtra("appsInfo").size());
        // Opening the screen resets the call count to 0.
        assertEquals(0, AppStartTasks.capPrefs().getInt("numberOfCalls_moreApps", -1));
    }

    @Test
    public void recommendationScreenListsAppsOpensLinksAndCloses() {
        // 14, unlike the 13 in the first test, is enough for this start to open the screen.
        AppStartTasks.capTimesPassed("moreApps", 14);
        // The intent returned by appStart carries appsInfo and is used to build the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, appStart()).setup();
        MainActivity screen = controller.get();
        assertTrue(AppStartTasks.analyticsLogged("screen: RecommendationView"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out the list in a 1000 by 2000 area makes it bind its rows, so both
        // apps are child views to count and click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());

        // No URL: the market link from the package; with a URL: that URL.
        list.getChildAt(0).performClick();
        // The first app has no URL, so its link is built from the package name.
        assertEquals("market://details?id=org.example.rainsounds", shadowOf(screen).getNextStartedActivity().getDataString());
        list.getChildAt(1).performClick();
        assertEquals("https://example.org/get/bedtimestories", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(AppStartTasks.analyticsLogged("example.org/get/bedtimestories"));

        // Nothing can open the link: the user is told, the error is reported.
        shadowOf((Application) App.getAppContext()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a start that
        // nothing resolves, so this click takes the failure path.
        list.getChildAt(0).performClick();
        assertEquals(screen.getString(R.string.noApplicationToOpenWith), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStartTasks.analyticsLogged("exception"));

        screen.findViewById(R.id.closeButton).performClick();
        // The close button finishes the recommendation screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recommendationScreenWithoutAppsFails() {
        // An intent without the appsInfo list fails with IllegalArgumentException while the screen
        // is set up.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(MainActivity.class, new Intent()).setup());
    }
}
