/*
 * Robolectric tests that drive the Bible study screens end to end. They cover the plan list, a
 * plan's overview of days, the two kinds of day screen, deep links, and the hiding of plans dated
 * in the future. Progress passes between screens through SharedPreferences named "<study id>-<day
 * position>", whose "isCompleted" flag the tests set directly to stage state. Shared stores on
 * SCUser2 (responses, settings, started studies) and the souvenir store are reset before each
 * test. Each screen is built from the Intent the previous one started, so the tests follow the
 * app's own navigation.
 */
package com.seldedor.android.library

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyImageItem
import com.seldedor.android.StudyItem
import com.seldedor.android.library.studies.StudiesActivity
import com.seldedor.android.library.studies.StudiesListActivity
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.more.souvenir.SouvenirObjectiveType
import java.io.File
import kotlinx.serialization.decodeFromString
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The h2000dp qualifier gives a very tall screen, so each RecyclerView lays out enough rows for
 * texts() and tap() to reach ones far down the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StudiesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test because the souvenirs and SCUser2's responses and settings outlive a
     * single test and would leak badges, answers or reminders into the next one.
     */
    @Before
    fun freshBadges() {
        forgetSouvenirs()
        SCUser2.userResponses.clear()
        // The reminders list is shared with the older SCUser store, which lives on across tests.
        SCUser2.settings.enabledNotifications.clear()
    }

    /**
     * Looks a plan up by id in the bundled study index and throws NoSuchElementException if no
     * plan has that id.
     */
    private fun study(id: String) = studyIndex(app).first { it.id == id }
    /**
     * Mode 0 is MODE_PRIVATE. The app stores each day's progress under a preferences file named
     * like "Risen-3".
     */
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    /**
     * Asks the package manager which activity the manifest sends a VIEW intent for this link to,
     * and fails the test through !! when none matches.
     */
    private fun resolves(link: String) = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0)!!.activityInfo.name

    @Test
    fun theReadingPlanListOpensAPlanWhoseOverviewOpensItsDays() {
        val list = Robolectric.buildActivity(StudiesListActivity::class.java,
            Intent(app, StudiesListActivity::class.java).putExtra("studyItems", studyIndex(app).reversedArray())).setup().get()
        val plans = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The first two texts are the list's own header and subtitle, followed by each plan's
        // title and description.
        assertEquals(listOf("Reading Plans", "Daily Reading Content to grow your faith", "Hope", "A short plan for hard weeks",
            "Risen", "Thirty days with the Easter story", "Better Me", "Sixty days of reading and growing"), texts(plans))
        tap(plans, "Risen")
        // The overview is started from the exact Intent the list launched, so the extras the list
        // puts on it are what this checks.
        val overview = Robolectric.buildActivity(StudiesActivity::class.java, nextStarted(list)).setup().get()
        val days = overview.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Risen", "Thirty days with the Easter story", "Up next", "Introduction", "Start here"), texts(days).take(5))

        // Marks the days at positions -1 and 0 as finished, so the first unfinished day becomes
        // position 1.
        listOf(-1, 0).forEach { prefs("Risen-$it").edit().putBoolean("isCompleted", true).commit() }
        tap(days, "Day 1")
        // Day rows start the day screen for a result, so the intent is read from the "for result"
        // queue rather than from plain started activities.
        val real = shadowOf(overview).nextStartedActivityForResult.intent
        assertEquals(RealActivity::class.java.name, real.component?.className)
        assertEquals(1, (real.getSerializableExtra("IndividualDay") as StudyDayItem).position)
        tap(days, "Introduction") // the header's "up next" opens the first unfinished day
        assertEquals("Introduction", (shadowOf(overview).nextStartedActivityForResult.intent.getSerializableExtra("IndividualDay") as StudyDayItem).title)
        // Back on the overview, the finished day shows as done and "up next" moves on.
        prefs("Risen-1").edit().putBoolean("isCompleted", true).commit()
        // A new overview is built instead of reusing the old one, so the row marks and the "up
        // next" header are computed again from the updated preferences.
        Robolectric.buildActivity(StudiesActivity::class.java, Intent(app, StudiesActivity::class.java).putExtra("studyItem", study("Risen"))).setup().get().let {
            val rows = it.findViewById<RecyclerView>(R.id.recyclerView)
            // drop(3) skips the title, the description and the "Up next" label, which leaves the
            // header's day title and its "Day 2 of 30" progress.
            assertEquals(listOf("Day 2", "Day 2 of 30"), texts(rows).drop(3).take(2))
            assertEquals(View.VISIBLE, tapTarget(rows, "Day 1").findViewById<View>(R.id.icon2).visibility)
            // The overview is expected to record the finished days of the plan in SCUser2's
            // started studies, in position order.
            assertEquals(listOf(-1, 0, 1), SCUser2.settings.startedStudies["Risen"]!!.map { d -> d.position })
        }
        (-1..4).forEach { prefs("Hope-$it").edit().putBoolean("isCompleted", true).commit() }
        Robolectric.buildActivity(StudiesActivity::class.java, Intent(app, StudiesActivity::class.java).putExtra("studyItem", study("Hope"))).setup().get().let {
            assertEquals("You're done with the Study!", texts(it.findViewById(R.id.recyclerView))[3])
        }
        // The plan list then reads the finished plan as completed.
        Robolectric.buildActivity(StudiesListActivity::class.java, Intent(app, StudiesListActivity::class.java)
            .putExtra("studyItems", studyIndex(app).reversedArray())).setup().get().let {
            // drop(2) skips the list header and subtitle. Hope is the first plan in this order,
            // and it now carries a "Completed" label after its description.
            assertEquals(listOf("Hope", "A short plan for hard weeks", "Completed"), texts(it.findViewById(R.id.recyclerView)).drop(2).take(3))
        }
    }

    @Test
    fun aRealDayKeepsNotesShowsTheBibleLinksYouVersionAndMarksCompletion() {
        // Days 1 and 2 are donated beforehand, so finishing day 3 is the donation the test expects
        // to redeem the "Empty Tomb" souvenir.
        SouvenirMachine.initialize(app)
        SouvenirMachine.instance.donate(SouvenirObjectiveType.risenDayCompleted, "1")
        SouvenirMachine.instance.donate(SouvenirObjectiveType.risenDayCompleted, "2")
        val day3 = Intent(app, RealActivity::class.java).putExtra("IndividualDay", dayOf("Risen", 3))
            .putExtra("studyIdentifier", "Risen").putExtra("studyItem", study("Risen"))
        val controller = Robolectric.buildActivity(RealActivity::class.java, day3).setup()
        val activity = controller.get()
        assertEquals("Read Luke 24:1-12", activity.findViewById<TextView>(R.id.verseRef).text.toString())
        activity.findViewById<EditText>(R.id.applyNotes).setText("Walk with someone")
        // The notes are written to the day's preferences when the activity pauses, not on each
        // keystroke.
        controller.pause()
        assertEquals("Walk with someone", prefs("Risen-3").getString("applyNotes", null))

        activity.findViewById<View>(R.id.bibleVerseBlock).performClick()
        val panel = activity.findViewById<View>(R.id.expandedBibleVerse)
        assertEquals(View.VISIBLE, panel.visibility)
        // Robolectric's shadow keeps the last HTML passed to loadDataWithBaseURL. The asset base
        // URL lets the page load the bundled style.css.
        val page = shadowOf(activity.findViewById<WebView>(R.id.bibleContentWebView)).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", page.baseUrl)
        assertTrue(page.data.contains("style.css") && page.data.contains("Luke 24:1-12 and read it twice"))
        activity.finishBible()
        // Runs the work that finishBible posts to the main looper, so the panel is hidden before
        // the visibility check.
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, panel.visibility)
        activity.findViewById<View>(R.id.youversionButton).performClick()
        assertEquals("https://bible.com/bible/116/LUK.24.1-12", nextStarted(activity).dataString)

        activity.findViewById<View>(R.id.markAsCompletedButton).performClick()
        assertTrue(prefs("Risen-3").getBoolean("isCompleted", false))
        // Completing a day also adds it to the plan's started days, using the same StudyDayItem
        // the asset file decodes to.
        assertTrue(dayOf("Risen", 3) in SCUser2.settings.startedStudies["Risen"]!!)
        assertEquals("Empty Tomb", SouvenirMachine.instance.collectionItem.redeemed.single().title)
        // Redeeming a souvenir writes the collection to souvenirs.json in the app's files
        // directory.
        assertTrue(File(app.filesDir, "souvenirs.json").exists())
        // Completion opens a dialog, and its finish button closes the day screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.finishButton).performClick()
        assertTrue(activity.isFinishing)

        // The same Intent opens the day again, so the notes must come back from the preferences
        // that the earlier pause wrote.
        val again = Robolectric.buildActivity(RealActivity::class.java, day3).setup().get()
        assertEquals("Walk with someone", again.findViewById<EditText>(R.id.applyNotes).text.toString())
        again.findViewById<View>(R.id.markAsIncompletedButton).performClick()
        // The default is true, so this passes only if the flag is stored as false, not merely
        // absent.
        assertEquals(false, prefs("Risen-3").getBoolean("isCompleted", true))
        assertTrue(again.isFinishing)
    }

    @Test
    fun anHtmlDayPlaysItsVideoKeepsAnswersAwardsBadgesAndOffersReminders() {
        // Position -1 is the plan's introduction, so its preferences file is "GSET--1", with a
        // double dash.
        val intro = Intent(app, RealInfoActivity::class.java).putExtra("IndividualDay", dayOf("GSET", -1))
            .putExtra("studyIdentifier", "GSET").putExtra("studyItem", study("GSET"))
        val controller = Robolectric.buildActivity(RealInfoActivity::class.java, intro).setup()
        val activity = controller.get()
        val player = activity.findViewById<StyledPlayerView>(R.id.videoPlayer).player as ExoPlayer
        // The player is given the day's HLS stream when the screen is set up, before any tap.
        assertEquals("https://app-feed.example/media/hls/index.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        activity.findViewById<View>(R.id.videoPlayButton).performClick()
        assertTrue(player.playWhenReady)

        activity.findViewById<EditText>(R.id.questionNote).setText("Time to slow down")
        // Answers reach SCUser2 as the text changes. The key joins the lowercased study id, the
        // day position -1 and question index 0.
        assertEquals("Time to slow down", SCUser2.userResponses["study_ri_gset_-1_0"])
        controller.pause()
        // Pausing writes the responses to user_responses.json and stores the video position in the
        // day's preferences.
        assertTrue(File(app.filesDir, "user_responses.json").readText().contains("Time to slow down"))
        assertTrue(prefs("GSET--1").contains("currentPosition"))

        activity.findViewById<View>(R.id.markAsCompletedButton).performClick()
        assertTrue(prefs("GSET--1").getBoolean("isCompleted", false))
        assertEquals("Got Started", SouvenirMachine.instance.collectionItem.unclaimed.single().title)
        // After an introduction is completed, the screen offers reminders through an in-layout
        // panel rather than a dialog.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notificationDialog).visibility)
        activity.findViewById<View>(R.id.yesButton).performClick()
        // Accepting the reminder offer ends the screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinksOpenAPlanOrADay() {
        // A plan can be reached through the path of a "studies" link, with the id as the last
        // segment.
        assertEquals(StudiesActivity::class.java.name, resolves("seldedor://studies/Risen"))
        val byPath = Robolectric.buildActivity(StudiesActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://studies/Risen"))).setup().get()
        assertEquals("Risen", texts(byPath.findViewById(R.id.recyclerView)).first())
        // A plan can also be reached through a link host alone. Here the gset host opens the plan
        // titled "Better Me".
        assertEquals(StudiesActivity::class.java.name, resolves("seldedor://gset"))
        val byHost = Robolectric.buildActivity(StudiesActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://gset"))).setup().get()
        assertEquals("Better Me", texts(byHost.findViewById(R.id.recyclerView)).first())

        assertEquals(RealActivity::class.java.name, resolves("seldedor://risenday?id=3"))
        // The day screens read the day number from the id query parameter, look the day up in the
        // plan's asset data, and save progress under the same preferences names as the in-app
        // route.
        val real = Robolectric.buildActivity(RealActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://risenday?id=3"))).setup().get()
        assertEquals("Day 3", real.findViewById<TextView>(R.id.dayTitle).text.toString())
        real.findViewById<View>(R.id.markAsCompletedButton).performClick()
        assertTrue(prefs("Risen-3").getBoolean("isCompleted", false))

        assertEquals(RealInfoActivity::class.java.name, resolves("seldedor://gsetinfo?id=2"))
        val info = Robolectric.buildActivity(RealInfoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://gsetinfo?id=2"))).setup().get()
        assertEquals("Day 2", info.findViewById<TextView>(R.id.dayTitle).text.toString())
        info.findViewById<View>(R.id.markAsCompletedButton).performClick()
        assertTrue(prefs("GSET-2").getBoolean("isCompleted", false))

        // A link to a day the plan doesn't hold closes again.
        val noDay = Robolectric.buildActivity(RealActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://risenday?id=99"))).create()
        assertTrue(noDay.get().isFinishing)
        noDay.destroy()
        val noGsetDay = Robolectric.buildActivity(RealInfoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://gsetinfo?id=99"))).create()
        assertTrue(noGsetDay.get().isFinishing)
        noGsetDay.destroy()
    }

    @Test
    fun plansPublishedLaterStayHiddenOutsideDevModeAndLeaveNoBlankRows() {
        // Builds a plan dated 30 days ahead with empty image data. Only the id, title and publish
        // date matter for these checks.
        fun later(id: String) = StudyItem(id, id, "Soon", 5, LocalDate.now().plusDays(30).toString(), "1", "", StudyImageItem("", "", false))
        fun rows(): List<List<String>> {
            // The two later plans are put before the bundled ones, so they would appear first if
            // shown.
            val list = Robolectric.buildActivity(StudiesListActivity::class.java, Intent(app, StudiesListActivity::class.java)
                .putExtra("studyItems", arrayOf(later("Later"), later("Later still")) + studyIndex(app).reversedArray())).setup().get()
            val view = list.findViewById<RecyclerView>(R.id.recyclerView)
            // Child 0 is the list header. Each later child is one row, reduced to the plan titles
            // it shows, so a row holding two plans yields two titles and a blank row yields an
            // empty list.
            return (1 until view.childCount).map { row -> texts(view.getChildAt(row)).filter { it in listOf("Later", "Later still", "Hope", "Risen", "Better Me") } }
        }
        // Outside dev mode the later plans are dropped before rows are filled, so the remaining
        // three plans pack into two rows with no empty row left behind.
        assertEquals(listOf(listOf("Hope", "Risen"), listOf("Better Me")), rows())
        SCUser2.settings.optedIntoDevMode = true
        assertEquals(listOf(listOf("Later", "Later still"), listOf("Hope", "Risen"), listOf("Better Me")), rows())
    }

    /**
     * Reads the bundled day list for a study from "<id in lowercase>-data.json", for example
     * "risen-data.json", and picks the day at the given position. first throws if the position is
     * absent.
     */
    private fun dayOf(study: String, position: Int): StudyDayItem =
        com.seldedor.android.SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>>(
            app.assets.open("${study.lowercase()}-data.json").reader().readText()).first { it.position == position }
}
