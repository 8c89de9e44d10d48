/*
 * Checks study reminders. The switch and time picker on a plan's overview store a NotificationItem
 * in SCUser2.settings.enabledNotifications, write settings.json, enable AlarmReceiver and set a
 * daily RTC_WAKEUP alarm. A boot broadcast sets that alarm again, and turning the switch off
 * cancels it and disables the receiver. AlarmReceiver shows only a reminder due in the current
 * minute, and only on weekdays. A shown reminder opens the plan's next unfinished day, and
 * completing that day hands out a badge even when the badge store starts empty. The reminder list
 * is cleared before each test.
 */
package com.seldedor.android.library

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.library.studies.StudiesActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.util.NotificationItem
import com.seldedor.android.util.NotificationScheduler
import com.seldedor.android.util.notifications.AlarmReceiver
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the AlarmManager shadow afresh rather than holding one from
     * construction.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * The receiver's component name, used to read whether scheduling has enabled or disabled it.
     */
    private val receiver = ComponentName("com.seldedor.android", AlarmReceiver::class.java.name)
    /**
     * Reads the plans from the shipped asset; first throws if no plan has that id.
     */
    private fun study(id: String) = studyIndex(app).first { it.id == id }

    /**
     * Runs before each test.
     */
    @org.junit.Before
    fun noReminders() {
        // The reminders list is shared with the older SCUser store, which lives on across tests.
        SCUser2.settings.enabledNotifications.clear()
    }

    @Test
    fun theSwitchAndTimePickerScheduleADailyAlarmThatABootReschedulesAndTheSwitchCancels() {
        val overview = Robolectric.buildActivity(StudiesActivity::class.java,
            Intent(app, StudiesActivity::class.java).putExtra("studyItem", study("Hope"))).setup().get()
        // The item animator is removed so row changes are not animated.
        val rows = overview.findViewById<RecyclerView>(R.id.recyclerView).apply { itemAnimator = null }
        // The switch is looked up once and reused for the clicks that follow, before the list
        // redraws.
        val switch = rows.findViewById<View>(R.id.enableStudyNotificationSwitch)
        // Turned on and off again before the row is redrawn, the switch still takes the reminder back.
        switch.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        switch.performClick()
        assertTrue(SCUser2.settings.enabledNotifications.isEmpty() && alarms.scheduledAlarms.isEmpty())

        // Switched on again, the time picker is set to 7:05 and confirmed.
        switch.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(7, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val reminder = SCUser2.settings.enabledNotifications.single()
        // The time is stored as hour and minute without padding, so 7:05 becomes "7:5".
        assertEquals(listOf("Hope", "7:5", "Hope"), listOf(reminder.studyIdentifier, reminder.notificationTime, reminder.notificationTitle))
        // The reminder is also persisted to settings.json.
        assertTrue(File(app.filesDir, "settings.json").readText().contains("\"7:5\""))
        // Scheduling a reminder enables the alarm receiver component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(receiver))
        val alarm = alarms.scheduledAlarms.single()
        // One alarm is expected, waking the device, repeating daily and first firing at 7:05
        // within the next 24 hours; at 08:00 now, that is 07:05 the next day.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(7, 5), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY)

        // A restart drops the alarms; the receiver, which the manifest gives BOOT_COMPLETED, sets them again.
        assertTrue(app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED), 0).any { it.activityInfo.name == receiver.className })
        // Cancelling every alarm imitates a restart, which drops them.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        // Given BOOT_COMPLETED, the receiver sets one alarm from the saved reminders and leaves
        // the list at one.
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(1, alarms.scheduledAlarms.size)
        assertEquals(1, SCUser2.settings.enabledNotifications.size)

        // Idling lets the list redraw, so the switch is looked up again from the current rows.
        ShadowLooper.idleMainLooper()
        rows.findViewById<View>(R.id.enableStudyNotificationSwitch).performClick()
        assertTrue(SCUser2.settings.enabledNotifications.isEmpty())
        assertEquals(0, alarms.scheduledAlarms.size)
        // With no reminders left, the receiver component is disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(receiver))
    }

    @Test
    fun theAlarmShowsTheReminderSetForThisMinuteOnWeekdaysOnly() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // The loop repeats if the minute changes between reading now and the receiver's run, so
        // both see the same minute.
        var now: Calendar
        do {
            manager.cancelAll()
            now = Calendar.getInstance()
            SCUser2.settings.enabledNotifications.clear()
            // This one is set a minute ahead, with the same hour: at 14:59 it reads "14:0", so it
            // is never due now and must not show.
            SCUser2.settings.enabledNotifications.add(NotificationItem("Risen", "${now[Calendar.HOUR_OF_DAY]}:${(now[Calendar.MINUTE] + 1) % 60}", true, "Risen", "Not yet", study("Risen")))
            SCUser2.settings.enabledNotifications.add(NotificationItem("GSET", "${now[Calendar.HOUR_OF_DAY]}:${now[Calendar.MINUTE]}", true, "Better Me", "Read today's study", study("GSET")))
            // An Intent with no action is the plain alarm firing, not a boot.
            AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java))
        } while (Calendar.getInstance()[Calendar.MINUTE] != now[Calendar.MINUTE])
        val weekend = now[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || now[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
        // On Saturday or Sunday nothing is shown; on other days only the title of the reminder due
        // now.
        assertEquals(if (weekend) emptyList() else listOf("Better Me"), shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle.toString() })
    }

    @Test
    fun theReminderOpensTheNextUnfinishedDayEvenBeforeTheAppSetUpItsBadges() {
        val manager = app.getSystemService(NotificationManager::class.java)
        val reminder = NotificationItem("GSET", "7:5", true, "Better Me", "Read today's study", study("GSET"))
        // Adding the reminder to the settings list means a reminder is already set when the day is
        // completed later.
        SCUser2.settings.enabledNotifications.add(reminder)
        // Clears notifications, shows one for the reminder, checks its channel and title, and
        // returns the last Intent its content PendingIntent saved.
        fun show(): Intent {
            manager.cancelAll()
            NotificationScheduler().showNotification(app, reminder.notificationTitle, reminder.notificationContent, "GSET", reminder)
            val shown = shadowOf(manager).allNotifications.single()
            assertEquals("Sandals_studies", shown.channelId)
            assertEquals("Better Me", shadowOf(shown).contentTitle.toString())
            return shadowOf(shown.contentIntent).savedIntents.last()
        }
        val open = show()
        // With no day finished, the reminder opens the plan's introduction in RealInfoActivity.
        assertEquals(RealInfoActivity::class.java.name, open.component?.className)
        assertEquals("Introduction", (open.getSerializableExtra("IndividualDay") as StudyDayItem).title)

        // Opened straight from the reminder, before anything set up the badges.
        forgetSouvenirs()
        val intro = Robolectric.buildActivity(RealInfoActivity::class.java, open).setup().get()
        intro.findViewById<View>(R.id.markAsCompletedButton).performClick()
        // A reminder is already set: no offer, the badge is handed out instead.
        assertEquals("Got Started", SouvenirMachine.instance.collectionItem.redeemed.single().title)

        // With the introduction completed, the next reminder opens the day at position 0.
        assertEquals(0, (show().getSerializableExtra("IndividualDay") as StudyDayItem).position)
    }
}
