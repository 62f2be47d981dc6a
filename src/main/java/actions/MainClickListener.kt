package actions

import android.view.View
import android.widget.ImageView
import app.dialog.MultiDialog
import com.melralor.white.noise.lullabies.MainActivity
import com.melralor.white.noise.lullabies.R

/** The main screen's buttons: kind 0 is the sleep-timer clock, kind 1 opens the menu dialog. */
class MainClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {

    /**
     * Any kind other than 0 opens the menu dialog, so only 0 reaches the clock.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.clockTimer.run {
                val clock = activity.findViewById<ImageView>(R.id.main_activity_clock)
                // Each tap toggles: a running timer is stopped and its text set to 0. Otherwise it
                // starts with the full time, and the icon follows the state.
                if (isRunning) {
                    stop()
                    clock.setImageResource(R.drawable.ico__set_time_off)
                    activity.setTimerText(0)
                } else {
                    start(SLEEP_TIMER_MILLIS)
                    clock.setImageResource(R.drawable.ico__set_time_on)
                    activity.setTimerText(SLEEP_TIMER_MILLIS)
                }
            }
            else -> MultiDialog(activity, 0)
        }
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. The L suffix keeps the product a Long.
     */
    companion object {
        /** How long the sleep timer runs once the clock is tapped: 30 minutes. */
        const val SLEEP_TIMER_MILLIS = 30 * 60 * 1000L
    }
}
