/*
 * Wraps an IBinder as a binder proxy for the adapter initialization callback descriptor and adds
 * no calls.
 */
package ads.client;

import android.os.IBinder;

public final class AdapterInitializationCallbackProxy extends BinderProxy implements IAdapterInitializationCallback {
    public AdapterInitializationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback", 0);
    }
}
