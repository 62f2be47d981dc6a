/*
 * Runs the main screen: it fills a grid with sound tiles and routes each tap to sound playback, a
 * recorder dialog or a load step. A slider sets the player volume on a logarithmic curve and saves
 * it. When the clock timer runs out, it stops the recorder dialog's playback, resets the shared
 * recording coordinator, redraws the grid and zeroes the timer text. The coordinator and the open
 * recorder dialog are shared across the grid, the timer, the volume slider and the permission
 * callback. attachBaseContext installs the split code before onCreate runs, and onCreate builds
 * the grid before it restores the volume.
 */
package com.melralor.white.noise.lullabies

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import actions.MainClickListener
import ads.client.DurationFormatter
import advert.AdvertViewer
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.RewardedLockManager
import app.audio.RecordingCoordinator
import app.dialog.MultiDialog
import app.dialog.RecorderDialog
import app.lifecycle.BaseActivity
import app.sounds.SoundController
import app.sounds.SoundFeaturesLoader
import app.timer.ClockTimer
import com.google.android.play.core.splitcompat.SplitCompat
import com.melralor.white.noise.lullabies.application.App
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem
import com.melralor.white.noise.lullabies.audio_file_list.SoundListAdapter
import grid.AudioSpanSizeLookup
import kotlin.math.ln
import kotlinx.coroutines.launch
import soundclick.soundClickCoroutine
import soundclick.soundClickLoadCoroutine

class MainActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {

