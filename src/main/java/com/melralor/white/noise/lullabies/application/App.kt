package com.melralor.white.noise.lullabies.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/** The app's Application: holds the app context and preferences, and starts the program's parts. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    companion object {
        private const val TAG = "App"

        @JvmStatic
        lateinit var appContext: Context
            private set

        @JvmStatic
        lateinit var preferences: SharedPreferences
            private set

        /** Logs a message, or a throwable with its stack trace. */
        @JvmStatic
        fun logDebug(message: Any?) {
            if (message is Throwable) Log.d(TAG, message.message, message) else Log.d(TAG, message.toString())
        }
    }
}
