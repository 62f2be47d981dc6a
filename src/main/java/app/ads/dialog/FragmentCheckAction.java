package app.ads.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Dismiss callback of the loading dialog: tells its LoadingDialogCompat that it is gone. */
public final class FragmentCheckAction extends Lambda implements Function0 {
    public final LoadingDialogCompat fragment;

    @Override
    public final Object invoke() {
        this.fragment.onDismissed();
        return Unit.INSTANCE;
    }

    public FragmentCheckAction(LoadingDialogCompat fragment) {
        super(0);
        this.fragment = fragment;
    }
}
