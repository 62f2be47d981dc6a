// STAND-IN for Play Core's in-app review ReviewManager: the review flow needs the Play Store app;
// without it the request fails as Play's does. No review UI is shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    /**
     * Answers directly or throws; Play's returns a Task carrying the token or the failure.
     */
    public ReviewInfo requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Play Store not installed: the review flow cannot be requested", e);
        }
        return new ReviewInfo();
    }

    public void launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (reviewInfo.used) throw new IllegalStateException("ReviewInfo already used");
        reviewInfo.used = true;
        Log.i("ReviewManager", "review flow launched over " + activity);
    }
}
