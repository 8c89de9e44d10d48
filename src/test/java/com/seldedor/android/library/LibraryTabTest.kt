/*
 * Drives the Library tab of the main screen under Robolectric, using the helpers openLibrary,
 * texts, tap, tapTarget and nextStarted from this package. Each test plants state first, then
 * opens MainActivity on the Library tab, waits for the feed-driven sections to fill, taps visible
 * texts and checks the Intent each tap started. The planted state includes the server's live flag,
 * completed-day preferences and saved outline files. TestApp.server.setLive decides whether the
 * live-service card appears, and reset clears it after every test so no flag carries over.
 */
package com.seldedor.android.library

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.TestApp
import com.seldedor.android.library.latestSermons.LatestSermonsListActivity
import com.seldedor.android.library.latestSermons.SermonActivity
import com.seldedor.android.library.liveService.LiveServiceActivity
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import com.seldedor.android.library.podcasts.PodcastListActivity
import com.seldedor.android.library.studies.StudiesActivity
import com.seldedor.android.library.studies.StudiesListActivity
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.youth.YouthMessageActivity
import com.seldedor.android.library.youth.YouthMessageListActivity
import com.seldedor.android.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LibraryTabTest {
    /**
     * The application Robolectric builds for the test; its shared preferences and files directory
     * are where state is planted before the screen opens.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test, a failing one too, so a live flag set by one test never reaches the
     * next test in the same process.
     */
    @After
    fun reset() {
        TestApp.server.setLive(null)
    }

    /**
     * With the server reporting a live service and the first Hope entries done, the Today card
     * shows three items in a fixed order, and each opens its own screen with the extras checked
     * below.
     */
    @Test
    fun todayOpensThisWeeksNotesTheLiveServiceAndTheNextReadingDay() {
        TestApp.server.setLive(true)
        // Hope's first two entries (positions -1 and 0) are done, so the plan goes on with day 1, a "real" day.
        listOf(-1, 0).forEach { app.getSharedPreferences("Hope-$it", 0).edit().putBoolean("isCompleted", true).commit() }
        // The completed flags above use commit(), which writes synchronously, so they are stored
        // before openLibrary builds the tab and the card reads them.
        val (activity, library) = openLibrary()
        val today = library.requireView().findViewById<View>(R.id.today)
        // The live card depends on the server's answer and can come after the rest, so the test
        // waits for it before comparing the whole list; texts() leaves out hidden views and blank
        // strings.
        waitFor { "We're live" in texts(today) }
        assertEquals(listOf("Today", "Open this week's notes", "Follow along with service or review your notes",
            "Hope", "Continue your reading plan", "We're live", "Tap to watch the Harbor Hill Fellowship live stream"), texts(today))

        // tap climbs from the text to its nearest clickable ancestor, clicks it and idles the main
        // looper, so the started Intent is ready for nextStarted.
        tap(today, "Open this week's notes")
        nextStarted(activity).let {
            assertEquals(SermonOutlineActivityV2::class.java.name, it.component?.className)
            assertEquals(1203, it.getIntExtra("outlineId", 0)) // the sermon of two days ago
            assertEquals("https://app-feed.example/outlines/v2/1203.json", it.getStringExtra("outlineV2"))
        }
        // nextStarted takes the started Intents one at a time, so each tap is checked only against
        // the Intent it started.
        tap(today, "We're live")
        nextStarted(activity).let {
            assertEquals(LiveServiceActivity::class.java.name, it.component?.className)
            assertEquals("https://church-app.example/live/index.m3u8", it.getStringExtra("liveServiceHlsUrl"))
        }
        tap(today, "Continue your reading plan")
        nextStarted(activity).let {
            assertEquals(RealActivity::class.java.name, it.component?.className)
            // Positions -1 and 0 are marked complete, so the next reading day is position 1.
            assertEquals(1, (it.getSerializableExtra("IndividualDay") as StudyDayItem).position)
            assertEquals("Hope", it.getStringExtra("studyIdentifier"))
        }
    }

    /**
     * Without a live service the page shows the feed sections; taps on plans, shows, sermons and
     * youth messages open their screens, and a pull rebuilds the page, which then shows the live
     * card.
     */
    @Test
    fun sectionsListTheFeedsOpenTheirScreensAndPullToRefreshRebuildsThePage() {
        TestApp.server.setLive(false)
        val (activity, library) = openLibrary()
        var root = library.requireView()
        // The two titles come from different feeds, so waiting for both means every section has
        // been filled before the checks.
        waitFor { "Who Are You Following?" in texts(root) && "Deep Water" in texts(root) }
        assertFalse("We're live" in texts(root))
        val plans = root.findViewById<View>(R.id.readingPlans)
        // The section shows two plans, while See all hands the list screen three, as checked
        // further down.
        assertEquals(listOf("Reading Plans", "Daily reading content to grow your faith", "See all",
            "Hope", "A short plan for hard weeks", "Risen", "Thirty days with the Easter story"), texts(plans))
        // take(4) keeps only the header, the subtitle and the first row's title and series, so
        // rows further down do not affect the check.
        assertEquals(listOf("Sermon Notes", "Review past sermon outlines", "Roots Before Fruit", "Rooted"),
            texts(root.findViewById(R.id.sermons)).take(4))

        tap(plans, "Hope")
        assertEquals("Hope", (nextStarted(activity).getSerializableExtra("studyItem") as StudyItem).id)
        tap(plans, "See all")
        nextStarted(activity).let {
            assertEquals(StudiesListActivity::class.java.name, it.component?.className)
            assertEquals(listOf("Hope", "Risen", "GSET"), (it.getSerializableExtra("studyItems") as Array<*>).map { (it as StudyItem).id })
        }
        // The show's row passes its identifier, not its title, to the list screen.
        tap(root.findViewById(R.id.podcasts), "The Cultivate Podcast")
        nextStarted(activity).let {
            assertEquals(PodcastListActivity::class.java.name, it.component?.className)
            assertEquals("cultivate", it.getStringExtra("podcastIdentifier"))
        }
        tap(root.findViewById(R.id.latestSermons), "Roots Before Fruit")
        nextStarted(activity).let {
            assertEquals(SermonActivity::class.java.name, it.component?.className)
            assertEquals(1203, (it.getSerializableExtra("Sermon") as SermonOutlineInfo).id)
        }
        tap(root.findViewById(R.id.latestSermons), "See all")
        assertEquals(LatestSermonsListActivity::class.java.name, nextStarted(activity).component?.className)
        tap(root.findViewById(R.id.youthMessages), "Who Are You Following?")
        assertEquals(YouthMessageActivity::class.java.name, nextStarted(activity).component?.className)
        tap(root.findViewById(R.id.youthMessages), "See all")
        assertEquals(YouthMessageListActivity::class.java.name, nextStarted(activity).component?.className)

        // The flag flips before the pull, so the rebuilt page must show the live card the first
        // page lacked.
        TestApp.server.setLive(true)
        // pull calls the layout's refresh listener directly, as a user's swipe would.
        pull(root.findViewById(R.id.libraryRefreshLayout))
        // The fragment is expected to replace its view, so the wait needs a view object other than
        // the old root that also shows the live card.
        waitFor { library.view != null && library.view !== root && "We're live" in texts(library.requireView()) }
        // The old root no longer belongs to the fragment, so later checks read the new view.
        root = library.requireView()
        waitFor { "Deep Water" in texts(root) && "Who Are You Following?" in texts(root) }
    }

    /**
     * In dev mode, a saved V1 notes file makes that sermon's row open the V1 outline while another
     * sermon opens V2, and a confirmed long press removes the file.
     */
    @Test
    fun savedV1NotesOpenTheV1OutlineAndDevModeOffersToDeleteThem() {
        SCUser2.settings.optedIntoDevMode = true
        // The file name carries sermon id 1202, the id the Deep Water row is expected to pass to
        // the V1 outline screen.
        val notes = File(app.filesDir, "outline-1202.txt").apply { writeText("my notes") }
        val (activity, library) = openLibrary()
        val sermons = library.requireView().findViewById<View>(R.id.sermons)
        waitFor { "Deep Water" in texts(sermons) }

        tap(sermons, "Deep Water")
        nextStarted(activity).let {
            assertEquals(SermonOutlineActivity::class.java.name, it.component?.className)
            assertEquals(1202, (it.getSerializableExtra("outline") as SermonOutlineInfo).id)
        }
        tap(sermons, "Roots Before Fruit")
        assertEquals(SermonOutlineActivityV2::class.java.name, nextStarted(activity).component?.className)

        // performLongClick returns true only when the long press was handled, so this also checks
        // that the row takes long presses.
        assertTrue(tapTarget(sermons, "Deep Water").performLongClick())
        // The latest alert dialog is the one the long press opened; its positive button confirms
        // the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets any work queued by the confirmation finish before the file is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(notes.exists())
    }
}
