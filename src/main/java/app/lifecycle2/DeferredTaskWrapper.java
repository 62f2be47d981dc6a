package app.lifecycle2;

import androidx.fragment.app.r_2;

import oblanex.z0_2;

import d9.o0_2;

import app.threading.l_2;

import m8.k_2;

import r8.b_2;

import v8.a_2;

public final class DeferredTaskWrapper implements LifecycleTasks.QueuedTask {
    public final LifecycleTasks.QueuedTask delegate;


    public DeferredTaskWrapper(final LifecycleTasks.QueuedTask delegate) {
        this.delegate = delegate;
    }

    @Override
    public int run(r_2 activity, final a_2<k_2> completion) {
        w8.k_2 ref = new w8.k_2();
        int result = delegate.run(activity, new a_2<k_2>() {
            @Override
            public final k_2 invoke() {
                if (!ref.n) {
                    // finished while the delegate is still running: post the completion
                    o0_2 globalScope = o0_2.a;
                    b_2.d(z0_2.a(l_2.a), null, null, new AppStartContinuation(completion, null), 3, null);
                } else {
                    completion.invoke();
                }
                return k_2.a;
            }
        });
        ref.n = true;
        return result;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
