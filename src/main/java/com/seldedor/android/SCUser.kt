/*
 * SCUser keeps the app's user state in one process-wide object: device id, login status, profile
 * fields, saved payment cards, notification choices, GSET progress and checkpoint flags. load
 * fills these fields from the "SCPrefFile" SharedPreferences, decoding collections and the
 * SCCommon maps from Gson JSON, and save writes the same keys back. load must run before sync or
 * downloadProfilePhoto, because both dereference values that load sets. sync posts the device id
 * and modify time, plus profile fields when dirty, merges the non-null fields of the reply, and
 * may fetch a new profile photo before it reports to its callback.
 */
package com.seldedor.android

import android.content.Context
import android.util.Log
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.util.NotificationItem
import java.io.File
import java.lang.reflect.Type
import java.util.Date
import java.util.UUID

object SCUser {
    /**
     * Only this object can assign it; load reads it from prefs or creates one, and sync uses it
     * with !!, so sync throws if load has not run.
     */
    var deviceId: String? = null
        private set
    /**
     * save stores the enum name through toString and load reads it back with enumValueOf, so a
     * stored string that is not a constant name makes load throw IllegalArgumentException.
     */
    var loginStatus: LoginStatus = LoginStatus.LOGGED_OUT

    /**
     * When true, sync adds the profile fields to its request; a successful sync reply sets it back
     * to false.
     */
    var dirty: Boolean = false

    /**
     * load sets this to filesDir/profile.jpg; downloadProfilePhoto uses it with !!, so a download
     * before load throws.
     */
    var profilePhotoFile: File? = null
    private const val photoFileName: String = "profile.jpg"

    var gsetBadges: Array<GSETBadge>? = null
    var earnedBadges: ArrayList<GSETBadge> = ArrayList()
    var updateBadges: Boolean = false

    private const val apiSyncUrl: String = "https://seldedor.com/app/api/sync.php"

    /**
     * After load this is never null: a missing key becomes Date(0), the epoch.
     */
    var lastSyncDate: Date? = null

    // Profile Info
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var campus: String = ""
    var photoUrl: String = ""
    var feedCampusSlug: String = ""
    var feedCampusName: String = ""

    var fcmDeviceToken: String = ""

    var enabledNotifications: ArrayList<NotificationItem> = ArrayList()

    // GSET
    var completedGSETDays = ArrayList<Int>()

    var startedStudies = HashMap<String, ArrayList<StudyDayItem>>()


    /**
     * Sent on every sync and replaced by the server's modifyTime when the reply includes one.
     */
    var modifyTime: String = ""


    // Saved payment cards
    var cards: ArrayList<Card> = ArrayList()
    var defaultCardId: String? = null
    /**
     * Linear search over cards; returns null when no default id is set or when no saved card has
     * that id.
     */
    val defaultCard: Card?
        get() {
            if (defaultCardId == null) {
                return null
            }
            for (card in cards) {
                if (card.cardId == defaultCardId) {
                    return card
                }
            }
            return null
        }
    var stripeCustomerId: String? = null
    /**
     * Nullable only until load, which reads it with a default of false; save writes it only when
     * it is non-null.
     */
    var usingGooglePay: Boolean? = null

    // Checkpoints the user has completed
    var checkpointFlags: ArrayList<String> = ArrayList()
    /**
     * Keeps the list free of duplicates, which matches the set form that save stores it in.
     */
    fun setCompleted(checkpoint: String) {
        if (!checkpointFlags.contains(checkpoint)) {
            checkpointFlags.add(checkpoint)
        }
    }
    fun hasCompleted(checkpoint: String)  : Boolean {
        return checkpointFlags.contains(checkpoint)
    }

    var blockUpdatesForThisVersion: Boolean = false
    var lastAttemptedAlert: Date? = null

    // Opt into dev mode
    var optedIntoDevMode = false

    /**
     * save and load use the constant names, such as "LOGGED_IN", and not these str values.
     */
    enum class LoginStatus(val str: String) {
        LOGGED_OUT("logged_out"),
        WAITING("waiting"),
        NEW("new"),
        LOGGED_IN("logged_in"),
    }

    private const val prefFileName = "SCPrefFile"

