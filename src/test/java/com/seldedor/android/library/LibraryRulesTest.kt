/*
 * Tests sermon and library rules: which outline counts as this week's, Gson reading of sermon
 * entries, study plan index loading, and Bible references turned into links. current() writes a
 * sermons.json cache and initialises SermonData from it. It then takes the id passed back by
 * getCurrentOutline and waits for SermonData.update to finish before returning, so each case
 * starts after the previous one settles. Dates are built relative to today, so the cases hold on
 * any day the tests run.
 */
package com.seldedor.android.library

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.util.BibleLinker
import com.seldedor.android.waitFor
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A negative daysAgo gives a date in the future.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo)
    /**
     * Builds one JSON feed entry; with raw true, both date and raw_date hold the ISO date.
     */
    private fun entry(id: Int, daysAgo: Long, raw: Boolean = true): String {
        val d = day(daysAgo)
        // Without raw_date the feed's own text is parsed, a weekend range like "June 4-5, 2023".
        val date = if (raw) d.toString() else "${d.format(DateTimeFormatter.ofPattern("MMMM d", Locale.US))}-${d.plusDays(1).dayOfMonth}, ${d.year}"
        return """{"title":"S$id","date":"$date",${if (raw) "\"raw_date\":\"$date\"," else ""}"id":$id,"series":"S","cover":"","media":"","youtube_id":"","desc":"About roots","outline":"x"}"""
    }

    /** The outline "Open this week's notes" picks from this cached sermons feed (then the stand-in's, if none fits). */
    private fun current(vararg entries: String): Int {
        File(app.filesDir, "sermons.json").writeText(entries.joinToString(",", "[", "]"))
        SermonData.init(app)
        var picked = 0
        // 0 marks "not yet answered", so this needs outline ids other than 0.
        SermonData.getCurrentOutline { picked = it!!.id }
        waitFor { picked != 0 }
        var done = false
        SermonData.update { done = true }
        waitFor { done }
        return picked
    }

    @Test
    fun thisWeeksOutlineIsTheFirstOfTheLatestSevenDatedZeroToSixDaysAgo() {
        loadFeeds()
        // Entry 1 is 8 days old and out of range, so entry 2, whose date is parsed from its text,
        // wins over the newer entry 3.
        assertEquals(2, current(entry(1, 8), entry(2, 3, raw = false), entry(3, 1)))
        // Entry 1 is tomorrow and does not fit; entry 2, 6 days ago, fits and wins over today's
        // entry 3 because it comes first.
        assertEquals(2, current(entry(1, -1), entry(2, 6), entry(3, 0)))
        // None of the first seven fits: the stand-in's feed is fetched and its sermon of two days ago is taken.
        assertEquals(1203, current(*(Array(7) { entry(it + 1, 20L + it) } + entry(8, 1))))
    }

    @Test
    fun sermonEntriesReadByGsonKeepTheirDescriptionAndPlansReadTwiceAreEqual() {
        val entry = Gson().fromJson(entry(1, 0), SermonOutlineInfo::class.java)
        // Gson maps the entry's desc field onto sermonDescription.
        assertEquals("About roots", entry.sermonDescription)
        // Loading the study index twice must give equal lists.
        assertEquals(studyIndex(app).toList(), studyIndex(app).toList())
    }

    @Test
    fun bibleReferencesBecomeYouVersionLinks() {
        // Each reference becomes a bible.com link. A chapter alone gives BOOK.chapter, and verses
        // or a range are appended with dots. A translation after the reference changes the number
        // in the path; Romans and Psalm name none and share one. Neither the word "Read" nor the
        // final period ends up in a link.
        assertEquals(listOf("https://bible.com/bible/116/ROM.8", "https://bible.com/bible/111/JHN.3.16",
            "https://bible.com/bible/59/1SA.17.1-11", "https://bible.com/bible/116/PSA.23.1"),
            BibleLinker().link("Read Romans 8, then John 3:16 NIV, 1 Samuel 17:1-11 ESV and Psalm 23:1.").map { it.toString() })
        // Text with no reference yields an empty list.
        assertTrue(BibleLinker().link("No reference here").isEmpty())
    }
}
