/*
 * Checks the app-start queue of the shared lifecycle manager under Robolectric. Tasks scheduled
 * with a priority run when an app screen comes to the foreground, most important first. The code
 * each task returns decides whether the round goes on, waits for the task's completion callback,
 * or ends. setUp binds a fresh manager to the process-wide ProcessLifecycleOwner, and tearDown
 * detaches it. The schedule helper records each run and its callback in order, and a last test
 * steps a persisted frequency cap through its counters and times.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melralor.white.noise.lullabies.MainActivity;
import com.melralor.white.noise.lullabies.application.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lifecycle2.LifecycleTasks;
import app.lifecycle2.LifecycleTasks.TaskPriority.AfterMoreImportantPriority;
import app.lifecycle2.LifecycleTasks.TaskPriority.IfNoMoreImportantPriority;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class AppStartQueueTest {
    /**
     * Names of tasks in the order they ran, across every round of one test.
     */
    private final List<String> ran = new ArrayList<>();
    /**
     * Each run's onFinished callback, at the same index as its name in ran, so a test can later
     * finish a task that is waiting.
     */
    private final List<Function0<Unit>> completions = new ArrayList<>();

    @Before
    public void setUp() {
        AppStartTasks.processStarted();
    }

    @After
    public void tearDown() {
        AppStartTasks.tearDown();
    }

    private void schedule(String name, int result, LifecycleTasks.TaskPriority priority) {
        AppStartTasks.manager().schedule((activity, onFinished) -> {
            ran.add(name);
            completions.add(onFinished);
            // The returned code is what the round's next step depends on.
            return result;
        }, priority);
    }

    @Test
    public void tasksRunByPriorityAndResultCodes() {
        // Runs go from 0.9 down (a, b, c, d, e, f), whatever order they were scheduled in, with
        // both priority kinds in one queue.
        schedule("e", 2, new AfterMoreImportantPriority(0.5));
        schedule("a", 0, new IfNoMoreImportantPriority(0.9));
        schedule("c", 0, new AfterMoreImportantPriority(0.7));
        schedule("b", 1, new IfNoMoreImportantPriority(0.8));
        schedule("d", 0, new IfNoMoreImportantPriority(0.6));
        schedule("f", 0, new AfterMoreImportantPriority(0.4));
        // A priority above 1 or below 0 gives IllegalArgumentException, for either kind.
        assertThrows(IllegalArgumentException.class, () -> schedule("x", 0, new AfterMoreImportantPriority(1.5)));
        assertThrows(IllegalArgumentException.class, () -> schedule("x", 0, new IfNoMoreImportantPriority(-0.1)));

        // setup takes MainActivity through create, start and resume, which brings the process to
        // the foreground and starts a round.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // 0 goes on, 1 waits for the task's completion.
        assertEquals(Arrays.asList("a", "b"), ran);

        // Back in the foreground while b's round waits on the same activity: not restarted.
        controller.pause().stop();
        // ProcessLifecycleOwner sends its stop only after a short delay, so the clock moves a
        // second on for the process to count as backgrounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), ran);

        // b completes: the later AfterMoreImportant tasks run until e ends the round with 2.
        completions.get(1).invoke();
        // Index 1 is b's callback, because a's was stored first.
        shadowOf(Looper.getMainLooper()).idle();
        // d is passed over after b waited, while c and e, both AfterMoreImportant, run; f never
        // runs because e returned 2.
        assertEquals(Arrays.asList("a", "b", "c", "e"), ran);

        // The round is over: the next foreground event starts a new one.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The new round repeats a, then stops again at b's wait, so c and e do not run a second
        // time yet.
        assertEquals(Arrays.asList("a", "b", "c", "e", "a", "b"), ran);
    }

    @Test
    public void splashHostsNoAppStartTasks() {
        schedule("a", 0, new IfNoMoreImportantPriority(0.9));
        // appStart brings the screen up and takes it down again: one foreground and background
        // cycle.
        AppStartTasks.appStart(SplashActivity.class);
        assertTrue(ran.isEmpty());
        AppStartTasks.appStart(MainActivity.class);
        // The task left queued runs on the next app screen's start.
        assertEquals(Arrays.asList("a"), ran);
    }

    @Test
    public void frequencyCapNeedsItsCallsItsTimeAndTheSharedTimeThenAllowsOnce() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 86_400_000L;
        LifecycleTasks.ShowCondition cap = AppStartTasks.manager().createPersistedValue("test", day, 2, day);
        assertFalse(cap.isAllowed());   // first check only stores the times
        cap.countCall();
        cap.countCall();
        assertFalse(cap.isAllowed());   // its own and the shared time are not up
        // A time 1 ms after the epoch is far more than a day ago, so the cap's own time is up.
        AppStartTasks.capPrefs().edit().putLong("lastTime_test", 1L).commit();
        assertFalse(cap.isAllowed());   // the shared time is not up
        // Both times are now up, but count 1 is below the 2 given to createPersistedValue.
        AppStartTasks.capPrefs().edit().putLong("sharedLastTime", 1L).putInt("numberOfCalls_test", 1).commit();
        assertFalse(cap.isAllowed());   // one call short
        cap.countCall();
        assertTrue(cap.isAllowed());
        assertFalse(cap.isAllowed());   // once: count and times start again
        // The check that allowed also reset the stored count to 0.
        assertEquals(0, AppStartTasks.capPrefs().getInt("numberOfCalls_test", -1));
    }
}