    /**
     * Same search as defaultCard, but for any id; returns null when nothing matches.
     */
    fun getSelectedCard(cardId: String): Card? {
        for (card in cards) {
            if (card.cardId == cardId) {
                return card
            }
        }
        return null
    }

    /**
     * Each JSON block catches its own parse error and keeps the current in-memory value, so one
     * corrupt entry does not stop the rest from loading.
     */
    fun load(context: Context) {
        val prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        val gson = Gson()

        deviceId = prefs.getString("deviceId", null)

        // A missing key gives LOGGED_OUT.
        loginStatus = prefs.getString("loginStatus", null)?.let { enumValueOf<LoginStatus>(it) } ?: LoginStatus.LOGGED_OUT

        // A new id is made only when prefs had none, and it is stored only when save runs later;
        // e.g. UUID 123e4567-e89b-12d3-a456-426614174000 gives "dev_426614174000".
        if (deviceId == null) {
            deviceId =
                UUID.randomUUID().toString().split("-")[4].let { "dev_$it" }
        }

        dirty = prefs.getBoolean("dirty", false)
        modifyTime = prefs.getString("modifyTime", "") ?: ""

        // The in-memory value is the default, so a missing key keeps it; the elvis turns a null
        // result into "".
        name = prefs.getString("name", name) ?: ""
        email = prefs.getString("email", email) ?: ""
        phone = prefs.getString("phone", phone) ?: ""
        campus = prefs.getString("campus", campus) ?: ""
        photoUrl = prefs.getString("photoUrl", photoUrl) ?: ""

        feedCampusSlug = prefs.getString("feedCampusSlug", feedCampusSlug) ?: ""
        feedCampusName = prefs.getString("feedCampusName", feedCampusName) ?: ""

        // The dev-mode flag lives under the key "optedIntoBeta", and save must use the same key.
        optedIntoDevMode = prefs.getBoolean("optedIntoBeta", optedIntoDevMode)

        fcmDeviceToken = prefs.getString("fcmDeviceToken", fcmDeviceToken) ?: ""

        val studiesJson = prefs.getString("startedStudies", null)
        if (studiesJson != null) {
            try {
                startedStudies = gson.fromJson(studiesJson,
                    object : TypeToken<HashMap<String, ArrayList<StudyDayItem>>>() {}.type
                )
            } catch (e: Exception) {
                Log.d("Exception", "Started Studies Failed to decode ⚠️")
            }
        }

        val enabledNotificationsJson = prefs.getString("enabledNotifications", null)
        if (enabledNotificationsJson != null) {
            try {
                enabledNotifications = gson.fromJson(
                    enabledNotificationsJson,
                    object : TypeToken<ArrayList<NotificationItem>>() {}.type
                )
            } catch (e: Exception) {
                Log.d("Exception", "Enabled Notifications Failed to decode ⚠️")
            }
        }

        val completedGSETDaysJson = prefs.getString("completedGSETDays", null)
        if (completedGSETDaysJson != null) {
            try {
                completedGSETDays = gson.fromJson(completedGSETDaysJson,
                    object : TypeToken<ArrayList<Int>>() {}.type)
            } catch (e: Exception) {
                Log.d("GSET", "GSET Completed days failed to load from Prefs file")
            }
        }

        // A missing key yields the epoch date rather than null.
        lastSyncDate = Date(prefs.getLong("lastSyncDate", 0))

        val campusMapJson = prefs.getString("campusMap", null)
        if (campusMapJson != null) {
            try {
                SCCommon.campusMap =
                    gson.fromJson(campusMapJson,
                        object : TypeToken<Map<String, String>>() {}.type)
            } catch (e: Exception) {
                Log.d("Exception", "Campus Map Failed to decode ⚠️")
            }
        }

        val campusesJson = prefs.getString("campuses", null)
        if (campusesJson != null) {
            try {
                SCCommon.campusesJson = Gson().fromJson(campusesJson, JsonObject::class.java)
            } catch (e: Exception) {
                Log.d("Exception", "Campus Json Failed to decode ⚠️")
            }
        }

        val fundsMapJson = prefs.getString("fundsMap", null)
        if (fundsMapJson != null) {
            try {
                SCCommon.fundsMap =
                    gson.fromJson(fundsMapJson,
                        object : TypeToken<Map<String, Int>>() {}.type)
            } catch (e: Exception) {
                Log.d("Exception", "Funds Map Failed to decode ⚠️")
            }
        }

        defaultCardId = prefs.getString("defaultCardId", null)
        stripeCustomerId = prefs.getString("stripeCustomerId", null)

        val cardsJson = prefs.getString("cards", null)
        if (cardsJson != null) {
            try {
                cards = gson.fromJson(cardsJson, object : TypeToken<ArrayList<SCUser.Card>>() {}.type)
            } catch (e: Exception) {
                // A card parse failure is reported through SCAnalytics, not only to the log as the
                // other blocks do.
                SCAnalytics.nonFatalLog("Giving cards local JSON did not parse? " + e.localizedMessage)
            }
        }

        val earnedBadgesJson = prefs.getString("earnedBadges", null)
        if (earnedBadgesJson != null) {
            try {
                earnedBadges = gson.fromJson(earnedBadgesJson, object : TypeToken<ArrayList<GSETBadge>>() {}.type)
            } catch (e: Exception) {
                Log.d("GSET", "GSET earned badges failed to load from Prefs file")
            }
        }
        usingGooglePay = prefs.getBoolean("usingGooglePay", false)

        // The flags come back from a string set, so their order after a save and load cycle is not
        // the order they were added in.
        checkpointFlags = prefs.getStringSet("checkpointFlags", HashSet())?.toMutableList() as ArrayList<String>
        blockUpdatesForThisVersion = prefs.getBoolean("blockUpdatesForThisVersion", false)

        // A missing key yields the epoch date.
        lastAttemptedAlert = Date(prefs.getLong("dateOfLastAttemptedAlert", 0))

        // Only the path is set here; the file exists only after a successful downloadProfilePhoto.
        profilePhotoFile = File(context.filesDir, photoFileName)
    }

