/*
 * Robolectric tests for badges earned by completing study days. A study screen marks a day
 * complete, shows the earned badge in a dialog, and the dialog's button finishes the screen.
 * SouvenirMachine counts the day ids donated for each study against its thresholds. The More tab's
 * shelf draws earned badges at full alpha. Each test starts from resetMoreState, which replaces
 * the shared SouvenirMachine.instance, so counts from one test cannot carry into the next.
 */
package com.seldedor.android.more

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser
import com.seldedor.android.StudyDayItem
import com.seldedor.android.StudyItem
import com.seldedor.android.R
import com.seldedor.android.library.studies.real.RealActivity
import com.seldedor.android.library.studies.real.RealInfoActivity
import com.seldedor.android.more.souvenir.SouvenirMachine
import com.seldedor.android.more.souvenir.SouvenirObjectiveType.gsetDayComplete
import com.seldedor.android.more.souvenir.SouvenirObjectiveType.risenDayCompleted
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgesTest {
    @Before
    fun setUp() = resetMoreState()

    private fun titles(list: List<com.seldedor.android.more.souvenir.Souvenir>) = list.map { it.title }

    /**
     * Reads each badge image's imageAlpha in shelf order; the tests expect 255 where a badge was
     * earned and 128 elsewhere.
     */
    private fun shelfAlphas(main: com.seldedor.android.MainActivity): List<Int> {
        val shelf = main.more<LinearLayout>(R.id.badges)
        return (0 until shelf.childCount).map { shelf.getChildAt(it).findViewById<ImageView>(R.id.badgeImage).imageAlpha }
    }

    /**
     * Builds the extras a study screen reads. The day comes from the asset named after the
     * lowercased id ("GSET" gives gset-data.json) and is matched by position; the study comes from
     * study-index.json. first throws if either is absent.
     */
    private fun dayIntent(activity: Class<*>, studyId: String, position: Int): Intent {
        val day = SCCommon.jsonFormat.decodeFromString<Array<StudyDayItem>>(
            app().assets.open("${studyId.lowercase()}-data.json").reader().readText()).first { it.position == position }
        val study = SCCommon.jsonFormat.decodeFromString<Array<StudyItem>>(
            app().assets.open("study-index.json").reader().readText()).first { it.id == studyId }
        return Intent(app(), activity)
            .putExtra("IndividualDay", day).putExtra("studyIdentifier", studyId).putExtra("studyItem", study)
    }

    /** Marks the day complete; returns the earned dialog's title, having pressed its button. */
    private fun complete(activity: Activity): String {
        activity.findViewById<View>(R.id.markAsCompletedButton).performClick()
        // The latest dialog is the badge dialog only because it is read right after the click that
        // opened it.
        val dialog = latestDialog()
        val title = dialog.findViewById<TextView>(R.id.badgeTitle).text.toString()
        dialog.findViewById<View>(R.id.finishButton).performClick()
        // Pressing the dialog's button is what finishes the study screen.
        assertTrue(activity.isFinishing)
        return title
    }

    @Test
    fun completingGsetAndRisenDaysEarnsBadgesKeptOnDiskAndShownOnTheShelf() {
        // setup() takes the activity through create, start and resume so its views exist before
        // the click.
        val gset = Robolectric.buildActivity(RealInfoActivity::class.java, dayIntent(RealInfoActivity::class.java, "GSET", 1)).setup().get()
        assertEquals("Got Started", complete(gset))

        // Donating Risen days 1 and 2 directly lets completing day 3 on the screen be the third
        // Risen day, which the test expects to earn "Empty Tomb".
        SouvenirMachine.instance.donate(risenDayCompleted, "1")
        SouvenirMachine.instance.donate(risenDayCompleted, "2")
        val risen = Robolectric.buildActivity(RealActivity::class.java, dayIntent(RealActivity::class.java, "Risen", 3)).setup().get()
        assertEquals("Empty Tomb", complete(risen))
        // A new SouvenirMachine over the application, not the shared instance, must list both
        // badges as redeemed, which shows they were stored and reloaded.
        assertEquals(listOf("Got Started", "Empty Tomb"), titles(SouvenirMachine(app()).collectionItem.redeemed))

        val main = openMoreTab()
        // Ten shelf slots: the first and the eighth are full alpha for the two badges earned
        // above, and the rest are dimmed.
        assertEquals(listOf(255) + List(6) { 128 } + listOf(255, 128, 128), shelfAlphas(main))
    }

    @Test
    fun mainActivityConvertsTheOlderStoresGsetDaysOnce() {
        // Older store's completed GSET days; opening MainActivity turns these three days into two
        // badges and empties the list.
        SCUser.completedGSETDays = arrayListOf(1, 2, 3)
        val main = openMoreTab()
        assertEquals(listOf("Got Started", "3 Days Complete"), titles(SouvenirMachine.instance.collectionItem.redeemed))
        assertTrue(SCUser.completedGSETDays.isEmpty())
        // The two converted badges fill the first two shelf slots.
        assertEquals(listOf(255, 255) + List(8) { 128 }, shelfAlphas(main))
    }

    @Test
    fun thresholdsCountEachDayOnceAndEachStudyApart() {
        val machine = SouvenirMachine.instance
        // unclaimed is fetched once and checked after each donate, so the test relies on it being
        // the live list the machine appends to.
        val unclaimed = machine.collectionItem.unclaimed
        machine.donate(gsetDayComplete, "1")
        assertEquals(listOf("Got Started"), titles(unclaimed))
        // Day ids count once: "1", "1", "2" are two distinct days, so the three-day badge waits
        // for "3".
        machine.donate(gsetDayComplete, "1")
        machine.donate(gsetDayComplete, "2")
        assertEquals(listOf("Got Started"), titles(unclaimed))
        machine.donate(gsetDayComplete, "3")
        assertEquals(listOf("Got Started", "3 Days Complete"), titles(unclaimed))

        // Risen days are counted apart from GSET days: Risen 1 and 2 add nothing to the two badges
        // held, and Risen 3 adds one.
        machine.donate(risenDayCompleted, "1")
        machine.donate(risenDayCompleted, "2")
        assertEquals(2, unclaimed.size)
        machine.donate(risenDayCompleted, "3")
        assertEquals("Empty Tomb", unclaimed.last().title)
        (4..7).forEach { machine.donate(gsetDayComplete, "$it") }
        // GSET days 4 to 7 plus 1 to 3 make seven distinct days, so the newest unclaimed badge is
        // the seven-day one.
        assertEquals("7 Days Complete", unclaimed.last().title)
    }
}
