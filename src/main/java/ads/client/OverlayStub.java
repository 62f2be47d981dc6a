/*
 * Base for in-process overlay implementations, with asInterface choosing between the local object
 * and an OverlayProxy.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OverlayStub extends RemoteStub implements AdOverlayListener {
    public static AdOverlayListener asInterface(IBinder iBinder) {
        // Null yields null; a binder from this process returns its own implementation, and any
        // other is wrapped in a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        if (queryLocalInterface instanceof AdOverlayListener) {
            return (AdOverlayListener) queryLocalInterface;
        }
        return new OverlayProxy(iBinder);
    }

    protected OverlayStub() {
        // Registers under the descriptor that asInterface looks up and callers enforce.
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }
}
