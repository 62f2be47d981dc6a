/*
 * Binder interface with no methods, implemented by VideoLifecycleCallbacksProxy.
 */
package ads.client;

import android.os.IInterface;

public interface IVideoLifecycleCallbacks extends IInterface {
}
