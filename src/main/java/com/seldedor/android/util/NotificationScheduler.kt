/*
 * Schedules, cancels and posts a daily study reminder notification per study identifier.
 * setReminder works out the next occurrence of the given hour and minute, cancels any earlier
 * alarm for the study through cancelReminder, and in its callback records a NotificationItem,
 * enables AlarmReceiver and registers a daily repeating alarm. cancelReminder drops that alarm and
 * the study's entry, and disables AlarmReceiver once SCUser2.settings.enabledNotifications is
 * empty. showNotification loads the study's bundled days, picks the first unfinished one and posts
 * a notification that opens it, or cancels the reminder when no unfinished day is found. The alarm
 * request code, notification id and content PendingIntent request code are all
 * studyIdentifier.hashCode().
 */
package com.seldedor.android.util

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.seldedor.android.R
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.util.notifications.AlarmReceiver
import java.io.Serializable
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.decodeFromString

class NotificationScheduler {
    /**
     * Used both to create the channel and to build each notification, so the two must stay equal
     * or notifications would target a channel that was never created.
     */
    private val CHANNEL_ID = "Sandals_studies"

    fun setReminder(
        context: Context,
        hour: Int,
        min: Int,
        studyIdentifier: String,
        studyItem: StudyItem?,
        systemInitiated: Boolean = false
    ){
        // With systemInitiated true the call only re-registers the alarm: no analytics event, no
        // new NotificationItem and no save, so any existing entry is left as it is.
        if(!systemInitiated){
            SCAnalytics.logEvent("$studyIdentifier - Opted in for "+"Notifications")
        }
        // Get the current instance of Calendar
        val now = Calendar.getInstance()
        // Starts at the current moment, and only hour, minute and second are overwritten. Example:
        // at 21:30, hour 8 and min 0 gives today 08:00, which is before now, so it moves to
        // tomorrow 08:00.
        val calendar = Calendar.getInstance()

        // Set the time for the daily alarm
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, 0)

        // If the time has already passed for today, set it for tomorrow
        if (calendar.before(now)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // cancelReminder runs with systemInitiated true, so it neither removes entries nor saves.
        // It calls back synchronously, so the old alarm is gone before the new one is set.
        cancelReminder(context, studyIdentifier, true){
            if(!systemInitiated){
                // Add the notification item to enabledNotifications
                val notificationItem = NotificationItem(
                    studyIdentifier = studyIdentifier,
                    notificationTime = "$hour:$min",
                    optedIntoNotification = true,
                    notificationTitle = studyItem?.title ?: "Continue your study",
                    notificationContent = "Here is your daily reminder to read today's study.",
                    studyItem = studyItem
                )

                SCUser2.settings.enabledNotifications.add(notificationItem)
            }

            Log.d("Notification Size", "${SCUser2.settings.enabledNotifications.size}")

            // cancelReminder may just have disabled the receiver because the list was empty, so it
            // is enabled again here before the alarm is registered.
            val receiver = ComponentName(context, AlarmReceiver::class.java)

            val pm = context.packageManager
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // Create an intent to launch the AlarmReceiver; the extra tells it which study's alarm
            // fired.
            val intent = Intent(context, AlarmReceiver::class.java).putExtra("studyIdentifier", studyIdentifier)

            // The request code studyIdentifier.hashCode(), together with an intent to AlarmReceiver
            // (whose extras don't count in the match), identifies this study's alarm.
            // cancelReminder must build the same pair to match it, and two identifiers with equal
            // hash codes share one alarm.
            val alarmIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Use FLAG_IMMUTABLE for Android 12 and higher
                PendingIntent.getBroadcast(
                    context,
                    studyIdentifier.hashCode(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                // Below Android 12, no flags are set
                PendingIntent.getBroadcast(context, studyIdentifier.hashCode(), intent, 0)
            }

            // Get the AlarmManager and set the daily repeating alarm
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first trigger is at the computed time, then roughly every day after it. Inexact
            // means the system may shift deliveries to batch them, and RTC_WAKEUP wakes the device
            // for each delivery.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                alarmIntent
            )

            // Log the event
            Log.d(
                "ALARM",
                "Alarm set daily at ${calendar[Calendar.HOUR_OF_DAY]}:${calendar[Calendar.MINUTE]}"
            )

            // Only user-driven changes are persisted.
            if(!systemInitiated){
                SCUser2.save(context = context)
            }
        }
    }

