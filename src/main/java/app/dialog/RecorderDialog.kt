/*
 * Shows the controls for one recorded element (record, play back, customize, cancel) and drives a
 * shared RecordingCoordinator that owns the recorder and player. Each button first checks the
 * coordinator's isRecording, isPlayingBack and isPreparing flags, so only one of recording or
 * playback runs at a time. The recording file sits in the app's external files directory as
 * "/recording" + collectionName + ".mp3". A timer, switched through its isEnabled flag, refreshes
 * a text view with the playback position or the time since recording began. Dismissal stops any
 * active recording and then runs the caller's callback.
 */
package app.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.audio.RecordingCoordinator
import app.lifecycle.BaseActivity
import app.timer.LazyValue
import app.util.existingNonEmptyFile
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem.RecordedElement
import com.melralor.white.noise.lullabies.R
import com.melralor.white.noise.lullabies.application.App
import kotlinx.coroutines.launch
import ads.client.DurationFormatter
import java.io.File

/**
 * recordedElement sets the file name through collectionName and is compared with
 * coordinator.currentItem to tell whether this dialog's element is the one playing.
 */
internal class RecorderDialog(private val baseActivity: BaseActivity, private val recordedElement: RecordedElement, val coordinator: RecordingCoordinator, private val onDismissCallback : () -> Unit) : BaseDialog(baseActivity) {

    /**
     * The block refreshes the elapsed-time text; the rest of the class only turns it on or off
     * through isEnabled.
     */
    private val timer  = LazyValue {updateTimerText()}

    /** Whether the dialog's elapsed-time timer ticks. */
    var isTimerRunning: Boolean
        get() = timer.isEnabled
        set(value) { timer.isEnabled = value }

    /**
     * Wall-clock start of the current recording, read by updateTimerText while recording; it stays
     * 0 until the first start.
     */
    private var lastStartMillis = 0L

    override val tag = "RecorderDialog"

    private val config = DialogParams()

    override fun createView(activity: BaseActivity): View {

        val dialogView = activity.layoutInflater.inflate(R.layout.recorder_dialog_view, null)

        dialogView.findViewById<View>(R.id.recorder_dialog_record_button).setOnClickListener({
            onRecordingClick(dialogView)
        })

        dialogView.findViewById<View>(R.id.recorder_dialog_playback_button).setOnClickListener({
            onPlaybackClick(dialogView)
        })

        // Null when any step of the chain yields null, for example when there is no external files
        // directory; for collectionName "Rain" the file is ".../recordingRain.mp3".
        val rec = dialogView.context.getExternalFilesDir(null)?.existingNonEmptyFile()?.path
            ?.let { File(it + "/recording" + recordedElement.collectionName + ".mp3").existingNonEmptyFile() }

        // Reopening while this element is the coordinator's current item restores the running
        // timer and the pause icon; otherwise playback is greyed out and unclickable when no
        // recording file was found.
        if(coordinator.currentItem == recordedElement) {
            timer.isEnabled = true
            dialogView.findViewById<ImageView>(R.id.recorder_dialog_playback_button).setImageResource(R.drawable.ico_pause)
        }
        else {
            if(rec == null) {
                dialogView.findViewById<View>(R.id.recorder_dialog_playback_button).isClickable = false
                dialogView.findViewById<ImageView>(R.id.recorder_dialog_playback_button).setColorFilter(Color.LTGRAY)
            }
        }
        App.logDebug("File: " + recordedElement.collectionName + " || " + rec)

        dialogView.findViewById<View>(R.id.recorder_dialog_customize_button).setOnClickListener({
            onCustomizeClick(dialogView)
        })
        dialogView.findViewById<View>(R.id.recorder_dialog_cancel_button).setOnClickListener({
            this.dismiss()
        })

        return dialogView
    }

    /**
     * Stops a running recording so it does not continue once the dialog is gone, then runs the
     * caller's callback last.
     */
    override fun onDismiss() {
        App.logDebug("Dismissed!!!!!!!!!!!!")
        if(coordinator.isRecording) {
            coordinator.recorder.stopRecording()
            App.logDebug("Recording Stop")
        }
        timer.isEnabled = false
        onDismissCallback()
    }

    private fun onCustomizeClick(view: View) {
        // The dialog closes first, and the same callback is handed to the coordinator's
        // customization flow.
        this.dismiss()
        coordinator.customize(baseActivity, recordedElement, onDismissCallback)
    }

