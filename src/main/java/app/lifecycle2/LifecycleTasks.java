package app.lifecycle2;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


public interface LifecycleTasks {
    abstract class TaskPriority {
        public TaskPriority() {
        }

        public final double getPriority() {
            double priority;
            if (this instanceof AfterMoreImportantPriority) {
                priority = ((AfterMoreImportantPriority) this).priority;
            } else if (Intrinsics.areEqual(this, DefaultPriority.INSTANCE)) {
                priority = 1.0;
            } else {
                if (!(this instanceof IfNoMoreImportantPriority)) {
                    throw new NoWhenBranchMatchedException();
                }
                priority = ((IfNoMoreImportantPriority) this).priority;
            }
            return priority;
        }

        /** Priority 1.0 */
        public static final class DefaultPriority extends TaskPriority {
            public static final DefaultPriority INSTANCE = new DefaultPriority();

            public DefaultPriority() {
                super();
            }
        }

        public static final class AfterMoreImportantPriority extends TaskPriority {
            public final double priority;

            public AfterMoreImportantPriority(double priority) {
                super();
                this.priority = priority;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof AfterMoreImportantPriority)) {
                    return false;
                }
                AfterMoreImportantPriority other = (AfterMoreImportantPriority) o;
                if (Double.compare(priority, other.priority) != 0) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                long doubleToLongBits = Double.doubleToLongBits(priority);
                return (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
            }

            @Override
            public String toString() {
                return new StringBuilder("CallAfterMoreImportantActions(priority=").append(priority).append(')')
                        .toString();
            }
        }

        public static final class IfNoMoreImportantPriority extends TaskPriority {
            public final double priority;

            public IfNoMoreImportantPriority(double priority) {
                super();
                this.priority = priority;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof IfNoMoreImportantPriority)) {
                    return false;
                }
                IfNoMoreImportantPriority other = (IfNoMoreImportantPriority) o;
                if (Double.compare(priority, other.priority) != 0) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                long doubleToLongBits = Double.doubleToLongBits(priority);
                return (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
            }

            @Override
            public String toString() {
                return new StringBuilder("CallIfNoMoreImportantActions(priority=").append(priority).append(')')
                        .toString();
            }
        }
    }

    interface ShowCondition {
        /** True to allow the task */
        boolean isAllowed();

        /** Counts one call of the capped task, towards its minimum number of calls. */
        void countCall();
    }

    interface QueuedTask {
        /** @return 0 to go on with the next task, 1 to wait for the next app open, 2 to finish all tasks. */
        int run(FragmentActivity activity, Function0<Unit> onFinished);
    }

    /** Schedules the given task with the given priority. */
    void schedule(QueuedTask task, TaskPriority priority);

    /** A frequency cap kept under the given key (times in milliseconds; null means no limit). */
    ShowCondition createPersistedValue(String key, Long minTimeMillis, Integer minNumberOfCalls, Long sharedMinTimeMillis);

    int INITIAL_VALUE = 0;

    final class LifecycleManagerProvider {
        public static LifecycleTasks manager;

        public static final LifecycleManagerProvider INSTANCE = new LifecycleManagerProvider();

        public final LifecycleTasks provide(Application application) {
            if (manager == null)
                manager = new LifecycleManagerImpl(application);
            return manager;
        }
    }
}
