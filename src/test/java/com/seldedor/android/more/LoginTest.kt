/*
 * Robolectric tests that drive LoginActivity's pages against TestApp.server. The pages run phone
 * number, confirmation code, contact info, photo, growth path, then completion. At each step the
 * tests check the toast for missing or wrong input, what SCUser2 keeps, and how MainActivity's
 * More tab shows the result. The first test starts from the More tab and goes through every page.
 * The second starts from the Give tab with an account that already has a name and a photo on the
 * server, and that path ends without the growth path page. The third checks the growth path button
 * when its profile refresh fails. Server calls answer asynchronously, so results are awaited with
 * waitFor.
 */
package com.seldedor.android.more

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.TestApp
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = resetMoreState()

    /**
     * Polls rather than asserting at once, because a toast may only appear after a server reply.
     */
    private fun toastIs(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun logInFromTheMoreTabThroughEveryPageSayingWhatIsMissingOrWrong() {
        val main = openMoreTab()
        main.more<View>(R.id.signInButton).performClick()
        // The More tab starts login for a result; this request is kept so RESULT_OK can be handed
        // back to MainActivity at the end.
        val request = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        // The binding exposes every page's views, so the test can reach any page without searching
        // the view tree.
        val b = login.binding

        // Phone: none, one the server refuses, then a good one
        val phonePage = b.loginPhoneNumberRootView
        phonePage.phoneNumberSubmit.button.performClick()
        toastIs("⚠️ Please enter a phone number")
        phonePage.phoneNumberInput.setText("12")
        phonePage.phoneNumberSubmit.button.performClick()
        toastIs("⚠️ Please enter a valid phone number")
        val phone = "5555550142"
        phonePage.phoneNumberInput.setText(phone)
        phonePage.phoneNumberSubmit.button.performClick()
        val codePage = b.loginConfirmationCodeRootView
        waitFor { codePage.root.isVisible }
        // The code page shows the entered number formatted, 5555550142 as (555) 555-0142.
        assertTrue(codePage.phoneInfo.text.contains("(555) 555-0142"))

        // Code: none, a wrong one, then the one the server sent
        codePage.confirmationCodeSubmit.button.performClick()
        toastIs("⚠️ Please enter a confirmation code")
        codePage.confirmationCodeInput.setText("x")
        codePage.confirmationCodeSubmit.button.performClick()
        toastIs("⚠️ That code didn't work. Check it and try again, or ask for a new one.")
        // A refused code leaves the status at WAITING, so another code can be tried on the same
        // page.
        assertEquals(SCUser2.LoginStatus.WAITING, SCUser2.settings.loginStatus)
        // lastCode returns the code the test server issued for this phone, so this submit is
        // accepted.
        codePage.confirmationCodeInput.setText(TestApp.server.lastCode(phone))
        codePage.confirmationCodeSubmit.button.performClick()
        val contact = b.loginContactInfoRootView
        waitFor { contact.root.isVisible }
        // LOGGED_IN is set once the code is accepted, before any contact info is given.
        assertEquals(SCUser2.LoginStatus.LOGGED_IN, SCUser2.settings.loginStatus)

        // Contact: name, email and campus are all required
        contact.nameInput.setText("Ada Lovelace")
        contact.emailInput.setText("ada@example.org")
        contact.contactInfoSubmit.button.performClick()
        // The campus is still empty, so the submit is refused even though name and email are set.
        toastIs("⚠️ Please fill out all fields")
        // Tapping the campus field opens the campus list dialog; pickFirstCampus taps its first
        // row, and the field then shows that row's title.
        contact.campusInput.performClick()
        val campusName = pickFirstCampus()
        assertEquals(campusName, contact.campusInput.text.toString())
        contact.contactInfoSubmit.button.performClick()
        waitFor { b.loginPhotoRootView.root.isVisible }
        // Submitting contact info stores the name in SCUser2's profile.
        assertEquals("Ada Lovelace", SCUser2.profile!!.fullName)

        // Photo: the camera's shot is scaled to 800 px wide and uploaded
        b.loginPhotoRootView.photoButton.performClick()
        // answerCamera writes a 1600×1200 JPEG to the URI the photo button asked for and returns
        // RESULT_OK, which lets the upload run.
        answerCamera(login)
        val gp = b.loginGrowthPathRootView
        waitFor { gp.root.isVisible }
        assertTrue(SCUser2.settings.profilePhotoUrl.isNotBlank())
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(File(login.filesDir, "profile-photo.jpg").path, bounds)
        // inJustDecodeBounds reads only the size. 1600×1200 scaled to 800 wide keeps 4:3, which
        // gives 800×600.
        assertEquals(800 to 600, bounds.outWidth to bounds.outHeight)

        // Growth path: its seven steps, Next once the markers are refreshed
        assertEquals(7, gp.growthPathItemList.childCount)
        // The button only reads "Next" once the markers refresh has finished.
        waitFor { gp.growthPathSubmit.button.text == "Next" }
        gp.growthPathSubmit.button.performClick()
        assertTrue(b.loginCompleteRootView.confirmationEmailItem.isVisible)
        b.loginCompleteRootView.loginCompleteSubmit.button.performClick()
        // The completion page finishes login with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(login.isFinishing)

        // The More tab now shows the profile
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(View.VISIBLE, main.more<View>(R.id.profileView).visibility)
        assertEquals("Ada Lovelace", main.more<android.widget.TextView>(R.id.profileNameTextView).text.toString())
        assertEquals(campusName, main.more<android.widget.TextView>(R.id.profileCampusTextView).text.toString())
        assertEquals(View.VISIBLE, main.more<View>(R.id.growthPathWrapper).visibility)
    }

    @Test
    fun logInFromTheGiveTabSkipsTheGrowthPathDownloadsThePhotoAndRefreshesTheMoreTab() {
        // An account that has a name, a campus and a photo on the server, logged out here
        val phone = "5555550143"
        // Sets up a logged-in account, then gives it a name and an uploaded photo on the server,
        // and logs out locally while the server keeps both.
        logIn(app(), phone)
        var done = false
        val shot = File(app().filesDir, "shot.jpg")
        // A small 40×30 JPEG in filesDir serves as the photo to upload.
        shot.outputStream().use {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The upload runs inside the profile callback so it starts after the name update; done
        // becomes true only on a Success upload.
        SCApi.updateMyProfile(mapOf("full_name" to "Blaise Pascal")) {
            SCApi.uploadPhoto(shot) { done = it is Success }
        }
        waitFor { done }
        SCUser2.logout(app())

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val nav = main.findViewById<BottomNavigationView>(R.id.navigationView)
        // Waits for the campus list, which the contact page's campus picker needs.
        waitFor { com.seldedor.android.SCCommon.campusesJson.size() > 0 }
        nav.selectedItemId = R.id.nav_more
        // Logged out, the More tab hides the growth path.
        assertEquals(View.GONE, main.more<View>(R.id.growthPathWrapper).visibility)
        nav.selectedItemId = R.id.nav_give
        main.supportFragmentManager.findFragmentByTag("giveFragment")!!.requireView()
            .findViewById<View>(R.id.loginActionButton).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Pausing and stopping MainActivity mimics it being covered by login; restart().resume()
        // below brings it back.
        controller.pause().stop()

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val b = login.binding
        b.loginPhoneNumberRootView.phoneNumberInput.setText(phone)
        b.loginPhoneNumberRootView.phoneNumberSubmit.button.performClick()
        waitFor { b.loginConfirmationCodeRootView.root.isVisible }
        b.loginConfirmationCodeRootView.confirmationCodeInput.setText(TestApp.server.lastCode(phone))
        b.loginConfirmationCodeRootView.confirmationCodeSubmit.button.performClick()
        val photo = File(login.filesDir, SCUser2.profilePhotoPath)
        // Accepting the code fills the contact page from the server profile and downloads the
        // server photo to profilePhotoPath, so both are awaited together.
        waitFor { b.loginContactInfoRootView.root.isVisible && photo.length() > 0 }
        assertEquals("Blaise Pascal", b.loginContactInfoRootView.nameInput.text.toString())
        b.loginContactInfoRootView.emailInput.setText("blaise@example.org")
        b.loginContactInfoRootView.campusInput.performClick()
        // Email and campus must still be given, though the name came prefilled.
        pickFirstCampus()
        b.loginContactInfoRootView.contactInfoSubmit.button.performClick()
        waitFor { b.loginPhotoRootView.root.isVisible }
        // Skipping the photo goes straight to the completion page, and the growth path page is not
        // shown on this path.
        b.loginPhotoRootView.skipPhotoButton.performClick()
        assertTrue(b.loginCompleteRootView.root.isVisible)
        assertFalse(b.loginGrowthPathRootView.root.isVisible)
        b.loginCompleteRootView.loginCompleteSubmit.button.performClick()
        assertTrue(login.isFinishing)

        // No result is handed back here; after resuming and reselecting the More tab, the profile
        // and growth path show from what login stored.
        controller.restart().resume()
        nav.selectedItemId = R.id.nav_more
        idle()
        assertEquals(View.VISIBLE, main.more<View>(R.id.profileView).visibility)
        assertEquals(View.VISIBLE, main.more<View>(R.id.growthPathWrapper).visibility)
        assertEquals("Blaise Pascal", main.more<android.widget.TextView>(R.id.profileNameTextView).text.toString())
    }

    @Test
    fun growthPathPageOffersNextEvenWhenTheMarkerRefreshFails() {
        // A token the server will not accept makes the growth path page's profile refresh fail.
        SCApi.setAuthToken("not-a-token")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Opens the growth path page directly, without going through the earlier pages.
        login.moveToNextPage(LoginActivity.Pages.GrowthPathPage)
        val next = login.binding.loginGrowthPathRootView.growthPathSubmit.button
        // The button starts unclickable while the refresh runs; after the error toast it becomes
        // clickable and reads "Next", so a failed refresh does not block the flow.
        assertFalse(next.isClickable)
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("⚠️ Error getting profile") == true }
        assertTrue(next.isClickable)
        assertEquals("Next", next.text.toString())
    }
}
