package com.seldedor.android.more

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** What lives across tests in one JVM and these tests rely on: the API token, the badge machine. */
fun resetMoreState() {
    SCApi.setAuthToken(null)
    SouvenirMachine.instance = SouvenirMachine(RuntimeEnvironment.getApplication())
}

fun app(): Application = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** MainActivity with the More tab chosen in its bottom navigation, the campus list loaded. */
fun openMoreTab(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.nav_more
    waitFor { SCCommon.campusesJson.size() > 0 }
    return main
}

/** A view of the More tab as it is now (a reload rebuilds it). */
fun <T : View> MainActivity.more(id: Int): T =
    supportFragmentManager.findFragmentByTag("moreFragment")!!.requireView().findViewById(id)

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Picks the first campus of the open campus list; returns its name. */
fun pickFirstCampus(): String {
    val row = latestDialog().findViewById<LinearLayout>(R.id.locationItems).getChildAt(0)
    val name = row.findViewById<android.widget.TextView>(R.id.titleLabel).text.toString()
    row.findViewById<View>(R.id.textContainer).performClick()
    return name
}

/** The camera is the host: it writes a JPEG to the file of the URI it was given and answers RESULT_OK. */
fun answerCamera(activity: Activity, width: Int = 1600, height: Int = 1200) {
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
    @Suppress("DEPRECATION")
    val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    // The FileProvider's "files" root is filesDir (res/xml/file_provider_paths.xml)
    assertEquals(activity.getString(R.string.file_provider_authority), uri.authority)
    File(activity.filesDir, uri.path!!.removePrefix("/files/")).outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
}
