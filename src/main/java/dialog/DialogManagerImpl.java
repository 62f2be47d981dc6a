package dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import admodel.AdRequest;

import app.ads.RewardedLockManager;
import app.ads.dialog.RewardedDialog;
import app.ads.interstitial.AdController;
import app.ads3.AdOpenController;

import kotlin.Unit;

/**
 * Offers the rewarded dialog while the rewarded content is locked; its accept loads and shows a
 * rewarded ad whose reward unlocks the content for 24 hours.
 */
public final class DialogManagerImpl {
    public final FragmentActivity activity;
    public final AdController adLoader;

    public DialogManagerImpl(FragmentActivity activity, AdController adLoader) {
        this.activity = activity;
        this.adLoader = adLoader;
    }

    public void show() {
        // The tag check keeps a second dialog from opening while one is already shown.
        if (new RewardedLockManager(0).isRewardLocked(null)
                && activity.getSupportFragmentManager().findFragmentByTag("RewardedDialog") == null) {
            new RewardedDialog().showSafely(activity, "RewardedDialog");
        }
    }

    public void onRewardedDialogResult(boolean positive) {
        // A negative answer does nothing; the lock stays as it is.
        if (positive) {
            // The block runs only on reward; a load error is swallowed and leaves the lock
            // unchanged.
            new AdOpenController(new AdRequest.RewardedAdRequest(activity, () -> {
                new RewardedLockManager(0).lockRewarded(null);
                // This result reaches whatever listens for "rewardedSuccess", such as an EventBus
                // subscription.
                activity.getSupportFragmentManager().setFragmentResult("rewardedSuccess", Bundle.EMPTY);
                return Unit.INSTANCE;
            }), error -> Unit.INSTANCE).startLoad(true);
        }
    }

    public void onRewardedSuccess() {
        // Nothing to do: the next tap on a locked cell finds the lock open and reloads the list.
    }
}
