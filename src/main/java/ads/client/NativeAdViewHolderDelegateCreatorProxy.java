/*
 * Binds an IBinder to the native ad view holder delegate creator descriptor; the proxy declares no
 * calls of its own.
 */
package ads.client;

import android.os.IBinder;

public final class NativeAdViewHolderDelegateCreatorProxy extends BinderProxy implements INativeAdViewHolderDelegateCreator {
    public NativeAdViewHolderDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator", 0);
    }
}
