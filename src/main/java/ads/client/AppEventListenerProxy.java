/*
 * Client-side binder proxy bound to the app event listener descriptor, adding no calls of its own.
 */
package ads.client;

import android.os.IBinder;

public final class AppEventListenerProxy extends BinderProxy implements ICorrelationListener {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener", 0);
    }
}