    /**
     * Rebuilds the same request code and target component as setReminder, so this PendingIntent
     * matches the registered alarm. getBroadcast without FLAG_NO_CREATE returns an existing or new
     * PendingIntent rather than null, so the cancel block runs even when no alarm was set.
     */
    fun cancelReminder(context: Context, studyIdentifier: String, systemInitiated: Boolean = false, callback: (Boolean) -> Unit) {
        val intent = Intent(context, AlarmReceiver::class.java)

        val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Use FLAG_IMMUTABLE for Android 12 and higher
            PendingIntent.getBroadcast(
                context,
                studyIdentifier.hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Below Android 12, no flags are set
            PendingIntent.getBroadcast(
                context,
                studyIdentifier.hashCode(),
                intent,
                0
            )
        }

        pendingIntent?.let {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(it)
            // Also invalidates the PendingIntent itself, not just the alarm that used it.
            it.cancel()

            if(!systemInitiated){
                // Remove the notification item from enabledNotifications
                for (i in SCUser2.settings.enabledNotifications.indices) {
                    if (SCUser2.settings.enabledNotifications[i].studyIdentifier == studyIdentifier) {
                        Log.d("Removing notifications", "${SCUser2.settings.enabledNotifications[i].studyIdentifier}")
                        SCUser2.settings.enabledNotifications.removeAt(i)
                        break
                    }
                }
            }
        }


        // Runs on every call, including system-initiated ones, so the first setReminder briefly
        // disables the receiver before enabling it again.
        if(SCUser2.settings.enabledNotifications.isEmpty()){
            // Disable the BroadcastReceiver
            val receiver = ComponentName(context, AlarmReceiver::class.java)
            val pm = context.packageManager
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        if(!systemInitiated){
            SCUser2.save(context = context)
        }

        // Always reports true, and only after cancelling, removing and saving have finished.
        callback.invoke(true)
    }
    fun showNotification(context: Context, title: String, content: String, studyIdentifier: String, notificationItem: NotificationItem) {
        Log.d("Notification", "Showing notification")
        createNotificationChannel(context)

        // An identifier of "ABC" reads the asset "abc-data.json". Locale.US keeps the lowercasing
        // independent of the device language.
        val dataFile = "${studyIdentifier.lowercase(Locale.US)}-data.json"
        var studyLesson: StudyDayItem? = null
        val allData = try {
            val studyDaysJson: String = context.assets.open(dataFile).bufferedReader().use { it.readText() }
            // A missing asset or bad JSON is caught and leaves allData null. That leads to the
            // cancel branch below.
            SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>?>(studyDaysJson)
        }catch (e: java.lang.Exception) {
            Log.d("JSON Error", "\uD83D\uDEA8: $e")
            null
        }

        Log.d("ALL DATA", allData.toString())


        // Find the first day that is not completed yet
        allData?.let { days ->
            for (day in days) {
                // Each day has its own preferences file named from the unchanged identifier and
                // the day position, for example "ABC-3". A day with no "isCompleted" key counts as
                // unfinished.
                val prefs = context.getSharedPreferences(studyIdentifier +"-"+day.position.toString(), Context.MODE_PRIVATE)
                val hasCompletedKey = prefs.contains("isCompleted")
                if (hasCompletedKey) {
                    val completed = prefs.getBoolean("isCompleted", false)
                    if (!completed) {
                        studyLesson = day
                        break
                    }
                }else{
                    studyLesson = day
                    break
                }
            }
        }

        // No unfinished day, or no data, means the study is treated as finished. The reminder is
        // cancelled with systemInitiated false, so its entry is removed and the settings are
        // saved, and nothing is shown.
        if(studyLesson == null){
            Log.d("NOTIFICATION", "CANCELLED")
            // A new instance behaves the same as this one, since the only state is the constant
            // channel id.
            val scheduler = NotificationScheduler()
            scheduler.cancelReminder(context, studyIdentifier){
                Log.d("Cancel Success", "$it")
            }
            return
        }

        // Days of type "html" open RealInfoActivity. Any other type, including null, opens
        // RealActivity.
        val intent = if (studyLesson?.type == "html") {
            Intent(context, RealInfoActivity::class.java)
        } else {
            Intent(context, RealActivity::class.java)
        }

        // The cast throws ClassCastException unless StudyDayItem implements Serializable.
        intent.putExtra("IndividualDay", studyLesson as Serializable)
        intent.putExtra("studyIdentifier", studyIdentifier)
        intent.putExtra("studyItem", notificationItem.studyItem)


        // Create a PendingIntent
        // Create a TaskStackBuilder and add the intent, which inflates the back stack
        val stackBuilder = TaskStackBuilder.create(context)
        // Also adds the activity's declared parent activities, so Back from the opened screen
        // leads up through them.
        stackBuilder.addNextIntentWithParentStack(intent)

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. A later notification for the study therefore opens the day it currently
        // shows.
        val resultPendingIntent: PendingIntent? =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Use FLAG_IMMUTABLE for Android 12 and higher
            stackBuilder.getPendingIntent(
                studyIdentifier.hashCode(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Below Android 12, FLAG_IMMUTABLE is not used
            stackBuilder.getPendingIntent(
                studyIdentifier.hashCode(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }


        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentIntent(resultPendingIntent)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true)

        SCAnalytics.logEvent("$studyIdentifier - Showing Notification")

        with(NotificationManagerCompat.from(context)) {
            // Using the identifier's hash as the id keeps one notification per study, and a newer
            // one replaces the older one.
            notify(studyIdentifier.hashCode(), builder.build())
        }
    }


    /**
     * Channels exist only from Android 8.0. Creating one with an existing id does not add a
     * duplicate, so calling this before every notification is harmless.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Sandals Church Study Notifications"
            val descriptionText = "Daily Study Reminder"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


}