    private val TAG = "MainActivity"
    override val screenName: String
        get() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main)
        // getSoundFeatures() may give null, and then the controller is null, which forces the
        // fixed fallback layout in loadAudioList.
        loadAudioList(soundFeaturesLoader.getSoundFeatures()?.soundController)
        findViewById<SeekBar>(R.id.main_activity_seek_bar).setOnSeekBarChangeListener(this)
        // The clock and menu buttons use the same listener type and are told apart only by the
        // second argument, 0 or 1.
        findViewById<View>(R.id.main_activity_clock).setOnClickListener(
            MainClickListener(
                this,
                0
            )
        )
        findViewById<View>(R.id.main_activity_menu_button).setOnClickListener(
            MainClickListener(
                this,
                1
            )
        )

        // Setting progress in code can fire onProgressChanged with the saved volume, so the
        // player's volume matches the stored value.
        findViewById<SeekBar>(R.id.main_activity_seek_bar).progress =
            App.preferences.getInt("volume", 100)

        // The default is true, so the dialog appears whenever the "warning" preference has never
        // been written.
        if (App.preferences.getBoolean("warning", true)) {
            MultiDialog(this, 1)
        }
    }

    /**
     * Holds the recorder dialog that is open now. It is set when a recorded tile opens a dialog
     * and cleared by that dialog's close callback. The clock timer and the permission result read
     * it, so it may be null at any time.
     */
    internal var recorderDialog: RecorderDialog? = null

    ////////////////ATTACH CONTEXT////////////////

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so the code of the "sounds" feature module is reachable before
        // any list or controller uses it.
        SplitCompat.installActivity(this)
    }

    ////////////////AUDIO LIST////////////////

    private lateinit var audioList: List<AudioItem>

    /**
     * Rebuilds both the list and the RecyclerView's adapter and layout manager on each call. The
     * click handler reads audioList when a tap happens, so it always indexes the list from the
     * latest call.
     */
    fun loadAudioList(controller: SoundController?) {
        // Sounds come from the controller when ads are off or a rewarded ad has unlocked them, and a
        // controller exists. Otherwise a fixed layout is built.
        audioList = if ((!advertContainer.shouldLoadAds() || !RewardedLockManager(0).isRewardLocked(null)) && controller != null) {
            controller.getSounds(columnCount)
        } else {
            // One recorded element per column fills exactly one grid row. With 3 columns the
            // fallback list holds 1+3+1+9+12+1+5 = 32 items, and on a tablet with 5 columns it
            // holds 34.
            val rangeSize = columnCount
            (buildList {
                add(AudioItem.Header(R.string.categoryName1))
                addAll((0 until rangeSize).map {
                    AudioItem.RecordedElement(
                        isPlaying = false,
                        index = it,
                        color = 1
                    )
                })
                add(AudioItem.Header(R.string.categoryName3))
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound14,
                        image = R.drawable.image14,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound17,
                        image = R.drawable.image17,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound10,
                        image = R.drawable.image10,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound20,
                        image = R.drawable.image20,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound13,
                        image = R.drawable.image13,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound15,
                        image = R.drawable.image15,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound9,
                        image = R.drawable.image9,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound11,
                        image = R.drawable.image11,
                        color = 1
                    )
                )
                add(
                    AudioItem.Sound(
                        isPlaying = false,
                        sound = R.raw.sound12,
                        image = R.drawable.image12,
                        color = 1
                    )
                )
                // Placeholder tiles have no sound of their own; tapping one launches
                // soundClickLoadCoroutine.
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Header(R.string.categoryName2))
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
                add(AudioItem.Placeholder)
            })
        }

        findViewById<RecyclerView>(R.id.main_activity_recycler_view).apply {
            setHasFixedSize(false)
            // The position is looked up in audioList, so it must index the same list this adapter
            // was given.
            adapter = SoundListAdapter(audioList, onItemClick = { position ->
                audioList[position].let {
                    when (it) {
                        is AudioItem.Sound -> lifecycleScope.launch(
                            block = { soundClickCoroutine(this@MainActivity, it) }
                        )
                        is AudioItem.RecordedElement -> {
                            // Dismisses any earlier dialog first, so at most one recorder dialog
                            // is tracked at a time.
                            recorderDialog?.dismiss()

                            // The dialog is created only inside the onAdLoad callback, so nothing
                            // opens until the advert step calls back.
                            advertContainer.showAdvert(onAdLoad = {
                                lateinit var dialog: RecorderDialog
                                dialog = RecorderDialog(this@MainActivity, it, recordingCoordinator) {
                                    // The lateinit var lets the close callback refer to its own
                                    // dialog. The identity check stops a late close of an older
                                    // dialog from clearing a newer one.
                                    if (recorderDialog === dialog) recorderDialog = null
                                    // Redraws the grid after the dialog closes, because recording
                                    // state shown on the tiles may have changed.
                                    adapter?.notifyDataSetChanged()
                                }
                                recorderDialog = dialog
                            })
                        }
                        is AudioItem.Placeholder -> lifecycleScope.launch(
                            block = { soundClickLoadCoroutine(this@MainActivity) }
                        )
                        else -> null
                    }
                }
            }, this@MainActivity)
            // The span count equals columnCount, and the lookup gets the same adapter and column
            // count to size each item.
            layoutManager = GridLayoutManager(context, columnCount).apply {
                spanSizeLookup = AudioSpanSizeLookup((adapter as SoundListAdapter), columnCount)
            }
        }
    }

    //////////////// SOUND FEATURES ////////////////
    internal val soundFeaturesLoader = SoundFeaturesLoader(this)

    //////////////// ADVERT COMPONENT ////////////////
    internal val advertContainer = AdvertViewer.create(
        activity = this,
        containerLayout = R.id.main_activity_add_view,
        avoidRecording = true
    )

    //////////////// CLOCK TIMER LOGIC ////////////////
    internal val clockTimer = ClockTimer(triggered = {
        findViewById<ImageView>(R.id.main_activity_clock).setImageResource(R.drawable.ico__set_time_off)
        recorderDialog?.let {
            // Set before updateTimerText so the dialog's text shows the stopped timer.
            it.isTimerRunning = false
            // Stops playback only if it is running, then puts the play icon back on the dialog's
            // button. The safe-call chain does nothing if the dialog has no window.
            if (it.coordinator.player.isPlaying()) {
                it.coordinator.player.stop()
                it.wrapper.dialog?.window?.decorView
                    ?.findViewById<ImageView>(R.id.recorder_dialog_playback_button)
                    ?.setImageResource(R.drawable.ico_play)
            }
            it.updateTimerText()
        }
        // The dialog above still sees its playback; the reset then stops everything else.
        recordingCoordinator.reset()
        findViewById<RecyclerView>(R.id.main_activity_recycler_view).adapter?.notifyDataSetChanged()
        setTimerText(0)
    }, tickProgress = {
        setTimerText(it)
    })

    //////////////// TIMER TEXT ////////////////
    fun setTimerText(
        remainingMilliSeconds: Long
    ) {
        // Zero gets a fixed text; any other value is formatted by DurationFormatter.
        if (remainingMilliSeconds == 0L) {
            findViewById<TextView>(R.id.main_activity_timer_text).text = "00:00:00"
        } else {
            findViewById<TextView>(R.id.main_activity_timer_text).text =
                DurationFormatter(7).format(
                    remainingMilliSeconds, false
                )
        }
    }

    /**
     * One coordinator instance is shared by the recorder dialog, the clock timer and the volume
     * slider.
     */
    val recordingCoordinator = RecordingCoordinator()

    //////////////// VOLUME LOGIC ////////////////
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * The volume is saved only when the user lets go of the slider, not on every step.
     * onProgressChanged sets the live volume.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val value = findViewById<SeekBar>(R.id.main_activity_seek_bar).progress
        App.preferences.edit { putInt("volume", value) }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        recordingCoordinator.run {
            // Maps progress to volume on a log curve: 100 gives 1 - ln1/ln101 = 1, 0 gives 0, and
            // 50 gives 1 - ln51/ln101 ≈ 1 - 3.93/4.62 ≈ 0.15. Volume stays low over most of the
            // lower half of the slider.
            player.setVolume(1 - (ln(101f - progress) / ln(101f)))
        }
    }

    //////////////// GRANT PERMISSIONS ////////////////
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a full grant, the open dialog's recording click is run again with its decor view, so
        // the action that asked for the permission goes on. Nothing happens when there is no
        // dialog.
        if (grantResults.allowed) {
            recorderDialog?.let {
                it.wrapper.dialog?.window?.decorView?.let { decorView ->
                    it.onRecordingClick(decorView)
                }
            }
        }
    }

    /**
     * all() is true for an empty array, so isNotEmpty() makes an empty result, such as a cancelled
     * request, count as denied.
     */
    private val IntArray.allowed: Boolean
        get() =
            when {
                all { it == PackageManager.PERMISSION_GRANTED } -> {
                    isNotEmpty()
                }

                else -> {
                    false
                }
            }

    /**
     * Read from resources on each access: 5 columns on tablets, 3 otherwise. The grid and the
     * fallback list both depend on it.
     */
    val columnCount: Int
        get() = if (resources.getBoolean(R.bool.isTablet)) 5 else 3
}
