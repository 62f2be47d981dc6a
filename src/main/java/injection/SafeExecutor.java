/*
 * Wraps an executor so that each submitted task runs inside SafeRunnable, which logs any Exception
 * the task throws under the tag Executor instead of letting it reach the delegate's thread.
 */
package injection;

import android.util.Log;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor
{
    public final Executor delegate;

    public SafeExecutor(Executor delegate_)
    {
        delegate = delegate_;
    }

    @Override
    public void execute(Runnable runnable)
    {
        delegate.execute(new SafeRunnable(runnable));
    }

    // Logs exceptions of the wrapped task instead of letting them escape
    public static class SafeRunnable implements Runnable
    {
        public final Runnable delegate;

        public SafeRunnable(Runnable delegate_)
        {
            delegate = delegate_;
        }

        @Override
        public void run()
        {
            try
            {
                delegate.run();
            }
            catch(Exception e)
            {
                Log.e("Executor", "Background execution failure.", e);
            }
        }
    }
}
