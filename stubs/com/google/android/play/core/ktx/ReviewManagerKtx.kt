// STAND-IN for Play Core's review-ktx suspend extensions (not served here): only requestReview and
// launchReview, over the stand-in ReviewManager.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Runs at once and never suspends.
 */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow()

suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) = launchReviewFlow(activity, reviewInfo)
