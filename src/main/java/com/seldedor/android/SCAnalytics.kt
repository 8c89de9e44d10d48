/*
 * Wraps AppCenter analytics and crash reporting in one object and writes to Logcat alongside.
 * start sets isEnabled and starts AppCenter. The donation and non-fatal log helpers do nothing
 * until start has run, while logEvent and nonFatalError call the SDK directly.
 */
package com.seldedor.android

import android.app.Application
import android.content.Context
import android.util.Log
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog

object SCAnalytics
{
    // Only start sets this, and it gates the logging helpers below.
    var isEnabled = false

    fun start(context: Context)
    {
        isEnabled = true
        // AppCenter.start needs an Application, so the application context is cast to one.
        val application: Application = context.applicationContext as Application

        AppCenter.start(
            application,
            "YOUR_APP_CENTER_SECRET",
            Analytics::class.java,
            Crashes::class.java
        )
    }

    fun logEvent(eventName: String, properties: Map<String, Any?>)
    {
        Log.d(eventName,"$properties has been logged")
        // Each value is turned into a string, so a null value is sent as the text "null".
        Analytics.trackEvent(eventName, properties.mapValues { it.value.toString() })
    }

    fun logEvent(eventName: String)
    {
        Analytics.trackEvent(eventName)
        Log.d(eventName,"Has been logged")
    }

    fun nonFatalLog(error: String)
    {
        if (isEnabled) {
            Log.d("Non Fatal Error", error)
        }
    }

    fun nonFatalError(error: Exception)
    {
        Crashes.trackError(error)
    }

    fun nonFatalError(error: Throwable? = null, extraInfo: HashMap<String, String>? = null,
        attachments: Iterable<ErrorAttachmentLog>? = null)
    {
        // A null error is replaced with a generic exception, so the report still carries a
        // throwable.
        Crashes.trackError(error ?: Exception("Non-fatal error"), extraInfo, attachments)
    }

    fun initiatedDonation(amount: Float, hasFinishedSetup: Boolean)
    {
        if(isEnabled){
            Log.d("Initiated Donation",
                "amount: $amount, hasFinishedSetup: $hasFinishedSetup")
        }
    }

    fun donation(amount: Float)
    {
        if(isEnabled){
            val properties: HashMap<String, String> = HashMap()
            // For example, 12.5f is sent as "12.5" under the key Amount.
            properties["Amount"] = amount.toString()

            logEvent("Giving - Made Donation", properties)
        }
    }
}
