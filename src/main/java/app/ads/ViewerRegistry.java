/*
 * Exposes the process-wide viewer registry as Holder.registry, which is bound to the single
 * WeakViewerRegistry instance when Holder is initialized.
 */
package app.ads;

public interface ViewerRegistry {
    Holder HOLDER = Holder.INSTANCE;

    public final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final ViewerRegistry registry;
        static {
            WeakViewerRegistry none = WeakViewerRegistry.NONE;
            registry = WeakViewerRegistry.INSTANCE;
        }
    }
}
