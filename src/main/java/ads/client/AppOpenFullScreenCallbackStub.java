/*
 * Turns incoming full-screen content transactions into calls on the listener of the ListenerHolder
 * this object is cast to: 1 means shown, 2 dismissed and 3 failed to show. Codes 4 and 5 are
 * acknowledged with no action, and any other code returns false.
 */
package ads.client;

import ads.FullScreenContentListener;
import android.os.Parcel;

public abstract class AppOpenFullScreenCallbackStub extends RemoteStub implements PurchasesResult {
    public AppOpenFullScreenCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            FullScreenContentListener fullScreenContentListener = ((ListenerHolder) this).listener;
            if (fullScreenContentListener != null) {
                fullScreenContentListener.onAdShowed();
            }
        } else if (i != 2) {
            if (i != 3) {
                if (i != 4 && i != 5) {
                    return false;
                }
            } else {
                // Only code 3 carries data; the parcel is read before the null check, so the
                // payload is consumed even when no listener is set.
                AdResponseParcel adResponseParcel = ParcelWriteUtil.readParcelable(parcel, AdResponseParcel.CREATOR);
                FullScreenContentListener fullScreenContentListener2 = ((ListenerHolder) this).listener;
                if (fullScreenContentListener2 != null) {
                    fullScreenContentListener2.onAdFailedToShow(adResponseParcel.toAdError());
                }
            }
        } else {
            FullScreenContentListener fullScreenContentListener3 = ((ListenerHolder) this).listener;
            if (fullScreenContentListener3 != null) {
                fullScreenContentListener3.onAdDismissed();
            }
        }
        // Every accepted code, including 4 and 5, ends with an empty success reply.
        parcel2.writeNoException();
        return true;
    }
}
