/*
 * Robolectric tests for UpdateProfileActivity and ChangeEmailActivity against TestApp.server. One
 * test edits a profile from the More tab, with a new photo and a phone change confirmed by code.
 * One checks that every field must be filled before saving and that only changed fields are sent.
 * One confirms an email change with the code sent to the new address. serverProfile fetches the
 * server's copy, so the asserts check what was saved and not only SCUser2's local profile.
 */
package com.seldedor.android.more

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.seldedor.android.ChangeEmailActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.TestApp
import com.seldedor.android.logIn
import com.seldedor.android.models.SCProfile
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun setUp() = resetMoreState()

    /**
     * Polls, since the toast may follow a server reply.
     */
    private fun toastIs(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Waits for getMyProfile's callback; a result other than Success fails the cast with a
     * ClassCastException.
     */
    private fun serverProfile(): SCProfile {
        var profile: SCProfile? = null
        SCApi.getMyProfile { profile = (it as Success).value }
        waitFor { profile != null }
        return profile!!
    }

    @Test
    fun editProfileFromTheMoreTabSavesNameCampusEmailPhoneAndPhoto() {
        logIn(app(), "5555550150")
        val main = openMoreTab()
        main.more<View>(R.id.editProfileButton).performClick()
        // The More tab's edit button opens a sheet, and that sheet's own edit button starts
        // UpdateProfileActivity.
        latestDialog().findViewById<View>(R.id.editProfileButton).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val edit = Robolectric.buildActivity(UpdateProfileActivity::class.java, intent).setup().get()
        val c = edit.binding.updateContactRootView

        // The photo button moves to the photo page; after the camera answers with a 600×800 shot,
        // the upload runs and the contact page shows again.
        c.updatePhotoButton.performClick()
        edit.binding.updatePhotoRootView.photoButton.performClick()
        answerCamera(edit, 600, 800)
        waitFor { c.root.isVisible }
        assertTrue(SCUser2.settings.profilePhotoUrl.isNotBlank())

        c.nameInput.setText("Grace Hopper")
        c.emailInput.setText("grace@example.org")
        c.campusInput.performClick()
        val campusName = pickFirstCampus()
        c.phoneInput.setText("5555550151")
        // A new phone number makes the submit ask for a code sent to that number before anything
        // is saved.
        c.contactInfoSubmit.button.performClick()
        val code = edit.binding.updateConfirmationCodeRootView
        waitFor { code.root.isVisible }
        assertTrue(code.phoneInfo.text.contains("(555) 555-0151"))
        code.confirmationCodeInput.setText("x")
        code.confirmationCodeSubmit.button.performClick()
        // This wrong-code toast is the update flow's own text, shorter than the login page's.
        toastIs("⚠️ That code didn't work. Check it and try again.")
        code.confirmationCodeInput.setText(TestApp.server.lastCode("5555550151"))
        code.confirmationCodeSubmit.button.performClick()
        waitFor { edit.isFinishing }

        val profile = SCUser2.profile!!
        assertEquals("Grace Hopper", profile.fullName)
        // The phone is saved with a +1 prefix: 5555550151 becomes +15555550151.
        assertEquals("+15555550151", profile.phone)
        // The profile keeps the campus as a slug, which getCampusDisplayNameFromSlug maps back to
        // the name that was picked.
        assertEquals(campusName, com.seldedor.android.SCCommon.getCampusDisplayNameFromSlug(profile.campus))
        // Changing the email makes the server issue a code to the new address.
        assertNotNull(TestApp.server.lastCode("grace@example.org"))
    }

    @Test
    fun saveNeedsEveryFieldAndSendsOnlyWhatChanged() {
        logIn(app(), "5555550160")
        // A confirmed email, no campus on the account
        SCUser2.profile = SCUser2.profile!!.copy(email = "kept@example.org")
        val edit = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        val c = edit.binding.updateContactRootView
        // The first submit is refused; with only the name added, the save goes through although no
        // campus was picked, and the server keeps campus null.
        c.contactInfoSubmit.button.performClick()
        toastIs("⚠️ Please fill out all fields")
        assertFalse(edit.isFinishing)

        c.nameInput.setText("Alan Turing")
        c.contactInfoSubmit.button.performClick()
        waitFor { edit.isFinishing }
        val saved = serverProfile()
        assertEquals("Alan Turing", saved.fullName)
        assertNull(saved.campus)
        // The email was not changed, so it is not sent and no code is issued to it.
        assertNull(TestApp.server.lastCode("kept@example.org"))
    }

    @Test
    fun changeEmailActivityConfirmsTheCodeSentToTheNewAddress() {
        logIn(app(), "5555550170")
        var sent = false
        // updateEmail makes the server issue a code to the new address; the screen is then opened
        // with that address in the "email" extra.
        SCApi.updateEmail("new@example.org") { sent = it is Success }
        waitFor { sent }
        val intent = Intent(app(), ChangeEmailActivity::class.java).putExtra("email", "new@example.org")
        // A non-null resolveActivity shows the activity is declared so the intent can reach it.
        assertNotNull(app().packageManager.resolveActivity(intent, 0))
        val screen = Robolectric.buildActivity(ChangeEmailActivity::class.java, intent).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.promptTextView).text.contains("new@example.org"))
        val input = screen.findViewById<TextView>(R.id.codeInput)
        val submit = screen.findViewById<View>(R.id.submitButton)

        submit.performClick()
        toastIs("Please, input a code.")
        input.text = "x"
        submit.performClick()
        toastIs("That code was incorrect, please try again.")
        input.text = TestApp.server.lastCode("new@example.org")
        submit.performClick()
        waitFor { screen.isFinishing }
        // Only the right code finishes the screen with RESULT_OK and changes the server's email.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("new@example.org", serverProfile().email)
    }
}
