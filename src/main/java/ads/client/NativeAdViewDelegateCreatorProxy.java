/*
 * Binds an IBinder to the native ad view delegate creator descriptor as a proxy; it declares no
 * calls.
 */
package ads.client;

import android.os.IBinder;

public final class NativeAdViewDelegateCreatorProxy extends BinderProxy implements INativeAdViewDelegateCreator {
    public NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator", 0);
    }
}
