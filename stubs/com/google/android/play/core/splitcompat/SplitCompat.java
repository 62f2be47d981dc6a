package com.google.android.play.core.splitcompat;

import android.content.Context;

/**
 * Stand-in for Play Core's SplitCompat (Play Feature Delivery, an outside service). In this build
 * every feature module's code and resources are fused into the base APK, so there is nothing to add
 * to a context: installing always succeeds.
 */
public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }

    public static boolean installActivity(Context context) {
        return true;
    }
}
