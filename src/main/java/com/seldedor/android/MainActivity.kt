/*
 * Hosts the app's five main tab fragments in one container and switches between them by hiding the
 * active one and showing another. Switching is driven by the bottom navigation, back presses and
 * "seldedor" deep links. On creation it also moves completed GSET days into the souvenir machine,
 * registers the device's FCM token, fetches update thresholds and refreshes campus and fund data
 * when the cached copy is stale or empty. checkForUpdates compares the fetched minimum versions
 * with the built-in version and starts a Play in-app update flow, while onResume resumes a running
 * immediate flow or offers a restart for a finished download. A cancelled flow sets a block flag
 * in SCUser2.settings, which checkForUpdates honours until three days have passed.
 */
package com.seldedor.android

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seldedor.android.databinding.ActivityMainBinding
import com.seldedor.android.events.EventSender
import com.seldedor.android.events.ReloadProfileEvent
import com.seldedor.android.give.GiveFragment
import com.seldedor.android.give.GiveNowActivity
import com.seldedor.android.give.data.GiveFundId
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.more.souvenir.SouvenirObjectiveType
import com.seldedor.android.util.debugToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.decodeFromString
import org.greenrobot.eventbus.EventBus

/**
 * Persistent app state is read and written through SCUser2.settings and SCCommon, so most of the
 * steps below depend on what those hold when each callback fires.
 */
class MainActivity : BaseActivity() {

    // INIT variables

    lateinit var binding: ActivityMainBinding
    /**
     * When true, the next back press returns to the library tab and resets this flag; otherwise
     * onBackPressed uses its tab rules.
     */
    private var outlineButtonClicked: Boolean = false

    // VARIABLES
    internal var updateInformation: UpdateCheckItem? = null
    
        // IN APP UPDATE BS variables
    private val REQUEST_CODE_UPDATE = 132

    /**
     * The five tab fragments are created once with the activity and kept for its lifetime;
     * switching tabs only hides and shows them, so each keeps its view state.
     */
    private val feedFragment = FeedFragment()
    private val libraryFragment = LibraryFragment()
    private val messagingFragment = MessagingFragment()
    private val giveFragment = GiveFragment()
    private val moreFragment = MoreFragment()
    /**
     * The fragment currently shown; setMainFragment hides it before showing the next one, so it
     * must be assigned before the first switch.
     */
    private lateinit var active: Fragment

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * activity starts; it is handed to SCUser2.refreshTokenAndProfile in onResume. Only RESULT_OK
     * posts a ReloadProfileEvent tagged LOGIN on the default EventBus; any other result does
     * nothing.
     */
    private val startLoginForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(ReloadProfileEvent(EventSender.LOGIN))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d("Created", "Main activity created, " + Calendar.getInstance().time)

        // Setup fragments
        supportFragmentManager.beginTransaction().add(R.id.container, feedFragment, "feedFragment").hide(feedFragment).commit()
        supportFragmentManager.beginTransaction().add(R.id.container, libraryFragment, "libraryFragment").hide(libraryFragment).commit()
        supportFragmentManager.beginTransaction().add(R.id.container, messagingFragment, "mediaFragment").hide(messagingFragment).commit()
        supportFragmentManager.beginTransaction().add(R.id.container, giveFragment, "giveFragment").hide(giveFragment).commit()
        supportFragmentManager.beginTransaction().add(R.id.container, moreFragment, "moreFragment").hide(moreFragment).commit()
        // All five fragments were added hidden, so nothing is visible until setMainFragment hides
        // this placeholder active value (the feed itself) and shows the home tab.
        active = feedFragment
        // The item listener is attached further down, so setting the navigation selection here
        // only changes the highlighted item and does not call setMainFragment a second time.
        setMainFragment(R.id.nav_home)

        // Init a souvenir machine with the application
        SouvenirMachine.initialize(this.application)
        // Runs only while old GSET days remain; convertBadgeSystems empties the list, so the
        // migration happens once for each stored set of days.
        if (SCUser.completedGSETDays.isNotEmpty()) {
            convertBadgeSystems()
        }

