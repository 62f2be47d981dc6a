/*
 * Binder proxy tying an IBinder to the video lifecycle callbacks descriptor, with no calls
 * declared.
 */
package ads.client;

import android.os.IBinder;

public final class VideoLifecycleCallbacksProxy extends BinderProxy implements IVideoLifecycleCallbacks {
    public VideoLifecycleCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
    }
}
