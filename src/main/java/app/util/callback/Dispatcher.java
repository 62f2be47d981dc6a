/*
 * Hands a value-producing Task to an implementation, which returns that task's result.
 */
package app.util.callback;

public interface Dispatcher {
    public static interface Task<T> {
        public T get();
    }

    public <T> T dispatch(Task<T> task);
}