        // Check on An App Link
        intent.data?.also { deepLink ->
            // Handle the give, momentum and growthpath deep links.
            if (deepLink.scheme == "seldedor" && deepLink.host == "give") {
                Log.d("LOG", "" + deepLink.scheme + ", " + deepLink.host)
                // Any give link opens the give tab; only a link whose query has an amount, e.g.
                // amount=25, also launches GiveNowActivity with the whole link as its data.
                setMainFragment(R.id.nav_give)
                // A gift link (with an amount) goes on to the giving screen, filled in.
                if (deepLink.getQueryParameter("amount") != null) startActivity(Intent(this, GiveNowActivity::class.java).setData(deepLink))
            }
            // Momentum links reuse the give tab. The three checks are separate ifs, but a link has
            // one host, so at most one of them matches.
            if (deepLink.scheme == "seldedor" && deepLink.host == "momentum") {
                setMainFragment(R.id.nav_give)
            }
            // Growthpath links open the More tab.
            if (deepLink.scheme == "seldedor" && deepLink.host == "growthpath") {
                setMainFragment(R.id.nav_more)
            }
        }

        // Debug msg
        debugToast("💈 Welcome to " + SCCommon.appVersionDescription(), this)

        // Setup bottom navigation view
        binding.navigationView.setOnItemSelectedListener { menuItem ->
            setMainFragment(menuItem.itemId, true)
            // Returning true keeps the tapped item selected; the true flag passed above stops
            // setMainFragment from setting selectedItemId again and re-entering this listener.
            true
        }

        // Fork the FCM device token request, Call Create New Device
        generateFCMToken()

        // Download supporting information from server
            // Download the update information and then handle updating
        val updateCheckUrl = "https://church.example/app/api/android_check_for_update.php"
        // Fuel runs the callback asynchronously. checkForUpdates runs only after the body decodes
        // into UpdateCheckItem, so a decode error or network failure just logs, and no update
        // check happens in this launch.
        updateCheckUrl.httpGet().responseJson { _, _, result ->
            result.success {

                try {
                    // The response body must hold both min_force_update_version and
                    // min_suggest_update_version; a missing field throws and is caught below.
                    updateInformation = SCCommon.jsonFormat.decodeFromString<UpdateCheckItem>(it.content)
                    Log.d("Success", "Update Information data decoded correctly!")
                    // Continue to check for updates
                    checkForUpdates()
                } catch (exception: Exception) {
                    Log.d("Error", "⚠️ Update Information did not parse correctly $exception")
                }

            }
            result.failure {
                Log.d("TMR", "FAILED - Update Information Call")
            }
        }

