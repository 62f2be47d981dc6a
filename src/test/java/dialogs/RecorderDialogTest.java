/*
 * Exercises the recorder dialog opened from the first recorded cell of the main screen under
 * Robolectric. It covers the permission request before recording, starting and stopping a
 * recording, playing an existing recording back, choosing a cell colour and cancelling. Recorder
 * and player work runs off the main thread and reports back on it, so the tests poll with short
 * sleeps while idling the main looper. Each test starts a fresh activity with the warning turned
 * off and shadowed players that report a one-minute length. Recording files are written by hand
 * where a test needs one.
 */
package dialogs;

import static dialogs.MenuDialogTest.click;
import static dialogs.MenuDialogTest.dialog;
import static dialogs.MenuDialogTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.RecordingCoordinator;
import app.dialog.RecorderDialog;

import colors.ColorPalette;

import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.R;
import com.melralor.white.noise.lullabies.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The recorder dialog of a recorded cell: record, play back, pick a colour, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RecorderDialogTest {
    private static final String TAG = "RecorderDialog";
    /**
     * The array is compared whole against the last permission request and is also what the shadow
     * application grants.
     */
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    private MainActivity activity;

    @Before
    public void startMainScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        App.getPreferences().edit().putBoolean("warning", false).commit();
        activity = MenuDialogTest.start().get();
    }

    /** The first recorded cell sits under the first header. */
    private View cell() {
        RecyclerView grid = activity.findViewById(R.id.main_activity_recycler_view);
        // Adapter position 1 follows the header at 0. No scroll happens here, so that cell must
        // already be laid out.
        return grid.findViewHolderForAdapterPosition(1).itemView;
    }

    private RecorderDialog open() {
        cell().performClick();
        idle();
        assertTrue(dialog(activity, TAG).isShowing());
        // Takes the first cached dialog, which is the recorder dialog while it is the only one
        // open.
        return (RecorderDialog) activity.cache.dialogs.values().iterator().next();
    }

    private ImageView button(int id) {
        return dialog(activity, TAG).findViewById(id);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the recorder's and player's work on the IO dispatcher, and its return to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, about three seconds, idling the main looper
        // each round so results handed back from the background are run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The recording lives in the app's external files folder, where these tests write it by hand
     * because the shadowed recorder writes nothing.
     */
    private File recording() {
        return new File(activity.getExternalFilesDir(null), "recording0.mp3");
    }

    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(RECORD);
    }

    @Test
    public void recordAsksForThePermissionThenRecordsAndStopsAndTheFileEnablesPlayback() throws Exception {
        RecorderDialog recorder = open();
        RecordingCoordinator coordinator = recorder.getCoordinator();
        ImageView playback = button(R.id.recorder_dialog_playback_button);
        assertFalse(playback.isClickable());

        click(activity, TAG, R.id.recorder_dialog_record_button);
        // Without the permission, the record tap only asks for RECORD_AUDIO and starts nothing.
        assertArrayEquals(RECORD, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(coordinator.isRecording() || coordinator.isPreparing());

        grant();
        // Robolectric does not answer permission requests, so the grant is delivered by calling
        // the activity's callback directly with request code 1.
        activity.onRequestPermissionsResult(1, RECORD, new int[]{PackageManager.PERMISSION_GRANTED});
        // The icon switches on the main thread once the recorder has started.
        await(() -> coordinator.isRecording() && icon(button(R.id.recorder_dialog_record_button)) == R.drawable.ico_stop_record);
        // About 1.1 s of real time lets the elapsed timer pass one second, and idleMainLooper then
        // runs its pending updates. The pattern 00:0[1-9] allows for extra delay of up to nine
        // seconds.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        String elapsed = ((TextView) dialog(activity, TAG).findViewById(R.id.recorder_dialog_timer)).getText().toString();
        assertTrue(elapsed, elapsed.matches("00:0[1-9]"));

        // Playback stays disabled while recording is in progress.
        assertFalse(button(R.id.recorder_dialog_playback_button).isClickable());

        // The device's recorder writes the file; the shadowed one writes nothing.
        try (FileOutputStream out = new FileOutputStream(recording())) {
            // Writes 64 zero bytes so that the recording file exists and is not empty before
            // recording stops.
            out.write(new byte[64]);
        }
        click(activity, TAG, R.id.recorder_dialog_record_button);
        assertFalse(coordinator.isRecording());
        assertEquals(R.drawable.ico_start_record, icon(button(R.id.recorder_dialog_record_button)));
        // Stopping with the file in place makes the playback button clickable.
        assertTrue(button(R.id.recorder_dialog_playback_button).isClickable());
    }

    /** Opens the dialog over an existing recording and taps playback until it plays. */
    private RecordingCoordinator playExistingRecording() throws Exception {
        grant();
        try (FileOutputStream out = new FileOutputStream(recording())) {
            out.write(new byte[64]);
        }
        // The file is written before the dialog opens, so a recording already exists when the
        // dialog is set up.
        RecordingCoordinator coordinator = open().getCoordinator();
        click(activity, TAG, R.id.recorder_dialog_playback_button);
        await(() -> coordinator.isPlayingBack() && icon(button(R.id.recorder_dialog_playback_button)) == R.drawable.ico_pause);
        return coordinator;
    }

    /** A device's recorder whose start fails once, as it does while another app holds the microphone. */
    @Implements(MediaRecorder.class)
    public static class MicrophoneBusyOnce extends ShadowMediaRecorder {
        /**
         * Shared by every recorder this shadow backs, so only the first start call after the class
         * loads throws.
         */
        static boolean busy = true;

        @Implementation
        @Override
        protected void start() {
            if (busy) {
                busy = false;
                // This first call throws before reaching the shadow's start, so no recording
                // begins.
                throw new IllegalStateException("start failed.");
            }
            super.start();
        }
    }

    @Test
    @Config(shadows = MicrophoneBusyOnce.class)
    public void aFailedStartLeavesTheRecorderFreeForTheNextTap() throws Exception {
        grant();
        RecordingCoordinator coordinator = open().getCoordinator();
        click(activity, TAG, R.id.recorder_dialog_record_button);
        // The wait ends once preparing has cleared and the record icon has switched. Recording
        // must still be false because start threw.
        await(() -> !coordinator.isPreparing() && icon(button(R.id.recorder_dialog_record_button)) == R.drawable.ico_stop_record);
        assertFalse(coordinator.isRecording());

        click(activity, TAG, R.id.recorder_dialog_record_button);
        // The second tap reaches the shadow's own start, so the coordinator reports recording.
        await(coordinator::isRecording);
    }

    @Test
    public void playbackOfARecordingStartsAndStopsAndRecordingWaitsMeanwhile() throws Exception {
        RecordingCoordinator coordinator = playExistingRecording();

        // While the recording plays back, a record tap neither records nor begins starting the
        // recorder.
        click(activity, TAG, R.id.recorder_dialog_record_button);
        assertFalse(coordinator.isRecording() || coordinator.getRecorder().isStarting());

        // Tapping playback again stops the player and restores the play icon.
        click(activity, TAG, R.id.recorder_dialog_playback_button);
        assertFalse(coordinator.getPlayer().isPlaying());
        assertEquals(R.drawable.ico_play, icon(button(R.id.recorder_dialog_playback_button)));
    }

    @Test
    public void customizeOpensThePickerAndTheChosenSwatchColoursTheCell() {
        open();
        click(activity, TAG, R.id.recorder_dialog_customize_button);
        // Customize closes the recorder dialog before the colour picker opens.
        assertNull(dialog(activity, TAG));
        Dialog picker = dialog(activity, "ColorPickerDialog");
        RecyclerView swatches = picker.findViewById(R.id.color_picker_dialog_recycler_view);
        // The swatch list holds one entry per palette colour.
        assertEquals(ColorPalette.colors.size(), swatches.getAdapter().getItemCount());
        // Picks the swatch at index 4, which must then be confirmed with select before the picker
        // closes and the cell takes that colour.
        swatches.findViewHolderForAdapterPosition(4).itemView.performClick();
        click(activity, "ColorPickerDialog", R.id.color_picker_dialog_select_button);
        assertNull(dialog(activity, "ColorPickerDialog"));
        // Advances the main looper by 100 ms so that delayed UI work runs before the cell's
        // background colour is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals((int) ColorPalette.colors.get(4), ((ColorDrawable) cell().getBackground()).getColor());
    }

    @Test
    public void theSleepTimerEndStopsItsPlaybackAndShowsItStopped() throws Exception {
        // A recording longer than the timer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        RecordingCoordinator coordinator = playExistingRecording();

        activity.findViewById(R.id.main_activity_clock).performClick();
        idle();
        // The clock jump ends the thirty-minute timer while the one-hour recording is still
        // playing, so only the timer can have stopped it.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        idle();
        assertFalse(coordinator.getPlayer().isPlaying());
        assertEquals(R.drawable.ico_play, icon(button(R.id.recorder_dialog_playback_button)));
    }

    @Test
    public void cancelDuringRecordingStopsIt() throws Exception {
        grant();
        RecorderDialog recorder = open();
        click(activity, TAG, R.id.recorder_dialog_record_button);
        // Cancel is tapped only after the recorder has really started, so the test covers stopping
        // an active recording.
        await(recorder.getCoordinator()::isRecording);

        click(activity, TAG, R.id.recorder_dialog_cancel_button);
        assertNull(dialog(activity, TAG));
        assertFalse(recorder.getCoordinator().isRecording());
        // Cancel must stop the dialog's own timer as well as the recorder.
        assertFalse(recorder.isTimerRunning());
        assertTrue(activity.cache.dialogs.isEmpty());
        // MainActivity's callback forgets the dialog (Kotlin's JVM name of an internal property).
        assertNull(activity.getRecorderDialog$white_noise_lullabies());
    }
}
