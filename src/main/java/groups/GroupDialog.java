package groups;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import app.ads.dialog.BaseDialog;
import app.ads.dialog.DialogClickListener;
import app.ads.dialog.NoOpClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melralor.white.noise.lullabies.R;

/**
 * Invites the user to remove the ads by subscribing to the group in its "groupId" argument; accept
 * hands the group to the onResult given to BillingInvitation.initialize.
 */
public final class GroupDialog extends BaseDialog {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back to the dialog counts as another view.
        Analytics.Companion.tracker.trackScreen("RemoveAdsInvitationDialog");
    }

    @Override
    public Dialog buildDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.removeAdsInvitationTitle);
        builder.setMessage(R.string.removeAdsInvitationMessage);
        builder.setPositiveButton(R.string.removeAdsInvitationAccept, new DialogClickListener(this));
        builder.setNegativeButton(R.string.cancel, NoOpClickListener.INSTANCE);
        return builder.create();
    }

    @Override
    public boolean canDismissNow() {
        // Always true, in every state of the hosting activity.
        return true;
    }
}
