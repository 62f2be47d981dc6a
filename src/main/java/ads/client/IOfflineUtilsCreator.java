/*
 * Binder interface with one call that builds an IOfflineUtils from a wrapped object, a request and
 * an int.
 */
package ads.client;

import android.os.IInterface;

import wrapper.IObjectWrapper;

public interface IOfflineUtilsCreator extends IInterface {
    IOfflineUtils createOfflineUtils(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, int i);
}
