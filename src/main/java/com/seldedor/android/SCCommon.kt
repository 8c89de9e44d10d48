package com.seldedor.android

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json

/**
 * Helpers and process-wide caches shared by the screens. campusMap, campusesJson and fundsMap are
 * filled by MainActivity's weekly sync and kept across launches by SCUser's save/load.
 */
object SCCommon {
    val jsonFormat: Json = Json { ignoreUnknownKeys = true }

    // Test-mode values for the billing stand-ins in stubs/ (Stripe, Google Pay).
    const val stripePubKey = "pk_test_00000000000000000000000000000000"
    const val walletConstant = WalletConstants.ENVIRONMENT_TEST

    var campusMap: Map<String, String> = mapOf()
    var campusesJson: JsonObject = JsonObject()
    var fundsMap: Map<String, Int> = mapOf()

    private var width = 0
    private var ratio = 1f
    val screenWidth: Int get() = width
    val pixelRatio: Float get() = ratio
    fun setScreenWidth(pixels: Int) { width = pixels }
    fun setPixelRatio(density: Float) { ratio = density }

    fun px(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    fun isDataConnectionAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun appVersionDescription(): String = "2.4.1 (14221)"
    fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
    fun deviceAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    fun fromHtml(context: Context, html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /** API dates start "yyyy-MM-dd"; a string that doesn't parse is returned unchanged. */
    fun formatDate(date: String, pattern: String = "MMMM d, yyyy"): String {
        val parsed = try { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) } catch (e: Exception) { null }
        return parsed?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: date
    }

    /** Whole days from first to second (negative if second is earlier); -1 when first is null. */
    fun compareDates(first: Date?, second: Date): Int {
        if (first == null) return -1
        return TimeUnit.MILLISECONDS.toDays(second.time - first.time).toInt()
    }

    /** 75 gives "1:15", 3725 gives "1:02:05". */
    fun secondsToDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** 1 gives "1st", 12 gives "12th", 22 gives "22nd". */
    fun getDayOfMonthSuffix(day: Int): String {
        val suffix = if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$day$suffix"
    }

    fun getCampusDisplayNameFromSlug(slug: String?): String? = campusMap[slug]

    fun getGivingFundName(fundId: Int): String =
        fundsMap.entries.firstOrNull { it.value == fundId }?.key ?: "Fund $fundId"

    /** Asks, then deletes the notes saved for this sermon (outline-<id>.json by V2, .txt by V1). */
    fun deleteOutlineDialog(context: Context, view: View, item: SermonOutlineInfo) {
        AlertDialog.Builder(context)
            .setTitle("Delete Outline")
            .setMessage("Delete your saved notes for \"${item.title}\" (${item.date})?")
            .setPositiveButton("Delete") { _, _ ->
                val deleted = listOf("json", "txt").count { File(context.filesDir, "outline-${item.id}.$it").delete() }
                Snackbar.make(view, if (deleted > 0) "Outline deleted" else "No saved outline", Snackbar.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
