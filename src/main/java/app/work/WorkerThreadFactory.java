/*
 * Creates numbered threads for work execution, with a prefix chosen once at construction.
 */
package app.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerThreadFactory implements ThreadFactory
{
    public final boolean useWmPrefix;
    public final AtomicInteger threadCount;
    
    public WorkerThreadFactory(final Object owner, final boolean useWmPrefix) {
        this.useWmPrefix = useWmPrefix;
        this.threadCount = new AtomicInteger(0);
    }
    
    @Override
    public Thread newThread(final Runnable runnable) {
        String s;
        if (this.useWmPrefix) {
            s = "WM.task-";
        }
        else {
            s = "androidx.work-";
        }
        // The counter is incremented before use, so with the prefix on the first thread is named
        // "WM.task-1".
        return new Thread(runnable, s + this.threadCount.incrementAndGet());
    }
}
