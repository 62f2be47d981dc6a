package com.melralor.white.noise.lullabies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;
import com.melralor.white.noise.lullabies.audio_file_list.SoundListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** Test helpers: the main screen started as the app starts it, and taps on its grid cells. */
final class MainScreen {
    private MainScreen() {
    }

    static MainActivity start() {
        // The shadowed player needs media info for every source it prepares: 60 s long, no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the grid's layout, so view holders exist when the caller looks for cells.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.main_activity_recycler_view);
    }

    static SoundListAdapter adapter(MainActivity main) {
        return (SoundListAdapter) grid(main).getAdapter();
    }

    /** Position of the n-th (from 0) item of the given type in the grid. */
    static int position(MainActivity main, Class<? extends AudioItem> type, int n) {
        for (int i = 0; i < adapter(main).getItems().size(); i++) {
            // n is counted down only on matching items, so this returns the n-th match. Too few
            // matches end in the AssertionError below.
            if (type.isInstance(adapter(main).getItems().get(i)) && n-- == 0) return i;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View cell(MainActivity main, int position) {
        // Holders exist only for laid-out positions, so the grid scrolls and lays out first;
        // otherwise the lookup returns null.
        grid(main).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid(main).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the cell and waits for what the tap started in the background to finish. */
    static void tap(MainActivity main, int position) {
        cell(main, position).performClick();
        waitUntil(() -> !main.getRecordingCoordinator().getPlayer().isLoading());
        // The background work hands its result back to the main thread just after it ends.
        for (int i = 0; i < 10; i++) {
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        // A 10 s deadline; the failing assertion ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets results posted to the main thread land before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