    /**
     * GET with an 8-second timeout; on success it overwrites the photo file, records url and
     * reports true. On failure photoUrl stays unchanged, so the next sync that returns the same
     * URL sees a mismatch and downloads again.
     */
    fun downloadProfilePhoto(url: String, callback: ((Boolean) -> Unit)? = null) {
        url.httpGet()
            .timeout(8000)
            .response { request, response, result ->
                result.success {
                    SCUser.profilePhotoFile!!.writeBytes(it)
                    SCUser.photoUrl = url

                    callback?.invoke(true)
                }
                result.failure {
                    callback?.invoke(false)
                }
            }
    }

    /**
     * The SouvenirMachine save comes first, and any exception it throws is caught so the prefs
     * still get written; only the uninitialized-property case is logged.
     */
    fun save(context: Context) {
        val prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        val editor = prefs.edit()

        val gson = Gson()

        try {
            SouvenirMachine.instance.save()
        } catch (e: Exception) {
            if (e is UninitializedPropertyAccessException) {
                Log.d("SOUVENIR", "Tried saving while uninitialized")
            }
        }

        // Nullable fields are written only when set, so setting one to null leaves the earlier
        // stored value, and load restores it.
        deviceId?.let { editor.putString("deviceId", it) }
        editor.putString("loginStatus", loginStatus.toString())

        editor.putString("modifyTime", modifyTime)
        editor.putBoolean("dirty", dirty)

        editor.putString("name", name)
        editor.putString("email", email)
        editor.putString("phone", phone)
        editor.putString("campus", campus)
        editor.putString("photoUrl", photoUrl)

        editor.putString("feedCampusSlug", feedCampusSlug)
        editor.putString("feedCampusName", feedCampusName)
        editor.putBoolean("optedIntoBeta", optedIntoDevMode)

        editor.putString("fcmDeviceToken", fcmDeviceToken)

        // Uses the same list type that load decodes with.
        val notificationItemType: Type = object :
            TypeToken<ArrayList<NotificationItem?>?>() {}.type
        editor.putString("enabledNotifications", gson.toJson(enabledNotifications, notificationItemType))
        editor.putString("completedGSETDays", gson.toJson(completedGSETDays))
        editor.putString("earnedBadges", gson.toJson(earnedBadges))

        editor.putString("startedStudies", Gson().toJson(startedStudies))

        // Written only when set; because load never leaves it null, a loaded epoch date is written
        // back as 0.
        lastSyncDate?.let { date ->
            editor.putLong("lastSyncDate", date.time)
        }

        editor.putString("campusMap", gson.toJson(SCCommon.campusMap))
        editor.putString("campuses", gson.toJson(SCCommon.campusesJson))
        editor.putString("fundsMap", gson.toJson(SCCommon.fundsMap))

        defaultCardId?.let { editor.putString("defaultCardId", it) }
        stripeCustomerId?.let { editor.putString("stripeCustomerId", it) }
        editor.putString("cards", gson.toJson(cards))
        usingGooglePay?.let { editor.putBoolean("usingGooglePay", it) }
        // Stored as a set, which drops duplicates and order.
        editor.putStringSet("checkpointFlags", checkpointFlags.toHashSet())

        editor.putBoolean("blockUpdatesForThisVersion", blockUpdatesForThisVersion)

        lastAttemptedAlert?.let { editor.putLong("dateOfLastAttemptedAlert", it.time) }

        // apply queues the write and returns before it reaches disk.
        editor.apply()
    }

