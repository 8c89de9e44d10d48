/*
 * Robolectric tests of SermonOutlineActivityV2 and of the screens it starts. They cover loading,
 * the error dialog, reading two JSON shapes, notes, marks and answers, video, check-ins, the call
 * to action and printing. The helpers openV2, reopen and pick from this package open an outline
 * once its loading icon is gone, leave and rebuild it, and select a word then fire a menu item.
 * Most tests check both the views and outline-<id>.json, since that file is what a reopened
 * activity reads.
 */
package com.seldedor.android.outlines

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedor.android.MainActivity
import com.seldedor.android.OutlineWebView
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineItemV2
import com.seldedor.android.TestApp
import com.seldedor.android.library.outlines.outlinesV2.OutlineFullscreenVideoView
import com.seldedor.android.logIn
import com.seldedor.android.waitFor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OutlineV2Test {
    /**
     * A getter, so each test gets the application Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The outline's saved copy in filesDir; tests write it to seed an outline or to break it, and
     * read it to check what was stored.
     */
    private fun file(id: Int) = File(app.filesDir, "outline-$id.json")
    /**
     * labelContainer's child count less one; the tests use it as the number of blanks still
     * covered, e.g. 3 on first open and 2 after one tap.
     */
    private fun covers(a: SermonOutlineActivityV2) = a.binding.labelContainer.childCount - 1

    /**
     * The Today tile starts the V2 screen for 1203. The first open has no saved file; after the
     * instruction dialog is dismissed and one blank is tapped, reopening must find the file and
     * restore both.
     */
    @Test
    fun todayTileOpensTheOutlineFromTheStandInAndThenFromItsCache() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.nav_library
        sermon(1203)
        main.findViewById<View>(R.id.todayItem).performClick()
        val intent = shadowOf(main).nextStartedActivity
        var c = openV2(intent)
        c.get().binding.run {
            assertEquals("Roots Before Fruit", outlineTitle.text.toString())
            assertTrue(mainContent.text.contains("A tree spends its first years building roots."))
            assertEquals(3, covers(c.get()))
            assertEquals(View.VISIBLE, instructionDialog.root.visibility)
            instructionDialog.nextButton.performClick()
            instructionDialog.finishButton.performClick()
            assertEquals(View.GONE, instructionDialog.root.visibility)
            labelContainer.getChildAt(2).performClick()
            // Runs 1000 ms of looper time so any delayed work the tap started finishes before the
            // checks.
            idle(1000)
        }
        // Tapping labelContainer's child 2 is recorded as blank index 1.
        assertEquals(listOf(1), c.get().outlineItem.indicesOfRevealedBlanks)
        assertEquals(2, covers(c.get()))

        c = c.reopen()
        assertTrue(file(1203).exists())
        assertEquals(2, covers(c.get()))
        // The dismissed instruction dialog stays hidden on the second visit.
        assertEquals(View.GONE, c.get().binding.instructionDialog.root.visibility)
        assertEquals(listOf(1), c.get().outlineItem.indicesOfRevealedBlanks)
    }

    @Test
    fun aBrokenOrMissingOutlineShowsTheErrorDialog() {
        // Opens the intent with an empty "sermon" extra and waits until an alert shows. It checks
        // the title, taps OK and expects the activity to finish.
        fun dialogFor(intent: Intent): SermonOutlineActivityV2 {
            val a = Robolectric.buildActivity(SermonOutlineActivityV2::class.java, intent.putExtra("sermon", "")).setup().get()
            waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("There was an error loading the outline", shadowOf(dialog).title)
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertTrue(a.isFinishing)
            // Clears the recorded alerts so the next case's wait and title check can only see its
            // own dialog.
            ShadowAlertDialog.reset()
            return a
        }
        // A saved file cut off mid-string. Even though the feed has outline 1203, the test expects
        // the error dialog, so this broken file is what gets read.
        file(1203).writeText("""{"id": 1203, "title": "cut short""")
        dialogFor(v2Intent(1203))
        dialogFor(Intent(app, SermonOutlineActivityV2::class.java).putExtra("outlineId", 9999)
            .putExtra("outlineV2", "https://app-feed.example/outlines/v2/9999.json"))
        // With no extras at all the screen has no outline to load and must still show the dialog.
        dialogFor(Intent(app, SermonOutlineActivityV2::class.java))
    }

    /**
     * An older file shape writes each range as an object with first, last and step. The activity
     * must read it, e.g. {"first":0,"last":5} becomes 0..5, and rewrite it in the current shape
     * when left.
     */
    @Test
    fun outlineFileIsReadInTheCurrentShapeAndInTheOlderFallbackShape() {
        file(1202).writeText("""{"id":1202,"title":"Old Notes","date":"May 1, 2022","series":"Rooted",
            "heroImageBackgroundUrl":null,"heroImageForegroundUrl":null,
            "sourceHtml":"<h3>Roots need <u>time</u></h3><p>Slow habits hold.</p>","discussionQuestions":["Why?"],
            "myDiscussionQuestionResponses":["Because"],"reflectionGuide":"","indicesOfRevealedBlanks":[0],
            "highlightedRanges":[{"first":0,"last":5,"step":1}],"underlinedRanges":[],
            "myResponses":[{"quotedText":"Slow","rangeInOutline":{"first":17,"last":21,"step":1},"responseText":"yes"}],
            "myNotes":"old"}""")
        var c = openV2(v2Intent(1202))
        c.get().run {
            assertEquals("Old Notes", binding.outlineTitle.text.toString())
            // The file lists only blank 0 as revealed, and this outline's HTML has no blanks left
            // covered.
            assertEquals(0, covers(this))
            assertEquals(listOf(0..5), outlineItem.highlightedRanges)
            assertEquals("old", binding.noteWrapper.generalNotes.text.toString())
            val note = binding.noteWrapper.contentWrapper.getChildAt(0)
            assertEquals("yes", note.findViewById<EditText>(R.id.noteEditText).text.toString())
            // An outline without a call to action gives through the app's own link.
            binding.wrapUpButtons.ctaButton.performClick()
            assertEquals(Uri.parse("seldedor://give"), shadowOf(this).nextStartedActivity.data)
        }
        // Reopening rewrites the file from the loaded item, which converts the old shape.
        c = c.reopen()
        val json = file(1202).readText()
        // The current shape stores a range as a "start:end" string, so 0..5 is written as "0:5".
        assertTrue(json, json.contains(""""highlightedRanges":["0:5"]"""))
        assertTrue(json, json.contains(""""rangeInOutline":"17:21""""))
        // Reading "17:21" back gives the range 17..21.
        assertEquals(17..21, c.get().outlineItem.myResponses[0].rangeInOutline)
    }

    /**
     * A note on a quoted phrase tints it blue and opens the notes panel. Its text then survives
     * two reopenings with an edit between them. Removing it through the dialog drops both the note
     * view and the tint, for good.
     */
    @Test
    fun quotedNoteIsTintedKeptEditedAndDeletedAcrossReopening() {
        var c = openV2(v2Intent(1203))
        val quote = "spends its first years"
        val start = c.get().pick(quote, R.id.addNote)
        c.get().run {
            val tints = (binding.mainContent.text as Spanned).getSpans(start, start + quote.length, BackgroundColorSpan::class.java)
            assertTrue(tints.any { it.backgroundColor == getColor(R.color.blue_highlight) })
            assertEquals(View.VISIBLE, binding.noteWrapper.root.visibility)
            binding.noteWrapper.contentWrapper.getChildAt(0).findViewById<EditText>(R.id.noteEditText).setText("deep roots")
        }
        // Evaluated against the current c each time, and it fails unless there is exactly one note
        // view.
        fun note() = c.get().binding.noteWrapper.contentWrapper.also { assertEquals(1, it.childCount) }.getChildAt(0)
        c = c.reopen()
        assertEquals(quote, note().findViewById<TextView>(R.id.notedText).text.toString())
        assertEquals("deep roots", note().findViewById<EditText>(R.id.noteEditText).text.toString())
        note().findViewById<EditText>(R.id.noteEditText).setText("deeper roots")
        c = c.reopen()
        assertEquals("deeper roots", note().findViewById<EditText>(R.id.noteEditText).text.toString())

        note().findViewById<View>(R.id.notedText).performClick()
        // Tapping the quoted text opens a dialog whose remove row deletes the note.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.removeItem).performClick()
        assertEquals(0, c.get().binding.noteWrapper.contentWrapper.childCount)
        c = c.reopen()
        assertEquals(0, c.get().binding.noteWrapper.contentWrapper.childCount)
        // The tint at the quote's first character is gone after reopening, so the removal reached
        // the file.
        assertTrue((c.get().binding.mainContent.text as Spanned).getSpans(start, start + 1, BackgroundColorSpan::class.java).isEmpty())
    }

    /**
     * Marks are stored as start and end offsets: "Quick growth" is 12 characters, so if it starts
     * at 40 it is stored as "40:52". The same holds for the underline with 11 characters. Each
     * mark is then removed through its clickable span.
     */
    @Test
    fun highlightAndUnderlineAreStoredAsStartEndAndCanBeRemoved() {
        var c = openV2(v2Intent(1203))
        val h = c.get().pick("Quick growth", R.id.highlight)
        val u = c.get().pick("Slow habits", R.id.underline)
        c = c.reopen()
        val json = file(1203).readText()
        assertTrue(json, json.contains(""""highlightedRanges":["$h:${h + 12}"],"underlinedRanges":["$u:${u + 11}"]"""))
        // Java serialization, as a Bundle uses, carries the ranges too.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(c.get().outlineItem) } }
        val copy = ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as SermonOutlineItemV2
        // The copy keeps the highlight range first and the underline range second, with the same
        // bounds as in the file.
        assertEquals(listOf(h..h + 12, u..u + 11), copy.highlightedRanges + copy.underlinedRanges)
        fun text() = c.get().binding.mainContent.text as Spanned
        assertTrue(text().getSpans(h, h + 12, BackgroundColorSpan::class.java).any { it.backgroundColor == Color.parseColor("#f5fc20") })
        assertEquals(1, text().getSpans(u, u + 11, UnderlineSpan::class.java).size)

        for ((at, title) in listOf(h to "Remove Highlight", u to "Remove Underline")) {
            // Each mark has exactly one ClickableSpan at its first character; clicking it with the
            // text view opens the removal dialog whose title names the mark.
            text().getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(c.get().binding.mainContent)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(title, dialog.findViewById<TextView>(R.id.removeTextView).text.toString())
            dialog.findViewById<View>(R.id.removeItem).performClick()
        }
        c = c.reopen()
        // Both lists are empty after reopening, so the removals were saved.
        assertTrue(c.get().outlineItem.highlightedRanges.isEmpty() && c.get().outlineItem.underlinedRanges.isEmpty())
        assertTrue(text().getSpans(h, h + 12, BackgroundColorSpan::class.java).isEmpty())
        assertTrue(text().getSpans(u, u + 11, UnderlineSpan::class.java).isEmpty())
    }

    /**
     * General notes, the reflection and the discussion answers live in separate panels, each
     * opened by its own button. Typing "*" at the end of the notes turns it into "• ", so "Stay
     * planted*" comes back as "Stay planted• ".
     */
    @Test
    fun generalNotesReflectionAndDiscussionAnswersSurviveReopening() {
        var c = openV2(v2Intent(1203))
        c.get().binding.run {
            addNoteButton.performClick()
            noteWrapper.generalNotes.setText("Stay planted")
            noteWrapper.generalNotes.text!!.append("*")
            topPersonalReflectionButton.performClick()
            personalReflectionWrapper.personalReflectionNotes.setText("Morning prayer")
            topDiscussionGuideButton.performClick()
            // Outline 1203 has three discussion questions; only the second is answered.
            assertEquals(3, discussionGuideWrapper.discussionContentWrapper.childCount)
            discussionGuideWrapper.discussionContentWrapper.getChildAt(1).findViewById<EditText>(R.id.discussionNote).setText("Chaff blows away")
        }
        c = c.reopen()
        c.get().binding.run {
            assertEquals("Stay planted• ", noteWrapper.generalNotes.text.toString())
            assertEquals("Morning prayer", personalReflectionWrapper.personalReflectionNotes.text.toString())
            val answers = (0 until 3).map {
                discussionGuideWrapper.discussionContentWrapper.getChildAt(it).findViewById<EditText>(R.id.discussionNote).text.toString()
            }
            assertEquals(listOf("", "Chaff blows away", ""), answers)
        }
        // Unanswered questions keep their place as empty strings, so the answers stay matched to
        // the questions by index.
        assertTrue(file(1203).readText().contains(""""myDiscussionQuestionResponses":["","Chaff blows away",""]"""))
    }

    /**
     * The discussion guide's Watch Video starts OutlineFullscreenVideoView with the HLS address in
     * the "groupOpenerHlsUrl" extra, and that screen gets a player. Outline 1202 has no group
     * opener.
     */
    @Test
    fun watchVideoOpensTheGroupOpenerFullScreen() {
        val a = openV2(v2Intent(1203)).get()
        a.binding.topDiscussionGuideButton.performClick()
        a.binding.discussionGuideWrapper.discussionGuideWatchVideo.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(OutlineFullscreenVideoView::class.java.name, intent.component!!.className)
        assertEquals("https://app-feed.example/media/hls/index.m3u8", intent.getStringExtra("groupOpenerHlsUrl"))
        val video = Robolectric.buildActivity(OutlineFullscreenVideoView::class.java, intent).setup().get()
        assertNotNull(video.findViewById<StyledPlayerView>(R.id.discussionGuideVideo).player)
        // An outline without a group opener has no button.
        assertEquals(View.GONE, openV2(v2Intent(1202)).get().binding.discussionGuideWrapper.discussionGuideWatchVideo.visibility)
    }

    /**
     * Watch Now shows the video panel with a player attached. When ConnectivityManager reports no
     * active network, the same tap only shows a toast and leaves the panel hidden.
     */
    @Test
    fun watchNowOpensTheSermonVideoPanelOrAsksForANetwork() {
        val a = openV2(v2Intent(1203)).get()
        assertEquals(View.VISIBLE, a.binding.outlineVideoWrapper.visibility)
        a.binding.watchNowButton.performClick()
        idle()
        assertEquals(View.VISIBLE, a.binding.videoWrapper.root.visibility)
        assertNotNull(a.binding.videoWrapper.sermonVideo.player)

        // From here the active network is null, so the next activity sees no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = openV2(v2Intent(1203)).get()
        offline.binding.watchNowButton.performClick()
        assertEquals("Please check your network connection then try again!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, offline.binding.videoWrapper.root.visibility)
    }

    /**
     * A check-in is sent only when logged in, at most once per outline. Opening 1203 logged out
     * records nothing. Logged in, two visits to 1203 give a single check-in, and 1202 is marked as
     * viewed but gets no check-in.
     */
    @Test
    fun openingTheCurrentOutlineLoggedInChecksInOncePerOutline() {
        val server = TestApp.server
        val before = server.checkIns().size
        openV2(v2Intent(1203))
        assertTrue(SCUser2.settings.outlinesViewed.isEmpty())

        logIn(app)
        openV2(v2Intent(1203)).reopen()
        // Waits for the first new check-in, since it arrives from the server thread.
        waitFor { server.checkIns().size > before }
        openV2(v2Intent(1202))
        // The next check is that nothing more arrived, which waitFor cannot wait on, so a fixed
        // pause lets any late request land first.
        Thread.sleep(500)
        idle()
        // Only the check-ins made in this test are compared, since the server keeps the list
        // across tests.
        assertEquals(listOf("weekend_service:1203"), server.checkIns().drop(before))
        assertEquals(listOf("1203", "1202"), SCUser2.settings.outlinesViewed)
    }

    @Test
    fun ctaOpensItsUrlOrTheAppsGiveScreen() {
        val a = openV2(v2Intent(1203)).get()
        assertEquals("Give now", a.binding.wrapUpButtons.ctaButton.text.toString())
        a.binding.wrapUpButtons.ctaButton.performClick()
        val give = shadowOf(a).nextStartedActivity
        assertEquals(Uri.parse("seldedor://give"), give.data)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(give, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, give).setup().get()
        assertEquals(R.id.nav_give, main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)

        val b = openV2(v2Intent(1202)).get()
        b.binding.wrapUpButtons.ctaButton.performClick()
        assertEquals(Uri.parse("https://church.example/groups"), shadowOf(b).nextStartedActivity.data)
    }

    @Test
    fun printBuildsThePageWithOrWithoutNotesAndOutlineWebViewPrintsIt() {
        val a = openV2(v2Intent(1203)).get()
        a.binding.addNoteButton.performClick()
        a.binding.noteWrapper.generalNotes.setText("Stay planted")
        a.binding.personalReflectionWrapper.personalReflectionNotes.setText("Morning prayer")
        // Goes through the More menu, Print Notes and the given choice each time, then checks that
        // OutlineWebView was started and returns that intent.
        fun print(choice: Int): Intent {
            a.binding.moreButton.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.printNotes).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
            return shadowOf(a).nextStartedActivity.also { assertEquals(OutlineWebView::class.java.name, it.component!!.className) }
        }
        val withNotes = print(R.id.printWithNotes)
        val html = withNotes.getStringExtra("html")!!
        assertTrue(html.contains("<h2>My Notes</h2>") && html.contains("Stay planted") && html.contains("<p>Morning prayer</p>"))
        // The printed page sets headings at 1.50em bold, and 1.80em must not appear.
        assertTrue(html.contains("font-size:1.50em;font-weight:bold;") && !html.contains("1.80em"))
        val plain = print(R.id.printWithoutNotes).getStringExtra("html")!!
        assertFalse(plain.contains("My Notes") || plain.contains("Morning prayer"))
        // Without notes, the page is the outline's source HTML plus a paragraph with a one-inch
        // margin.
        assertTrue(plain.contains(a.outlineItem.sourceHtml) && plain.contains("<p style=\"margin: 1in\"> </p>"))

        val web = Robolectric.buildActivity(OutlineWebView::class.java, withNotes).setup().get()
        val view = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // OutlineWebView loads exactly the HTML it was given through loadDataWithBaseURL.
        assertEquals(html, shadowOf(view).lastLoadDataWithBaseURL.data)
        // Robolectric's WebView does not load pages, so the test calls onPageFinished itself; the
        // log check after it shows that printing starts there.
        shadowOf(view).webViewClient.onPageFinished(view, null)
        // The print framework got the job (this host has no print service to run it).
        assertTrue(ShadowLog.getLogsForTag("PrintManager").any { it.msg.contains("print not available") })
    }
}
