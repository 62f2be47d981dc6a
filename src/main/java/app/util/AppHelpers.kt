@file:JvmName("AppHelpersKt")

package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.melralor.white.noise.lullabies.R
import java.io.File

/** This file when it exists and holds something (a directory counts), else null. */
fun File.existingNonEmptyFile(): File? = takeIf { exists() && (isDirectory || length() > 0) }

/** Opens the intent through the system chooser; tells the user when no app can open it. */
fun showChooser(intent: Intent, activity: Activity) {
    try {
        // The chooser itself always opens, so first ask whether any app can take the intent.
        if (intent.resolveActivity(activity.packageManager) == null) throw ActivityNotFoundException()
        // A null title leaves the chooser with its default heading.
        activity.startActivity(Intent.createChooser(intent, null))
    } catch (e: ActivityNotFoundException) {
        // Reached from the resolve check above and also from a start that fails anyway.
        Toast.makeText(activity, R.string.noApplicationToOpenWith, Toast.LENGTH_SHORT).show()
    }
}
