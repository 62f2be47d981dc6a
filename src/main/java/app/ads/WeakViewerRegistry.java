/*
 * Keeps ad viewers through weak references, so registering a viewer does not stop it from being
 * garbage collected. getActiveViewers returns a snapshot set of the viewers that are still
 * reachable.
 */
package app.ads;

import com.quanoria.android.apps.ads.lib.android.main.AdvertViewerImpl;

import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class WeakViewerRegistry implements ViewerRegistry {

    public static final WeakViewerRegistry NONE = null;

    public static final WeakViewerRegistry INSTANCE = new WeakViewerRegistry();

    /**
     * WeakReference uses identity equality, so two references to the same viewer are separate
     * entries, and cleared references stay here until removed.
     */
    public final HashSet<WeakReference<AdvertViewerImpl>> viewers = new HashSet<>();

    // Viewers whose references have not been cleared yet.
    public final Set<AdvertViewerImpl> getActiveViewers() {
        ArrayList<AdvertViewerImpl> active = new ArrayList<>();
        for (WeakReference<AdvertViewerImpl> reference : this.viewers) {
            AdvertViewerImpl viewer = reference.get();
            if (viewer != null) {
                active.add(viewer);
            }
        }
        // The result is a copy, so later changes to the registry do not affect it, and a viewer
        // held by two references appears once.
        return CollectionsKt.toSet(active);
    }
}
