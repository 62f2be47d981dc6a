// STAND-IN for Play Core's in-app review (com.google.android.play.core:review), which is not served
// here: only the members the app calls.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getApplicationContext());
    }
}
