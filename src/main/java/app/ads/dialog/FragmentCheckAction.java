package app.ads.dialog;

import androidx.fragment.app.j0_2;

import collection.Lambda;

import m8.Unit;

import v8.Function0;

public final class FragmentCheckAction extends Lambda implements Function0 {
    public final j0_2 fragment;

    @Override
    public final Object invoke() {
        // This only dereferences fragment. A null one throws NullPointerException; otherwise
        // nothing happens.
        this.fragment.getClass();
        return Unit.INSTANCE;
    }

    public FragmentCheckAction(j0_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
