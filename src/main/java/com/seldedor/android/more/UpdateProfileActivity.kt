/*
 * Lets the user edit their name, email, phone and campus, and replace their profile photo, using
 * three panels that are shown one at a time on a single screen. setPage hides every panel, shows
 * one and records it in currentPage, which back navigation also reads. Saving sends only the
 * fields that differ from SCUser2.profile, each through its own SCApi call. Each finished save
 * sets one of three committed flags and runs confirmChangesSaved, which closes the screen only
 * when all three are set. A changed phone number is committed only after a code is verified on the
 * confirmation panel.
 */
package com.seldedor.android.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.seldedor.android.BaseActivity
import com.seldedor.android.Failure
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.databinding.LoadingButtonBinding
import com.seldedor.android.databinding.MoreUpdateProfileBinding
import com.seldedor.android.util.CampusListPopup
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import kotlin.math.roundToInt

class UpdateProfileActivity : BaseActivity() {

    lateinit var binding: MoreUpdateProfileBinding
    /**
     * save, the code-verification handler and confirmChangesSaved share these three flags. They
     * start false, and the code here only ever sets them to true.
     */
    var profileCommitted = false
    var emailCommitted = false
    var phoneCommitted = false

    /**
     * TakePicture writes the photo into the URI passed to launch. The photo button builds that URI
     * from the same filesDir file, so on success this file holds the new picture.
     */
    private val startForImage = registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
        if (success) {
            binding.updatePhotoRootView.photoButtonsWrapper.visibility = View.GONE
            binding.updatePhotoRootView.photoSubmit.root.visibility = View.VISIBLE
            binding.updatePhotoRootView.photoSubmit.buttonIsLoading(true)

            val file = File(filesDir, "profile-photo.jpg")

            // Resize the photo before uploading
            val originalBitmap = BitmapFactory.decodeFile(file.absolutePath)
            // The image is scaled to a fixed 800 px width and keeps its aspect ratio. For example,
            // 4000x3000 gives a ratio of 1.333 and a height of 600, while a portrait 3000x4000
            // gives a ratio of 0.75 and a height of 1067.
            val originalWidth = originalBitmap.width.toFloat()
            val originalHeight = originalBitmap.height.toFloat()
            val ratio = originalWidth / originalHeight
            val width = 800
            val height = (width / ratio).roundToInt()
            val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false)
            // Only the full-size bitmap is recycled. The resized bitmap is still needed for the
            // on-screen preview after the upload starts.
            originalBitmap.recycle()

            // The resized JPEG at quality 90 overwrites the original file, so uploadPhoto sends
            // the smaller image.
            val out = FileOutputStream(file.absolutePath)
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()

            // When the upload succeeds, the new URL goes into the settings and the screen returns
            // to the contact panel. When it fails, the user stays on the photo panel with the
            // buttons shown again.
            SCApi.uploadPhoto(file) { result ->
                binding.updatePhotoRootView.photoButtonsWrapper.visibility = View.VISIBLE
                binding.updatePhotoRootView.photoSubmit.root.visibility = View.GONE
                binding.updatePhotoRootView.photoSubmit.buttonIsLoading(true)

                if (result is Success) {
                    SCUser2.settings.profilePhotoUrl = result.value.url
                    setPage(Pages.ContactInfoPage)
                } else if (result is Failure) {
                    Log.d("Error", "⚠️ Upload Error: ${result.error.details}")
                    Toast.makeText(this, "⚠️ ${result.error.details.message}", Toast.LENGTH_LONG).show()
                }
            }

