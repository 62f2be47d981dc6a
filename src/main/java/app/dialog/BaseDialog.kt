package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.lifecycle.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.UUID

/**
 * A dialog of the app: kept in its activity's cache under an id and shown through a
 * [DialogHostFragment] that finds it there. It shows itself once made, unless told not to.
 */
abstract class BaseDialog @JvmOverloads constructor(
    @JvmField val activity: BaseActivity,
    showNow: Boolean = true
) {
    /**
     * A fresh id per instance, so two dialogs of one class do not overwrite each other in the
     * cache.
     */
    private val id = UUID.randomUUID().toString()

    @JvmField
    val wrapper = DialogHostFragment()

    val dialog: Dialog?
        get() = wrapper.dialog

    abstract val tag: String

    abstract fun getParams(): DialogParams

    abstract fun createView(activity: BaseActivity): View?

    open fun isCancelable(): Boolean = true

    open fun onDismiss() {}

    private val handler = Handler(Looper.getMainLooper())

    /**
     * One Runnable instance, so removeCallbacks in dismiss finds the posted show.
     */
    private val pendingShow = Runnable { show() }

    init {
        // Subclass fields are set after this block runs, so showing waits for the next message.
        if (showNow) handler.post(pendingShow)
    }

    fun show() {
        // Showing after state is saved would throw, so the show is skipped here and not retried.
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        // Stored before the host is shown, since the host finds the dialog by this id.
        activity.cache.dialogs[id] = this
        wrapper.arguments = Bundle().apply {
            putString("dialogId", id)
            putBoolean("cancelable", isCancelable())
        }
        // showNow commits at once, so the dialog is up when this returns.
        wrapper.showNow(activity.supportFragmentManager, tag)
    }

    /** Dismisses the dialog, or keeps it from showing when that has not happened yet. */
    @JvmOverloads
    fun dismiss(force: Boolean = false) {
        // Dropping the pending post first keeps a dialog dismissed before its first show from
        // appearing later.
        handler.removeCallbacks(pendingShow)
        wrapper.dismissOrDefer(activity, force)
    }

    open fun createDialog(activity: BaseActivity): Dialog =
        MaterialAlertDialogBuilder(activity).setView(createView(activity)).create()

    /**
     * Runs the subclass's onDismiss hook.
     */
    fun release() = onDismiss()
}

/** What a dialog asks of its host beyond its view; every dialog here takes the defaults. */
class DialogParams
