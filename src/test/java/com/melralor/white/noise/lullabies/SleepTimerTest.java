/*
 * Drives the main screen's sleep timer through its clock button under Robolectric. One tap starts
 * a thirty-minute countdown on the timer text and switches the clock icon on, and a second tap
 * resets both. When the time runs out while a sound plays, the player is released and the
 * selection and current item are cleared. The timer is then idle, so a new tap starts another run.
 */
package com.melralor.white.noise.lullabies;

import static com.melralor.white.noise.lullabies.MainScreen.cell;
import static com.melralor.white.noise.lullabies.MainScreen.position;
import static com.melralor.white.noise.lullabies.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.AudioPlayerImpl;

import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private static String timerText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.main_activity_timer_text)).getText().toString();
    }

    /**
     * Reads back which drawable resource the clock's ImageView was built from, so the on and off
     * icons can be told apart.
     */
    private static int clockIcon(MainActivity main) {
        ImageView clock = main.findViewById(R.id.main_activity_clock);
        return shadowOf(clock.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clockTapCountsDownAndSecondTapCancels() {
        MainActivity main = MainScreen.start();
        main.findViewById(R.id.main_activity_clock).performClick();
        assertEquals("00:30:00", timerText(main));
        assertEquals(R.drawable.ico__set_time_on, clockIcon(main));

        // 2.5 s of looper time leaves 1,797.5 s, which the remaining-time format rounds up to
        // 00:29:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:29:58", timerText(main));

        main.findViewById(R.id.main_activity_clock).performClick();
        assertEquals("00:00:00", timerText(main));
        assertEquals(R.drawable.ico__set_time_off, clockIcon(main));
        // Two more seconds pass without any change, so the cancelled countdown no longer updates
        // the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", timerText(main));
    }

    @Test
    public void whenTimeRunsOutPlayingSoundStops() {
        MainActivity main = MainScreen.start();
        int sound = position(main, AudioItem.Sound.class, 0);
        tap(main, sound);
        // Keeps a direct reference to the playing MediaPlayer, reached through the player's
        // holder, so its state can still be read after the timer has stopped playback.
        MediaPlayer player = ((AudioPlayerImpl) main.getRecordingCoordinator().getPlayer()).player.player;
        main.findViewById(R.id.main_activity_clock).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The clock jumps the full thirty minutes at once, and the idle that follows lets the
        // timer's pending work find that the time is up.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        shadowOf(Looper.getMainLooper()).idle();

        // END is the shadow's state after release, so the player was released and not merely
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(main.getRecordingCoordinator().getPlayer().isPlaying());
        assertNull(main.getRecordingCoordinator().getCurrentItem());
        assertFalse(cell(main, sound).isSelected());
        assertEquals(R.drawable.ico__set_time_off, clockIcon(main));
        assertEquals("00:00:00", timerText(main));
        // The timer is idle again: a tap starts a new run.
        main.findViewById(R.id.main_activity_clock).performClick();
        assertEquals("00:30:00", timerText(main));
    }
}
