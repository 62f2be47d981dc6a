/*
 * Makes one review attempt with shown set, so run starts no other. Failures are logged and
 * recorded rather than thrown, and shown is reset afterward.
 */
package rate

import android.util.Log
import androidx.fragment.app.FragmentActivity
import analytics.Analytics

internal suspend fun RateDialogManagerImpl.showIfNeededCoroutine(
    activity: FragmentActivity,
) {
    shown = true
    runCatching {
        requestReview(activity)
        Analytics.Companion.tracker.logEvent("RateAppGoogleDialog")
    }.onFailure {
        Log.d("halo_recommendation", it.toString(), it)
        Analytics.Companion.tracker.recordException(it)
    }
    shown = false
}
