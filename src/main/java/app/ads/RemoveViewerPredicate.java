/*
 * A Kotlin one-argument predicate over WeakReference values. It matches a reference whose referent
 * has been collected, or one that refers to the viewer given at construction, so one removal pass
 * can drop both kinds of entry.
 */
package app.ads;

import com.quanoria.android.apps.ads.lib.android.main.AdvertViewerImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

public final class RemoveViewerPredicate extends Lambda implements Function1 {

    /**
     * This viewer is compared by Kotlin equality, which is null-safe equals, against each
     * reference's referent.
     */
    public final AdvertViewerImpl viewer;

    public RemoveViewerPredicate(AdvertViewerImpl vi) {
        super(1);
        this.viewer = vi;
    }

    // Matches references that were cleared or that point to this viewer.
    @Override
    public Object invoke(Object o) {
        WeakReference reference = (WeakReference) o;
        Intrinsics.checkNotNullParameter(reference, "it");
        return reference.get() == null || Intrinsics.areEqual(reference.get(), this.viewer);
    }
}
