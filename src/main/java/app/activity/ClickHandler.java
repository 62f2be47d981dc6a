/*
 * Routes a button click to one of several screen or dialog actions. Each constructor stores its
 * target and fixes a kind code, and onClick casts the target back by that code and runs the
 * matching action. Both fields are final and set together, so the cast in each branch always
 * matches the object that was stored.
 */
package app.activity;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.dialog.MultiDialog;
import app.dialog.RecorderDialog;

import app.lifecycle.BaseActivity;

import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;
import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment;
import com.quanoria.android.apps.recommendation.lib.android.view.MainActivity;
import com.melralor.white.noise.lullabies.SubscriptionActivity;

import kotlin.jvm.internal.Intrinsics;

// One listener shared by several screens; kind selects which action a click runs.
public final class ClickHandler implements View.OnClickListener {
    /**
     * The screen, fragment or dialog the click acts on; its runtime type is fixed by which
     * constructor was used.
     */
    public final Object target;
    /**
     * Action code from 0 to 7, set only by the constructors; 4 and 7 both target a MultiDialog and
     * both dismiss it.
     */
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        // Each branch null-checks the target through Intrinsics, which throws if it is null, then
        // performs exactly one action and returns.
        switch (kind) {
            case 0: {
                InvitationInterstitialActivity this_ = (InvitationInterstitialActivity) target;
                int INITIAL_STATE = InvitationInterstitialActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Sends the click through the back-press dispatcher, so registered back callbacks
                // run before the activity would finish.
                this_.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                BillingFragment this_ = (BillingFragment) target;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Asks the fragment to load its product list again; no navigation happens.
                this_.loadProductList();
                return;
            }
            case 2: {
                MainActivity this_ = (MainActivity) target;
                int NO_FLAGS = MainActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 3: {
                SubscriptionActivity this_ = (SubscriptionActivity) target;
                int FLAG_NONE = SubscriptionActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 4: {
                MultiDialog this_ = (MultiDialog) target;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.dismiss();
                return;
            }
            case 5: {
                BaseActivity this_ = (BaseActivity) target;
                Intrinsics.checkNotNullParameter(this_, "$activity");
                // Opens SubscriptionActivity on top of the given activity without finishing it, so
                // the caller stays on the back stack.
                this_.startActivity(new Intent(this_, SubscriptionActivity.class));
                return;
            }
            case 6: {
                RecorderDialog this_ = (RecorderDialog) target;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The click is ignored while the coordinator reports busy, so the dialog cannot
                // close mid-operation; a later click after it finishes will dismiss it.
                if (!this_.getCoordinator().isBusy()) {
                    this_.dismiss();
                }
                return;
            }
            // Reached only by kind 7 from the marker constructor, since every other value has its
            // own case; it behaves exactly like kind 4.
            default: {
                MultiDialog this_ = (MultiDialog) target;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.dismiss();
            }
        }
    }

    public ClickHandler(BaseActivity target) {
        kind = 5;
        this.target = target;
    }

    public ClickHandler(InvitationInterstitialActivity target) {
        kind = 0;
        this.target = target;
    }

    public ClickHandler(BillingFragment target) {
        kind = 1;
        this.target = target;
    }

    public ClickHandler(MainActivity target) {
        kind = 2;
        this.target = target;
    }

    public ClickHandler(SubscriptionActivity target) {
        kind = 3;
        this.target = target;
    }

    public ClickHandler(MultiDialog target) {
        kind = 4;
        this.target = target;
    }

    /**
     * The marker argument is unused; it only gives this overload a distinct signature so it can
     * set kind 7 instead of 4.
     */
    public ClickHandler(MultiDialog target, DefaultConstructorMarker marker) {
        kind = 7;
        this.target = target;
    }

    public ClickHandler(RecorderDialog target) {
        kind = 6;
        this.target = target;
    }
}
