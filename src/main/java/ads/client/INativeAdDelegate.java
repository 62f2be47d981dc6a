/*
 * Binder interface for a native ad delegate; it declares no methods.
 */
package ads.client;

import android.os.IInterface;

public interface INativeAdDelegate extends IInterface {
}
