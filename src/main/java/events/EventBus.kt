package events

import androidx.fragment.app.FragmentActivity
import app.ads.dialog.BackendTask

/** Fragment results as events: subscribe runs [onEvent] whenever the result [key] is set, while the activity lives. */
class EventBus {
    companion object {
        fun subscribe(activity: FragmentActivity, key: String, onEvent: () -> Unit) {
            // One listener per key: subscribing again replaces the earlier one, and the activity's
            // destruction removes it.
            activity.supportFragmentManager.setFragmentResultListener(key, activity, BackendTask(onEvent))
        }
    }
}
