/*
 * Receives app-open load results over binder and passes them to the callback held by the
 * ConnectionProvider this object must be. Code 1 delivers a loaded ad, code 3 a load failure, code
 * 2 is read and ignored, and every other code is left unhandled.
 */
package ads.client;

import ads.LoadAdError;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AppOpenAdLoadCallbackStub extends RemoteStub implements IAdSettings {
    public AppOpenAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        IAppOpenAd appOpenAd = null;
        // Code 1: a null binder still reaches the callback, as a presenter holding a null ad; a
        // local binder is used directly and a remote one gets a proxy.
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                if (queryLocalInterface instanceof IAppOpenAd) {
                    appOpenAd = (IAppOpenAd) queryLocalInterface;
                } else {
                    appOpenAd = new AppOpenAdProxy(readStrongBinder);
                }
            }
            // The cast throws ClassCastException unless the concrete subclass is a
            // ConnectionProvider; a null callback drops the result silently.
            ConnectionProvider connectionProvider = (ConnectionProvider) this;
            if (connectionProvider.callback != null) {
                RewardedAdPresenter rewardedAdPresenter = new RewardedAdPresenter(appOpenAd, connectionProvider.adInfo);
                connectionProvider.callback.onAdLoaded(rewardedAdPresenter);
            }
        } else if (i != 2) {
            if (i != 3) {
                // Unknown codes return false without writing a reply, so the binder reports the
                // call as unhandled.
                return false;
            }
            AdResponseParcel adResponseParcel = ParcelWriteUtil.readParcelable(parcel, AdResponseParcel.CREATOR);
            ConnectionProvider connectionProvider2 = (ConnectionProvider) this;
            if (connectionProvider2.callback != null) {
                LoadAdError loadAdError = adResponseParcel.toLoadAdError();
                connectionProvider2.callback.onAdFailedToLoad(loadAdError);
            }
        } else {
            parcel.readInt();
        }
        // Each handled code writes an empty success header so the caller's reply parse succeeds.
        parcel2.writeNoException();
        return true;
    }
}
