/*
 * Forwards straight to MainActivity on creation and closes itself, reporting its tag as the screen
 * name.
 */
package com.melralor.white.noise.lullabies.application;

import android.content.Intent;
import android.os.Bundle;

import com.melralor.white.noise.lullabies.MainActivity;

import app.lifecycle.BaseActivity;

public final class SplashActivity extends BaseActivity {
    public final String tag = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startActivity(new Intent(this, MainActivity.class));
        // Finishing right after the start keeps Back from returning to this empty screen.
        this.finish();
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }
}
