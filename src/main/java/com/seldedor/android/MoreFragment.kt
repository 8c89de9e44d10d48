/*
 * Builds the app's "More" tab: a sign-in prompt or profile card, a growth path read from a bundled
 * JSON asset and coloured by the signed-in user's markers, a row of souvenir badges, and buttons
 * that open mail, web, store and dialog screens. onViewCreated fills every section once from the
 * shared SCUser2 state. Changes are not patched into the existing views. A login result, a logout,
 * a reload event or a login status that differs from the recorded one instead detaches and
 * reattaches the fragment, so the whole view is rebuilt. The binding lives only between
 * onCreateView and onDestroyView, EventBus delivery only between onStart and onStop, and one
 * ExoPlayerUtil serves every step dialog.
 */
package com.seldedor.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.android.databinding.DevModeDialogBinding
import com.seldedor.android.databinding.MoreBinding
import com.seldedor.android.databinding.MoreEditProfileDialogBinding
import com.seldedor.android.databinding.MoreGpStepDetailsDialogBinding
import com.seldedor.android.databinding.MoreGpStepItemBinding
import com.seldedor.android.databinding.MoreGsetBadgeItemBinding
import com.seldedor.android.events.EventSender
import com.seldedor.android.events.ReloadProfileEvent
import com.seldedor.android.models.SCProfile
import com.seldedor.android.more.LoginActivity
import com.seldedor.android.more.UpdateProfileActivity
import com.seldedor.android.more.data.GrowthPath
import com.seldedor.android.more.data.GrowthPathStep
import com.seldedor.android.more.souvenir.SouvenirDefinitions
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.util.ExoPlayerUtil

import java.io.InputStreamReader

import kotlin.io.readText

