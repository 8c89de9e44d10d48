/*
 * Checks LiveServiceActivity, which plays the HLS address passed in the liveServiceHlsUrl extra
 * through ExoPlayer in a StyledPlayerView. The first test restores a saved state with TimerCount
 * and PlayState, and expects a full-screen screen that plays, loads an HLS manifest, logs a
 * watched minute and leaves the player idle after stop. The second test pauses and resumes without
 * stopping, then reads TimerCount back through saveInstanceState to check that only one counter is
 * running.
 */
package com.seldedor.android.library

import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.seldedor.android.R
import com.seldedor.android.library.liveService.LiveServiceActivity
import com.seldedor.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LiveServiceTest {
    @Test
    fun playsTheStandInsLiveStreamFullScreenAndCountsWatchedMinutes() {
        val url = "https://church-app.example/live/index.m3u8"
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveServiceActivity::class.java).putExtra("liveServiceHlsUrl", url)
        // Back from a rotation one tick before a full minute.
        val saved = Bundle().apply { putInt("TimerCount", 59); putBoolean("PlayState", true) }
        // setup(saved) hands the bundle to the activity as its saved state, so it starts at 59
        // ticks with playback on.
        val controller = Robolectric.buildActivity(LiveServiceActivity::class.java, intent).setup(saved)
        val activity = controller.get()
        // A missing action bar counts as hidden through the elvis default.
        assertFalse(activity.supportActionBar?.isShowing ?: false)
        val player = activity.findViewById<StyledPlayerView>(R.id.liveServiceVideo).player as ExoPlayer
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // waitFor polls until the player has loaded the playlist as an HlsManifest.
        waitFor { player.currentManifest is HlsManifest }
        // From 59, one more tick completes the minute, and the test expects a log line under that
        // tag, which ShadowLog collects.
        waitFor { ShadowLog.getLogsForTag("Watched Live Minute").isNotEmpty() }

        controller.pause().stop()
        // After pause and stop the player is expected to be back in STATE_IDLE.
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun aPauseWithoutAStopKeepsOneMinuteCounter() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveServiceActivity::class.java)
            .putExtra("liveServiceHlsUrl", "https://church-app.example/live/index.m3u8")
        // The activity starts with no saved state, so its counter starts fresh.
        val controller = Robolectric.buildActivity(LiveServiceActivity::class.java, intent).setup()
        // A dialog over the screen pauses it without stopping it.
        controller.pause().resume()
        // If ticks come once a second, one counter reaches about 3 or 4 in 3.5 s, while two
        // running side by side would reach about 7, above the bound of 6.
        Thread.sleep(3500)
        // saveInstanceState writes the current TimerCount into the bundle, which is how the test
        // reads the counter.
        val count = Bundle().also { controller.saveInstanceState(it) }.getInt("TimerCount")
        assertTrue("$count ticks in 3.5 s", count <= 6)
        controller.pause().stop().destroy()
    }
}
