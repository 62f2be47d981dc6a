package rate

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.LifecycleTasks
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory

class RateDialogManagerImpl(lifecycleTasks: LifecycleTasks) : RateDialogManager
{
    var shown = false
    // one day, up to 10 times, three days
    private val rateDialog = lifecycleTasks.createPersistedValue("rateDialog", 86_400_000L, 10, 259_200_000L)

    suspend fun requestReview(activity: FragmentActivity)
    {
        // requestReview fetches the ReviewInfo that launchReview needs, so the two calls must stay
        // in this order.
        val reviewManager = ReviewManagerFactory.create(activity)
        val reviewInfo = reviewManager.requestReview()
        reviewManager.launchReview(activity, reviewInfo)
    }
}
