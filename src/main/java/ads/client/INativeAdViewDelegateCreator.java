/*
 * Binder interface with no methods, implemented by NativeAdViewDelegateCreatorProxy.
 */
package ads.client;

import android.os.IInterface;

public interface INativeAdViewDelegateCreator extends IInterface {
}