    /**
     * Saves only the enabled notification settings
     */
    fun notificationSave(context: Context) {
        // Writes only this one key; every other stored value stays as the last save left it.
        val prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        val editor = prefs.edit()

        val gson = Gson()

        val notificationItemType: Type = object :
            TypeToken<ArrayList<NotificationItem?>?>() {}.type
        editor.putString("enabledNotifications", gson.toJson(enabledNotifications, notificationItemType))

        editor.apply()
    }

    /**
     * When the user is not logged in it returns without calling the callback at all. Results are
     * merged into memory only, so a caller must call save to keep them.
     */
    fun sync(callback: ((Boolean) -> Unit)? = null) {
        if (loginStatus != LoginStatus.LOGGED_IN) {
            return
        }

        var params = mutableMapOf(
            "device_id" to deviceId!!,
            "modify_time" to modifyTime
        )

        // The profile fields go under bracketed form keys; email is read from the reply but never
        // sent.
        if (dirty) {
            params["profile[name]"] = name
            params["profile[phone]"] = phone
            params["profile[campus]"] = campus
            params["profile[photo_url]"] = photoUrl
        }

        // The pairs are sent as a form-encoded POST body.
        apiSyncUrl.httpPost(params.toList())
            .responseJson { _, _, result ->
                result.success {
                    try {
                        val resp: SyncApiResponse = Gson().fromJson(it.content, SyncApiResponse::class.java)

                        // An unsuccessful response or a parse error tells the callback it failed.
                        if (!resp.success) {
                            callback?.invoke(false)
                            return@success
                        }

                        SCUser.dirty = false

                        // Each elvis keeps the local value when the server leaves the field out or
                        // sends null.
                        SCUser.modifyTime = resp.modifyTime ?: SCUser.modifyTime

                        SCUser.name = resp.name ?: SCUser.name
                        SCUser.email = resp.email ?: SCUser.email
                        SCUser.phone = resp.phone ?: SCUser.phone
                        SCUser.campus = resp.campus ?: SCUser.campus

                        val newPhotoUrl = resp.photoUrl
                        // For example, a reply photo URL that differs from the stored one hands
                        // the callback to downloadProfilePhoto, which reports true or false once
                        // the download ends; a null or unchanged URL reports true at once.
                        if (newPhotoUrl != null && newPhotoUrl != SCUser.photoUrl) {
                            // New URL detected, download the image
                            SCUser.downloadProfilePhoto(newPhotoUrl, callback)
                        } else {
                            callback?.invoke(true)
                        }
                    } catch (e: Exception) {
                        Log.d("Error", "⚠️ Sync API Response did not parse correctly")
                        callback?.invoke(false)
                    }
                }
                result.failure {
                    callback?.invoke(false)
                }
            }
    }


    /**
     * Gson stores cards as JSON using these property names as keys, so renaming a property stops
     * load from reading the cards saved under the old name.
     */
    class Card(val cardId: String, val brand: String, val last4: String)
}
