// Stand-in for Google Mobile Ads (an outside ad service): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    /** Stand-in only: loads report "no fill" unless a test's own call sets this. */
    public static boolean fill;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    /** Reports completion with no mediation adapters on the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        }));
    }
}
