/*
 * Binder interface with no methods, implemented by AdapterInitializationCallbackProxy.
 */
package ads.client;

import android.os.IInterface;

public interface IAdapterInitializationCallback extends IInterface {
}
