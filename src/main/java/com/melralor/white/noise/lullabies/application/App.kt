package com.melralor.white.noise.lullabies.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import billing.BillingSetup
import com.quanoria.android.apps.billing.lib.android.ui.BillingFragment

/** The app's Application: holds the app context and preferences, and starts the program's parts. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)

        // Billing (subscriptions): group 0 (premium, the subscriptions screen's default group) is sold
        // as three SKUs; their purchases are checked at each app open. The key is the public half of an
        // RSA pair whose private half exists nowhere here, so no purchase from the Play Billing stand-in
        // verifies. The client is made once per process (a second Application, as in tests, keeps it).
        if (BillingSetup.client == null) {
            val premium = setOf("premium_month", "premium_half_year", "premium_year")
            BillingSetup.initialize(
                this,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxePV8lNDjVIt0fTzB4yc6fgD8Oug8krhUwmj5r/E/x4v9wsIUQ/hxCzq" +
                    "LopTn9g0SnaW3jNbH/iNhG+NYKkA0MMi+8TKjECPokt15Yuim47vqfbi4bqKlKC0mlSwIS56FN4Mxum8lqqRBnrTFFo56Njk4tg9" +
                    "P3MXz537rMvMpz//M/ppUd097TvQNKmzQ/KZ7OeTu/JJaoY5DGNOnebGU/Far4RVTOGT7dDIuPg7SV6DXp5vGSMfbMtqSDQi29zr" +
                    "QHZ5h1vskSLOB0qxZNw8ECdjiDLzPXAei9zAyn3xDEuLxW0aFivTl1GhoDmVuk9Zo1LI0Xlf34JDCKqF81QZoQIDAQAB",
                setOf(BillingSetup.PurchaseGroup(BillingFragment.DEFAULT_GROUP_ID, premium) {})
            )
        }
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
