/*
 * Checks the main screen's sound grid under Robolectric: its column count, its
 * header-then-recordings layout, and what tapping cells does to playback. A tap plays a sound
 * through the coordinator's player in a gapless loop at the stored volume. Tapping another cell
 * switches to that sound, and a second tap on the same cell stops it. Further tests cover two taps
 * racing while a sound prepares, the seek bar's live volume and saved setting, and a recording
 * file that was never written, which must not disturb the sound already playing.
 */
package com.melralor.white.noise.lullabies;

import static com.melralor.white.noise.lullabies.MainScreen.adapter;
import static com.melralor.white.noise.lullabies.MainScreen.cell;
import static com.melralor.white.noise.lullabies.MainScreen.position;
import static com.melralor.white.noise.lullabies.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.AudioPlayerImpl;
import app.audio.AudioSource;
import app.audio.MediaPlayerHolder;

import com.melralor.white.noise.lullabies.application.App;
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class SoundGridTest {

    /**
     * Maps seek bar progress 0 to 100 onto a logarithmic volume from 0 to 1. For example, 30 gives
     * 1 - ln 71 / ln 101, about 0.076; 50 gives 1 - ln 51 / ln 101, about 0.148; and 100 gives
     * exactly 1.
     */
    private static float curve(int progress) {
        return 1 - (float) (Math.log(101f - progress) / Math.log(101f));
    }

    /**
     * Reaches into the player implementation for its current MediaPlayer holder, which the tests
     * below expect to be null once a sound has been stopped.
     */
    private static MediaPlayerHolder holder(MainActivity main) {
        return ((AudioPlayerImpl) main.getRecordingCoordinator().getPlayer()).player;
    }

    /**
     * Starts a fresh main screen on each call, so it picks up qualifiers set just before the call.
     */
    private static void assertGrid(int columns) {
        MainActivity main = MainScreen.start();
        GridLayoutManager layout = (GridLayoutManager) MainScreen.grid(main).getLayoutManager();
        assertEquals(columns, layout.getSpanCount());
        List<AudioItem> items = adapter(main).getItems();
        // A header row, then one recording per column, then the sounds' header.
        assertEquals(new AudioItem.Header(R.string.categoryName1), items.get(0));
        assertEquals(columns, layout.getSpanSizeLookup().getSpanSize(0));
        for (int i = 1; i <= columns; i++) {
            assertTrue(items.get(i) instanceof AudioItem.RecordedElement);
            assertEquals(1, layout.getSpanSizeLookup().getSpanSize(i));
        }
        // The item at columns + 1 must be the next header, so there are exactly as many recorded
        // cells as columns. With 3 columns, items 1 to 3 are recordings and item 4 is a header.
        assertTrue(items.get(columns + 1) instanceof AudioItem.Header);
        assertEquals(columns, layout.getSpanSizeLookup().getSpanSize(columns + 1));
    }

    @Test
    public void gridHasThreeColumnsOnPhonesAndFiveOnTablets() {
        assertGrid(3);
        // sw600dp sets the smallest screen width to at least 600 dp. Because assertGrid starts a
        // new activity, the grid is laid out again under that qualifier.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertGrid(5);
    }

    @Test
    public void tapPlaysSoundInLoopAtStoredVolumeSecondTapStopsOtherSwitches() {
        // The volume is stored before the activity starts, so the seek bar and the player pick up
        // 30 instead of the fallback 100.
        App.getPreferences().edit().putInt("volume", 30).apply();
        MainActivity main = MainScreen.start();
        int first = position(main, AudioItem.Sound.class, 0);
        int second = position(main, AudioItem.Sound.class, 1);
        AudioItem.Sound firstSound = (AudioItem.Sound) adapter(main).getItems().get(first);

        tap(main, first);
        MediaPlayerHolder playing = holder(main);
        MediaPlayer firstPlayer = playing.player;
        // The playing source must be the raw resource of the tapped cell's sound.
        assertEquals(new AudioSource.RawSource(firstSound.getSound()), playing.source);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing.player).getState());
        // Only the left channel is read. curve(30) is about 0.076, matched within 1e-4.
        assertEquals(curve(30), shadowOf(playing.player).getLeftVolume(), 1e-4);
        // The next round is prepared and chained behind the playing one: a gapless loop.
        assertTrue(playing.nextPlayer != null);
        assertTrue(cell(main, first).isSelected());

        tap(main, second);
        // Switching cells leaves the first sound's player released (END), not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertTrue(cell(main, second).isSelected());
        assertFalse(cell(main, first).isSelected());

        // Tapping the playing cell again stops playback, drops the holder and leaves nothing
        // selected.
        tap(main, second);
        assertNull(holder(main));
        assertNull(main.getRecordingCoordinator().getCurrentItem());
        assertFalse(cell(main, second).isSelected());
    }

    @Test
    public void secondTapWhileTheFirstSoundPreparesLeavesOnlyTheSecondPlaying() {
        MainActivity main = MainScreen.start();
        // The list is synchronized because the create listener runs on whichever thread builds a
        // player, not only on the test thread.
        List<MediaPlayer> created = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch secondBlock = new CountDownLatch(1);
        // A one-element array lets the lambda record the first creating thread, since captured
        // locals must be effectively final.
        Thread[] firstBlock = {null};
        // The first tap's player waits (0.5 s at most) until the second tap's block makes one on another thread.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            created.add(player);
            if (firstBlock[0] == null) {
                firstBlock[0] = Thread.currentThread();
                try {
                    secondBlock.await(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else if (Thread.currentThread() != firstBlock[0]) {
                secondBlock.countDown();
            }
        });
        // Both taps go in back to back without waiting, so the second tap arrives while the first
        // sound may still be preparing.
        cell(main, position(main, AudioItem.Sound.class, 0)).performClick();
        cell(main, position(main, AudioItem.Sound.class, 1)).performClick();
        // Four players are awaited, which fits one playing player and one prepared next-round
        // player for each of the two taps.
        MainScreen.waitUntil(() -> created.size() == 4 && !main.getRecordingCoordinator().getPlayer().isLoading());

        int started = 0;
        for (MediaPlayer player : created) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) started++;
        }
        // Of the four players, exactly one may be started, and it must be the one the holder now
        // points at.
        assertEquals(1, started);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(holder(main).player).getState());
    }

    @Test
    public void seekBarSetsPlayingVolumeAndSavesItOnRelease() {
        MainActivity main = MainScreen.start();
        tap(main, position(main, AudioItem.Sound.class, 0));
        SeekBar seekBar = main.findViewById(R.id.main_activity_seek_bar);

        // setProgress alone changes the playing volume at once but stores nothing, so the
        // preference still reads the fallback 100.
        seekBar.setProgress(50);
        assertEquals(curve(50), shadowOf(holder(main).player).getLeftVolume(), 1e-4);
        assertEquals(100, App.getPreferences().getInt("volume", 100));
        // Calls the activity's seek bar listener directly, as a finger lifting from the bar would,
        // and that call saves the value.
        main.onStopTrackingTouch(seekBar);
        assertEquals(50, App.getPreferences().getInt("volume", 100));

        // A new main screen reads the saved 50 back into its seek bar.
        MainActivity next = MainScreen.start();
        assertEquals(50, ((SeekBar) next.findViewById(R.id.main_activity_seek_bar)).getProgress());
    }

    @Test
    public void missingRecordingFileLeavesPlayingSoundAlone() throws Exception {
        MainActivity main = MainScreen.start();
        tap(main, position(main, AudioItem.Sound.class, 0));
        MediaPlayerHolder playing = holder(main);

        // playFile is a Kotlin suspend function, so it is called through runBlocking with the
        // continuation as its last argument. No recording file has been written in this test.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                main.getRecordingCoordinator().getPlayer().playFile(new File(main.getExternalFilesDir(null), "recording0.mp3"),
                        main, new AudioItem.RecordedElement(false, 0, 1), continuation));

        // The holder must be the same object, not a new one, and loading must have cleared while
        // the first sound keeps playing.
        assertSame(playing, holder(main));
        assertFalse(main.getRecordingCoordinator().getPlayer().isLoading());
        assertTrue(main.getRecordingCoordinator().getPlayer().isPlaying());
    }
}
