/*
 * Checks the podcast list and player screens. Before each test, the MediaPlayer shadow reports
 * every source as 120,000 ms long and the feeds are loaded. The first test plants progress in the
 * per-episode preferences named after the show and episode id, opens the debrief list and opens
 * PodcastActivity with the Intent the list started. It then drives the buttons and seek bar
 * against the private MediaPlayer, read by reflection, checks what a pause saves and that
 * reopening resumes. The second test resolves podcast deep links to the named or first episode and
 * its show's share text.
 */
package com.seldedor.android.library

import android.app.Application
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.seldedor.android.R
import com.seldedor.android.library.podcasts.PodcastActivity
import com.seldedor.android.library.podcasts.PodcastListActivity
import com.seldedor.android.library.podcasts.data.PodcastItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PodcastScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every player sees the same two-minute length.
     */
    @Before
    fun twoMinuteEpisodes() {
        // Robolectric's MediaPlayer decodes nothing: it is told how long the stand-in's audio is.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
        // The feeds load after the provider is set and are complete before any screen is built.
        loadFeeds()
    }

    /**
     * Reads the activity's private mediaPlayer field by reflection; the lookup throws if that
     * field is renamed or its type changes.
     */
    private fun mediaPlayer(activity: PodcastActivity) =
        PodcastActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(activity) as MediaPlayer

    /**
     * setup takes the activity to resumed, and idling runs work it posted, such as starting
     * playback, before any check.
     */
    private fun open(intent: Intent): ActivityController<PodcastActivity> =
        Robolectric.buildActivity(PodcastActivity::class.java, intent).setup().also { ShadowLooper.idleMainLooper() }

    /** The player's clock runs on while it plays: positions are checked to within a second. */
    private fun assertNear(expected: Int, actual: Int) = assertTrue("$actual is not about $expected", actual in expected..expected + 1000)

    /**
     * The share button starts a chooser, so the shared text sits on the Intent nested in
     * EXTRA_INTENT.
     */
    private fun sharedText(activity: PodcastActivity): String? {
        activity.findViewById<View>(R.id.shareButton).performClick()
        return nextStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun aShowListsItsEpisodesWithProgressAndThePlayerPlaysPausesSkipsSeeksSavesAndShares() {
        // A percentage of 40 shows as partial progress; 97 counts as finished, and that row's bar
        // is expected to be hidden.
        app.getSharedPreferences("DebriefCurrentPos-311", 0).edit().putInt("progressPercentage", 40).commit()
        app.getSharedPreferences("DebriefCurrentPos-310", 0).edit().putInt("progressPercentage", 97).commit()
        val list = Robolectric.buildActivity(PodcastListActivity::class.java,
            Intent(app, PodcastListActivity::class.java).putExtra("podcastIdentifier", "debrief")).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // tapTarget returns the row, the title's nearest clickable ancestor, and the progress bar
        // is looked up inside that row.
        fun progressOf(title: String) = (tapTarget(rows, title) as View).findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(40, progressOf("Debrief: Roots Before Fruit").progress)
        assertEquals(View.GONE, progressOf("Debrief: Deep Water").visibility) // finished

        tap(rows, "Debrief: Roots Before Fruit")
        val intent = nextStarted(list)
        assertEquals(311, (intent.getSerializableExtra("podcast") as PodcastItem).id)
        // Opening an episode records viewPosition 1 in its preferences.
        assertEquals(1, app.getSharedPreferences("DebriefCurrentPos-311", 0).getInt("viewPosition", 0))

        val controller = open(intent)
        val activity = controller.get()
        val player = mediaPlayer(activity)
        assertEquals(DataSource.toDataSource("https://feeds.example/media/audio.mp3"), shadowOf(player).dataSource)
        // 120,000 ms is shown as "2:00".
        assertEquals("2:00", activity.findViewById<TextView>(R.id.durationLabel).text.toString())
        assertTrue(player.isPlaying)
        assertTrue(activity.findViewById<View>(R.id.forwardButton).isEnabled)

        fun press(id: Int) = activity.findViewById<View>(id).performClick().also { ShadowLooper.idleMainLooper() }
        // Forward moves 30 s: from about 0 to 30,000 ms; rewind then brings it back to about 0.
        press(R.id.forwardButton)
        assertNear(30_000, player.currentPosition)
        press(R.id.rewindButton)
        assertNear(0, player.currentPosition)
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        // The seek goes through the activity's own listener calls around a progress change, as a
        // drag on the bar would.
        activity.onStartTrackingTouch(seekBar)
        seekBar.progress = 90_000
        activity.onStopTrackingTouch(seekBar)
        ShadowLooper.idleMainLooper()
        assertNear(90_000, player.currentPosition)
        // At about 90,000 of 120,000 ms, with the clock running on, less than 30,000 ms are left.
        press(R.id.forwardButton) // under 30 s left: ignored
        assertNear(90_000, player.currentPosition)
        // The play button toggles, so a press while playing pauses.
        press(R.id.playButton)
        assertFalse(player.isPlaying)

        // The pause is expected to save the position and percentage; at about 90,000 ms that is
        // 90,000 * 100 / 120,000 = 75.
        controller.pause()
        val saved = app.getSharedPreferences("DebriefCurrentPos-311", 0)
        assertNear(90_000, saved.getInt("currentPosition", 0))
        assertEquals(saved.getInt("currentPosition", 0) * 100 / 120_000, saved.getInt("progressPercentage", 0))
        assertEquals("https://podcasts-b.example/episodes/", sharedText(activity))
        controller.stop().destroy()

        // The next time the episode opens, it goes on from there.
        val again = open(intent).get()
        // The reopened player is expected to start at the saved position, within the same
        // one-second margin.
        assertNear(saved.getInt("currentPosition", 0), mediaPlayer(again).currentPosition)
    }

    @Test
    fun deepLinksPlayTheNamedOrFirstEpisodeAndKeepTheirShow() {
        // The manifest routes this link to PodcastActivity, which is checked before the activity
        // is built from it.
        val link = Uri.parse("seldedor://podcast?show=cultivate&id=51")
        assertEquals(PodcastActivity::class.java.name, app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, link), 0)!!.activityInfo.name)
        val controller = open(Intent(Intent.ACTION_VIEW, link))
        val activity = controller.get()
        // show and id pick the episode, and its title is shown.
        assertEquals("Cultivate: Rest", activity.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("https://podcasts-a.example/podcast/", sharedText(activity))
        controller.pause()
        // Pausing saves to preferences named after the Cultivate show and episode 51.
        assertTrue(app.getSharedPreferences("CultivateCurrentPos-51", 0).contains("currentPosition"))

        // Without an id, the link opens the first episode of the named show, and the share text
        // follows that show.
        val first = open(Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://podcast?show=debrief"))).get()
        assertEquals("Debrief: Roots Before Fruit", first.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("https://podcasts-b.example/episodes/", sharedText(first))

        // Without its show a link plays the first Cultivate episode; an id that is no number plays nothing.
        val noShow = open(Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://podcast"))).get()
        assertEquals("Cultivate: Small Habits", noShow.findViewById<TextView>(R.id.titleView).text.toString())
        val badId = open(Intent(Intent.ACTION_VIEW, Uri.parse("seldedor://podcast?show=debrief&id=abc"))).get()
        // With an id that is not a number no episode loads, so the play button stays disabled.
        assertFalse(badId.findViewById<View>(R.id.playButton).isEnabled)
    }
}
