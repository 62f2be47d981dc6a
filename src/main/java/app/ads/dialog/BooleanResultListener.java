/*
 * Fragment-result listener that reads the boolean "isPositive" from the result bundle, false when
 * the key is missing, and passes it boxed to the stored one-argument function.
 */
package app.ads.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanResultListener implements FragmentResultListener {
    public final Function1 result;

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        Function1 result = this.result;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(str, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        result.invoke(bundle.getBoolean("isPositive", false) ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * The int argument is not stored or read.
     */
    public BooleanResultListener(Function1 function1, int ignored) {
        this.result = function1;
    }
}
