/*
 * Client side of the overlay binder: each AdOverlayListener call is written to a parcel and sent
 * under its own transaction code, from 1 for onCreate to 14 for onResume. Calls that need an
 * answer use transactForResult, read the reply and recycle it; the rest use transact and read no
 * result.
 */
package ads.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import wrapper.IObjectWrapper;

public final class OverlayProxy extends BinderProxy implements AdOverlayListener {
    public OverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay", 0);
    }

    @Override
    public final void onPause() {
        // These codes must match the numbering on the receiving side; swapping two would run the
        // wrong lifecycle step there.
        transact(2, obtainParcel());
    }

    @Override
    public final void onRestart() {
        transact(8, obtainParcel());
    }

    @Override
    public final void onUserLeaveHint() {
        transact(7, obtainParcel());
    }

    @Override
    public final void onDestroy() {
        transact(5, obtainParcel());
    }

    @Override
    public final void onStop() {
        transact(3, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        // The bundle is sent out and, if the reply starts with a nonzero flag, the returned state
        // is read back into the same bundle, so the caller's object is updated in place.
        ParcelWriteUtil.writeParcelable(obtainParcel, bundle);
        Parcel transactForResult = transactForResult(6, obtainParcel);
        if (transactForResult.readInt() != 0) {
            bundle.readFromParcel(transactForResult);
        }
        // The reply is recycled here because the caller never sees it.
        transactForResult.recycle();
    }

    @Override
    public final void onStart() {
        transact(4, obtainParcel());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Parcel obtainParcel = obtainParcel();
        ParcelWriteUtil.writeParcelable(obtainParcel, bundle);
        transact(1, obtainParcel);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        Parcel obtainParcel = obtainParcel();
        // Request code and result code go before the intent, in the order the receiving side must
        // read them.
        obtainParcel.writeInt(i);
        obtainParcel.writeInt(i2);
        ParcelWriteUtil.writeParcelable(obtainParcel, intent);
        transact(12, obtainParcel);
    }

    @Override
    public final boolean isVisible() {
        Parcel transactForResult = transactForResult(11, obtainParcel());
        ClassLoader classLoader = ParcelWriteUtil.classLoader;
        // Any nonzero int in the reply counts as visible.
        boolean z = transactForResult.readInt() != 0;
        transactForResult.recycle();
        return z;
    }

    @Override
    public final void setContext(IObjectWrapper iObjectWrapper) {
        Parcel obtainParcel = obtainParcel();
        ParcelWriteUtil.writeObjectWrapper(obtainParcel, iObjectWrapper);
        transact(13, obtainParcel);
    }

    @Override
    public final void onRelease() {
        transact(9, obtainParcel());
    }

    @Override
    public final void onBackPressed() {
        transact(10, obtainParcel());
    }

    @Override
    public final void onResume() {
        transact(14, obtainParcel());
    }
}
