package app.activity;

import android.content.Intent;
import android.view.View;

// PENDING(core): import compat.Marker;

// PENDING(core): import app.dialog.BaseDialog;
// PENDING(core): import app.dialog.MultiDialog;
// PENDING(core): import app.dialog.RecorderDialog;

// PENDING(core): import app.lifecycle.CacheClearingActivity;

// PENDING(lifecycle): import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;
import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment;
// PENDING(lifecycle): import com.quanoria.android.apps.recommendation.lib.android.view.MainActivity;
import com.melralor.white.noise.lullabies.SubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

// One listener shared by several screens; kind selects which action a click runs.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Which branch onClick runs, and the type target is cast to; each constructor fixes it to
     * match its own parameter type.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        // Any kind other than 0–6 (only 7 is ever set) falls to default and casts target to
        // MultiDialog.
        switch (kind) {
// PENDING(lifecycle):             case 0: {
// PENDING(lifecycle):                 InvitationInterstitialActivity this_ = (InvitationInterstitialActivity) target;
// PENDING(lifecycle):                 int INITIAL_STATE = InvitationInterstitialActivity.INITIAL_STATE;
// PENDING(lifecycle):                 Intrinsics.checkNotNullParameter(this_, "this$0");
// PENDING(lifecycle):                 this_.s.b();
// PENDING(lifecycle):                 return;
// PENDING(lifecycle):             }
            case 1: {
                BillingFragment this_ = (BillingFragment) target;
                int defaultGroupIndex = BillingFragment.DEFAULT_GROUP_ID;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.loadProductList();
                return;
            }
// PENDING(lifecycle):             case 2: {
// PENDING(lifecycle):                 MainActivity this_ = (MainActivity) target;
// PENDING(lifecycle):                 int NO_FLAGS = MainActivity.NO_FLAGS;
// PENDING(lifecycle):                 Intrinsics.checkNotNullParameter(this_, "this$0");
// PENDING(lifecycle):                 this_.s.b();
// PENDING(lifecycle):                 return;
// PENDING(lifecycle):             }
            case 3: {
                SubscriptionActivity this_ = (SubscriptionActivity) target;
                int FLAG_NONE = SubscriptionActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
// PENDING(core):             case 4: {
// PENDING(core):                 MultiDialog this_ = (MultiDialog) target;
// PENDING(core):                 Intrinsics.checkNotNullParameter(this_, "this$0");
// PENDING(core):                 // Kinds 4 and 7 both end here, so the constructor that takes a Marker changes only
// PENDING(core):                 // kind, not behaviour.
// PENDING(core):                 BaseDialog.dismiss(this_, false, 1, null);
// PENDING(core):                 return;
// PENDING(core):             }
// PENDING(core):             case 5: {
// PENDING(core):                 // The "$activity" label below reflects that this target is a captured activity
// PENDING(core):                 // rather than an owning instance.
// PENDING(core):                 CacheClearingActivity this_ = (CacheClearingActivity) target;
// PENDING(core):                 Intrinsics.checkNotNullParameter(this_, "$activity");
// PENDING(core):                 // Launches the subscription screen with the cache-clearing activity as its
// PENDING(core):                 // context; it finishes nothing itself.
// PENDING(core):                 this_.startActivity(new Intent(this_, SubscriptionActivity.class));
// PENDING(core):                 return;
// PENDING(core):             }
// PENDING(core):             case 6: {
// PENDING(core):                 RecorderDialog this_ = (RecorderDialog) target;
// PENDING(core):                 Intrinsics.checkNotNullParameter(this_, "this$0");
// PENDING(core):                 // A dialog whose coordinator is busy ignores the click and stays open, so work in
// PENDING(core):                 // progress is not cut off.
// PENDING(core):                 if (!this_.coordinator.isBusy()) {
// PENDING(core):                     BaseDialog.dismiss(this_, false, 1, null);
// PENDING(core):                 }
// PENDING(core):                 return;
// PENDING(core):             }
// PENDING(core):             default: {
// PENDING(core):                 MultiDialog this_ = (MultiDialog) target;
// PENDING(core):                 Intrinsics.checkNotNullParameter(this_, "this$0");
// PENDING(core):                 BaseDialog.dismiss(this_, false, 1, null);
// PENDING(core):             }
        }
    }

    /**
     * Every constructor pairs one target type with one kind. A new case needs a matching
     * constructor, or the cast in onClick fails.
     */
// PENDING(core):     public ClickHandler(CacheClearingActivity target) {
// PENDING(core):         kind = 5;
// PENDING(core):         this.target = target;
// PENDING(core):     }

// PENDING(lifecycle):     public ClickHandler(InvitationInterstitialActivity target) {
// PENDING(lifecycle):         kind = 0;
// PENDING(lifecycle):         this.target = target;
// PENDING(lifecycle):     }

    public ClickHandler(BillingFragment target) {
        kind = 1;
        this.target = target;
    }

// PENDING(lifecycle):     public ClickHandler(MainActivity target) {
// PENDING(lifecycle):         kind = 2;
// PENDING(lifecycle):         this.target = target;
// PENDING(lifecycle):     }

    public ClickHandler(SubscriptionActivity target) {
        kind = 3;
        this.target = target;
    }

// PENDING(core):     public ClickHandler(MultiDialog target) {
// PENDING(core):         kind = 4;
// PENDING(core):         this.target = target;
// PENDING(core):     }

    /**
     * The marker only selects kind 7 over 4 for the same MultiDialog type; its value is never
     * stored or read.
     */
// PENDING(core):     public ClickHandler(MultiDialog target, Marker marker) {
// PENDING(core):         kind = 7;
// PENDING(core):         this.target = target;
// PENDING(core):     }

// PENDING(core):     public ClickHandler(RecorderDialog target) {
// PENDING(core):         kind = 6;
// PENDING(core):         this.target = target;
// PENDING(core):     }
}
