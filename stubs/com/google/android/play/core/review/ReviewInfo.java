// STAND-IN for Play Core's ReviewInfo: a one-use token from requestReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    boolean used;

    ReviewInfo() {
    }
}
