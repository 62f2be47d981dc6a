/*
 * Binder interface for a video controller, declared without any methods.
 */
package ads.client;

import android.os.IInterface;

public interface IVideoController extends IInterface {
}
