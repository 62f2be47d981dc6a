package app.ads;

import com.quanoria.android.apps.ads.lib.android.main.AdvertViewerImpl;

import functions.UnaryFunction;

import lambdas.BaseLambda;

import playcore.NullChecks;

import java.lang.ref.WeakReference;

/**
 * Used to drop registry entries; each call receives one WeakReference.
 */
public final class RemoveViewerPredicate extends BaseLambda implements UnaryFunction {

    public final AdvertViewerImpl viewer;

    public RemoveViewerPredicate(AdvertViewerImpl vi) {
        super(1);
        this.viewer = vi;
    }

    // Matches references that were cleared or that point to this viewer.
    @Override
    public Object shouldRemove(Object o) {
        WeakReference reference = (WeakReference) o;
        NullChecks.checkNotNullArgument(reference, "it");
        // Also matches cleared references, so removing one viewer prunes collected entries in the
        // same pass.
        return reference.get() == null || NullChecks.areEqual(reference.get(), this.viewer);
    }
}
