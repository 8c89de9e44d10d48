/*
 * Runs a sign-in and onboarding flow inside one activity by showing one of six page views at a
 * time. The phone page asks SCApi for a login code, and the code page logs in and fetches the
 * profile. The contact page then updates the name, campus and maybe the email, after which come
 * the photo page, an optional growth path video page and a completion page. Every page change goes
 * through moveToNextPage, which hides all page roots and then shows, fills and focuses the target.
 * The pages share fields kept between steps (phoneNumber, formattedPhone, campus, emailUpdated)
 * and the global SCUser2 settings and profile, and most page changes are made from inside API
 * callbacks.
 */
package com.seldedor.android.more

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.seldedor.android.ApiError
import com.seldedor.android.BaseActivity
import com.seldedor.android.CampusItem
import com.seldedor.android.CodeRequestResponse
import com.seldedor.android.Failure
import com.seldedor.android.LoginResponse
import com.seldedor.android.PhotoUploadResponse
import com.seldedor.android.R
import com.seldedor.android.RequestEmailChangeResponse
import com.seldedor.android.Result
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success
import com.seldedor.android.databinding.LoadingButtonBinding
import com.seldedor.android.databinding.MoreGpListItemBinding
import com.seldedor.android.databinding.MoreLoginBinding
import com.seldedor.android.models.SCProfile
import com.seldedor.android.more.data.GrowthPath
import com.seldedor.android.util.CampusListPopup
import com.seldedor.android.util.ExoPlayerUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlin.io.readText
import kotlin.math.roundToInt
import kotlinx.serialization.decodeFromString

/**
 * Holds flow state that lives only as long as this activity; anything meant to outlast it is
 * written to SCUser2, which is saved in onPause.
 */
class LoginActivity: BaseActivity() {
    /**
     * The steps in the order the flow normally visits them; each entry maps to one root view that
     * moveToNextPage shows.
     */
    enum class Pages {
        PhoneNumberPage,
        ConfirmationCodePage,
        ContactInfoPage,
        PhotoPage,
        GrowthPathPage,
        LoginCompletionPage
    }

    lateinit var binding: MoreLoginBinding
    /**
     * Receives the return value of getMyProfile at two points in the flow.
     */
    var profile: SCProfile? = null
    /**
     * Read from the launching intent; when true, both the photo upload and the skip button jump
     * from the photo page straight to the completion page.
     */
    var bypassGrowthpath = false
    /**
     * Set only after a successful email change request; the completion page reads it to show the
     * confirmation-email item.
     */
    var emailUpdated = false

    private val TAG = "Login"
    /**
     * Kept after the phone page so the confirmation code handler can send the same number along
     * with the code.
     */
    private var phoneNumber = ""
    /**
     * The server's formatting of the number, shown in the confirmation page prompt.
     */
    var formattedPhone = ""
    /**
     * Holds a campus slug rather than a display name; it is filled from the profile when the
     * contact page opens and replaced by the popup selection.
     */
    var campus = ""

    private val exoPlayerUtil = ExoPlayerUtil()

