/*
 * Keeps the app's user state in one process-wide object: a settings record, an optional profile
 * and a map of user responses, each stored as JSON in the app's files directory. init must run
 * before anything touches settings, because that field is lateinit. init reads settings, then the
 * profile, and falls back to defaults when a file is missing or unreadable. It then imports the
 * older SCUser store once. Profile and token refreshes run through SCApi callbacks and call save
 * when something changes. Card and checkpoint helpers change settings only in memory, so they last
 * only until a later save writes them.
 */
package com.seldedor.android

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.seldedor.android.models.SCProfile
import com.seldedor.android.more.LoginActivity
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.util.JWT
import com.seldedor.android.util.NotificationItem
import com.seldedor.android.util.json.DateAsLongSerializer
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.Serializable
import java.util.Date
import kotlinx.serialization.Serializable as KSerializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object SCUser2 : Serializable {
    private const val settingsSavePath = "settings.json"
    private const val profileSavePath = "profile.json"
    private const val userResponsesSavePath = "user_responses.json"
    const val profilePhotoPath = "profile-photo.jpg"

    const val TAG = "SCUser2"
    /**
     * Reads go through this lenient format, so a stored file that carries keys these classes no
     * longer declare still decodes instead of falling back to defaults.
     */
    private val jsonFormat = Json { ignoreUnknownKeys = true }

    @kotlinx.serialization.Serializable
    class AppSettings : Serializable {
        var deviceId: String? = null
        var scApiToken: String? = null
        var fcmDeviceToken: String? = null
        var givingSetupComplete: Boolean = false
        var stripeCustomerId: String? = null
        var usingGooglePay: Boolean? = false
        var cards = mutableListOf<PaymentCardDetails>()
        var defaultCardId : String? = null
        var startedStudies: MutableMap<String, MutableList<StudyDayItem>> = mutableMapOf()
        var updateBadges : Boolean = false
        var enabledNotifications = mutableListOf<NotificationItem>()
        var outlinesViewed : MutableList<String> = mutableListOf()
        var loginStatus: LoginStatus = LoginStatus.LOGGED_OUT
        var profilePhotoUrl: String = ""
        var homefeedLocationFilter : String? = null
        @KSerializable(with = DateAsLongSerializer::class)
        var lastDataSyncDate: Date? = null
        var blockUpdatesForThisVersion : Boolean = false
        @KSerializable(with = DateAsLongSerializer::class)
        var lastAttemptedUpdateAlert: Date? = null
        var checkpointFlags: MutableList<String> = mutableListOf()
        /**
         * Set by convertSCUser and checked in init so the older store is imported only once.
         */
        var convertedToSCUser2 : Boolean = false
        var optedIntoDevMode: Boolean = false
        var bypassFeedFilter : Boolean = false
    }

    @kotlinx.serialization.Serializable
    class PaymentCardDetails(val id: String, val brand: String, val last4: String) : Serializable

    /**
     * kotlinx writes this enum by constant name, such as LOGGED_OUT, so the JSON does not use str.
     */
    enum class LoginStatus(val str: String) : Serializable {
        LOGGED_OUT("logged_out"),
        WAITING("waiting"),
        LOGGED_IN("logged_in")
    }

    /**
     * Reading this before init assigns it throws; scUser2SettingsInitialized lets callers check
     * first.
     */
    lateinit var settings: AppSettings
    var profile: SCProfile? = null
    var userResponses: MutableMap<String, String> = mutableMapOf()

    fun init(context: Context) {
        Log.d(TAG, "Init")

        //Settings
        try {
            val file = File(context.filesDir, settingsSavePath)
            if (file.exists()) {
                // use closes the reader. Malformed JSON throws here and lands in the catch, which
                // replaces every setting with defaults.
                settings = jsonFormat.decodeFromString(FileReader(file).use { it.readText() })
            } else {
                settings = AppSettings()
                Log.e(TAG, "⚠️ No settings file found, setting default values")
            }
        } catch (e: Exception) {
            settings = AppSettings()
            Log.e(TAG, "⚠️ Error reading settings file, exception: $e")
        }

        //Profile
        try {
            val file = File(context.filesDir, profileSavePath)
            if (file.exists()) {
                profile = jsonFormat.decodeFromString(FileReader(file).use { it.readText() })
            } else {
                // Without a saved profile, any stored LOGGED_IN or WAITING status is reset to
                // LOGGED_OUT.
                profile = null
                settings.loginStatus = LoginStatus.LOGGED_OUT
                Log.e(TAG, "⚠️ No profile file found, setting default values")
            }
        } catch (e: Exception) {
            profile = null
            settings.loginStatus = LoginStatus.LOGGED_OUT
            Log.e(TAG, "⚠️ Error reading profile file, exception: $e")
        }

        // Both branches above assign settings, so the check passes here. The flag set by
        // convertSCUser is written only by a later save; until then, a restart reads the old file
        // and converts again.
        if(scUser2SettingsInitialized()) {
            Log.d(TAG, "🔗 Your login status is ${settings.loginStatus}, ${settings.deviceId}")
            if(!settings.convertedToSCUser2) {
                convertSCUser()
            }
        }
        Log.d(TAG, "Init complete ✅")
    }

    /**
     * Both calls only start asynchronous requests, so their callbacks may finish in either order.
     */
    fun refreshTokenAndProfile(context: Context, startLoginForResult: ActivityResultLauncher<Intent>? = null) {
        refreshProfile(context, startLoginForResult)
        refreshToken(context)
    }

    //refresh the profile
    fun refreshProfile(context: Context, startLoginForResult: ActivityResultLauncher<Intent>? = null) {
        // Runs only when a profile is already loaded. The null branch in the callback is reached
        // only if profile was cleared, for example by logout, before the response came back.
        if(profile != null) {
            SCApi.getMyProfile { result ->
                when (result) {
                    is Success -> {
                        Log.d("User Profile", "Got user ✅, ${result.value}")
                        if(profile != null) { //profile was loaded locally
                            // Writing to disk only when the fetched profile differs avoids a save
                            // on every launch when the two match.
                            if(result.value != profile) { //new profile from auto-login is different from the one we have saved locally
                                profile = result.value
                                save(context)
                            } else { //Doesn't matter which one we use, they're all in sync
                            }
                        } else {
                            profile = result.value
                            save(context)
                        }
                    }
                    is Failure -> {
                        Log.e("User Profile", "Error getting profile for ${settings.deviceId}: ${result.error.details}")
                        //if theres a unidentifiable device message, force a re-auth
                        if(result.error.details.message.contains("Unable to identify device from token") || result.error.details.message.contains("INVALID")) {
                            forceReAuth(context, startLoginForResult)
                        }
                    }
                }
            }
        }
    }

    //refresh the token if it's close to expiring
    fun refreshToken(context: Context) {
        //refresh scToken
        val parts = settings.scApiToken.toString().split(".") //split into 3 parts
        // A JWT has three dot-separated parts: header, payload and signature. Only the decoded
        // header and payload are parsed into objects.
        val decoded = if (parts.size == 3) {
            val header = JWT.decode(parts[0])
            val payload = JWT.decode(parts[1])
            val signature = parts[2]
            try {
                Triple(
                    SCCommon.jsonFormat.decodeFromString<JWT.Header>(header),
                    SCCommon.jsonFormat.decodeFromString<TokenPayload>(payload),
                    signature
                )
            } catch (e: Exception) {
                Log.d("JWT", "Unable to decode JSON.")
                null
            }
        } else {
            null
        }
        val token = JWT(decoded)
        // Renewal is considered only when a payload was parsed.
        if(token.payload != null) {
            // exp is in seconds and Date needs milliseconds; an exp of 100 becomes 100000.
            val expiration = token.payload!!.exp*1000
            val d1 = Date(expiration.toLong())
            val d2 = Date()
            val daysDiff = SCCommon.compareDates(d2, d1)
            // An exchange is requested whenever compareDates yields 15 or less. A failed exchange
            // only logs and leaves the old token in place.
            if(daysDiff <= 15) {
                SCApi.exchangeToken(settings.scApiToken.toString()) { result ->
                        when (result) {
                            is Success -> {
                                val newToken = result.value.token
                                Log.d("Token", "Refreshed Token ✅")
                                // The new token is stored, handed to SCApi so that later requests
                                // use it, and then saved to disk.
                                settings.scApiToken = newToken
                                SCApi.setAuthToken(newToken)
                                save(context)
                            }
                            is Failure -> {
                                Log.d("Error", "⚠️ Error getting new token: ${result.error.details}")
                            }
                        }

                }
            }
        }
    }

    //backup data
    fun save(context: Context) {
        Log.d(TAG, "Saving \uD83D\uDCBE")
        //app settings
        try {
            // Encoding uses the default Json, so settings still at their default values are left
            // out of the file.
            val payload = Json.encodeToString(settings)
            val settingsFile = File(context.filesDir, settingsSavePath)
            if(!payload.isNullOrBlank() && payload.isNotEmpty()) {
                // FileWriter replaces the previous file contents.
                val writer = FileWriter(settingsFile)
                writer.write(payload)
                writer.close()
                Log.d(TAG, "Saved settings")
            }
        } catch(e: Exception) {
            Log.e("${TAG}:Error","⚠️ Failed to save settings: $e")
        }

        //profile
        try {
            // A null profile encodes as the text null, not a blank string. profile.json is then
            // written back, and init later decodes it as a null profile.
            val payload = Json.encodeToString(profile)
            val profileFile = File(context.filesDir, profileSavePath)
            if(!payload.isNullOrBlank()) {
                val writer = FileWriter(profileFile)
                writer.write(payload)
                writer.close()
                Log.d(TAG, "Saved profile")
            }
        } catch(e: Exception) {
            Log.e("${TAG}:Error","⚠️ Failed to save profile: $e")
        }

        //souvenir machine
        try {
            // A SouvenirMachine failure is caught on its own, so the settings and profile writes
            // above still stand.
            if(SouvenirMachine.instance.isInitialized) {
                SouvenirMachine.instance.save()
            }
        } catch(e: Exception) {
            Log.e("${TAG}:Error", "⚠️ Unable to save SouvenirMachine, $e")
        }

        Log.d(TAG, "Finished Saving")
    }

    fun logout(context: Context) {
        settings.loginStatus = LoginStatus.LOGGED_OUT
        settings.scApiToken = null
        profile = null
        // The rest of settings, such as deviceId and studies, is kept. Only the login state,
        // token, profile, photo and cards are cleared.
        removeAllCards()
        SCApi.setAuthToken(null)
        // delete returns false when no photo exists, which needs no handling.
        File(context.filesDir, profilePhotoPath).delete()
        val file = File(context.filesDir, profileSavePath)
        if(file.exists()) {
            file.delete()
        }
        // This save writes the cleared settings, and because profile is now null it also recreates
        // profile.json holding null.
        save(context)
    }

    /**
     * Clears the same login state as logout but keeps cards and the photo. It saves before the
     * dialog, so the logout survives even if the user cancels. Showing an AlertDialog needs an
     * Activity context.
     */
    fun forceReAuth(context: Context, startLoginForResult: ActivityResultLauncher<Intent>? = null) {
        settings.loginStatus = LoginStatus.LOGGED_OUT
        settings.scApiToken = null
        profile = null
        save(context)
        AlertDialog.Builder(context, R.style.AlertDialog)
                .setTitle("Log In Again")
                .setMessage("We had to log you out, but not to worry, just log in again to continue.")
                .setPositiveButton("Log In Now") { dialog, position ->
                    //go to login
                    val intent = Intent(context, LoginActivity::class.java)
                    // Without a launcher, the button only closes the dialog.
                    if(startLoginForResult != null)
                        startLoginForResult.launch(intent)
                }
                .setNegativeButton("Cancel", null)
                .setIcon(R.drawable.ic_error)
                .show()
    }

    fun resetSettings(context: Context) {
        logout(context)
        // Marked converted, so the next start doesn't import the older store again.
        settings = AppSettings().apply { convertedToSCUser2 = true }
        // After the file is deleted, the save below writes fresh defaults, which with default
        // encoding is essentially just the conversion flag.
        val file = File(context.filesDir, settingsSavePath)
        if(file.exists()) {
            file.delete()
        }
        save(context)
    }

    /**
     * The download runs asynchronously. The callback receives true once Fuel responds, because the
     * response arguments are ignored.
     */
    fun downloadProfilePhoto(context: Context, url: String, callback: ((Boolean) -> Unit)? = null) {
        val dest = File(context.filesDir, profilePhotoPath)
        Fuel.download(url)
                .fileDestination { _, _ -> dest }
                .response { _, _, _ ->
                    callback?.invoke(true)
                }

    }

    fun getPhoto(context: Context): Drawable? {
        val file = File(context.filesDir, profilePhotoPath)
        if(file.exists()) {
            // createFromPath returns null if the file can't be decoded as an image.
            return Drawable.createFromPath(file.absolutePath)
        }
        return null
    }

    /**
     * Keeps the checkpoint list free of duplicates.
     */
    fun setCompleted(checkpoint: String) {
        if (!settings.checkpointFlags.contains(checkpoint)) {
            settings.checkpointFlags.add(checkpoint)
        }
    }

    //check if a given checkpoint has been achieved
    fun hasCompleted(checkpoint: String): Boolean {
        return settings.checkpointFlags.contains(checkpoint)
    }

    /**
     * Returns the live list inside settings, so changes made through it change settings directly.
     */
    val cards: MutableList<PaymentCardDetails> get() {
        return settings.cards
    }

    /**
     * Null when no default id is set or when no stored card has that id.
     */
    val defaultCard: PaymentCardDetails? get() {
        if(settings.defaultCardId != null) {
            for(card in settings.cards) {
                if(card.id == settings.defaultCardId) {
                    return card
                }
            }
        }
        return null
    }

    fun getCard(cardId : String): PaymentCardDetails? {
        for(card in settings.cards) {
            if(card.id == cardId) {
                return card
            }
        }
        return null
    }

    /**
     * Replaces any card with the same id and moves it to the end. For cards [a, b] with default a,
     * calling addCard with a removes a, makes b the default, then appends a, giving [b, a] with
     * default b.
     */
    fun addCard(cardId : String, brand: String, last4: String) {
        if(getCard(cardId) != null) { removeCard(cardId) }
        settings.cards.add(PaymentCardDetails(cardId, brand, last4))
    }

    /**
     * Unlike the other overload, this one does not check for an existing id, so duplicates can be
     * stored.
     */
    fun addCard(card : PaymentCardDetails) {
        settings.cards.add(card)
    }

    /**
     * Removing default b from [a, b] leaves [a] and makes a the default. Removing the last card
     * sets the default to null.
     */
    fun removeCard(cardId : String) {
        settings.cards.removeAll { it.id == cardId }
        if(settings.defaultCardId == cardId) { //if we're deleting the default
            //just set default to whatever the first card in the list is
            settings.defaultCardId = settings.cards.firstOrNull()?.id
        }
    }

    fun removeAllCards() {
        settings.cards.clear()
        settings.defaultCardId = null
    }

    //load responses from storage
    fun loadUserResponses(context: Context) {
        try {
            val file = File(context.filesDir, userResponsesSavePath)
            if (file.exists()) {
                userResponses = SCCommon.jsonFormat.decodeFromString(FileReader(file).use { it.readText() })
                Log.d("User Responses ✅", "Loaded")
            } else {
                Log.d("User Responses ⚠️", "File doesn't exist")
            }
        } catch (e: Exception) {
            Log.d("User Responses ⚠️", "Failed to load, $e")
        }
    }

    //save responses to storage
    fun saveUserResponses(context: Context) {
        try {
            // An empty map encodes as {}, which is not blank, so an empty map is still written.
            val payload = Json.encodeToString(SCUser2.userResponses)
            val file = File(context.filesDir, userResponsesSavePath)

            if (payload.isNullOrBlank() || payload.isEmpty()) {
                //Nothing to write
                return
            }

            val writer = FileWriter(file)
            writer.write(payload)
            writer.close()
            Log.d("User Responses ✅", "Saved")
        } catch (e: Exception) {
            Log.d("User Responses ⚠️", "Failed to save, $e")
        }
    }

    fun scUser2SettingsInitialized(): Boolean {
        return ::settings.isInitialized
    }

    /**
     * Copies each field from the older SCUser store into settings. givingSetupComplete is derived:
     * a non-empty stripeCustomerId gives true, while null or an empty string gives false. Cards
     * are appended to whatever settings already holds.
     */
    private fun convertSCUser() {
        Log.d(TAG, "Converting to SCUser2 🚨")
        settings.fcmDeviceToken = SCUser.fcmDeviceToken
        settings.givingSetupComplete = !(SCUser.stripeCustomerId.isNullOrEmpty())
        settings.stripeCustomerId = SCUser.stripeCustomerId
        settings.usingGooglePay = SCUser.usingGooglePay
        for(card in SCUser.cards) {
            settings.cards.add(PaymentCardDetails(card.cardId, card.brand, card.last4))
        }
        settings.defaultCardId = SCUser.defaultCardId
        // Each study's day items are copied into a new mutable list stored under the same key.
        for((k, v) in SCUser.startedStudies) {
            val study = mutableListOf<StudyDayItem>()
            for(d in v) {
                study.add(d)
            }
            settings.startedStudies[k] = study
        }
        settings.enabledNotifications = SCUser.enabledNotifications
        settings.profilePhotoUrl = SCUser.photoUrl
        settings.homefeedLocationFilter = SCUser.feedCampusSlug
        settings.lastDataSyncDate = SCUser.lastSyncDate
        settings.blockUpdatesForThisVersion = SCUser.blockUpdatesForThisVersion
        settings.lastAttemptedUpdateAlert = SCUser.lastAttemptedAlert
        settings.checkpointFlags = SCUser.checkpointFlags
        settings.optedIntoDevMode = SCUser.optedIntoDevMode
        settings.convertedToSCUser2 = true

        Log.d(TAG, "Done converting to SCUser2 🎉")
    }
}
