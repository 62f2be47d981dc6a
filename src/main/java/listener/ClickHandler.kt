package listener

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MultiDialog
import app.dialog.RecorderDialog
import app.util.existingNonEmptyFile
import com.melralor.white.noise.lullabies.R
import com.melralor.white.noise.lullabies.color_list.ColorList
import com.melralor.white.noise.lullabies.color_list.ColorPickerAdapter
import kotlinx.coroutines.launch
import app.recommendation.more.AppInfo

/**
 * One listener covers three click cases. kind fixes which branch runs and the runtime types of
 * target and argument.
 */
internal class ClickHandler : View.OnClickListener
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
	internal constructor(connectionProvider: ConnectionProvider, appInfo: AppInfo) : this(0, connectionProvider, appInfo)
	internal constructor(button: View, multiDialog: MultiDialog) : this(1, button, multiDialog)
	internal constructor(recorderDialog: RecorderDialog, v: View) : this(2, recorderDialog, v)
	override fun onClick(view: View)
	{
		when (kind)
		{
			0 -> // ConnectionProvider constructor
			{
				val connectionProvider = target as ConnectionProvider
				val appInfo = argument as AppInfo
				connectionProvider.onAppClick(appInfo)
			}
			
			1 -> // MultiDialog constructor
			{
				val button = target as View
				val multiDialog = argument as MultiDialog
				val colorPickerRecyclerView = button.findViewById<RecyclerView>(R.id.color_picker_dialog_recycler_view)
				val colorPickerAdapter = colorPickerRecyclerView.adapter as ColorPickerAdapter
				val colorItemHolder = colorPickerAdapter.selectedHolder
				// If no colour holder is selected, nothing is passed on, but the dialog is still
				// dismissed.
				colorItemHolder?.let { multiDialog.onColorSelected(ColorList.colors[it.bindingAdapterPosition]) }
				multiDialog.dismiss()
			}
			
			2 -> // RecorderDialog constructor
			{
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