    // camera handling
    private val startForImage = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if(saved) {
            // Runs only when the camera app reports that it saved the picture; it hides the photo
            // choices and shows the submit button in its loading state while the image is
            // processed and uploaded.
            binding.loginPhotoRootView.photoButtonsWrapper.isVisible = false
            binding.loginPhotoRootView.photoSubmit.root.isVisible = true
            buttonIsLoading(binding.loginPhotoRootView.photoSubmit, true)

            // Same path the photo button hands to the camera through FileProvider, so this reads
            // the freshly taken picture.
            val filePath = File(filesDir, "profile-photo.jpg")

            // Resize image
            val image = BitmapFactory.decodeFile(filePath.absolutePath) // original bitmap path to compress
            val width = 800 // image width after compression
            // Keeps the aspect ratio at a fixed width of 800; for example, 4000x3000 gives 800 /
            // 1.333 = 600, and a 3000x4000 portrait gives 800 / 0.75 = 1066.67, rounded to 1067.
            val height = (width / (image.width.toFloat() / image.height)).roundToInt() // image height
            val newBmp = Bitmap.createScaledBitmap(image, width, height, false)
            // The full-size bitmap is no longer needed once the scaled copy exists, so its memory
            // is freed here.
            image.recycle()

            // Save Image File
            val fOut = FileOutputStream(filePath.absolutePath)
            // Overwrites the original file with the scaled JPEG at quality 90, so the upload below
            // sends the smaller image.
            newBmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
            fOut.flush()
            fOut.close()

            // The upload callback restores the photo buttons whether it succeeds or fails; on
            // failure the user stays on the photo page and sees the server's message.
            SCApi.uploadPhoto(filePath) { result: Result<PhotoUploadResponse, ApiError> ->
                binding.loginPhotoRootView.photoButtonsWrapper.isVisible = true
                binding.loginPhotoRootView.photoSubmit.root.isVisible = false
                buttonIsLoading(binding.loginPhotoRootView.photoSubmit, true)

                when (result) {
                    is Success -> {
                        // The stored profile photo URL is updated only from a successful upload
                        // response.
                        SCUser2.settings.profilePhotoUrl = result.value.url
                        moveToNextPage(if(bypassGrowthpath) Pages.LoginCompletionPage else Pages.GrowthPathPage)
                    }
                    is Failure -> {
                        Log.d("Error", "⚠️ Upload Error: ${result.error.details}")
                        Toast.makeText(this, "⚠️ ${result.error.details.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Shows the scaled bitmap as the preview as soon as it is written, without waiting for
            // the upload.
            binding.loginPhotoRootView.profileImagePlaceholder.setImageBitmap(newBmp)
        }
    }

    /**
     * The binding must be inflated and set before anything else, because moveToNextPage and the
     * listeners all read the lateinit binding. The growth path content is loaded here, before that
     * page is ever shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setNoActionBarTheme()

         binding = MoreLoginBinding.inflate(layoutInflater)
         setContentView(binding.root)

         // Defaults to false, so the growth path page is shown unless the caller asks to skip it.
         bypassGrowthpath = intent.getBooleanExtra("bypassGrowthPath", false)

        // Init Phone number page
        moveToNextPage(Pages.PhoneNumberPage)

         // Init click listeners
         setClickListeners()

         // Init page content
         populateGrowthPathContent()
     }

     /**
      * Pauses any playing growth path video and hands SCUser2 to its save routine, so changes made
      * during the flow are saved when the user leaves.
      */
     override fun onPause() {
         if(exoPlayerUtil.isPlaying()) {
             exoPlayerUtil.pause()
         }

         SCUser2.save(this)
         super.onPause()
     }

     override fun onDestroy() {
         // Frees the player held by ExoPlayerUtil once the activity is gone.
         exoPlayerUtil.releasePlayer()

         super.onDestroy()
     }

    /**
     * Wires every page's buttons at once; the pages stay in the layout and are only shown or
     * hidden, so the listeners stay valid for the whole activity.
     */
    private fun setClickListeners() {
        // Closing early returns the same RESULT_OK as finishing the flow.
        binding.closeButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }



        // ###----------------------- Phone Number Page -----------------------###

        binding.loginPhoneNumberRootView.phoneNumberSubmit.button.setOnClickListener {
            // The button is disabled and its label cleared while the request runs; each path below
            // restores the "Submit" label.
            buttonIsLoading(binding.loginPhoneNumberRootView.phoneNumberSubmit, true)

            phoneNumber = binding.loginPhoneNumberRootView.phoneNumberInput.text.toString()

            // A blank number never reaches the API; the button is reset and a toast shown instead.
            if(phoneNumber.isNotBlank()) {
                SCApi.requestLoginCode(phoneNumber) { result: Result<CodeRequestResponse, ApiError> ->
                    buttonIsLoading(binding.loginPhoneNumberRootView.phoneNumberSubmit, false, "Submit")

                    when (result) {
                        is Success -> {
                            // Marks the user as waiting for a code before the confirmation page is
                            // shown.
                            SCUser2.settings.loginStatus = SCUser2.LoginStatus.WAITING
                            formattedPhone = result.value.formattedPhone

                            moveToNextPage(Pages.ConfirmationCodePage)
                        }
                        is Failure -> {
                            Log.d("Error", "⚠️ Phone Number Error: ${result.error.details}")
                            Toast.makeText(this, "⚠️ ${result.error.details.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                }

            } else {
                buttonIsLoading(binding.loginPhoneNumberRootView.phoneNumberSubmit, false, "Submit")
                Toast.makeText(this, "⚠️ Please enter a phone number", Toast.LENGTH_LONG).show()
            }
        }

        binding.loginPhoneNumberRootView.internationalInfoButton.setOnClickListener {
            // Toggles the international info section and swaps the arrow icon to match its new
            // state.
            if(binding.loginPhoneNumberRootView.internationalInfo.isVisible) {
                binding.loginPhoneNumberRootView.internationalInfoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down,0,0,0)
                binding.loginPhoneNumberRootView.internationalInfo.isVisible = false
            } else {
                binding.loginPhoneNumberRootView.internationalInfoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up,0,0,0)
                binding.loginPhoneNumberRootView.internationalInfo.isVisible = true
            }
        }



        // ###----------------------- Confirmation Code Page -----------------------###

        binding.loginConfirmationCodeRootView.confirmationCodeSubmit.button.setOnClickListener {
            // Same loading pattern as the phone page; the label is restored only once the whole
            // login and profile chain ends or fails.
            buttonIsLoading(binding.loginConfirmationCodeRootView.confirmationCodeSubmit, true)

            val confirmationCode = binding.loginConfirmationCodeRootView.confirmationCodeInput.text.toString()

            if(confirmationCode.isNotBlank()) {
                // Sends the number stored on the phone page together with the entered code.
                SCApi.attemptLogin(phoneNumber, confirmationCode) { result: Result<LoginResponse, ApiError> ->
                    when (result) {
                        is Success -> {
                            // Forces a profile sync after a successful login; the login status and
                            // token are stored only if this fetch also succeeds, otherwise the
                            // user stays on the code page.
                            profile = getMyProfile(true) { success ->
                                buttonIsLoading(binding.loginConfirmationCodeRootView.confirmationCodeSubmit, false, "Submit")

                                if(success) {
                                    // download and save photo if it exists
                                    SCUser2.profile?.photoUrl?.apply {
                                        if(isNotBlank()) {
                                            SCUser2.downloadProfilePhoto(this@LoginActivity, this) { success: Boolean ->
                                                if(success) {
                                                    Log.d("Login", "Updated Profile photo")
                                                }
                                            }
                                        }
                                    }

                                    SCUser2.settings.loginStatus = SCUser2.LoginStatus.LOGGED_IN
                                    SCUser2.settings.scApiToken = result.value.token
                                    // The token is both kept in settings and handed to SCApi for
                                    // later calls.
                                    SCApi.setAuthToken(result.value.token)

                                    moveToNextPage(Pages.ContactInfoPage)
                                }
                            }
                        }
                        is Failure -> {
                            buttonIsLoading(binding.loginConfirmationCodeRootView.confirmationCodeSubmit, false, "Submit")

                            Log.d("Error", "⚠️ Confirmation Code Error: ${result.error.details}")
                            // Falls back to "Unknown Error" when the server sends a blank message.
                            Toast.makeText(this, "⚠️ ${result.error.details.message.ifBlank { "Unknown Error" }}", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                buttonIsLoading(binding.loginConfirmationCodeRootView.confirmationCodeSubmit, false, "Submit")
                Toast.makeText(this, "⚠️ Please enter a confirmation code", Toast.LENGTH_LONG).show()
            }
        }



        // ###----------------------- Contact Info Page -----------------------###

        binding.loginContactInfoRootView.contactInfoSubmit.button.setOnClickListener {
            buttonIsLoading(binding.loginContactInfoRootView.contactInfoSubmit, true)

            val userName = binding.loginContactInfoRootView.nameInput.text
            val userEmail = binding.loginContactInfoRootView.emailInput.text

            // All three of name, email and a chosen campus slug are required; otherwise no request
            // is sent.
            if(userName.isNotBlank() && userEmail.isNotBlank() && campus.isNotBlank()) {
                // These local flags are captured by both API callbacks and by updateUi, which
                // moves on only when both calls have reported.
                var profileCallFinished = false
                var emailCallFinished = false

                val updateUi = Runnable {
                    // Both done: go to the photo page. Exactly one done: nothing changes, so the
                    // spinner stays until the other call ends.
                    if (profileCallFinished && emailCallFinished) {
                        moveToNextPage(Pages.PhotoPage)
                    } else if (!profileCallFinished && !emailCallFinished) {
                        buttonIsLoading(binding.loginContactInfoRootView.contactInfoSubmit, false, "Submit")
                    }
                }

                // Sends the full name together with the campus slug, not the displayed campus
                // name.
                val profileUpdateMap = mapOf(
                    "full_name" to "$userName",
                    "campus" to campus
                )
                SCApi.updateMyProfile(profileUpdateMap) { result: Result<SCProfile, ApiError> ->
                    when (result) {
                        is Success -> {
                            // Replaces the stored profile with the server's updated copy.
                            SCUser2.profile = result.value

                            profileCallFinished = true
                            updateUi.run()
                        }

                        is Failure -> {
                            Log.d("Error", "⚠️ Contact Info Error: ${result.error.details}")
                            Toast.makeText(
                                this,
                                "⚠️ ${result.error.details.message.ifBlank { "Unknown Error" }}",
                                Toast.LENGTH_LONG
                            ).show()

                            // Either failure resets the button, so the user can submit again from
                            // this page.
                            buttonIsLoading(binding.loginContactInfoRootView.contactInfoSubmit, false, "Submit")
                        }
                    }
                }

                // Requests an email change only when the typed email differs from the stored
                // profile email; otherwise email counts as finished without a call, and
                // emailUpdated stays false.
                if("$userEmail" != SCUser2.profile?.email) {
                    SCApi.updateEmail(userEmail.toString()) { result: Result<RequestEmailChangeResponse, ApiError> ->
                        when (result) {
                            is Success -> {
                                emailUpdated = true
                                emailCallFinished = true
                                updateUi.run()
                            }

                            is Failure -> {
                                Log.d("Error", "⚠️ Email Error: ${result.error.details}")
                                Toast.makeText(
                                    this,
                                    "⚠️ ${result.error.details.message.ifBlank { "Unknown Error" }}",
                                    Toast.LENGTH_LONG
                                ).show()

                                buttonIsLoading(binding.loginContactInfoRootView.contactInfoSubmit, false, "Submit")
                            }
                        }
                    }
                } else {
                    emailCallFinished = true
                }
            } else {
                buttonIsLoading(binding.loginContactInfoRootView.contactInfoSubmit, false, "Submit")
                Toast.makeText(this, "⚠️ Please fill out all fields", Toast.LENGTH_LONG).show()
            }
        }

        // Choosing a campus goes through a popup instead of typing.
        binding.loginContactInfoRootView.campusInput.setOnClickListener {
            binding.loginRootView.requestFocus()
            // Moving focus to the root first takes it off the text fields, so the keyboard is
            // hidden while the popup is open.
            toggleKeyboard(false)

            CampusListPopup().showCampusList(this, this, dialogDescription = "Select the campus that you regularly attend.", ignoreSavedCampus = true) { success: Boolean, campusItem: CampusItem? ->
                if(success && campusItem != null) {
                    // The slug goes into the profile update and the display name into the field; a
                    // cancelled or empty selection leaves both unchanged.
                    campus = campusItem.slug

                    binding.loginContactInfoRootView.campusInput.setText(campusItem.name)
                    // The chosen campus also becomes the home feed location filter.
                    SCUser2.settings.homefeedLocationFilter = campusItem.slug
                }
            }
        }



        // ###----------------------- Photo Page -----------------------###

        binding.loginPhotoRootView.photoButton.setOnClickListener {
            val filePath = File(filesDir, "profile-photo.jpg")
            // The authority comes from a string resource and must match the app's FileProvider
            // declaration, or getUriForFile fails.
            val uri : Uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), filePath)

            startForImage.launch(uri)
        }

        // Skipping leads to the same next page as a successful upload.
        binding.loginPhotoRootView.skipPhotoButton.setOnClickListener {
            moveToNextPage(if(bypassGrowthpath) Pages.LoginCompletionPage else Pages.GrowthPathPage)
        }



        // ###----------------------- Growthpath Page -----------------------###

        binding.loginGrowthPathRootView.growthPathSubmit.button.setOnClickListener {
            // Stops the video before the page is hidden.
            if(exoPlayerUtil.isPlaying()) {
                exoPlayerUtil.pause()
            }

            moveToNextPage(Pages.LoginCompletionPage)
        }

        binding.loginGrowthPathRootView.videoPlayButton.setOnClickListener{
            // INVISIBLE rather than GONE keeps the button's space in the layout while the video
            // plays.
            binding.loginGrowthPathRootView.videoPlayButton.visibility = View.INVISIBLE
            exoPlayerUtil.play()
            exoPlayerUtil.useController(true)
        }



        // ###----------------------- Completion Page -----------------------###

        binding.loginCompleteRootView.loginCompleteSubmit.button.setOnClickListener {
            // Same result as the close button.
            setResult(RESULT_OK)
            finish()
        }

        // Opens the system chooser to share a plain-text link with a subject line.
        binding.loginCompleteRootView.shareAppButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Riverbend Fellowship App")
            intent.putExtra(Intent.EXTRA_TEXT, "https://riverbend-fellowship.example/app/")
            startActivity(Intent.createChooser(intent, "Share"))
        }
    }

    /**
     * Called only when the growth path data has a video URL, so the play button becomes clickable
     * only in that case.
     */
    private fun initExoPlayer(hlsUrl: String) {
        // Playback events from the player are ignored here.
        exoPlayerUtil.init(this, binding.loginGrowthPathRootView.videoPlayer, binding.loginGrowthPathRootView.videoFrame, hlsUrl) { _, _ ->
        }
        exoPlayerUtil.roundVideoCorners(15f)
        // Controls stay hidden until the play button is pressed, which turns them on.
        exoPlayerUtil.useController(false)
        binding.loginGrowthPathRootView.videoPlayButton.isClickable = true
    }



    // ###----------------------- Growthpath Page Helpers -----------------------###

    private fun populateGrowthPathContent() {
        // Stays null if the asset is missing or fails to parse; the texts are then set to null, no
        // player is set up and the step list is left empty.
        var growthPath: GrowthPath? = null

        try {
            val stepsListInputStream = assets.open("growth-path-data.json")
            val stepsListInputStreamReader = InputStreamReader(stepsListInputStream, "UTF-8")

            // The use block closes the reader after the whole asset has been read.
            growthPath = SCCommon.jsonFormat.decodeFromString<GrowthPath?>(stepsListInputStreamReader.use { it.readText() })
        } catch (e: Exception) {
            Log.d("JSON Error", "🚨: $e")
        }


        // Set above video content
        binding.loginGrowthPathRootView.aboveVideoContent.text = growthPath?.overview

        // Set below video content
        binding.loginGrowthPathRootView.belowVideoContent.text = growthPath?.stepsOverview

        // Set video URL
        growthPath?.videoHlsUrl?.apply {
            initExoPlayer(this)
        }

        // Clears any earlier rows so calling this again does not duplicate the steps.
        binding.loginGrowthPathRootView.growthPathItemList.removeAllViews()
        growthPath?.steps?.forEach { step ->
            val listItem = MoreGpListItemBinding.inflate(layoutInflater, binding.loginGrowthPathRootView.growthPathItemList, false)

            // The icon is looked up by name at runtime, so a step with id 3 uses the drawable
            // gp_step_3.
            val stepIcon = resources.getIdentifier("gp_step_${step.id}", "drawable", packageName)
            listItem.gpItemImage.setImageResource(stepIcon)

            // Shows only the first sentence: "Read daily. Pray often." becomes "Read daily."; a
            // text with no period gets one added at the end.
            listItem.gpItemText.text = step.description.split(".")[0] + "."

            binding.loginGrowthPathRootView.growthPathItemList.addView(listItem.root)
        }
    }



    // ###----------------------- Helpers -----------------------###

    private fun getMyProfile(forceSync: Boolean = false, updateMarkers: Boolean = false, completion: (success: Boolean) -> Unit): SCProfile? {
        var profileInfo: SCProfile? = null

        // On success the profile is stored in SCUser2.profile before completion(true) runs, which
        // lets completion handlers such as the photo download read it; on failure a toast is shown
        // and completion(false) is called.
        SCApi.getMyProfile(forceSync, updateMarkers) { result: Result<SCProfile, ApiError> ->
            when (result) {
                is Success -> {
                    profileInfo = result.value

                    Log.d("PROFILE", "$profileInfo - Name: ${result.value.firstName}, Phone: ${result.value.phone}, Email: ${result.value.email}, GP: ${result.value.markers}")

                    SCUser2.profile = profileInfo
                    completion(true)
                }

                is Failure -> {
                    Log.d("Error", "⚠️ Get Profile Error: ${result.error.details}")
                    Toast.makeText(
                        this,
                        "⚠️ Error getting profile: ${result.error.details.message.ifBlank { "Unknown Error" }}",
                        Toast.LENGTH_LONG
                    ).show()
                    completion(false)
                }
            }
        }

        return profileInfo
    }

    /**
     * The label defaults to empty, so a loading call blanks the text while the spinner shows;
     * callers that stop loading pass the label to restore.
     */
    fun buttonIsLoading(view: LoadingButtonBinding, loading: Boolean = false, buttonText: String = "") {
        view.button.isClickable = !loading
        view.loadingIcon.isVisible = loading
        view.button.text = buttonText
    }

    /**
     * The single way pages change: clearRootView hides every page, then the chosen page is filled,
     * shown and focused.
     */
    fun moveToNextPage(page: Pages) {
        clearRootView()

        when(page) {
            Pages.PhoneNumberPage -> {
                binding.loginPhoneNumberRootView.root.isVisible = true
                binding.loginPhoneNumberRootView.phoneNumberInput.requestFocus()
                toggleKeyboard(true)
            }
            Pages.ConfirmationCodePage -> {
                // Uses formattedPhone from the code request response.
                binding.loginConfirmationCodeRootView.phoneInfo.text = "We sent a code to $formattedPhone\nPlease enter here:"
                binding.loginConfirmationCodeRootView.root.isVisible = true
                binding.loginConfirmationCodeRootView.confirmationCodeInput.requestFocus()
            }
            Pages.ContactInfoPage -> {
                // Pre-fills from the stored profile each time the page is shown.
                binding.loginContactInfoRootView.nameInput.setText(SCUser2.profile?.fullName ?: "")

                // Only a non-blank stored email is copied in, so a missing email leaves the field
                // as it is.
                if(SCUser2.profile?.email.isNullOrBlank().not()) {
                    binding.loginContactInfoRootView.emailInput.setText(SCUser2.profile?.email)
                }

                // Resets the campus slug from the profile and shows its display name, or empty
                // text when the lookup gives null.
                campus = SCUser2.profile?.campus ?: ""
                binding.loginContactInfoRootView.campusInput.setText(SCCommon.getCampusDisplayNameFromSlug(SCUser2.profile?.campus) ?: "")

                binding.loginContactInfoRootView.root.isVisible = true
                binding.loginContactInfoRootView.nameInput.requestFocus()
            }
            Pages.PhotoPage -> {
                // Only when SCUser2 has a stored photo; otherwise the placeholder image stays.
                SCUser2.getPhoto(this)?.apply {
                    // The old drawable is cleared first, then the stored photo is set.
                    binding.loginPhotoRootView.profileImagePlaceholder.setImageDrawable(null)
                    binding.loginPhotoRootView.profileImagePlaceholder.setImageDrawable(this)
                }

                binding.loginPhotoRootView.root.isVisible = true
                binding.loginPhotoRootView.loginPhotoView.requestFocus()
                toggleKeyboard(false)
            }
            Pages.GrowthPathPage -> {
                // The Next button stays disabled with a blank label until the marker fetch ends.
                buttonIsLoading(binding.loginGrowthPathRootView.growthPathSubmit, true)

                // Refetches the profile with its markers. The Next button is re-enabled when that
                // fetch ends, whether or not it succeeded.
                profile = getMyProfile(updateMarkers = true) { _ ->
                    buttonIsLoading(binding.loginGrowthPathRootView.growthPathSubmit, false, "Next")
                }

                binding.loginGrowthPathRootView.root.isVisible = true
            }
            Pages.LoginCompletionPage -> {
                // The confirmation-email item is only ever shown, never hidden, here.
                if(emailUpdated) {
                    binding.loginCompleteRootView.confirmationEmailItem.isVisible = true
                }

                binding.loginCompleteRootView.loginCompleteSubmit.button.text = "Done"

                binding.loginCompleteRootView.root.isVisible = true
            }
        }
    }

    /**
     * Hides all six page roots so exactly one is visible after moveToNextPage shows its target.
     */
    private fun clearRootView() {
        binding.loginPhoneNumberRootView.root.isVisible = false
        binding.loginConfirmationCodeRootView.root.isVisible = false
        binding.loginContactInfoRootView.root.isVisible = false
        binding.loginPhotoRootView.root.isVisible = false
        binding.loginGrowthPathRootView.root.isVisible = false
        binding.loginCompleteRootView.root.isVisible = false
    }

    private fun toggleKeyboard(open: Boolean = false) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The keyboard is shown only when the input method is active and open is true; every other
        // case hides it using the page content's window token.
        if(imm.isActive && open) {
            Log.d(TAG, "keyboard shown")
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else {
            Log.d(TAG, "keyboard hidden")
            imm.hideSoftInputFromWindow(binding.pageContent.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
