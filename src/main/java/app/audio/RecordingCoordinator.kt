package app.audio

import android.content.Context
import app.dialog.MultiDialog
import app.lifecycle.BaseActivity
import colors.ColorPalette
import picker.ColorPickerSource
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem

/**
 * The main screen's one audio owner: the looping player of sounds and recordings, and the recorder.
 * [currentItem] is the grid item that plays (or records) now.
 */
class RecordingCoordinator {
    val player: AudioPlayer = AudioPlayerImpl()

    val recorder: AudioRecorder = AudioRecorderImpl()

    var currentItem: AudioItem? = null

    val isRecording: Boolean
        get() = recorder.isRecording()

    val isPreparing: Boolean
        get() = recorder.isStarting() || player.isLoading()

    /**
     * True only for recordings, never for the built-in sounds.
     */
    val isPlayingBack: Boolean
        get() = player.isPlaying() && currentItem is AudioItem.RecordedElement

    fun isBusy(): Boolean = isRecording || isPreparing

    /** Plays the raw sound of [item] in a loop, in place of whatever played before. */
    suspend fun play(raw: Int, context: Context, item: AudioItem.Sound) {
        // currentItem is set before playRaw suspends, so it names the new item while that loads.
        currentItem = item
        player.playRaw(raw, context, item)
    }

    fun stop() {
        player.stop()
        // The player is stopped before currentItem is cleared.
        currentItem = null
    }

    /** Stops all playback and recording. */
    fun reset() {
        // Recording is stopped first, then playback.
        recorder.stopRecording()
        stop()
    }

    /** Frees the player before a recording or a playback starts. */
    fun prepare() {
        stop()
    }

    /** Opens the colour picker for [element]; the picked colour becomes the element's colour. */
    fun customize(context: Context, element: AudioItem.RecordedElement, onChanged: () -> Unit) {
        // context must be a BaseActivity. Any other context throws ClassCastException.
        MultiDialog(context as BaseActivity, ColorPickerSource { color ->
            element.color = ColorPalette.colors.indexOf(color).coerceAtLeast(0)
            onChanged()
        })
    }
}