            // Preview image on screen
            binding.updatePhotoRootView.profileImagePlaceholder.setImageBitmap(resizedBitmap)
        }
    }
    val TAG = "Update Profile"
    /**
     * This holds the campus slug rather than its display name. save compares it against the
     * profile's campus, and it is empty when the profile has none.
     */
    var campus: String = ""
    var phoneNumber : String = ""
    /**
     * The server returns this formatted number from updatePhone, and the confirmation panel shows
     * it to the user.
     */
    var formattedPhoneNumber : String = ""

    enum class Pages {
        ContactInfoPage,
        PhotoPage,
        ConfirmationCodePage,
    }
    var currentPage : Pages = Pages.ContactInfoPage

    class TempProfileChanges(val name: String, val phone: String, val email: String, val campus: String): Serializable {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNoActionBarTheme()

        binding = MoreUpdateProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Showing the contact panel first means currentPage is set before any listener or back
        // press can read it.
        setPage(Pages.ContactInfoPage)

        binding.updateContactRootView.phoneInput.visibility = View.VISIBLE
        binding.updateContactRootView.phoneInputPrompt.visibility = View.VISIBLE
        binding.updateContactRootView.updatePhotoButton.visibility = View.VISIBLE

        // The fields are filled from the cached profile. When there is no profile, the text fields
        // start empty and campus becomes "".
        binding.updateContactRootView.nameInput.setText(SCUser2.profile?.fullName)
        binding.updateContactRootView.phoneInput.setText(SCUser2.profile?.phone)
        binding.updateContactRootView.emailInput.setText(SCUser2.profile?.email)
        campus = SCUser2.profile?.campus ?: ""
        binding.updateContactRootView.campusInput.text = SCCommon.getCampusDisplayNameFromSlug(campus)

        setClickListeners()

    }

    /**
     * Back from the photo or confirmation panel returns to the contact panel instead of leaving
     * the screen.
     */
    override fun onBackPressed() {
        when (currentPage) {
            Pages.ContactInfoPage -> super.onBackPressed()
            Pages.PhotoPage -> setPage(Pages.ContactInfoPage)
            Pages.ConfirmationCodePage -> setPage(Pages.ContactInfoPage)
        }
    }

    private fun setClickListeners() {
        binding.closeButton.setOnClickListener {
            finish()
        }
        // save calls completion only when a field is blank, and then passes false, which resets
        // the button. Closing after a successful save goes through confirmChangesSaved.
        binding.updateContactRootView.contactInfoSubmit.button.setOnClickListener {
            binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(true)
            save { success ->
                binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(false, "Save")
                if (success.not()) {
                    return@save
                }
                finish()
            }
        }
        binding.updateContactRootView.campusInput.setOnClickListener {
            // Focus moves to the panel root and the keyboard is hidden so that it does not cover
            // the campus popup.
            binding.updateInfoRootView.requestFocus()
            toggleKeyboard(false)
            val campusPopup = CampusListPopup()
            // Choosing a campus updates the local slug and its label. It also writes the home feed
            // filter setting right away, before Save is pressed.
            campusPopup.showCampusList(this, this, dialogDescription = "Select the campus that you regularly attend.", ignoreSavedCampus = true, selectedCampusSlug = campus) { confirmed, campusItem ->
                if (confirmed) {
                    if (campusItem != null) {
                        campus = campusItem.slug
                        binding.updateContactRootView.campusInput.text = campusItem.name
                        SCUser2.settings.homefeedLocationFilter = campusItem.slug
                    }
                }
            }
        }
        binding.updateContactRootView.updatePhotoButton.setOnClickListener {
            setPage(Pages.PhotoPage)
        }
        binding.updatePhotoRootView.skipPhotoButton.setOnClickListener {
            setPage(Pages.ContactInfoPage)
        }
        binding.updatePhotoRootView.photoButton.setOnClickListener {
            // This must be the same file the camera callback decodes. The URI is exposed through
            // the FileProvider authority named in the string resources.
            val file = File(filesDir, "profile-photo.jpg")
            val photoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)
            startForImage.launch(photoUri)
        }
        binding.updateConfirmationCodeRootView.confirmationCodeSubmit.button.setOnClickListener {
            binding.updateConfirmationCodeRootView.confirmationCodeSubmit.buttonIsLoading(true)
            val codeInput = binding.updateConfirmationCodeRootView.confirmationCodeInput.text.toString()
            // A blank code is rejected here, before any network call.
            if (codeInput.isBlank()) {
                binding.updateConfirmationCodeRootView.confirmationCodeSubmit.buttonIsLoading(false, "Submit")
                Toast.makeText(this, "⚠️ Please enter a confirmation code", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // After a successful verify, the profile is fetched again with forceSync so that the
            // cached profile holds the new phone. Only then is phoneCommitted set and the
            // all-saved check run.
            SCApi.verifyPhone(codeInput) { result ->
                if (result is Success) {
                    SCApi.getMyProfile(forceSync = true) { profileResult ->
                        binding.updateConfirmationCodeRootView.confirmationCodeSubmit.buttonIsLoading(false, "Submit")
                        if (profileResult is Success) {
                            SCUser2.profile = profileResult.value
                            phoneCommitted = true
                            confirmChangesSaved.run()
                        } else if (profileResult is Failure) {
                            Log.d("Error", "⚠️ Profile Error: ${profileResult.error.details}")
                            Toast.makeText(this, "⚠️ ${profileResult.error.details.message.ifBlank { "Unknown Error" }}", Toast.LENGTH_LONG).show()
                        }
                    }
                } else if (result is Failure) {
                    binding.updateConfirmationCodeRootView.confirmationCodeSubmit.buttonIsLoading(false, "Submit")
                    Log.d("Error", "⚠️ Confirmation Code Error: ${result.error.details}")
                    Toast.makeText(this, "⚠️ ${result.error.details.message.ifBlank { "Unknown Error" }}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The three updates are started independently. Each one sets its flag and runs
     * confirmChangesSaved when it finishes, and a failure resets the Save button and shows the
     * server message.
     */
    private fun save(completion : (Boolean) -> Unit) {
        val nameInput = binding.updateContactRootView.nameInput.text.toString()
        val phoneInput = binding.updateContactRootView.phoneInput.text.toString()
        val emailInput = binding.updateContactRootView.emailInput.text.toString()

        // All three text fields are required. The campus may stay empty.
        if (nameInput.isBlank() || phoneInput.isBlank() || emailInput.isBlank()) {
            Toast.makeText(this, "⚠️ Please fill out all fields", Toast.LENGTH_LONG).show()
            completion(false)
            return
        }

        // Profile
        val changes = mutableMapOf<String, String>()

        // Only changed keys are sent. For example, if only the campus changed, the map is
        // {"campus": slug} and full_name is left out.
        if (nameInput != SCUser2.profile?.fullName) {
            changes["full_name"] = nameInput
        }

        // A null profile campus is treated as "", so an unset campus with an empty slug counts as
        // unchanged.
        if (campus != (SCUser2.profile?.campus ?: "")) {
            changes["campus"] = campus
        }

        if (changes.isNotEmpty()) {
            SCApi.updateMyProfile(changes) { result ->
                if (result is Success) {
                    SCUser2.profile = result.value
                    profileCommitted = true
                    confirmChangesSaved.run()
                } else if (result is Failure) {
                    binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(false, "Save")
                    Log.d("Error", "⚠️ Profile Update Error: ${result.error.details}")
                    Toast.makeText(this, "⚠️ Profile Update Error, please try again or contact us at web@church.example: ${result.error.details.message}", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // When there is nothing to send, the profile part counts as done at once.
            profileCommitted = true
        }

        // Email
        if (emailInput != SCUser2.profile?.email) {
            // On success this marks the email as committed. No refreshed profile is stored here.
            SCApi.updateEmail(emailInput) { result ->
                if (result is Success) {
                    emailCommitted = true
                    confirmChangesSaved.run()
                } else if (result is Failure) {
                    binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(false, "Save")
                    Log.d("Error", "⚠️ Email Update Error: ${result.error.details}")
                    Toast.makeText(this, "⚠️ Email Update Error, please try again or contact us at web@church.example: ${result.error.details.message}", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            emailCommitted = true
        }

        // Phone
        if (phoneInput.substringAfter("+1") != SCUser2.profile?.phone?.substringAfter("+1")) {
            // Numbers are compared after the first "+1". substringAfter returns the whole string
            // when "+1" is absent, so "+15551234567" and "5551234567" both compare as
            // "5551234567". A successful request opens the confirmation panel and leaves
            // phoneCommitted false until the code is verified.
            SCApi.updatePhone(phoneInput) { result ->
                if (result is Success) {
                    phoneNumber = phoneInput
                    formattedPhoneNumber = result.value.formattedPhone
                    setPage(Pages.ConfirmationCodePage)
                } else if (result is Failure) {
                    binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(false, "Save")
                    Log.d("Error", "⚠️ Phone Number Update Error: ${result.error.details}")
                    Toast.makeText(this, "⚠️ Phone Number Update Error, please try again or contact us at web@church.example: ${result.error.details.message}", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            phoneCommitted = true
        }

        // If nothing changed, all three flags were set synchronously above, so this check closes
        // the screen straight away.
        confirmChangesSaved.run()
    }

    /**
     * Each API success path runs this. The screen finishes only on the call where the last missing
     * flag becomes true.
     */
    val confirmChangesSaved: Runnable = Runnable {
        if (profileCommitted && emailCommitted && phoneCommitted) {
            binding.updateContactRootView.contactInfoSubmit.buttonIsLoading(false, "Save")
            finish()
        }
    }

    /**
     * Every panel is hidden first, so only the requested one is visible afterwards.
     */
    fun setPage(page: Pages) {
        currentPage = page
        binding.updateContactRootView.root.visibility = View.GONE
        binding.updatePhotoRootView.root.visibility = View.GONE
        binding.updateConfirmationCodeRootView.root.visibility = View.GONE

        when (page) {
            Pages.ContactInfoPage -> {
                binding.updateContactRootView.root.visibility = View.VISIBLE
                binding.updateContactRootView.contactInfoSubmit.button.text = "Save"
            }
            Pages.PhotoPage -> {
                val drawable = SCUser2.getPhoto(this)
                if (drawable != null) {
                    // The drawable is cleared before the cached photo is set, and only when
                    // SCUser2 returns one. Otherwise the placeholder keeps whatever it showed
                    // before.
                    binding.updatePhotoRootView.profileImagePlaceholder.setImageDrawable(null)
                    binding.updatePhotoRootView.profileImagePlaceholder.setImageDrawable(drawable)
                }
                binding.updatePhotoRootView.skipPhotoButton.text = "Keep your current photo"
                binding.updatePhotoRootView.root.visibility = View.VISIBLE
            }
            Pages.ConfirmationCodePage -> {
                // formattedPhoneNumber is set by the updatePhone success handler before this page
                // is requested from there.
                binding.updateConfirmationCodeRootView.phoneInfo.text = "We sent a code to ${formattedPhoneNumber}\nPlease enter here:"
                binding.updateConfirmationCodeRootView.root.visibility = View.VISIBLE
                binding.updateConfirmationCodeRootView.confirmationCodeInput.requestFocus()
            }
        }
    }

    /**
     * A loading button cannot be clicked and shows its spinner. The text is always replaced, so
     * leaving out buttonText leaves the button blank while it loads.
     */
    fun LoadingButtonBinding.buttonIsLoading(loading: Boolean = false, buttonText: String = "") {
        button.isClickable = loading.not()
        loadingIcon.visibility = if (loading) View.VISIBLE else View.GONE
        button.text = buttonText
    }

    /**
     * The keyboard is shown only when open is true and the input method manager is active. Every
     * other case hides it, using the window token of pageContent.
     */
    private fun toggleKeyboard(open: Boolean = false) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && open) {
            Log.d(TAG, "keyboard shown")
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else {
            Log.d(TAG, "keyboard hidden")
            imm.hideSoftInputFromWindow(binding.pageContent.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
