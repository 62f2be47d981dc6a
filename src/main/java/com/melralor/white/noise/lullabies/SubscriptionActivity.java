package com.melralor.white.noise.lullabies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The subscriptions screen, opened from the menu dialog.
 */
public final class SubscriptionActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.billing_invitation_interstitial_activity);
    }
}
