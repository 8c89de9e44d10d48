/*
 * Robolectric tests for youth messages and web-based study days. The youth test loads the message
 * list from the network, opens a message, and checks its video, its tappable verse references, and
 * discussion answers that outlive the screen. A second test checks that YouthMessageData.load
 * reports a failed download to each caller still waiting, even when an earlier callback throws.
 * The web study test checks the HTML page a day loads, its completion flag, and its switch to a
 * dark stylesheet in night mode.
 */
package com.seldedor.android.library

import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.seldedor.android.PROVItem
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.data.YouthMessageData
import com.seldedor.android.library.studies.web.WebStudyActivity
import com.seldedor.android.library.youth.YouthMessageListActivity
import com.seldedor.android.waitFor
import com.seldedor.android.withoutNetwork
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YouthAndWebStudyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aYouthMessagePlaysItsVideoLinksItsVersesAndKeepsTheDiscussionAnswers() {
        SCUser2.userResponses.clear()
        // setup() drives the list through create, start and resume, which starts the message
        // download.
        val list = Robolectric.buildActivity(YouthMessageListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills in asynchronously, so the test waits until the data holder has messages
        // and a known title is displayed.
        waitFor { YouthMessageData.youthMessages.isNotEmpty() && "Loud and Quiet" in texts(rows) }
        tap(rows, "Who Are You Following?")
        val intent = nextStarted(list)

        // The message screen is built from the Intent the list started when the row was tapped.
        val controller = Robolectric.buildActivity(com.seldedor.android.library.youth.YouthMessageActivity::class.java, intent).setup()
        val activity = controller.get()
        assertTrue(activity.findViewById<TextView>(R.id.messageContent).text.startsWith("Big idea: the people we follow"))
        val player = activity.findViewById<StyledPlayerView>(R.id.messageVideo).player as ExoPlayer
        assertEquals("https://church.example/media/hls/index.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        activity.findViewById<View>(R.id.videoPlayButton).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.messageVideo).visibility)
        assertTrue(player.playWhenReady)
        // Waiting for an HLS manifest shows that the player actually fetched the stream after
        // play, not just accepted the URI.
        waitFor { player.currentManifest is HlsManifest }

        val questions = activity.findViewById<ViewGroup>(R.id.youthMessageQuestionsWrapper)
        // Questions are laid out in order inside the wrapper, so child 1 is the question numbered
        // "2.".
        val second = questions.getChildAt(1)
        assertEquals("2.", second.findViewById<TextView>(R.id.questionIndex).text.toString())
        val prompt = second.findViewById<TextView>(R.id.discussionQuestion).text as Spanned
        // The verse reference in the prompt is turned into exactly one ClickableSpan, and its
        // range is checked to cover only the reference text.
        val verse = prompt.getSpans(0, prompt.length, ClickableSpan::class.java).single()
        assertEquals("Proverbs 13:20", prompt.subSequence(prompt.getSpanStart(verse), prompt.getSpanEnd(verse)).toString())
        verse.onClick(second)
        assertEquals("https://bible.com/bible/116/PRO.13.20", nextStarted(activity).dataString)

        second.findViewById<EditText>(R.id.discussionNote).setText("Friends who pray")
        // The trailing 2 of the response key matches the question number shown.
        assertEquals("Friends who pray", SCUser2.userResponses["youth_88_2"])
        controller.pause()
        assertTrue(File(app.filesDir, "user_responses.json").readText().contains("Friends who pray"))
        controller.stop().destroy()

        // The in-memory responses are cleared before reopening, so the restored note can only come
        // from user_responses.json.
        SCUser2.userResponses.clear()
        val again = Robolectric.buildActivity(com.seldedor.android.library.youth.YouthMessageActivity::class.java, intent).setup().get()
        val note = again.findViewById<ViewGroup>(R.id.youthMessageQuestionsWrapper).getChildAt(1).findViewById<EditText>(R.id.discussionNote)
        assertEquals("Friends who pray", note.text.toString())
    }

    @Test
    fun withNoNetworkEveryWaitingScreenHearsOfTheFailure() {
        // The download the start sent is answered first.
        var started = false
        // The first load may start a download and answer its callback. Idling the main looper
        // afterwards lets any late results settle before the network is cut.
        YouthMessageData.load { started = true }
        waitFor { started }
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(30) }
        var told: Boolean? = null
        withoutNetwork {
            // The first screen has gone meanwhile: its callback throws.
            YouthMessageData.load { throw IllegalStateException("the screen is gone") }
            YouthMessageData.load { told = it }
            waitFor { told != null }
        }
        // false is the value a waiting screen receives when the download fails.
        assertEquals(false, told)
    }

    @Test
    fun aWebStudyDayShowsItsReadingAndMarksItselfCompleted() {
        fun open() = Robolectric.buildActivity(WebStudyActivity::class.java, Intent(app, WebStudyActivity::class.java)
            .putExtra("dayItem", PROVItem("Wisdom Calls", 3, "<p>Proverbs 8</p>")).putExtra("studyIdentifier", "PROV")).setup().get()
        val activity = open()
        assertEquals(listOf("Day 3", "Wisdom Calls"), listOf(R.id.day, R.id.dayTitle).map { activity.findViewById<TextView>(it).text.toString() })
        val page = shadowOf(activity.findViewById<WebView>(R.id.dayContentWebView)).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", page.baseUrl)
        // The body is wrapped in a page that links the light stylesheet, resolved against the
        // asset base URL.
        assertTrue(page.data.contains("href=\"style.css\"") && page.data.contains("<p>Proverbs 8</p>") && !page.data.contains("style_dark.css"))
        activity.finishDay()
        ShadowLooper.idleMainLooper()
        // finishDay saves completion under "PROV-3", which is the study identifier and the day
        // number.
        assertTrue(app.getSharedPreferences("PROV-3", 0).getBoolean("isCompleted", false))
        assertTrue(activity.isFinishing)

        // Switching to night mode with a qualifier makes the next screen link the dark stylesheet
        // instead.
        RuntimeEnvironment.setQualifiers("+night")
        val dark = open()
        assertTrue(shadowOf(dark.findViewById<WebView>(R.id.dayContentWebView)).lastLoadDataWithBaseURL.data.contains("style_dark.css"))
    }
}
