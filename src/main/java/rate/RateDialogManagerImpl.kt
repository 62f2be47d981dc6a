/*
 * Offers the Play in-app review flow as a queued app-start task, limited by a persisted call
 * counter. run counts every call. When the value allows it and no review is in progress, run
 * starts showIfNeededCoroutine in the activity's lifecycle scope. That coroutine keeps shown set
 * while it calls requestReview.
 */
package rate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.LifecycleTasks
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch

class RateDialogManagerImpl(lifecycleTasks: LifecycleTasks) : LifecycleTasks.QueuedTask
{
    var shown = false
    // one day, up to 10 times, three days
    private val rateDialog = lifecycleTasks.createPersistedValue("rateDialog", 86_400_000L, 10, 259_200_000L)

    /** App-start task: asks for a review when the "rateDialog" cap allows and none is showing. */
    override fun run(activity: FragmentActivity, onFinished: () -> Unit): Int
    {
        rateDialog.countCall()
        if (shown || !rateDialog.isAllowed()) return 0
        activity.lifecycleScope.launch { showIfNeededCoroutine(activity) }
        return 2
    }

    suspend fun requestReview(activity: FragmentActivity)
    {
        val reviewManager = ReviewManagerFactory.create(activity)
        // launchReview needs the ReviewInfo this returns, so the request must finish first.
        val reviewInfo = reviewManager.requestReview()
        reviewManager.launchReview(activity, reviewInfo)
    }
}
