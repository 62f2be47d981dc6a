package app.lifecycle

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BaseDialog

/**
 * The app's activity base: names its screen and keeps the dialogs it shows, by id, with the ids whose
 * dismissal waits until the activity is started again.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val screenName: String

    @JvmField
    val cache = DialogCache()

    override fun onStart() {
        super.onStart()
        // Dismissals asked for while the activity was stopped are carried out now.
        cache.pendingDismiss.toList().forEach { cache.dialogs[it]?.dismiss(true) }
        // Cleared only after the loop, which walks a copy so dismiss may touch the set; ids with
        // no kept dialog are simply dropped.
        cache.pendingDismiss.clear()
    }

    class DialogCache {
        @JvmField
        val dialogs = HashMap<String, BaseDialog>()

        @JvmField
        val pendingDismiss = HashSet<String>()
    }
}
