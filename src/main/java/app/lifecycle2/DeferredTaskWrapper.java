/*
 * Wraps another task so that its completion never runs inside the delegate's run call: a
 * completion that arrives before run returns is launched as an AppStartContinuation on the main
 * dispatcher, while a later one is called directly. toString forwards to the delegate, so logs
 * name the wrapped task.
 */
package app.lifecycle2;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeferredTaskWrapper implements LifecycleTasks.QueuedTask {
    public final LifecycleTasks.QueuedTask delegate;


    public DeferredTaskWrapper(final LifecycleTasks.QueuedTask delegate) {
        this.delegate = delegate;
    }

    @Override
    public int run(FragmentActivity activity, final Function0<Unit> completion) {
        // A mutable box, because the anonymous callback can only capture an effectively final
        // local.
        Ref.BooleanRef returned = new Ref.BooleanRef();
        int result = delegate.run(activity, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                if (!returned.element) {
                    // finished while the delegate is still running: post the completion
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppStartContinuation(completion, null));
                } else {
                    completion.invoke();
                }
                return Unit.INSTANCE;
            }
        });
        // Set once run returns, so a completion from here on runs directly, while an earlier one
        // lets a caller such as CallbacksSynchronizer handle the returned result first.
        returned.element = true;
        return result;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
