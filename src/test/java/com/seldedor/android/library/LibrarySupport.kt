package com.seldedor.android.library

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.LibraryFragment
import com.seldedor.android.MainActivity
import com.seldedor.android.PodcastData
import com.seldedor.android.R
import com.seldedor.android.SermonData
import com.seldedor.android.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlinx.serialization.decodeFromString

/**
 * The feed stores keep "a download is running" across tests, and an answer an earlier test never
 * took leaves it set: let a running download end, clear a flag left over, then fetch the feeds afresh.
 */
fun loadFeeds() {
    val flags = listOf(SermonData to "isRunning", PodcastData to "isDebriefRunning", PodcastData to "isCultivateRunning")
        .map { (o, f) -> o to o.javaClass.getDeclaredField(f).apply { isAccessible = true } }
    val end = System.currentTimeMillis() + 3000
    while (flags.any { (o, f) -> f.getBoolean(o) } && System.currentTimeMillis() < end) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    flags.forEach { (o, f) -> f.setBoolean(o, false) }
    var answers = 0
    SermonData.update { answers++ }
    PodcastData.updateDebrief { answers++ }
    PodcastData.updateCultivate { answers++ }
    waitFor { answers == 3 }
}

/** The app as a user opens it, on the Library tab. */
fun openLibrary(): Pair<MainActivity, LibraryFragment> {
    loadFeeds()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.nav_library
    shadowOf(android.os.Looper.getMainLooper()).idle()
    shadowOf(activity).clearNextStartedActivities()
    return activity to activity.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().single()
}

/** The texts a user sees under [root]. */
fun texts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
    root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}

private fun find(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text && root.isShown -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
    else -> null
}

/** The view a tap on [text] reaches: the text itself or its nearest ancestor that takes taps. */
fun tapTarget(root: View, text: String): View {
    var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
    while (!v.hasOnClickListeners()) v = v.parent as View
    return v
}

fun tap(root: View, text: String) {
    tapTarget(root, text).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** What the user's pull on a SwipeRefreshLayout sets off. */
fun pull(layout: SwipeRefreshLayout) {
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

fun nextStarted(activity: android.app.Activity): Intent =
    shadowOf(activity).nextStartedActivity ?: throw AssertionError("nothing was started")

/** SouvenirMachine keeps its one instance for the process: forget it, as a fresh start of the app would. */
fun forgetSouvenirs() {
    com.seldedor.android.more.souvenir.SouvenirMachine::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** The reading plans as the app ships them (study-index.json). */
fun studyIndex(context: android.content.Context): Array<com.seldedor.android.StudyItem> =
    com.seldedor.android.SCCommon.jsonFormat.decodeFromString(context.assets.open("study-index.json").reader().readText())