        // Use cached JSONs for Campuses & Funds
        val daysSinceSync = SCCommon.compareDates(SCUser2.settings.lastDataSyncDate, Date())
        // The refresh is skipped only when all of these hold: fewer than 7 days since the last
        // sync, compareDates did not return -1, both the campus JSON and the fund map are
        // non-empty, and dev mode is off. For example, 3 days with both caches filled skips the
        // refresh, while 7 days, an empty fund map or dev mode refreshes both.
        if (daysSinceSync < 7 && daysSinceSync != -1 && (SCCommon.campusesJson.size() != 0 && SCCommon.fundsMap.isNotEmpty()) && !SCUser2.settings.optedIntoDevMode ) {
            Log.d("SYNC", "Unable to sync, days since last sync: " + SCCommon.compareDates(SCUser2.settings.lastDataSyncDate, Date()))
        } else {
            // Load new campus and funds information from server; a failed call puts the last sync
            // date back.
            val lastSync = SCUser2.settings.lastDataSyncDate
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so the stored
            // value is midnight today in the default time zone. It is set before either call
            // returns, and each failure callback restores lastSync.
            SCUser2.settings.lastDataSyncDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time))
            Log.d("SYNC", "Syncing campus and fund info")

            // Load campuses from server
            val url = "https://church.example/api/campus_info"
            // The campus body must be an object whose "campuses" member is itself an object of
            // campus objects, each carrying string "slug" and "name" fields.
            url.httpGet().responseJson { _, _, result ->
                result.success {
                    try {
                        val campusesItemJson = Gson().fromJson(it.content, JsonObject::class.java)
                        val campuses = campusesItemJson.getAsJsonObject("campuses")
                        // Assigned before the loop, so if a later entry lacks slug or name, the
                        // catch leaves campusesJson holding the new data while campusMap keeps its
                        // previous contents.
                        SCCommon.campusesJson = campuses

                        // Set campus map
                        val campusMap = mutableMapOf<String, String>()
                        for (campusEntry in campuses.entrySet()) {
                            // As a JSON Object, campuses map
                            val campus = campusEntry.value.asJsonObject
                            // An entry {"slug":"north","name":"North Campus"} gives
                            // campusMap["north"] = "North Campus"; a repeated slug keeps the later
                            // name.
                            campusMap[campus.get("slug").asString] = campus.get("name").asString
                        }
                        SCCommon.campusMap = campusMap

                        Log.d("Campus", "Campus network call succeeded")
                    } catch (e: Exception) {
                        // Skip this update on a parse error
                        Log.d("Error", "⚠️ Campus Items did not parse correctly, $e")
                    }
                }

                // Only a network failure restores the old sync date; a parse error in the success
                // branch keeps today's date.
                result.failure {
                    Log.d("Campus", "Campus network call failed, $it")
                    SCUser2.settings.lastDataSyncDate = lastSync
                }
            }

            // Load fund options from server
            "https://api.church.example/give/funds".httpGet().responseJson { _, _, result ->
                result.success {
                    try {
                        // The funds body is a JSON array of GiveFundId; each item maps its name to
                        // its fundId, and a repeated name keeps the later id.
                        val fundsResponse = SCCommon.jsonFormat.decodeFromString<Array<GiveFundId>>(it.content)
                        val funds = mutableMapOf<String, Int>()
                        for (fund in fundsResponse) {
                            funds[fund.name] = fund.fundId
                        }

                        // Set funds map
                        if (funds.isNotEmpty()) {
                            SCCommon.fundsMap = funds
                        }

                        Log.d("Give", "Fund options network call succeeded: " + funds)
                    } catch (e: Exception) {
                        // Skip this update on a parse error
                        Log.d("Error", "⚠️ Fund options did not parse correctly, $e")
                    }
                }

                // The campus and fund calls run independently, so either failure restores the same
                // saved lastSync.
                result.failure {
                    Log.d("Give", "Fund options network call failed, $it")
                    SCUser2.settings.lastDataSyncDate = lastSync
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Refresh user refresh token by reload callback
        SCUser2.refreshTokenAndProfile(this, startLoginForResult)
        // Re-evaluated on every resume, so a dev-mode change made elsewhere shows up when the user
        // returns here.
        setupMessaging()

        // CHECK FOR INSTALL BS variables
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Only a success listener is attached, so a failed update query does nothing.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // [START display_update_dialog]
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when (appUpdateInfo.updateAvailability()) {

                // INSTALL READY
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // A flexible update has finished downloading, offer a restart.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        // Shown only when an update is available, flexible updates are allowed and
                        // the download is already complete; the indefinite snackbar stays until
                        // Restart calls completeUpdate, which installs the download and restarts
                        // the app.
                        val snackbar = Snackbar.make(
                            binding.container,
                            "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE
                        )
                        snackbar.setAction("Restart") {
                            appUpdateManager.completeUpdate()
                        }
                        // getColor with a theme needs API 23; on older versions the snackbar keeps
                        // its default action colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            snackbar.setActionTextColor(resources.getColor(R.color.colorAccent, theme))
                        }
                        snackbar.show()
                    }
                }

                // APP UPDATE
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    // If an in-app update is already running, resume the update.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        // An immediate flow started earlier is still running, so it is resumed
                        // with the same request code; a cancel then reaches onActivityResult like
                        // any other.
                        appUpdateManager.startUpdateFlowForResult(
                            // Pass the intent that is returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                            AppUpdateType.IMMEDIATE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            REQUEST_CODE_UPDATE
                        )
                    }
                }

            }

        }
        // [END display_update_dialog]
    }

    /**
     * The messaging tab appears in the navigation only in dev mode; its fragment stays added and
     * hidden either way.
     */
    fun setupMessaging() {
        // Messaging
        val navigationMenu = binding.navigationView.menu
        val messagingItem = navigationMenu.findItem(R.id.nav_messaging)
        if (SCUser2.settings.optedIntoDevMode) {
            messagingItem.isVisible = true
        } else {
            messagingItem.isVisible = false
        }
    }


    // FCM
    private fun generateFCMToken() {
        // The token arrives asynchronously; on failure the callback logs and returns without
        // registering the device.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("FCM", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            // A null token leaves the stored token unchanged, but registerDevice below is still
            // called with the token as received.
            if (token != null) {
                SCUser2.settings.fcmDeviceToken = token
            }
            // Built as the device name, then " Android ", then the Android version, then the app
            // version description in parentheses with no space before them.
            val deviceName = "${SCCommon.deviceName()} Android ${SCCommon.deviceAndroidVersion()}(${SCCommon.appVersionDescription()})"
            // The stored deviceId is sent, and on Success it is replaced by the id the response
            // returns, so later registrations send that id.
            SCApi.registerDevice(deviceName, SCUser2.settings.deviceId, token) { result ->
                when (result) {
                    is Success -> {
                        SCUser2.settings.deviceId = result.value.deviceId
                        Log.d("Registration Successful", "" + SCUser2.settings.deviceId)
                    }
                    is Failure -> {
                        Log.d("Error", "⚠️ Error Registering: " + result.error.details)
                    }
                }
            }

            // Log
            Log.d("FCM", "Got token")
        }
    }

    /**
     * Each completed day is donated as a gsetDayComplete objective keyed by the day after toInt,
     * so a day value of 5 is donated as "5".
     */
    private fun convertBadgeSystems() {
        Log.d("BADGES", "Converting Badges: SCUser.completedGSETDays: ${SCUser.completedGSETDays.size}, SCUser.completedGSETDays ${SCUser.completedGSETDays.size}")
        for (day in SCUser.completedGSETDays) {
            SouvenirMachine.getInstance().donate(SouvenirObjectiveType.gsetDayComplete, day.toInt().toString())
        }
        // Collect all claims
        val count = SouvenirMachine.getInstance().collectionItem.unclaimed.size
        // The unclaimed count is read once, after all donations, and redeem is called exactly that
        // many times with "GSET" and false.
        for (i in 0 until count) {
            SouvenirMachine.getInstance().redeem(this, "GSET", false)
        }
        // Now remove all the old items
        SCUser.completedGSETDays = arrayListOf()
        Log.d("BADGES", "Completed Converting Badges: SCUser.completedGSETDays: ${SCUser.completedGSETDays.size}, SCUser.completedGSETDays ${SCUser.completedGSETDays.size}, redeemed badges: ${SouvenirMachine.getInstance().collectionItem.redeemed.size}")
    }


    // UPDATE HANDLING

    @kotlinx.serialization.Serializable
    class UpdateCheckItem(
        @SerialName(value = "min_force_update_version") var minForceUpdateVersion: String,
        @SerialName(value = "min_suggest_update_version") var minSuggestUpdateVersion: String
    ) : java.io.Serializable

    /**
     * Compares the provided version with the app version "2.4.1"
     * @param version The version to compare
     * @return Value 0 if the version numbers are the same, 1 if the app version is higher, -1 if the app version is lower
     */
    private fun compareVersions(version: String): Int {
        // The comparison runs over the app's components only: components in version beyond the
        // third are ignored, missing ones count as 0, and a non-numeric part throws
        // NumberFormatException.
        val appVersionComponents: List<String> = "2.4.1".split(".")
        val compareVersionComponents = version.split(".")
        val appComponentCount = appVersionComponents.size
        for (m in 0 until appComponentCount) {
            val app = appVersionComponents[m].toInt()
            val compare = compareVersionComponents.getOrNull(m)?.toInt() ?: 0
            if (app != compare) {
                return if (app > compare) 1 else -1
            }
        }
        return 0
    }

    /**
     * Called after the update information decodes and again from the Retry action of a failed
     * flexible download.
     */
    internal fun checkForUpdates() {
        // Determine update descriptions
        val minimumSuggestUpdateVersion = updateInformation?.minSuggestUpdateVersion
        val minimumForceUpdateVersion = updateInformation?.minForceUpdateVersion

        // Process suggest update first
        val suggestVersionComparison = compareVersions(minimumSuggestUpdateVersion.toString())
        // Each result is the app version against that minimum: 1 if the app is newer, 0 if equal,
        // -1 if older. A force minimum of 2.5.0 gives -1.
        val forceVersionComparison = compareVersions(minimumForceUpdateVersion.toString())
        // onlySuggestUpdate below is true when the app is at or above the force minimum; in that
        // case the branch further down starts an immediate flow, and otherwise it starts a
        // flexible one.
        Log.d("Versions", "Suggest: $suggestVersionComparison, Force: $forceVersionComparison")
        // Determine immediate or flexble
        val onlySuggestUpdate = forceVersionComparison <= 0

        // Check when was last failed update
        val eventDate = Calendar.getInstance().time
        if (SCUser2.settings.lastAttemptedUpdateAlert != null) {
            // The difference is in milliseconds; 259200000 is 3 × 24 × 60 × 60 × 1000. The stored
            // alert time is truncated to midnight in onActivityResult, so the three days count
            // from that midnight.
            var difference: Long = eventDate.time - SCUser2.settings.lastAttemptedUpdateAlert!!.time
            Log.d("TimeDiff", "Time since last update prompt $difference ms")
            if (difference >= 259200000) { // 3 days
                SCUser2.settings.blockUpdatesForThisVersion = false
            }
        }

        // A positive comparison means the app is already newer than the suggest minimum. The block
        // flag is set when an update flow is cancelled and is cleared only by the 3-day check above.
        if (suggestVersionComparison > 0 || SCUser2.settings.blockUpdatesForThisVersion) {
            // For example, a suggest minimum of 2.4.0 gives 1 and returns here, while 2.4.1 gives
            // 0 and goes on to query the Play update state.
            return
        }

        // CHECK FOR UPDATE CODE
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // [START display_update_dialog]
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && onlySuggestUpdate) {
                    // The immediate flow takes over the screen; a cancel returns RESULT_CANCELED
                    // to onActivityResult under REQUEST_CODE_UPDATE.
                    appUpdateManager.startUpdateFlowForResult(
                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                        AppUpdateType.IMMEDIATE,
                        // The current activity making the update request.
                        this,
                        // Include a request code to later monitor this update request.
                        REQUEST_CODE_UPDATE
                    )
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !onlySuggestUpdate) {
                    // On install handler
                    lateinit var listener: InstallStateUpdatedListener
                    // Declared lateinit first so the lambda can refer to itself and unregister
                    // once the download ends; install statuses other than the two handled here are
                    // ignored.
                    listener = InstallStateUpdatedListener { state ->
                        when (state.installStatus()) {
                            InstallStatus.DOWNLOADED -> {
                                // Status updates are no longer needed once the download has ended.
                                appUpdateManager.unregisterListener(listener)
                                SCAnalytics.logEvent("Update - suggest update used")
                                val snackbar = Snackbar.make(binding.container, "An update has just been downloaded. Please Restart the app.", Snackbar.LENGTH_INDEFINITE)
                                snackbar.setAction("Restart") {
                                    appUpdateManager.completeUpdate()
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    snackbar.setActionTextColor(resources.getColor(R.color.colorAccent, theme))
                                }
                                snackbar.show()
                            }
                            InstallStatus.FAILED -> {
                                appUpdateManager.unregisterListener(listener)
                                // display failure
                                val snackbar = Snackbar.make(
                                    binding.container,
                                    "Failed to download an update.",
                                    Snackbar.LENGTH_LONG
                                )
                                snackbar.setAction("Retry") {
                                    // Retry reruns the whole check, including the block flag and a
                                    // fresh listener, so the old listener must already be
                                    // unregistered, as it is just above.
                                    checkForUpdates()
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    snackbar.setActionTextColor(resources.getColor(R.color.colorAccent, theme))
                                }
                                snackbar.show()
                            }
                        }
                    }
                    // Registered before the flow starts so that no status update from this
                    // download is missed.
                    appUpdateManager.registerListener(listener)
                    appUpdateManager.startUpdateFlowForResult(
                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        // Or 'AppUpdateType.IMMEDIATE' for immediate updates.
                        AppUpdateType.FLEXIBLE,
                        // The current activity making the update request.
                        this,
                        // Include a request code to later monitor this update request.
                        REQUEST_CODE_UPDATE
                    )
                }
            }
        }
    }

    /**
     * Only a cancelled update flow is recorded; any other result code, or another request code,
     * passes straight through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Checking the request code of our request.
        if (requestCode == REQUEST_CODE_UPDATE) {

            // ResultCode for update flow
            if (resultCode == RESULT_CANCELED) {
                Log.d("System out", "Update flow failed! Result code: $resultCode")
                // Together with the midnight-truncated date below, this blocks update prompts
                // until three days after that midnight, when checkForUpdates clears the flag.
                SCUser2.settings.blockUpdatesForThisVersion = true
                SCUser2.settings.lastAttemptedUpdateAlert = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time))
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Clearing after super drops the fragment manager's saved state, so a recreated activity
        // starts with an empty container, and onCreate adds the five fragments fresh without
        // duplicates.
        savedInstanceState.clear()
    }

    override fun onPause() {
        super.onPause()
        // Saves every settings change made here, such as sync date, device id, token and update
        // block, whenever the activity leaves the foreground.
        SCUser2.save(this)
    }

    /**
     * Handles the same deep links as onCreate when the activity is already running and receives a
     * new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("TMR", "😮 A NEW INTENT APPEARS")

        intent?.also {
            it.data?.also { deepLink ->
                // Handle the give, momentum and growthpath deep links.
                if (deepLink.scheme == "seldedor" && deepLink.host == "give") {
                    setMainFragment(R.id.nav_give)
                    if (deepLink.getQueryParameter("amount") != null) startActivity(Intent(this, GiveNowActivity::class.java).setData(deepLink))
                }
                if (deepLink.scheme == "seldedor" && deepLink.host == "momentum") {
                    setMainFragment(R.id.nav_give)
                }
                if (deepLink.scheme == "seldedor" && deepLink.host == "growthpath") {
                    setMainFragment(R.id.nav_more)
                }
            }
        }
    }


    // VARIOUS(?)

    override fun onBackPressed() {
        // Back press order: return from the outline to the library first, then any tab except the
        // feed goes home, and only on the feed does the default back action run.
        if (outlineButtonClicked) {
            setMainFragment(R.id.nav_library)
            outlineButtonClicked = false
        } else if (active !is FeedFragment) {
            setMainFragment(R.id.nav_home)
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the active fragment and shows the target in one transaction, then records the target
     * as active. For an id other than the five tabs, fragmentTo keeps the result of the tag
     * lookup.
     */
    private fun setMainFragment(navId: Int, initiatedByNavigationView: Boolean = false) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var fragmentTo: Fragment? = supportFragmentManager.findFragmentByTag(navId.toString())

        // The location button is only shown on the home tab
        val locationButton = findViewById<ImageButton>(R.id.locationButton)
        // Hidden first and shown again only for the home tab, so every other tab leaves it gone.
        locationButton.visibility = View.GONE

        when (navId) {
            R.id.nav_home -> {
                fragmentTo = feedFragment
                locationButton.visibility = View.VISIBLE
            }
            R.id.nav_library ->              fragmentTo = libraryFragment
            R.id.nav_messaging -> {
                fragmentTo = messagingFragment
            }
            R.id.nav_give ->          fragmentTo = giveFragment
            R.id.nav_more ->             fragmentTo = moreFragment
        }

        // If the target is already active, hiding and showing it in the same transaction leaves it
        // visible.
        fragmentTransaction.hide(active)
        fragmentTransaction.show(fragmentTo!!)
        fragmentTransaction.commit()
        active = fragmentTo

        // Transfer this into the bottom navigation as well
        if (!initiatedByNavigationView) {
            // Keeps the navigation highlight in step when the switch came from a deep link, back
            // press or onCreate rather than a tap.
            binding.navigationView.selectedItemId = navId
        }
    }

    /**
     * Restarts this screen with its current intent. Both overridePendingTransition calls pass 0 so
     * there is no exit or entry animation. The new instance runs onCreate again, including its
     * network calls.
     */
    fun refreshActivity() {
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

}
