/*
 * Robolectric tests for the jobs MainActivity and the messaging service start. These cover push
 * token registration and the notifications built from data messages, the update check, and the
 * campus and fund sync that SCUser caches. They also cover the rules for exchanging and rejecting
 * login tokens. TestApp.server stands in for the API, and its token lifetime is set per test to
 * make a token fresh or close to expiry. Work runs in the background, so results are waited for
 * with waitFor or by idling the main looper for a while.
 */
package com.seldedor.android.main

import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.seldedor.android.MainActivity
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser
import com.seldedor.android.SCUser2
import com.seldedor.android.SCApi
import com.seldedor.android.TestApp
import com.seldedor.android.logIn
import com.seldedor.android.more.LoginActivity
import com.seldedor.android.util.JWT
import com.seldedor.android.util.notifications.MyFirebaseMessagingService
import com.seldedor.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {
    /**
     * A getter, so each use reads the current application instead of keeping one from
     * construction.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Seconds in one day: 24 × 3600 = 86400, the unit the token lifetimes use.
     */
    private val day = 24L * 3600

    /**
     * Tests shorten or lengthen the server's token lifetime, so it is reset to 30 days after each
     * test to keep the next test from getting odd tokens.
     */
    @After
    fun restoreTokenLifetime() = TestApp.server.setTokenLifetimeSeconds(30 * day)

    /**
     * Thirty rounds of idling the main looper and sleeping 30 ms, about 0.9 s, which gives
     * background work time to post its results when there is nothing to wait for.
     */
    private fun idleAWhile() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * Takes the payload, the second dot-separated part of the JWT, decodes it and reads the
     * numeric "exp" claim in epoch seconds. The !! calls fail the test if there is no token or no
     * claim.
     */
    private fun expiry(token: String?) = Regex("\"exp\":(\\d+)").find(JWT.decode(token!!.split(".")[1]))!!.groupValues[1].toLong()

    @Test
    fun pushTokenRegistersTheDeviceAndAMessageShowsANotificationThatOpensItsLink() {
        logIn(app)
        // The device id is cleared, so a non-null id afterwards can only come from the
        // registration the new token triggers.
        SCUser2.settings.deviceId = null
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        waitFor { SCUser2.settings.deviceId != null }
        assertTrue(SCUser2.settings.deviceId!!.startsWith("dev_"))

        service.onMessageReceived(RemoteMessage.Builder("device@fcm.example").setData(mapOf(
            "title" to "Give Sunday", "content" to "Momentum gifts are matched this week.", "click_action" to "seldedor://momentum")).build())
        // Data messages are shown as a notification by the service itself, and exactly one must be
        // posted.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sandals", n.channelId)
        assertEquals("Give Sunday", n.extras.getString("android.title"))
        assertEquals("Momentum gifts are matched this week.", n.extras.getString("android.text"))
        assertTrue(shadowOf(n.contentIntent).isImmutable)
        // The pending intent holds several intents. The first opens MainActivity, and the last
        // carries the click_action link to route.
        val opened = shadowOf(n.contentIntent).savedIntents
        assertEquals(MainActivity::class.java.name, opened.first().component?.className)
        assertEquals("seldedor://momentum", opened.last().dataString)
    }

    @Test
    fun updateCheckIsReadAndComparedAndPlaysFailureLeavesTheAppRunning() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { a.updateInformation != null }
        assertEquals("2.5.0", a.updateInformation!!.minSuggestUpdateVersion)
        // The log line shows the result of comparing the installed version with the suggested and
        // forced versions.
        waitFor { ShadowLog.getLogsForTag("Versions").any { it.msg == "Suggest: -1, Force: 1" } }
        // Waits for the failed plays check to come back, then confirms it did not close the
        // activity.
        idleAWhile()
        assertFalse(a.isFinishing)
    }

    @Test
    fun campusAndFundSyncIsKeptBySCUserAndRunsWeeklyOrAlwaysInDevMode() {
        SCCommon.campusMap = emptyMap()
        SCCommon.fundsMap = emptyMap()
        SCCommon.campusesJson = JsonObject()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { SCCommon.campusMap.isNotEmpty() && SCCommon.fundsMap.isNotEmpty() }
        val (campuses, funds, json) = Triple(SCCommon.campusMap, SCCommon.fundsMap, SCCommon.campusesJson)
        // Saving and loading through SCUser must restore all three caches exactly, including the
        // raw campus JSON.
        SCUser.save(app)
        SCCommon.campusMap = emptyMap()
        SCCommon.fundsMap = emptyMap()
        SCCommon.campusesJson = JsonObject()
        SCUser.load(app)
        assertEquals(campuses, SCCommon.campusMap)
        assertEquals(funds, SCCommon.fundsMap)
        assertEquals(json, SCCommon.campusesJson)

        // Synced today: the next start keeps the cache; dev mode syncs anyway.
        SCCommon.campusMap = mapOf("old" to "Old Campus")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleAWhile()
        assertEquals(mapOf("old" to "Old Campus"), SCCommon.campusMap)
        SCUser2.settings.optedIntoDevMode = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { SCCommon.campusMap == campuses }
    }

    @Test
    fun resumeRefreshesTheProfileAndExchangesATokenNearExpiry() {
        // A 10-day token is close enough to expiry to be exchanged. Tokens issued afterwards last
        // 30 days, so the new expiry must be more than 29 days away.
        TestApp.server.setTokenLifetimeSeconds(10 * day)
        logIn(app)
        val old = SCUser2.settings.scApiToken
        TestApp.server.setTokenLifetimeSeconds(30 * day)
        val fresh = SCUser2.profile!!
        // The profile is made stale in memory. Resuming must fetch it again and overwrite
        // profile.json.
        SCUser2.profile = fresh.copy(fullName = "Stale Name")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { SCUser2.settings.scApiToken != old && SCUser2.profile == fresh }
        assertTrue(expiry(SCUser2.settings.scApiToken) - System.currentTimeMillis() / 1000 > 29 * day)
        assertFalse(File(app.filesDir, "profile.json").readText().contains("Stale Name"))
    }

    @Test
    fun tokenIsExchangedOnlyWithinFifteenDaysOfExpiry() {
        // A token with 16 days plus one hour left must be kept, and one with 15 days plus one hour
        // left must be exchanged. The boundary lies between these two lifetimes.
        for ((lifetime, exchanged) in listOf(16 * day + 3600 to false, 15 * day + 3600 to true)) {
            TestApp.server.setTokenLifetimeSeconds(lifetime)
            logIn(app)
            val old = SCUser2.settings.scApiToken
            TestApp.server.setTokenLifetimeSeconds(30 * day)
            SCUser2.refreshToken(app)
            // When no exchange is expected there is nothing to wait for, so the test idles for a
            // fixed time before checking the token did not change.
            if (exchanged) waitFor { SCUser2.settings.scApiToken != old } else idleAWhile()
            assertEquals(exchanged, SCUser2.settings.scApiToken != old)
        }
    }

    @Test
    fun aRejectedTokenLogsOutAndOffersToLogInAgain() {
        logIn(app)
        // Keeps the header and payload but replaces the signature, so the server rejects the token
        // on the next call.
        val forged = SCUser2.settings.scApiToken!!.substringBeforeLast('.') + ".AAAA"
        SCUser2.settings.scApiToken = forged
        // The API client's own copy of the token is replaced as well, so the forged value is
        // actually sent.
        SCApi.setAuthToken(forged)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // A rejected token clears the login status, the stored token and the profile before the
        // dialog is shown.
        assertEquals(SCUser2.LoginStatus.LOGGED_OUT, SCUser2.settings.loginStatus)
        assertNull(SCUser2.settings.scApiToken)
        assertNull(SCUser2.profile)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Log In Again", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click posts the launch to the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component?.className)
    }
}
