/*
 * Checks SermonActivity, reached from the latest-sermons list and from deep links, and the sermon
 * notes list. Sermon ids pick a sermon, and positions saved under "SermonCurrentPos-<id>" set
 * where the ExoPlayer starts; pausing writes the position and length back. A notes file
 * "outline-<id>.txt" in the files directory makes the outline button or row open the V1 outline
 * screen instead of V2. In dev mode, a long press with a confirmed dialog deletes such a file.
 * Each test loads the feeds before it builds a screen.
 */
package com.seldedor.android.library

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.seldedor.android.R
import com.seldedor.android.SCUser2
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.library.latestSermons.LatestSermonsListActivity
import com.seldedor.android.library.latestSermons.SermonActivity
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import com.seldedor.android.library.sermons.SermonListActivity
import com.seldedor.android.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The tall screen lets the RecyclerViews lay out enough rows for the titles further down to be
 * found and tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SermonScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun playerOf(activity: SermonActivity) = activity.findViewById<StyledPlayerView>(R.id.sermonVideo).player as ExoPlayer

    @Test
    fun aLatestSermonPlaysFromItsSavedPositionSharesAndOpensItsOutline() {
        loadFeeds()
        val list = Robolectric.buildActivity(LatestSermonsListActivity::class.java).setup().get()
        // The row passes its sermon to SermonActivity in the Sermon extra.
        tap(list.findViewById<RecyclerView>(R.id.recyclerView), "Deep Water")
        val intent = nextStarted(list)
        assertEquals(1202, (intent.getSerializableExtra("Sermon") as SermonOutlineInfo).id)

        // The position is stored as a Long before the screen opens, so the player should start at
        // 1,500 ms.
        app.getSharedPreferences("SermonCurrentPos-1202", 0).edit().putLong("currentPosition", 1500).commit()
        val controller = Robolectric.buildActivity(SermonActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals("Deep Water", activity.findViewById<TextView>(R.id.sermonTitle).text.toString())
        val player = playerOf(activity)
        assertEquals("https://app-feed.example/media/video.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(1500L, player.currentPosition)
        // A progressive source learns its length from the file itself and has no manifest.
        waitFor { player.duration != C.TIME_UNSET }
        assertNull(player.currentManifest)

        // The play button starts playback and shows the video view.
        activity.findViewById<View>(R.id.videoPlayButton).performClick()
        assertTrue(player.playWhenReady)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sermonVideo).visibility)
        // A pause saves a position no earlier than the start and the total length the player
        // learned.
        controller.pause()
        val saved = app.getSharedPreferences("SermonCurrentPos-1202", 0)
        assertTrue(saved.getLong("currentPosition", 0) >= 1500)
        assertEquals(player.duration, saved.getLong("totalPlaybackTime", 0))

        // The share button starts a chooser, so the shared text sits on the nested EXTRA_INTENT.
        activity.findViewById<View>(R.id.shareSermonButton).performClick()
        val share = nextStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://www.youtube.com/watch?v=rooted-week-2", share.getStringExtra(Intent.EXTRA_TEXT))
        // With no notes file for this sermon, the outline opens in V2 with the id and the sermon's
        // media address.
        activity.findViewById<View>(R.id.openOutlineButton).performClick()
        nextStarted(activity).let {
            assertEquals(SermonOutlineActivityV2::class.java.name, it.component?.className)
            assertEquals(1202, it.getIntExtra("outlineId", 0))
            assertEquals("https://app-feed.example/media/video.mp4", it.getStringExtra("sermon"))
        }
        controller.stop().destroy()
    }

    @Test
    fun deepLinksOpenTheNamedOrTheLatestSermonAndSavedV1NotesOpenTheV1Outline() {
        loadFeeds()
        // The notes file for 1202 makes this sermon's outline button open the V1 screen, unlike
        // the first test.
        File(app.filesDir, "outline-1202.txt").writeText("my notes")
        val link = Uri.parse("seldedor://sermon?id=1202")
        assertEquals(SermonActivity::class.java.name, app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, link), 0)!!.activityInfo.name)

        // The id in the link picks the sermon, here Deep Water.
        val byId = Robolectric.buildActivity(SermonActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertEquals("Deep Water", byId.findViewById<TextView>(R.id.sermonTitle).text.toString())
        byId.findViewById<View>(R.id.openOutlineButton).performClick()
        nextStarted(byId).let {
            assertEquals(SermonOutlineActivity::class.java.name, it.component?.className)
            assertEquals(1202, (it.getSerializableExtra("outline") as SermonOutlineInfo).id)
        }

        // Without an id, the latest sermon opens, and its media is an HLS playlist.
        val latest = Robolectric.buildActivity(SermonActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://sermon"))).setup().get()
        assertEquals("Roots Before Fruit", latest.findViewById<TextView>(R.id.sermonTitle).text.toString())
        val player = playerOf(latest)
        assertEquals("https://app-feed.example/media/hls/index.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitFor { player.currentManifest is HlsManifest }

        // A link to a sermon the app doesn't hold closes again.
        val unknown = Robolectric.buildActivity(SermonActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://sermon?id=9999"))).create()
        assertTrue(unknown.get().isFinishing)
        unknown.destroy()
    }

    @Test
    fun sermonNotesListOpensEachOutlineAndInDevModeALongPressDeletesTheSavedNotes() {
        SCUser2.settings.optedIntoDevMode = true
        loadFeeds()
        // A notes file for sermon 1201 is what makes its row open the V1 outline below.
        val notes = File(app.filesDir, "outline-1201.txt").apply { writeText("my notes") }
        val list = Robolectric.buildActivity(SermonListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // take(4) keeps the header, the subtitle and the first row's title and series.
        assertEquals(listOf("Sermon Notes", "Review past sermon outlines", "Roots Before Fruit", "Rooted"), texts(rows).take(4))

        tap(rows, "A Seat at the Table")
        nextStarted(list).let {
            assertEquals(SermonOutlineActivity::class.java.name, it.component?.className)
            assertEquals(1201, (it.getSerializableExtra("outline") as SermonOutlineInfo).id)
        }
        tap(rows, "Knock Knock") // V1 only
        assertEquals(SermonOutlineActivity::class.java.name, nextStarted(list).component?.className)
        // No notes file exists for Deep Water in this test, so it opens V2.
        tap(rows, "Deep Water")
        assertEquals(SermonOutlineActivityV2::class.java.name, nextStarted(list).component?.className)

        // performLongClick returns true only when the long press was handled; the dialog's
        // positive button confirms, and idling lets the deletion finish.
        assertTrue(tapTarget(rows, "A Seat at the Table").performLongClick())
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(notes.exists())
    }
}