    fun onRecordingClick(dialogView: View) {
        // Without the permission, a request is sent and the tap is dropped, so the user taps again
        // after granting.
        if(!grantRecordAudioPermission())
            return

        // Recording can neither start nor stop while playback is running or the coordinator is
        // preparing.
        if(coordinator.isPlayingBack || coordinator.isPreparing)
            return

        if (coordinator.isRecording) {

            coordinator.recorder.stopRecording()

            dialogView.findViewById<ImageView>(R.id.recorder_dialog_record_button).let {
                it.setImageResource(R.drawable.ico_start_record)
                it.isClickable = true
                it.setColorFilter(null)
            }

            // The file check that enables playback when the dialog opens, made again for the new
            // recording.
            dialogView.context.getExternalFilesDir(null)?.existingNonEmptyFile()?.path
                ?.let { File(it + "/recording" + recordedElement.collectionName + ".mp3").existingNonEmptyFile() }
                ?.let {
                    dialogView.findViewById<ImageView>(R.id.recorder_dialog_playback_button).let {
                        it.isClickable = true
                        it.setColorFilter(null)
                    }
                }

            // The timer stops, but updateTimerText is not called here, so the last shown time
            // stays on screen.
            timer.isEnabled = false
        }
        else {
            val context = dialogView.context
            // Only the directory has to resolve; the file itself need not exist yet, since the
            // recorder writes it.
            val file = context.getExternalFilesDir(null)?.existingNonEmptyFile()?.path
                ?.let { it + "/recording" + recordedElement.collectionName + ".mp3" }
            // When no external directory is available the tap does nothing.
            if(file != null) {

                // Playback is disabled for as long as the recording runs; the stop branch above
                // enables it again once a non-empty file exists.
                dialogView.findViewById<ImageView>(R.id.recorder_dialog_playback_button).let{
                    it.isClickable = false
                    it.setColorFilter(Color.LTGRAY)
                }

                // prepare() is called inside the coroutine, so the icons switch only after
                // startRecording(file) returns. The start time and timer are set right away, not when
                // recording actually begins.
                baseActivity.lifecycleScope.launch {
                    coordinator.prepare()
                    coordinator.recorder.startRecording(file)
                    dialogView.findViewById<ImageView>(R.id.recorder_dialog_record_button).setImageResource(R.drawable.ico_stop_record)
                    dialogView.findViewById<ImageView>(R.id.recorder_dialog_playback_button).setImageResource(R.drawable.ico_play)
                }
                lastStartMillis = System.currentTimeMillis()
                timer.isEnabled = true
            }
        }
    }

    private fun onPlaybackClick(v: View) {
        if(!grantRecordAudioPermission())
            return

        // A tap while the recording plays stops it, and the button and timer show it stopped.
        if(coordinator.isPlayingBack) {
            coordinator.stop()
            v.findViewById<ImageView>(R.id.recorder_dialog_playback_button).setImageResource(R.drawable.ico_play)
            timer.isEnabled = false
            updateTimerText()
            return
        }
        // Playback starts only while the coordinator is not preparing. The timer is enabled either
        // way.
        if (!coordinator.isPreparing) {
            playback()
        }
        timer.isEnabled = true
    }

    fun playback() {
        // Falls back to the activity's window when the dialog has no window.
        val context =  (dialog?.window?.decorView ?: baseActivity.window.decorView).context
        val path = context.getExternalFilesDir(null)?.existingNonEmptyFile()?.path
            ?.let { it + "/recording" + recordedElement.collectionName + ".mp3" }
        if(path != null){

            (dialog?.window?.decorView?.findViewById<ImageView>(R.id.recorder_dialog_playback_button))?.let {
                it.isClickable = false
                it.setColorFilter(Color.LTGRAY)
            }

            // Unlike recording, prepare() runs here before the coroutine starts.
            coordinator.prepare()
                // The button is disabled until the playback has started; then it shows pause and
                // is enabled again.
                baseActivity.lifecycleScope.launch {
                    // Setting currentItem before playing lets a reopened dialog recognise this
                    // element and show pause.
                    coordinator.currentItem = recordedElement
                    coordinator.player.playFile(File(path), context, recordedElement)
                    (dialog?.window?.decorView?.findViewById<ImageView>(R.id.recorder_dialog_playback_button))?.let{
                        it.setImageResource(R.drawable.ico_pause)
                        it.isClickable = true
                        it.setColorFilter(null)
                    }
                }
        }

    }

    /**
     * Runtime permission is checked only on API 23 and above; older versions return true. The
     * request (code 1) is sent without waiting for its result, so this returns false at once.
     */
    private fun grantRecordAudioPermission() : Boolean {
        val permContext = baseActivity
        if(Build.VERSION.SDK_INT >= 23 && permContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permContext.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            return false
        }
        else
            return true
    }

    /**
     * Elapsed time in milliseconds: the player position while playing back, otherwise the time
     * since lastStartMillis while recording; for example, a start at 10,000 and now 12,500 gives
     * 2,500. When neither applies it shows 0.
     */
    fun updateTimerText() {
        val elapsed = when {

            coordinator.isPlayingBack -> coordinator.player.getPosition().toLong()
            coordinator.isRecording -> System.currentTimeMillis() - lastStartMillis
            else -> 0L
        }

        // The text is set only while the dialog's window exists and contains the timer view.
        dialog?.window?.findViewById<TextView>(R.id.recorder_dialog_timer)?.let{
            it.text = DurationFormatter(7).format(elapsed, true)
        }
    }

    /**
     * Always returns the same DialogParams instance created with the dialog.
     */
    override fun getParams() = config
}
