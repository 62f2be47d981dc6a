/*
 * Tests, under Robolectric, the dialogs that the main screen shows through DialogHostFragment: the
 * first-start warning and the menu. The menu's buttons open intents through a chooser, start the
 * subscription screen or close the menu. Dialogs are found by fragment tag, and the main looper is
 * idled after each click. The activity's dialog cache is checked as dialogs come and go. A
 * dismissal made while the activity is stopped is held in a pending list until the next start.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import analytics.Analytics;
import app.dialog.BaseDialog;
import app.dialog.DialogHostFragment;

import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.SubscriptionActivity;
import com.melralor.white.noise.lullabies.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The dialog host, the warning dialog and the menu dialog, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds MainActivity through to resume and lets the posted work run, so dialogs shown at
     * start are already attached.
     */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Returns null when no host fragment holds the tag, which is how the tests confirm that a
     * dialog has gone.
     */
    static Dialog dialog(MainActivity activity, String tag) {
        DialogHostFragment host = (DialogHostFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return host == null ? null : host.getDialog();
    }

    /**
     * Idles after the click, so the dismissal or the next dialog is in place before the caller
     * checks.
     */
    static void click(MainActivity activity, String tag, int id) {
        dialog(activity, tag).findViewById(id).performClick();
        idle();
    }

    private static MainActivity openMenu(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        activity.findViewById(R.id.main_activity_menu_button).performClick();
        idle();
        assertTrue(dialog(activity, "MenuDialog").isShowing());
        return activity;
    }

    /**
     * Sets the warning preference to false before the start so the first-start warning does not
     * open over the menu. commit writes the value synchronously.
     */
    private static ActivityController<MainActivity> startWarned() {
        App.getPreferences().edit().putBoolean("warning", false).commit();
        return start();
    }

    /**
     * Registers a resolver for the intent with Robolectric's package manager, so the app finds an
     * activity that can open it. Without one, the app takes its no-application path, as the toast
     * test shows.
     */
    private static void canOpen(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The intent that the chooser started by the last click was asked to open. */
    private static Intent chosen(MainActivity activity) {
        // Each button wraps its intent in a chooser, so the real target is read from the chooser's
        // EXTRA_INTENT. Each call consumes the next started activity, so the checks follow the
        // order of the clicks.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void warningShowsOnFirstStartUntilItsBoxIsTicked() {
        MainActivity first = start().get();
        Dialog warning = dialog(first, "WarningDialog");
        assertTrue(warning.isShowing());
        assertEquals(first.getString(R.string.warningTurnOffSounds),
                ((TextView) warning.findViewById(R.id.warning_dialog_text)).getText().toString());
        // Ticking the switch before pressing the button is what keeps the warning away on later
        // starts, as the second start below checks.
        warning.findViewById(R.id.warning_dialog_switch).performClick();
        click(first, "WarningDialog", R.id.warning_dialog_button);
        assertNull(dialog(first, "WarningDialog"));
        // Closing the warning also removes it from the activity's cache of dialogs.
        assertTrue(first.cache.dialogs.isEmpty());

        // A second activity start in the same test reads the ticked box and shows no warning.
        assertNull(dialog(start().get(), "WarningDialog"));
    }

    @Test
    public void menuButtonsOpenTheirIntentsAndClose() {
        String apps = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
        String market = "market://details?id=com.example.app";
        canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse(apps)));
        canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        canOpen(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        canOpen(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        MainActivity activity = openMenu(startWarned());
        assertEquals("Version 1.24", ((TextView) dialog(activity, "MenuDialog")
                .findViewById(R.id.menu_dialog_version_text)).getText().toString());

        click(activity, "MenuDialog", R.id.menu_dialog_more_apps_button);
        assertEquals(apps, chosen(activity).getDataString());
        click(activity, "MenuDialog", R.id.menu_dialog_rate_us_button);
        assertEquals(market, chosen(activity).getDataString());

        click(activity, "MenuDialog", R.id.menu_dialog_share_app_button);
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("White Noise Lullabies for calm nights", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try White Noise Lullabies white noise and lullabies for your baby: https://links.example/share-a",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, "MenuDialog", R.id.menu_dialog_email_button);
        Intent mail = chosen(activity);
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body starts with two empty lines before the app details and ends with the
        // analytics tracker's user id and a newline.
        assertTrue(body, body.startsWith("\n\nApp: White Noise Lullabies\nVersion: 1.24 (204)\nDevice: "));
        assertTrue(body, body.endsWith("\nUser id: " + Analytics.Companion.tracker.getUserId() + "\n"));

        click(activity, "MenuDialog", R.id.menu_dialog_subscriptions_button);
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, "MenuDialog", R.id.menu_dialog_close_button);
        assertNull(dialog(activity, "MenuDialog"));
    }

    @Test
    public void anIntentNoAppCanOpenShowsTheNoApplicationToast() {
        // No resolver is registered here, so the rate button finds no app for its intent, starts
        // nothing and shows the toast.
        MainActivity activity = openMenu(startWarned());
        click(activity, "MenuDialog", R.id.menu_dialog_rate_us_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noApplicationToOpenWith), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDismissalWhileStoppedIsCarriedOutOnStart() {
        ActivityController<MainActivity> controller = startWarned();
        MainActivity activity = openMenu(controller);
        // The menu is the only cached dialog at this point, so the first value is the menu.
        BaseDialog menu = activity.cache.dialogs.values().iterator().next();
        // Once stopped, the activity has saved its fragment state. The test expects the dismissal
        // to be queued in pendingDismiss while the host fragment stays attached.
        controller.pause().stop();
        menu.dismiss();
        idle();
        assertNotNull(dialog(activity, "MenuDialog"));
        assertEquals(1, activity.cache.pendingDismiss.size());

        // Starting again carries out the queued dismissal, empties the queue and drops the menu
        // from the cache.
        controller.start().resume();
        idle();
        assertNull(dialog(activity, "MenuDialog"));
        assertTrue(activity.cache.pendingDismiss.isEmpty());
        assertFalse(activity.cache.dialogs.containsValue(menu));
    }
}
