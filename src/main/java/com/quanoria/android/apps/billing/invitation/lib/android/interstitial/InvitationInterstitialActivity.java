/*
 * The groupId extra from the launching intent becomes the only argument of a BillingFragment added
 * to the fragment container. The fragment is added only on first creation, and after recreation
 * the fragment manager restores it. Status bars are hidden on each resume and shown on each pause,
 * and each resume logs the screen to analytics.
 */
package com.quanoria.android.apps.billing.invitation.lib.android.interstitial;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment;
import com.melralor.white.noise.lullabies.R;

import androidx.core.os.BundleKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.activity.ClickHandler;
import app.lifecycle.BaseActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

/**
 * Full-screen host for the billing fragment, with a close button and system bars hidden while
 * in use.
 */
public final class InvitationInterstitialActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    @Override
    public String getScreenName() {
        // Same name that onResume passes to trackScreen.
        return "InvitationInterstitialView";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.billing_invitation_interstitial_activity);
        findViewById(R.id.closeButton).setOnClickListener(new ClickHandler(this));
        // With saved state, the fragment manager restores the earlier fragment, so adding another
        // would put two in the container.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.setReorderingAllowed(true);
            Intent intent = getIntent();
            // getIntExtra returns -1 when the extra is missing, so groupId is null only when there
            // is no intent, and a missing extra reaches the fragment as -1.
            Integer groupId = intent == null ? null : Integer.valueOf(intent.getIntExtra("groupId", -1));
            if (groupId == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            Fragment fragment = new BillingFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("groupId", groupId)));
            beginTransaction.add(R.id.fragmentContainer, fragment);
            beginTransaction.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), findViewById(R.id.rootContainer));
        if (insetsController != null) {
            // The status bars are shown again on pause and hidden on resume, so each change is
            // undone by the other callback.
            insetsController.show(WindowInsetsCompat.Type.statusBars());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int mode = Analytics.mode;
        // Logged on every resume, so returning to this screen counts again.
        Analytics.Companion.tracker.trackScreen("InvitationInterstitialView");
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), findViewById(R.id.rootContainer));
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars());
        }
    }
}
