/*
 * Shows a rewarded ad through an AdManagerDelegate. The activity is passed in an ObjectWrapper,
 * together with one shared ListenerHolder for full-screen callbacks.
 */
package ads.client;

import android.app.Activity;
import android.os.RemoteException;

import ads.FullScreenContentListener;
import app.util.AppHelpersKt;
import presenter.PresenterBase;
import wrapper.ObjectWrapper;

public final class RewardedAdPresenter extends PresenterBase {

    /**
     * Created once per presenter and passed on every show call, so setting a new listener changes
     * what this same holder carries.
     */
    public final ListenerHolder listenerHolder = new ListenerHolder();
    public final AdManagerDelegate delegate;

    public RewardedAdPresenter(AdManagerDelegate delegate, String str) {
        this.delegate = delegate;
    }

    @Override // presenter.PresenterBase
    public final void setFullScreenContentListener(FullScreenContentListener fullScreenContentListener) {
        ListenerHolder holder = this.listenerHolder;
        holder.listener = fullScreenContentListener;
    }

    @Override // presenter.PresenterBase
    public final void show(Activity activity) {
        try {
            this.delegate.showAd(new ObjectWrapper<>(activity), this.listenerHolder);
        } catch (RemoteException e) {
            AppHelpersKt.logWarningWithLine("#007 Could not call remote method.", e);
        }
    }
}
