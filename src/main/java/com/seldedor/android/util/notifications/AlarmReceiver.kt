package com.seldedor.android.util.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.seldedor.android.SCUser2
import com.seldedor.android.util.NotificationScheduler
import java.util.Calendar

/**
 * After a reboot this re-registers every saved reminder. Any other broadcast is treated as a fired
 * alarm and shows at most one matching reminder, its study's.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("Alarm", "Received alarm")
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {

            // Data Cleanup to prevent overflow
            if (SCUser2.settings.enabledNotifications.size > 99) {
                // Clearing drops every saved reminder, so none are rescheduled after this boot.
                SCUser2.settings.enabledNotifications.clear()
                SCUser2.save(context)
            }

            val enabledNotifications = SCUser2.settings.enabledNotifications

            if (enabledNotifications != null && !enabledNotifications.isEmpty()) {

                // Size is taken once; rescheduling may touch the list
                val size = SCUser2.settings.enabledNotifications.size
                for (i in 0 until size) {
                    val notification = SCUser2.settings.enabledNotifications[i]
                    // notificationTime must be "hour:minute". A value without a colon throws here
                    // and ends the loop for the remaining entries.
                    val timeParts = notification.notificationTime.split(":")
                    val hour = timeParts[0].toInt()
                    val minute = timeParts[1].toInt()
                    NotificationScheduler().setReminder(context, hour, minute, notification.studyIdentifier, notification.studyItem, true);
                }

                SCUser2.save(context)
            }
        } else {
            val cal = Calendar.getInstance()
            val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

            // Only send on weekdays
            if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {

                // hook up to notification system and send
                val time = "${cal.get(Calendar.HOUR_OF_DAY)}:${cal.get(Calendar.MINUTE)}"

                // The time string has no zero padding, so 9:05 gives "9:5". It only matches
                // entries stored the same way.
                val size = SCUser2.settings.enabledNotifications.size
                for (i in 0 until size) {
                    val notification = SCUser2.settings.enabledNotifications[i]
                    Log.d("Searching",notification.notificationTitle)
                    if (time == notification.notificationTime && intent.getStringExtra("studyIdentifier").let { it == null || it == notification.studyIdentifier }) {
                        Log.d("Found","${notification.notificationTitle}, ${notification.notificationTime}")
                        NotificationScheduler().showNotification(context, notification.notificationTitle, notification.notificationContent, notification.studyIdentifier, notification)
                        // Stops at the first entry of this alarm's study (an alarm set before
                        // it named its study takes the first) whose time matches.
                        break
                    }
                }
            }
        }
    }
}
