/*
 * Calls the remote offline utils creator over binder. The three arguments are written into a data
 * parcel and sent as transaction code 1, and the returned binder is turned into an IOfflineUtils.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import wrapper.IObjectWrapper;

public final class OfflineUtilsCreatorProxy extends BinderProxy implements IOfflineUtilsCreator {
    public OfflineUtilsCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator", 0);
    }

    @Override // ads.client.IOfflineUtilsCreator
    public final IOfflineUtils createOfflineUtils(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, int i) {
        // The write order must match the order in which the remote side reads: the wrapper, then
        // the request parcel, then the int.
        Parcel data = obtainData();
        ParcelWriteUtil.write(data, iObjectWrapper);
        ParcelWriteUtil.write(data, adRequestParcel);
        data.writeInt(i);
        Parcel reply = transact(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        IOfflineUtils iOfflineUtils = null;
        if (readStrongBinder != null) {
            // A binder in the same process yields its local object, which is used directly; any
            // other binder is wrapped in an OfflineUtilsProxy. A null binder leads to a null
            // result.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (queryLocalInterface instanceof IOfflineUtils) {
                iOfflineUtils = (IOfflineUtils) queryLocalInterface;
            } else {
                iOfflineUtils = new OfflineUtilsProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return iOfflineUtils;
    }
}
