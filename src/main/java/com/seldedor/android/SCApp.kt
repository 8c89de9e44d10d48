/*
 * Application subclass that prepares shared state when the process starts and persists users when
 * the app leaves the foreground. onCreate loads both user stores, restores the API token and
 * initialises the content data. It then records screen metrics, installs the EventBus, registers a
 * crash listener, starts analytics and observes the process lifecycle. The observer built in init
 * saves SCUser and SCUser2 on each pause.
 */
package com.seldedor.android

import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.seldedor.android.data.YouthMessageData
import com.seldedor.android.events.MyEventBusIndex
import org.greenrobot.eventbus.EventBus

open class SCApp : Application(), LifecycleObserver
{
    val TAG = "APP"

    override fun onCreate()
    {
        super.onCreate()

        SCUser.load(this.applicationContext)
        SCUser2.init(this.applicationContext)
        // SCUser2.init must run before this line, which reads the saved token and passes it to
        // SCApi only when one exists.
        SCUser2.settings.scApiToken?.let { SCApi.setAuthToken(it) }
        PodcastData.init(this.applicationContext)
        SermonData.init(this.applicationContext)
        YouthMessageData.init()

        SCCommon.setPixelRatio(this.resources.displayMetrics.density)
        SCCommon.setScreenWidth(this.resources.displayMetrics.widthPixels)

        // setup Greenrobot EventBus
        EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()

        // setup AppCenter / crashes
        val customListener = object : AbstractCrashesListener() {
            // Builds one text attachment from the previous session's crash report. The device id
            // is read only after checking that SCUser2 settings are initialised, and "Not
            // Initialized" is written otherwise.
            override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog?> {
                val lastSessionCrashReport = Crashes.getLastSessionCrashReport()
                return mutableListOf(
                    ErrorAttachmentLog.attachmentWithText(
                        "[Device Id: ${if (SCUser2.scUser2SettingsInitialized()) SCUser2.settings.deviceId else "Not Initialized"} ] ${lastSessionCrashReport.get().id}: " +
                                "Start - ${lastSessionCrashReport.get().appStartTime}, " +
                                "ErrorTime - ${lastSessionCrashReport.get().appErrorTime}" +
                                "\n" +
                                "Device - ${lastSessionCrashReport.get().device}, " +
                                "Threadname - ${lastSessionCrashReport.get().threadName}" +
                                "\n" +
                                "Throwable - ${lastSessionCrashReport.get().stackTrace}"
                        , "CrashLog.txt"
                    )
                )
            }

            override fun shouldProcess(report: ErrorReport): Boolean {
                // Returning true means no report is filtered out before sending.
                return true
            }
        }

        // The listener is registered before SCAnalytics.start starts AppCenter, so it is in place
        // when stored reports are handled.
        Crashes.setListener(customListener)
        SCAnalytics.start(this)

        val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
        // lifecycleEventObserver is already assigned here, because the init block runs at
        // construction, before onCreate.
        lifecycle.addObserver(lifecycleEventObserver)

        // log the version
        Log.d("TMR", "💈 Welcome! App version 2.4.1 (14221) / release!")
    }

    // saves the users when the app goes to the background
    private val lifecycleEventObserver: LifecycleEventObserver
    init {
        // ProcessLifecycleOwner sends these events for the process as a whole, not for each
        // activity.
        lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                Log.e(TAG, "************* Application Foregrounded")
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                Log.e(TAG, "************* Application Backgrounded")
                // Both stores are written on pause, so their state survives if the process is
                // later killed in the background.
                SCUser.save(applicationContext)
                SCUser2.save(applicationContext)
            }
        }
    }
}
