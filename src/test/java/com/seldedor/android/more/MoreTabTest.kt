/*
 * Robolectric tests of MainActivity's More tab. They cover the logged-out layout and the intents
 * its links start, and how the growth path splits steps into next and completed by the profile's
 * markers. They also cover the dev-mode dialog reached through taps on the version label, and
 * logout from the edit sheet. Views are read through more(), which looks up the More fragment's
 * current view each time because a reload rebuilds it. tap() clicks a link and returns the intent
 * Robolectric recorded, and chosen() unwraps a chooser's EXTRA_INTENT.
 */
package com.seldedor.android.more

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCUser
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.events.EventSender
import com.seldedor.android.events.ReloadProfileEvent
import com.seldedor.android.logIn
import com.seldedor.android.more.souvenir.SouvenirDefinitions
import com.seldedor.android.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    @Before
    fun setUp() = resetMoreState()

    /**
     * nextStartedActivity takes the recorded intent off Robolectric's queue, so each tap reads
     * only the intent its own click started.
     */
    private fun MainActivity.tap(id: Int): Intent {
        more<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * The contact and feedback buttons wrap their intents in a chooser; !! fails the test if the
     * wrapped intent is missing.
     */
    private fun Intent.chosen(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun loggedOutMoreTabShowsSignInBadgesAndStartsItsLinks() {
        val main = openMoreTab()
        assertTrue(main.more<TextView>(R.id.versionLabel).text.startsWith("Version "))
        assertEquals(View.VISIBLE, main.more<View>(R.id.loginView).visibility)
        assertEquals(View.GONE, main.more<View>(R.id.profileView).visibility)
        assertEquals(View.GONE, main.more<View>(R.id.growthPathWrapper).visibility)
        // The shelf holds one view per souvenir definition, earned or not.
        assertEquals(SouvenirDefinitions().getDefinitions().size, main.more<LinearLayout>(R.id.badges).childCount)

        main.more<View>(R.id.signInButton).performClick()
        // Sign in starts LoginActivity for a result, not as a plain start.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)

        main.more<View>(R.id.seeMoreButton).performClick()
        assertEquals(View.VISIBLE, main.more<View>(R.id.moreItemsWrapper).visibility)
        // The same button opens the extra items and then reads as the way to close them.
        assertEquals("Close More", main.more<TextView>(R.id.seeMoreButton).text.toString())

        assertEquals("https://hillview.example/enneagram/", main.tap(R.id.enneagramContent).dataString)
        val contact = main.tap(R.id.contactButton).chosen()
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("hello@hillview.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val feedback = main.tap(R.id.feedbackButton).chosen()
        assertEquals("Hillview Chapel Android app feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://newsletter.hillview.example/subscribe", main.tap(R.id.subscribeButton).dataString)
        // The review link opens the store page for the app's package through the market scheme.
        assertEquals("market://details?id=com.seldedor.android", main.tap(R.id.reviewButton).dataString)
    }

    @Test
    fun growthPathSplitsTheStepsByTheProfilesMarkersAndOpensAStep() {
        logIn(app(), "5555550180")
        // Removing the markers makes the tab show every step and the not-loaded block;
        // MainActivity's own profile refresh then restores them.
        SCUser2.profile = SCUser2.profile!!.copy(markers = null)
        val main = openMoreTab()
        // Without markers: every step, and the not-loaded block
        assertEquals(View.VISIBLE, main.more<View>(R.id.gpNotLoadedWrapper).visibility)
        assertEquals(View.GONE, main.more<View>(R.id.gpIcons).visibility)
        assertEquals(7, main.more<LinearLayout>(R.id.gpNextSteps).childCount)
        waitFor { SCUser2.profile?.markers != null } // MainActivity's profile refresh

        // The stand-in marks worship once a check-in is recorded
        var done = false
        // A check-in followed by a profile fetch with updateMarkers sets the worship marker on the
        // server, and the fetched profile replaces SCUser2.profile.
        SCApi.checkIn(1) {
            SCApi.getMyProfile(updateMarkers = true) { SCUser2.profile = (it as Success).value; done = true }
        }
        waitFor { done }
        // Posting ReloadProfileEvent makes the More tab rebuild its growth path; idle runs the
        // main looper so that happens before the asserts.
        EventBus.getDefault().post(ReloadProfileEvent(EventSender.REFRESH))
        idle()
        // Of the 7 steps, worship moves to completed, leaving 6 next steps, and its icon turns
        // blue.
        assertEquals(6, main.more<LinearLayout>(R.id.gpNextSteps).childCount)
        val completed = main.more<LinearLayout>(R.id.gpCompletedSteps)
        assertEquals(1, completed.childCount)
        assertEquals(main.getColor(R.color.blue), (main.more<ImageView>(R.id.gpWorshipIcon).background as ColorDrawable).color)

        // A completed step opens a dialog with its title and a completed note, and its learn-more
        // button starts a view of the step's link.
        completed.getChildAt(0).findViewById<View>(R.id.gpStepItem).performClick()
        val dialog = latestDialog()
        assertEquals("Worship", dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.completedText).visibility)
        dialog.findViewById<View>(R.id.learnMoreButton).performClick()
        assertEquals("https://church.example/worship", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun devModeDialogShowsMessagingBypassesFiltersAndClearsSettings() {
        val main = openMoreTab()
        val label = main.more<TextView>(R.id.versionLabel)
        // Capturing the latest dialog first lets the test show that one tap and a long press open
        // nothing new.
        val before = ShadowDialog.getLatestDialog()
        label.performClick()
        label.performLongClick()
        assertSame(before, ShadowDialog.getLatestDialog())
        // With two more taps before the second long press, the dev-mode dialog opens.
        label.performClick()
        label.performClick()
        label.performLongClick()
        val dialog = latestDialog()

        // Turning dev mode on saves the setting, shows a toast, shows the messaging tab and fills
        // the dev label with the device id.
        dialog.findViewById<CompoundButton>(R.id.devModeSwitch).performClick()
        assertTrue(SCUser2.settings.optedIntoDevMode)
        assertEquals("Dev mode enabled", ShadowToast.getTextOfLatestToast())
        val menu = main.findViewById<BottomNavigationView>(R.id.navigationView).menu
        assertTrue(menu.findItem(R.id.nav_messaging).isVisible)
        assertTrue(main.more<TextView>(R.id.devModeLabel).text.startsWith("Dev mode: enabled\nDevice Id:"))
        dialog.findViewById<CompoundButton>(R.id.feedFilterBypassSwitch).performClick()
        assertTrue(SCUser2.settings.bypassFeedFilter)

        // Clearing asks for confirmation; confirming resets both settings, finishes MainActivity
        // and starts a new one.
        dialog.findViewById<View>(R.id.appSettingsClearButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(SCUser2.settings.optedIntoDevMode)
        assertFalse(SCUser2.settings.bypassFeedFilter)
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The next start keeps them cleared: the older store is not imported again
        SCUser.optedIntoDevMode = true
        SCUser2.init(main)
        assertFalse(SCUser2.settings.optedIntoDevMode)
        SCUser.optedIntoDevMode = false
    }

    @Test
    fun logoutFromTheEditSheetClearsLoginProfileCardsAndPhoto() {
        logIn(app(), "5555550190")
        // Logs in with a saved card and a photo file so logout can be shown to remove each of
        // them.
        SCUser2.addCard("card_1", "Visa", "4242")
        val photo = File(app().filesDir, SCUser2.profilePhotoPath)
        photo.writeBytes(byteArrayOf(1, 2, 3))
        val main = openMoreTab()
        assertEquals(View.VISIBLE, main.more<View>(R.id.profileView).visibility)

        // The edit sheet holds the logout button, and logging out needs the alert's positive
        // button to confirm.
        main.more<View>(R.id.editProfileButton).performClick()
        latestDialog().findViewById<View>(R.id.logoutButton).performClick()
        val confirm: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(View.VISIBLE, main.more<View>(R.id.loginView).visibility)
        assertEquals(View.GONE, main.more<View>(R.id.growthPathWrapper).visibility)
        assertEquals(SCUser2.LoginStatus.LOGGED_OUT, SCUser2.settings.loginStatus)
        assertNull(SCUser2.settings.scApiToken)
        assertNull(SCUser2.profile)
        assertTrue(SCUser2.cards.isEmpty())
        assertFalse(photo.exists())
        // Logout also leaves the API uninitialized, not just the stored token cleared.
        assertFalse(SCApi.apiInitialized())
    }
}