import kotlinx.serialization.decodeFromString

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MoreFragment : Fragment() {

    /**
     * Backing field for the view binding. It is null before onCreateView and after onDestroyView,
     * so the fragment does not hold on to a destroyed view hierarchy.
     */
    private var _binding: MoreBinding? = null
    /**
     * Non-null accessor that throws when used outside the view's lifetime, so any listener or
     * callback that touches it has to run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer because the AndroidX result API requires launchers to
     * be registered before the fragment is started. Only RESULT_OK posts the LOGIN reload event,
     * which the subscribers below turn into a full rebuild; a cancelled login changes nothing.
     */
    private val startLoginForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        if (result.resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(ReloadProfileEvent(EventSender.LOGIN))
        }
    }
    /**
     * One player helper, reused by each growth path step dialog and paused from onPause.
     */
    private val exoPlayerUtil = ExoPlayerUtil()
    /** The login state the view was built for. */
    private var shownLoginStatus: SCUser2.LoginStatus? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's own layoutInflater is used; container supplies layout params only, and
        // attachToRoot is false because the fragment manager attaches the returned view.
        _binding = MoreBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.versionLabel.text = "Version ${SCCommon.appVersionDescription()}"

        // The dev-mode label keeps its layout visibility unless the user has opted in; the dev
        // dialog changes it later.
        if (SCUser2.settings.optedIntoDevMode) {
            binding.devModeLabel.text = "Dev mode: enabled\nDevice Id: ${SCUser2.settings.deviceId}"
            binding.devModeLabel.visibility = View.VISIBLE
        }

        // Recorded before branching so onResume can tell whether the status changed while the
        // fragment was away. WAITING is treated like LOGGED_OUT and shows the sign-in view.
        shownLoginStatus = SCUser2.settings.loginStatus
        when (SCUser2.settings.loginStatus) {
            SCUser2.LoginStatus.LOGGED_OUT -> { showLoginView() }
            SCUser2.LoginStatus.WAITING -> { showLoginView() }
            SCUser2.LoginStatus.LOGGED_IN -> { showProfileView() }
        }

        // With no test id, the card gets an introductory title and subtitle. With an id, it keeps
        // the layout's own texts, and the click handler in setClickListeners links to the results
        // instead.
        val enneagramTestId = SCUser2.profile?.enneagramTestId
        if(enneagramTestId.isNullOrEmpty()) {
            binding.enneagramTitle.text = "What is the Enneagram?"
            binding.enneagramSubtitle.text = "The best way to know who you really are is to understand who God made you to be."
        }

        // Each of these reads SCUser2 directly. populateBadges clears its container first, and
        // populateGrowthPath does so in its markers branch, so a rebuilt view starts those lists
        // empty.
        populateGrowthPath()
        populateBadges()
        setClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered. The exception is a sticky
        // event, which EventBus hands to the sticky subscriber as soon as the fragment registers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A login made elsewhere (the Give tab's prompt) posts no reload: rebuild the growth path
        // and badges for the new state.
        if (shownLoginStatus != SCUser2.settings.loginStatus) {
            // reloadFragment reruns onViewCreated, which records the new status, so this check
            // fires once for each change.
            reloadFragment()
        }
        // Refresh the profile view when returning to the screen while logged in
        if(SCUser2.settings.loginStatus == SCUser2.LoginStatus.LOGGED_IN) {
            showProfileView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a step dialog's video from playing while the screen is not in the foreground; the
        // player itself is kept.
        if (exoPlayerUtil.isPlaying()) {
            exoPlayerUtil.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Receives each ReloadProfileEvent posted while the fragment is started, such as the one from
     * the login launcher or the one from the logout dialog. The sender is only logged.
     */
    @Subscribe
    fun profileReloadListener(event: ReloadProfileEvent){
        Log.d("Reload", "More: ${event.sender} ✅")
        reloadFragment()
    }

    /**
     * Takes the same event type as the plain subscriber and also gets the last sticky copy at
     * registration. Removing that sticky event after the rebuild stops it from triggering another
     * rebuild on the next onStart.
     */
    @Subscribe(sticky = true)
    fun souvenirMachineReloadListener(event: ReloadProfileEvent){
        Log.d("Souvenir", "Reload: ${event.sender} ✅")
        reloadFragment()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Rebuilds by detaching and then attaching this fragment in two separate transactions. Detach
     * destroys the view (onDestroyView) and attach creates it again (onCreateView, onViewCreated),
     * so every section is refilled from current SCUser2 state. If the parent manager finds no
     * fragment for this tag, nothing happens.
     */
    private fun reloadFragment(){
        val fragment: Fragment? = parentFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            parentFragmentManager.beginTransaction().detach(fragment).commit()
        }
        if (fragment != null) {
            parentFragmentManager.beginTransaction().attach(fragment).commit()
        }
    }

    private fun setClickListeners() {
        // Dev mode opens on a long press after exactly two taps on the version label
        var devModeClickCount = 0
        // The counter is local to this call and captured by both lambdas, so it starts again from
        // 0 whenever the view is rebuilt. Example: tap, tap, long press opens the dialog; tap,
        // tap, tap, long press does not, and either way the long press resets the count to 0.
        binding.versionLabel.setOnClickListener {devModeClickCount += 1}
        binding.versionLabel.setOnLongClickListener {
            if (devModeClickCount == 2) { openDevMode() }
            devModeClickCount = 0
            // Returning true consumes the long press, so it is not also delivered as a click.
            true
        }

        // The login result comes back through startLoginForResult.
        binding.signInButton.setOnClickListener {
            val intent = Intent(context, LoginActivity::class.java)
            startLoginForResult.launch(intent)
        }

        binding.editProfileButton.setOnClickListener {
            // The sheet is built only when the fragment has a context. Every later call uses ?.,
            // so a detached fragment simply shows nothing. The sheet layout is inflated against
            // binding.root for layout params but is not attached to it.
            val dialog: BottomSheetDialog? = context?.let {
                BottomSheetDialog(it, R.style.CustomBottomSheetDialogTheme)
            }
            val dialogBinding =
                MoreEditProfileDialogBinding.inflate(layoutInflater, binding.root, false)
            dialog?.setContentView(dialogBinding.root)
            dialog?.show()

            // Closes the sheet after launching the editor; the updated profile shows through
            // onResume's refresh once the user comes back.
            dialogBinding.editProfileButton.setOnClickListener {
                startActivity(Intent(context, UpdateProfileActivity::class.java))
                dialog?.dismiss()
            }

            // The sheet is dismissed as soon as the confirmation appears, so the confirmation
            // outlives it. On Yes, SCUser2.logout runs before the LOGOUT event is posted, so the
            // rebuilt view reads the logged-out state.
            dialogBinding.logoutButton.setOnClickListener {
                AlertDialog.Builder(context, R.style.AlertDialog)
                    .setTitle("Really Logout?")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Yes") { _, _ ->
                        Log.d("PROFILE", "Logging out")
                        context?.let { ctx -> SCUser2.logout(ctx); Log.d("PROFILE", "Logged out") }
                        EventBus.getDefault().post(ReloadProfileEvent(EventSender.LOGOUT))
                    }
                    .setNegativeButton("No", null).show()
                dialog?.dismiss()
            }

            dialogBinding.cancelButton.setOnClickListener {
                dialog?.dismiss()
            }
        }

        binding.enneagramContent.setOnClickListener {
            val enneagramTestId = SCUser2.profile?.enneagramTestId
            // Without a test id, the link goes to the general Enneagram page; with one, the id is
            // appended to the discovery path to open that user's results.
            val enneagramUrl = if ( enneagramTestId.isNullOrEmpty() ) {
                "https://hillview.example/enneagram/"
            } else {
                "https://hillview.example/discovery/${enneagramTestId}"
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(enneagramUrl)))
        }
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, and the recipient
        // goes in EXTRA_EMAIL as an array.
        binding.contactButton.setOnClickListener {
            val email = Intent(Intent.ACTION_SENDTO)
            email.data = Uri.parse("mailto:")
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("hello@hillview.example"))
            startActivity(Intent.createChooser(email, "Send Email Using"))
        }

        binding.feedbackButton.setOnClickListener {
            // The body ends with the Android version, app version and device name, so each reply
            // carries the setup it came from.
            val feedbackMsg = "Please let us know how you like the Hillview Chapel Android App! " +
                "Is there anything annoying or not working? Anything you love or want to see next? " +
                "Let us know by writing below! (Android ${SCCommon.deviceAndroidVersion()}, App " +
                "${SCCommon.appVersionDescription()}, ${SCCommon.deviceName()})\n\n\uD83D\uDCAC\uD83D\uDC49"
            val email = Intent(Intent.ACTION_SENDTO)
            email.data = Uri.parse("mailto:")
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("web@hillview.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, "Hillview Chapel Android app feedback")
            email.putExtra(Intent.EXTRA_TEXT, feedbackMsg)
            startActivity(Intent.createChooser(email, "Send Email Using"))
        }
        binding.subscribeButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://newsletter.hillview.example/subscribe")))
        }
        binding.reviewButton.setOnClickListener {
            SCAnalytics.logEvent("Review Button Clicked")
            // The market: scheme opens the app's store listing in the installed store app.
            val uri = Uri.parse("market://details?id=com.seldedor.android")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        binding.gpFeedbackButton.setOnClickListener {
            // Adds the profile id and CCB id to the mail body; either one is interpolated as the
            // text null when the profile or the field is missing.
            val feedbackMsg = "Did we get something wrong on your Growth Path? Or have " +
                "any other feedback? Write it below and we'll take a look." +
                "\n(Logged in as: ${SCUser2.profile?.id} (CCB: ${SCUser2.profile?.ccbId}))" +
                "\n(Android ${SCCommon.deviceAndroidVersion()}, " +
                "App ${SCCommon.appVersionDescription()}, ${SCCommon.deviceName()})" +
                "\n\n\uD83D\uDCAC\uD83D\uDC49"
            val email = Intent(Intent.ACTION_SENDTO)
            email.data = Uri.parse("mailto:")
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("growthpath@hillview.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, "Hillview Chapel Growth Path Feedback")
            email.putExtra(Intent.EXTRA_TEXT, feedbackMsg)
            startActivity(Intent.createChooser(email, "Send Email Using"))
        }

        binding.seeMoreButton.setOnClickListener {
            // Toggles the extra items. The label, arrow icon and visibility always flip together,
            // so the button text reflects the current state.
            if(binding.moreItemsWrapper.visibility == View.VISIBLE){
                binding.seeMoreButton.text = "See More"
                binding.seeMoreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0)
                binding.moreItemsWrapper.visibility = View.GONE
            }else{
                binding.seeMoreButton.text = "Close More"
                binding.seeMoreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0)
                binding.moreItemsWrapper.visibility = View.VISIBLE
            }
        }
    }

    private fun populateGrowthPath() {
        // The markers, the parsed asset and the login status choose one of three layouts. Logged
        // out hides the whole growth path. Logged in with markers splits the steps into next and
        // completed. Logged in without markers lists every step as a next step and shows a
        // not-loaded notice.
        val pathMarkers = SCUser2.profile?.markers
        val userMarkers = mutableMapOf<String, Boolean>()
        // growthPathData is null when there is no context, or when reading or decoding the asset
        // throws. The exception is only logged, and every later use goes through ?., so the
        // section just has no step rows.
        val growthPathData = context?.let { ctx ->
            try {
                val inputStream = ctx.assets.open("growth-path-data.json")
                val inputAsString = InputStreamReader(inputStream, "UTF-8").use { it.readText() }
                SCCommon.jsonFormat.decodeFromString<GrowthPath?>(inputAsString)
            } catch (e: Exception) {
                Log.d("JSON Error", "🚨: $e")
                null
            }
        }

        if (SCUser2.settings.loginStatus == SCUser2.LoginStatus.LOGGED_IN) {
            if (pathMarkers != null) {
                // These keys must match the step ids in the JSON, because getValue below throws
                // for any id missing from this map.
                userMarkers["baptism"] = pathMarkers.baptism
                userMarkers["give"] = pathMarkers.give
                userMarkers["group"] = pathMarkers.group
                userMarkers["lead"] = pathMarkers.lead
                userMarkers["membership"] = pathMarkers.membership
                userMarkers["volunteer"] = pathMarkers.volunteer
                userMarkers["worship"] = pathMarkers.worship

                // Runs before the row loop. It flags completed on the same step objects, and the
                // loop then sets that flag again from userMarkers.
                setIconBackgrounds(pathMarkers, growthPathData)

                // Both containers are cleared so a second fill of the same view starts empty.
                binding.gpNextSteps.removeAllViews()
                binding.gpCompletedSteps.removeAllViews()
                // Example: if only baptism is true, the baptism row goes to the completed list
                // with a blue background and white-tinted icon, and every other step goes to next
                // steps.
                growthPathData?.steps?.forEach { step ->
                    step.completed = userMarkers.getValue(step.id)
                    if (!step.completed) {
                        addGpStepItem(step, binding.gpNextSteps)
                    } else {
                        addGpStepItem(step, binding.gpCompletedSteps, true)
                    }
                }

                // An empty list hides its wrapper. For example, when every step id in the asset
                // has a true marker, the next-steps wrapper is hidden.
                if (binding.gpNextSteps.childCount == 0) {
                    binding.gpNextStepsWrapper.visibility = View.GONE
                }
                if (binding.gpCompletedSteps.childCount == 0) {
                    binding.gpCompletedStepsWrapper.visibility = View.GONE
                }

            } else {
                // Without markers no completion is known. The icon row, completed list and
                // participate block are hidden, and the next-steps title is renamed because that
                // list now holds every step.
                binding.growthPathTitle.visibility = View.GONE
                binding.gpIcons.root.visibility = View.GONE
                binding.gpCompletedStepsWrapper.visibility = View.GONE
                binding.participateWrapper.visibility = View.GONE
                binding.nextStepsTitle.text = "Growth Path Steps"

                growthPathData?.steps?.forEach { step ->
                    addGpStepItem(step, binding.gpNextSteps)
                }

                // Sends the same prefilled growth path feedback mail as gpFeedbackButton.
                binding.gpRequestInfoButton.setOnClickListener {
                    val feedbackMsg = "Did we get something wrong on your Growth Path? Or have " +
                        "any other feedback? Write it below and we'll take a look." +
                        "\n(Logged in as: ${SCUser2.profile?.id} (CCB: ${SCUser2.profile?.ccbId}))" +
                        "\n(Android ${SCCommon.deviceAndroidVersion()}, " +
                        "App ${SCCommon.appVersionDescription()}, ${SCCommon.deviceName()})" +
                        "\n\n\uD83D\uDCAC\uD83D\uDC49"
                    val email = Intent(Intent.ACTION_SENDTO)
                    email.data = Uri.parse("mailto:")
                    email.putExtra(Intent.EXTRA_EMAIL, arrayOf("growthpath@hillview.example"))
                    email.putExtra(Intent.EXTRA_SUBJECT, "Hillview Chapel Growth Path Feedback")
                    email.putExtra(Intent.EXTRA_TEXT, feedbackMsg)
                    startActivity(Intent.createChooser(email, "Send Email Using"))
                }
                binding.gpNotLoadedWrapper.visibility = View.VISIBLE
            }
        } else {
            // Signed-out users see no growth path section at all.
            binding.growthPathWrapper.visibility = View.GONE
        }
    }

    /**
     * Inflates one step row into view. The subtitle is the description up to its first period: "Be
     * baptised. It matters." gives "Be baptised.", and text with no period is kept whole with a
     * period added. The icon is looked up by name as gp_step_ followed by the step id. Completed
     * rows get a blue background and a white-tinted copy of that drawable; other rows get the
     * plain resource.
     */
    private fun addGpStepItem(step: GrowthPathStep, view: ViewGroup, completed: Boolean = false) {
        val gpStepItemBinding = MoreGpStepItemBinding.inflate(layoutInflater, view, false)
        gpStepItemBinding.gpStepTitle.text = step.tagline
        gpStepItemBinding.gpStepSubtitle.text = step.description.split(".")[0] + "."
        val imageIdentifier: Int = resources.getIdentifier(
            "gp_step_${step.id}",
            "drawable",
            context?.packageName
        )

        if (completed) {
            gpStepItemBinding.gpStepImage.setBackgroundColor(
                resources.getColor(R.color.blue, activity?.theme)
            )
            val imageDrawable = context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it,
                    imageIdentifier,
                    activity?.theme,
                )
            }
            gpStepItemBinding.gpStepImage.setImageDrawable(setTint(imageDrawable, resources.getColor(R.color.white, activity?.theme)))
        } else {
            gpStepItemBinding.gpStepImage.setImageResource(imageIdentifier)
        }

        // Every row, completed or not, opens the details dialog and logs the step id.
        gpStepItemBinding.gpStepItem.setOnClickListener{
            SCAnalytics.logEvent("Growth Path - Viewed Step's Details", hashMapOf("Step Id" to step.id))
            openGPStepDialog(step)
        }

        view.addView(gpStepItemBinding.root)
    }

    /**
     * Indexes the parsed steps by id so each of the seven icons can open its step. For each true
     * marker, the icon gets the completed look (blue background, white tint of its current
     * drawable) and its step is flagged completed, so the dialog shows the completed state.
     * Listeners are set on every icon regardless of markers; a tap does nothing when no step with
     * that id was parsed, including when data is null.
     */
    private fun setIconBackgrounds(markers: SCProfile.PathMarkers, data: GrowthPath?) {
        val gpSteps = mutableMapOf<String, GrowthPathStep>()
        data?.steps?.forEach { step ->
            gpSteps[step.id] = step
        }

        if(markers.baptism){
            binding.gpIcons.gpBaptismIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpBaptismIcon.setImageDrawable(setTint(binding.gpIcons.gpBaptismIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["baptism"]?.completed = true
        }
        binding.gpIcons.gpBaptismIcon.setOnClickListener{
            gpSteps["baptism"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.worship){
            binding.gpIcons.gpWorshipIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpWorshipIcon.setImageDrawable(setTint(binding.gpIcons.gpWorshipIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["worship"]?.completed = true
        }
        binding.gpIcons.gpWorshipIcon.setOnClickListener{
            gpSteps["worship"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.volunteer){
            binding.gpIcons.gpVolunteerIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpVolunteerIcon.setImageDrawable(setTint(binding.gpIcons.gpVolunteerIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["volunteer"]?.completed = true
        }
        binding.gpIcons.gpVolunteerIcon.setOnClickListener{
            gpSteps["volunteer"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.group){
            binding.gpIcons.gpGroupIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpGroupIcon.setImageDrawable(setTint(binding.gpIcons.gpGroupIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["group"]?.completed = true
        }
        binding.gpIcons.gpGroupIcon.setOnClickListener{
            gpSteps["group"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.give){
            binding.gpIcons.gpGiveIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpGiveIcon.setImageDrawable(setTint(binding.gpIcons.gpGiveIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["give"]?.completed = true
        }
        binding.gpIcons.gpGiveIcon.setOnClickListener{
            gpSteps["give"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.membership){
            binding.gpIcons.gpMembershipIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpMembershipIcon.setImageDrawable(setTint(binding.gpIcons.gpMembershipIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["membership"]?.completed = true
        }
        binding.gpIcons.gpMembershipIcon.setOnClickListener{
            gpSteps["membership"]?.let { step -> openGPStepDialog(step) }
        }

        if(markers.lead){
            binding.gpIcons.gpLeadIcon.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            binding.gpIcons.gpLeadIcon.setImageDrawable(setTint(binding.gpIcons.gpLeadIcon.drawable, resources.getColor(R.color.white, activity?.theme)))
            gpSteps["lead"]?.completed = true
        }
        binding.gpIcons.gpLeadIcon.setOnClickListener{
            gpSteps["lead"]?.let { step -> openGPStepDialog(step) }
        }
    }

    /**
     * Builds a full-screen details dialog for one step. Title, body and meta label come from name,
     * description and disclaimer. The icon uses the same styling as the list rows, decided by
     * step.completed as set by populateGrowthPath or setIconBackgrounds. Each link button appears
     * only when the step has that link. The shared player is re-initialised with this step's HLS
     * URL before the dialog is shown.
     */
    private fun openGPStepDialog(step: GrowthPathStep) {
        val dialogBinding =
            MoreGpStepDetailsDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(context, R.style.FullScreenDialogStyle)
        dialog.setCancelable(true)

        dialogBinding.dialogTitle.text = step.name
        dialogBinding.dialogContent.text = step.description
        dialogBinding.dialogMetaLabel.text = step.disclaimer

        val imageIdentifier: Int = resources.getIdentifier(
            "gp_step_${step.id}",
            "drawable",
            context?.packageName
        )
        // The completed banner is set explicitly in both branches, because a freshly inflated
        // binding is styled by step state alone.
        if (step.completed) {
            dialogBinding.completedText.visibility = View.VISIBLE
            dialogBinding.gpStepImage.setBackgroundColor(resources.getColor(R.color.blue, activity?.theme))
            val imageDrawable = context?.resources?.let {
                ResourcesCompat.getDrawable(
                    it,
                    imageIdentifier,
                    activity?.theme,
                )
            }
            dialogBinding.gpStepImage.setImageDrawable(setTint(imageDrawable, resources.getColor(R.color.white, activity?.theme)))
        } else {
            dialogBinding.completedText.visibility = View.GONE
            dialogBinding.gpStepImage.setImageResource(imageIdentifier)
        }
        dialog.setView(dialogBinding.root)

        val gpStepDialog = dialog.create()

        dialogBinding.closeButton.setOnClickListener { gpStepDialog.dismiss() }

        // Setup learn more button
        if (step.learnMoreLink != null) {
            dialogBinding.learnMoreButton.text = step.learnMoreLink.title
            dialogBinding.learnMoreButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            dialogBinding.learnMoreButton.setOnClickListener {
                SCAnalytics.logEvent(
                    "Growth Path - Viewed Step's Learn More",
                    hashMapOf("Step Id" to step.id)
                )
                val learnMoreUrl = step.learnMoreLink.url
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl)))
            }
        } else {
            dialogBinding.learnMoreButton.visibility = View.GONE
        }

        // Setup action button
        if (step.actionStepLink != null) {
            dialogBinding.stepActionButton.text = step.actionStepLink.title
            dialogBinding.stepActionButton.setOnClickListener {
                SCAnalytics.logEvent(
                    "Growth Path - Viewed Step's Action",
                    hashMapOf("Step Id" to step.id)
                )
                val stepActionUrl = step.actionStepLink.url
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(stepActionUrl)))
            }
        } else {
            dialogBinding.stepActionButton.visibility = View.GONE
        }

        // The host activity is cast to AppCompatActivity, so this throws if the fragment is hosted
        // by any other kind of activity. The trailing callback ignores both of its arguments.
        exoPlayerUtil.init(
            activity as AppCompatActivity,
            dialogBinding.videoPlayer,
            dialogBinding.videoFrame,
            step.videoHlsUrl,
        ) { _, _ -> }
        exoPlayerUtil.roundVideoCorners(15f)
        // Controls stay hidden until the play overlay is pressed; pressing it hides the overlay,
        // starts playback and turns the controls on.
        exoPlayerUtil.useController(false)
        dialogBinding.videoPlayButton.setOnClickListener {
            dialogBinding.videoPlayButton.visibility = View.INVISIBLE
            exoPlayerUtil.play()
            exoPlayerUtil.useController(true)
        }
        // Ties playback to the dialog: closing the dialog while a video is playing pauses and
        // releases the player.
        gpStepDialog.setOnDismissListener {
            if (exoPlayerUtil.isPlaying()) {
                exoPlayerUtil.pause()
                exoPlayerUtil.releasePlayer()
            }
        }

        gpStepDialog.show()
    }

    /**
     * drawable must be non-null, because the !! throws otherwise. DrawableCompat.wrap makes tinting
     * work on older API levels. The caller must set the returned drawable on the view, since
     * tinting drawable alone is not enough.
     */
    private fun setTint(drawable: Drawable?, color: Int): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    /**
     * Shows one badge per souvenir definition. Each badge starts desaturated (saturation 0) at
     * half opacity, imageAlpha 128 of 255. If a redeemed souvenir has the same title, the filter
     * is cleared, opacity goes to 255, and a tap opens that souvenir's dialog. Matching is by
     * title only and stops at the first match; locked badges get no click listener.
     */
    private fun populateBadges() {
        val definitions = SouvenirDefinitions().getDefinitions()

        // Cleared first so a rebuilt view does not stack a second set of badges.
        binding.badges.removeAllViews()

        val redeemedSouvenirs = SouvenirMachine.getInstance().collectionItem.redeemed

        for (userSouvenir in definitions) {
            val souvenirView = MoreGsetBadgeItemBinding.inflate(layoutInflater, binding.badges, false)
            val imageId =
                resources.getIdentifier(userSouvenir.imageFileName, "drawable", activity?.packageName)
            // The drawable id is found by name from imageFileName, and Glide loads it into the
            // badge image.
            Glide.with(this).load(imageId).into(souvenirView.badgeImage)

            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            souvenirView.badgeImage.setColorFilter(filter)
            souvenirView.badgeImage.imageAlpha = 128

            for (redeemedSouvenir in redeemedSouvenirs) {
                if (userSouvenir.title == redeemedSouvenir.title) {
                    souvenirView.badgeImage.setColorFilter(null)
                    souvenirView.badgeImage.imageAlpha = 255

                    souvenirView.badgeImage.setOnClickListener {
                        // The context is handed to the singleton at tap time, so the machine uses
                        // the activity currently hosting this fragment.
                        SouvenirMachine.getInstance().setContext(context as Context)
                        SouvenirMachine.getInstance().showDialog(redeemedSouvenir, activity as Activity, false)
                    }
                    break
                }
            }
            binding.badges.addView(souvenirView.root)
        }
    }

    /**
     * Hides the soft keyboard using the profile view's window token; nothing happens when the
     * fragment has no context.
     */
    private fun closeKeyboard() {
        val imm: InputMethodManager? =
            context?.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager?
        Log.d("KEYBOARD", "keyboard hidden")
        imm?.hideSoftInputFromWindow(binding.profileView.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun showLoginView(){
        binding.loginView.visibility = View.VISIBLE
        binding.profileView.visibility = View.GONE
    }

    /**
     * Switches to the profile card and fills it from SCUser2.profile. It is called from
     * onViewCreated and again on every resume while logged in. The campus slug is turned into a
     * display name by SCCommon.
     */
    private fun showProfileView(){
        binding.loginView.visibility = View.GONE
        binding.profileView.visibility = View.VISIBLE

        val circularDrawable = context?.let { SCUser2.getPhoto(it) }
        if (circularDrawable != null) {
            // Clearing first makes the view take the drawable even when getPhoto returns the
            // instance it already holds, since ImageView ignores a repeat of its current drawable.
            binding.profileImageView.setImageDrawable(null)
            binding.profileImageView.setImageDrawable(circularDrawable)
        }

        binding.profileNameTextView.text = SCUser2.profile?.fullName
        binding.profileCampusTextView.text = SCCommon.getCampusDisplayNameFromSlug(SCUser2.profile?.campus)
        closeKeyboard()
    }

    /**
     * Opens the dev tools dialog. Each switch writes its SCUser2 setting the moment it changes,
     * with no separate save step. Toggling dev mode also calls MainActivity.setupMessaging and
     * updates the label under the version text. Clearing settings asks for confirmation, resets
     * the settings files and refreshes the activity. Both casts assume MainActivity hosts this
     * fragment.
     */
    private fun openDevMode() {
        val devModeDialogBinding =
            DevModeDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(context, R.style.FullScreenDialogStyle)
        dialog.setCancelable(true)
        dialog.setView(devModeDialogBinding.root)

        val devModeDialog = dialog.create()

        devModeDialogBinding.closeButton.setOnClickListener { devModeDialog.dismiss() }

        // isChecked is set before the listener is attached, so loading the stored value does not
        // fire the listener.
        devModeDialogBinding.devModeSwitch.isChecked = SCUser2.settings.optedIntoDevMode
        devModeDialogBinding.devModeSwitch.setOnCheckedChangeListener { _, isOptedIn ->
            SCUser2.settings.optedIntoDevMode = isOptedIn
            (activity as MainActivity).setupMessaging()
            if (isOptedIn) {
                Toast.makeText(context, "Dev mode enabled", Toast.LENGTH_SHORT).show()
                binding.devModeLabel.text = "Dev mode: enabled\nDevice Id: ${SCUser2.settings.deviceId}"
                binding.devModeLabel.visibility = View.VISIBLE
            } else {
                Toast.makeText(context, "Dev mode disabled", Toast.LENGTH_SHORT).show()
                SCUser2.settings.optedIntoDevMode = false
                binding.devModeLabel.visibility = View.GONE
            }
        }

        devModeDialogBinding.feedFilterBypassSwitch.isChecked = SCUser2.settings.bypassFeedFilter
        devModeDialogBinding.feedFilterBypassSwitch.setOnCheckedChangeListener { _, isOptedIn ->
            SCUser2.settings.bypassFeedFilter = isOptedIn
        }

        devModeDialogBinding.appSettingsClearButton.setOnClickListener {
            AlertDialog.Builder(context, R.style.AlertDialog)
                .setTitle("Really Clear Settings?")
                .setMessage("Are you sure you want to clear your settings files?")
                .setPositiveButton("Yes") { _, _ ->
                    context?.let { ctx -> SCUser2.resetSettings(ctx) }
                    (activity as MainActivity).refreshActivity()
                }
                .setNegativeButton("No", null).show()
        }

        devModeDialog.show()
    }
}
