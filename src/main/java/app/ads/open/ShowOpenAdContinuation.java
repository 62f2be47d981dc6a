package app.ads.open;

import androidx.fragment.app.FragmentActivity;

import app.util.g_2;

import d9.d0_2;

import m8.k_2;

import r8.f_2;
import r8.i_2;

import v8.p_2;

/**
 * Asynchronously displays the AppOpen ad for the given activity.
 */
@f_2(
        c = "com.quanoria.android.apps.ads.lib.android.open.OpenAdControllerImpl$showOpenAdIfNeeded$1",
        f = "OpenAdControllerImpl.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ShowOpenAdContinuation extends i_2 implements p_2 {
    public final OpenAdController controller;
    public final FragmentActivity activity;

    public ShowOpenAdContinuation(OpenAdController controller, FragmentActivity activity, p8.d_2<? super ShowOpenAdContinuation> completion) {
        super(2, (p8.d_2) completion);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        d0_2 coroutineScope = (d0_2) scope;
        p8.d_2 continuation = (p8.d_2) completion;
        OpenAdController controller = this.controller;
        FragmentActivity activity = this.activity;
        // The new instance is built and dropped. Only the call below shows the ad, and it does the
        // same work as invokeSuspend.
        new ShowOpenAdContinuation(controller, activity, continuation);
        k_2 unit = k_2.a;
        g_2.o(unit);
        controller.currentController().showAd(activity);
        return unit;
    }

    @Override
    public final p8.d_2<k_2> create(Object obj, p8.d_2<?> completion) {
        return (p8.d_2<k_2>) (p8.d_2) new ShowOpenAdContinuation(this.controller, this.activity, (p8.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The ad to show is looked up when the coroutine runs, not when it is launched, so a
        // change of orientation in between picks the matching presenter.
        g_2.o(obj);
        controller.currentController().showAd(activity);
        return k_2.a;
    }
}
