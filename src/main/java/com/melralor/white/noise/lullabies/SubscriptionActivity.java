package com.melralor.white.noise.lullabies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.activity.ClickHandler;

import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment;

import kotlin.Pair;

/**
 * The subscriptions screen, opened from the menu dialog: the billing fragment for the default group
 * and a close button.
 */
public final class SubscriptionActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This layout must hold closeButton and fragmentContainer, used just below.
        setContentView(R.layout.billing_invitation_interstitial_activity);
        findViewById(R.id.closeButton).setOnClickListener(new ClickHandler(this));
        // After recreation the fragment manager restores the fragment itself.
        if (bundle == null) {
            Fragment fragment = new BillingFragment();
            // The group goes in as the "groupId" argument.
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("groupId", BillingFragment.DEFAULT_GROUP_ID)));
            // commit is asynchronous: the fragment is added after onCreate returns, not at this
            // call.
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }
}
