package app.lifecycle2;

import app.util.g_2;

import m8.k_2;

import p8.d_2;

import r8.f_2;
import r8.i_2;

import v8.a_2;
import v8.p_2;

@f_2(c = "com.quanoria.android.apps.lifecycle.manager.lib.android.OnAppStartListenerCompat$onAppStart$result$1$1", f = "OnAppStartListenerCompat.kt", l = {}, m = "invokeSuspend")
public final class AppStartContinuation extends i_2 implements p_2 {
    public final a_2<k_2> callback;

    public AppStartContinuation(a_2<k_2> fn, d_2<? super AppStartContinuation> continuation) {
        super(2, (d_2) continuation);
        callback = fn;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((AppStartContinuation) create(coroutineScope, (d_2) continuation)).invokeSuspend(k_2.a);
    }


    @Override
    public final d_2<k_2> create(Object value, d_2<?> completion) {
        return (d_2<k_2>) (d_2) new AppStartContinuation(callback, (d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g_2.o(result);

        callback.invoke();
        return k_2.a;
    }
}
