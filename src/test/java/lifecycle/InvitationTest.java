/*
 * Checks the billing invitations that run as app-start tasks. The interstitial opens on a main
 * screen start only for a group that is not owned and whose cap allows, and not while one is
 * already open. The remove-ads dialog's accept leads to the group's plans. setUp binds the
 * lifecycle manager and makes sure the invitation task is queued on it. tearDown clears the
 * premium_month purchase on the billing client so later tests start unowned.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.application.App;
import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.BillingInvitation;
import billing.BillingSetup;
import billing2.BillingClientImpl;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    @Before
    public void setUp() {
        AppStartTasks.processStarted();
        // Queues the invitation task on this test's manager unless it is already there.
        AppStartTasks.invitationsOnThisApp();
    }

    @After
    public void tearDown() {
        ((BillingClientImpl) BillingSetup.client).setPurchased("premium_month", false);
        AppStartTasks.tearDown();
    }

    @Test
    public void interstitialOpensForAnAllowedUnownedGroupNotForAnOwnedOneNotTwice() {
        // Owned group: no invitation even when its cap allows.
        ((BillingClientImpl) BillingSetup.client).setPurchased("premium_month", true);
        // Count 9 with both times long past lets the group's cap allow, so only ownership can keep
        // the interstitial away.
        AppStartTasks.capTimesPassed("invitationInterstitialActivity0", 9);
        // The cap is not set again before the next start, so this owned start left it allowing.
        assertNull(AppStartTasks.appStart(MainActivity.class));

        // Not owned, cap allows: the interstitial opens with the group.
        ((BillingClientImpl) BillingSetup.client).setPurchased("premium_month", false);
        Intent intent = AppStartTasks.appStart(MainActivity.class);
        assertEquals(InvitationInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // The interstitial is started for group 0.
        assertEquals(0, intent.getIntExtra("groupId", -1));

        // While it is open, no second one opens.
        ActivityController<InvitationInterstitialActivity> interstitial = Robolectric.buildActivity(InvitationInterstitialActivity.class, intent).setup();
        // Set again so the cap cannot be what holds back a second interstitial.
        AppStartTasks.capTimesPassed("invitationInterstitialActivity0", 9);
        // The interstitial built from the started intent is set up and not finished, so it counts
        // as open.
        assertNull(AppStartTasks.appStart(MainActivity.class));

        interstitial.get().findViewById(R.id.closeButton).performClick();
        assertTrue(interstitial.get().isFinishing());
    }

    @Test
    public void removeAdsDialogShowsAndItsAcceptReachesOnResult() {
        // The remove-ads dialog has its own cap key, armed the same way.
        AppStartTasks.capTimesPassed("removeAdsInvitationDialog0", 9);
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the app-start round that adds the dialog to the host's fragment manager
        // under the tag looked up next.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("RemoveAdsInvitationDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the accept's handling run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // App's onResult opens the group's plans.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Read from the application's shadow, where the start made by App's onResult is recorded.
        assertEquals(InvitationInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("groupId", -1));
    }
}
