package injection;

import java.util.concurrent.Executors;

/**
 * Provides a {@link SafeExecutor} backed by a single-thread executor.
 */
public final class SingleThreadExecutorFactory implements l8.a_2
{
    @Override
    public Object get()
    {
        // Every call creates a new executor with its own thread. Its tasks run one at a time, in
        // submission order.
        return new SafeExecutor(Executors.newSingleThreadExecutor());
    }

    public static final class SingletonHolder
    {
        public static final SingleThreadExecutorFactory instance = new SingleThreadExecutorFactory();
    }
}
