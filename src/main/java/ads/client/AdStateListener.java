/*
 * Binder callback that reports a state change as a single integer.
 */
package ads.client;

import android.os.IInterface;

public interface AdStateListener extends IInterface {
    void onStateChanged(int i);
}
