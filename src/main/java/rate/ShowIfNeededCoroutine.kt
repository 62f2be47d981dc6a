package rate

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.report.Reporter

internal suspend fun RateDialogManagerImpl.showIfNeededCoroutine(
    activity: FragmentActivity,
) {
    // shown is true only while the review flow runs, and review errors are caught before the
    // reset.
    shown = true
    runCatching {
        requestReview(activity)
        Reporter.Holder.instance.logEvent("RateAppGoogleDialog")
    }.onFailure {
        Log.d("halo_recommendation", it.toString(), it)
        Reporter.Holder.instance.recordException(it)
    }
    shown = false
}
