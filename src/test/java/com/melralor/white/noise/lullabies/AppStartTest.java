/*
 * Checks, under Robolectric, the path from the launcher icon to the main screen. The activity
 * named by the package's launch intent must start MainActivity and finish itself. The main screen
 * must then come up with a filled sound grid, full volume and a zeroed timer. A helper prints the
 * grid row by row, split at each header, and then lists the dialog fragments that are open.
 */
package com.melralor.white.noise.lullabies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melralor.white.noise.lullabies.application.App;
import com.melralor.white.noise.lullabies.audio_file_list.AudioItem;
import com.melralor.white.noise.lullabies.audio_file_list.SoundListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithGridSeekBarAndTimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // The entry activity is found through the package manager's launch intent, so the test
        // starts whatever activity the manifest declares as the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();

        // The splash must have started MainActivity during setup, and that same intent is reused
        // below, so the main screen receives whatever the splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work the activity posted to the main looper during setup before the grid's
        // adapter and children are checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.main_activity_recycler_view);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getChildCount() > 0);
        // Progress 100 matches the fallback that the other tests use when reading the stored
        // "volume" preference and nothing has been saved.
        assertEquals(100, ((SeekBar) main.findViewById(R.id.main_activity_seek_bar)).getProgress());
        assertEquals("00:00:00", ((TextView) main.findViewById(R.id.main_activity_timer_text)).getText().toString());
        printMainScreen(main);
    }

    /** What the main screen shows; the README's start command prints it. */
    private static void printMainScreen(MainActivity main) {
        System.out.println("Main screen (" + main.getColumnCount() + " columns), timer "
                + ((TextView) main.findViewById(R.id.main_activity_timer_text)).getText()
                + ", volume " + ((SeekBar) main.findViewById(R.id.main_activity_seek_bar)).getProgress() + "%");
        // Cells build up in one line until the next header, which first flushes the line so far.
        // For example, a header, three recordings and a header print "== title", then "[record]
        // [record]  [record]  ", then the next title.
        StringBuilder row = new StringBuilder();
        for (AudioItem item : ((SoundListAdapter) ((RecyclerView) main.findViewById(R.id.main_activity_recycler_view)).getAdapter()).getItems()) {
            if (item instanceof AudioItem.Header) {
                if (row.length() > 0) System.out.println(row);
                System.out.println("== " + main.getString(((AudioItem.Header) item).getTitleRes()));
                row.setLength(0);
                continue;
            }
            // A sound cell prints its raw resource entry name, a recorded cell prints [record],
            // and any other item kind prints [locked].
            row.append(item instanceof AudioItem.Sound ? main.getResources().getResourceEntryName(((AudioItem.Sound) item).getSound())
                    : item instanceof AudioItem.RecordedElement ? "[record]" : "[locked]").append("  ");
        }
        // Prints the cells after the last header, since no later header flushed them.
        System.out.println(row);
        // Each fragment in the support manager is listed by tag, so a host fragment such as the
        // first-start warning shows up in the output.
        for (androidx.fragment.app.Fragment dialog : main.getSupportFragmentManager().getFragments()) {
            System.out.println("Dialog open: " + dialog.getTag());
        }
    }
}
