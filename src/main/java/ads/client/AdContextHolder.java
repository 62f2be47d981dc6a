/*
 * Binder interface exposing a wrapped context and ad unit id, and accepting a replacement context.
 */
package ads.client;

import android.os.IInterface;
import wrapper.IObjectWrapper;

public interface AdContextHolder extends IInterface {
    IObjectWrapper getContext();

    String getAdUnitId();

    boolean setContext(IObjectWrapper iObjectWrapper);
}
