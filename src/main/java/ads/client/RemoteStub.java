/*
 * Server-side binder base that registers itself under a descriptor and routes user transactions to
 * dispatchTransaction, which subclasses override.
 */
package ads.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String str) {
        // Attaching makes queryLocalInterface on this binder return this object, so callers in the
        // same process skip the proxy.
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the last user call code are offered to the system handler first.
        if (i <= 16777215) {
            // A caller that wrote a different descriptor makes enforceInterface throw before any
            // dispatch.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
