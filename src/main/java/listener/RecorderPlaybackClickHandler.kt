package listener

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.dialog.RecorderDialog
import app.util.existingNonEmptyFile
import com.melralor.white.noise.lullabies.R
import kotlinx.coroutines.launch

/**
 * Kind 2 of ClickHandler from another version of the app: the recorder dialog's playback click.
 * This version's RecorderDialog handles that click itself and nothing calls this one; it needs
 * members that exist nowhere here (RecordedElement.id, timer.setRunning, onRecordingClickCoroutine),
 * so it stays out of the build (see README).
 */
internal class RecorderPlaybackClickHandler : View.OnClickListener
{
	private val kind: Int
	private val target: Any
	private val argument: Any
	private constructor(kind: Int, target: Any, argument: Any) : super()
	{
		this.kind = kind
		this.target = target
		this.argument = argument
	}
	// The only way in: kind 2, with the dialog as target and the clicked view as argument.
	internal constructor(recorderDialog: RecorderDialog, v: View) : this(2, recorderDialog, v)
	override fun onClick(view: View)
	{
		// Any kind other than 2 matches no branch, and the click does nothing.
		when (kind)
		{
			2 -> // RecorderDialog constructor
			{
				// target and argument are typed Any; these casts hold because only kind 2 is ever
				// built.
				val recorderDialog = target as RecorderDialog
				val v = argument as View
				val coordinator = recorderDialog.coordinator
				// Clicks are ignored while recording or busy, and when the recorded file is
				// missing or empty.
				if (!coordinator.isRecording() && !coordinator.isBusy())
				{
					val context = v.context
					val internalSoundPath = recorderDialog.recordedElement.id.existingNonEmptyFile(context)
					if (internalSoundPath != null)
					{
						// A click on the recording that is already playing stops it and resets the
						// button and timer. Otherwise playback starts in the activity's lifecycle
						// scope.
						if (coordinator.isPlaying() && coordinator.currentItem == recorderDialog.recordedElement)
						{
							coordinator.stop()
							// The button is looked up inside v, not view, so v must contain it.
							val button = v.findViewById<ImageView>(R.id.recorder_dialog_playback_button)
							button.setImageResource(R.drawable.ico_play)
							recorderDialog.timer.setRunning(false)
							recorderDialog.updateTimerText()
						}
						else recorderDialog.activity.lifecycleScope.launch {
							recorderDialog.onRecordingClickCoroutine(v)
						} 
					}
				}
			}
		}
	}
}
