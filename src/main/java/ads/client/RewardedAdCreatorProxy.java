/*
 * Requests a rewarded ad from the remote creator through transaction 1 and returns the raw binder,
 * leaving the caller to wrap it in an interface.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import wrapper.IObjectWrapper;

public final class RewardedAdCreatorProxy extends BinderProxy {

    public RewardedAdCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", 0);
    }

    public final IBinder createRewardedAd(IObjectWrapper context, String adUnitId, AdRequestParcel adRequest, int i) {
        Parcel data = obtainData();
        // Arguments are written in this order: context, ad unit id, request, then a fixed int.
        ParcelWriteUtil.write(data, context);
        data.writeString(adUnitId);
        ParcelWriteUtil.write(data, adRequest);
        data.writeInt(212910000);
        Parcel reply = transact(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
