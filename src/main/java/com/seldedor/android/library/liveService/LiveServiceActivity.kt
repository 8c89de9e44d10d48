/*
 * Plays a live HLS stream full screen and counts watched minutes for analytics. onCreate reads the
 * stream URL from the intent and restores position, play state and tick count; onResume builds the
 * player when none exists, reapplies that state and starts a one-second timer; onPause records
 * position and play state. onStop cancels the timer and releases the player, and the next resume
 * rebuilds it. The timer thread and the player listener share count and logLiveMinute, which is
 * why both are volatile.
 */
package com.seldedor.android.library.liveService

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.Player
import com.seldedor.android.SCAnalytics
import com.seldedor.android.databinding.LiveServiceFullscreenBinding
import com.seldedor.android.util.ExoPlayerUtil
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class LiveServiceActivity : AppCompatActivity() {
    private lateinit var binding: LiveServiceFullscreenBinding
    private val exoPlayerUtil = ExoPlayerUtil()

    private var sermonUri = ""
    private var sermonPlaying: Boolean = false
    private var lastPosition: Long = 0

    private var analyticsTimer: Timer? = null
    @Volatile private var count = 0

    @Volatile private var logLiveMinute = false
    private val playbackListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // A minute is logged only if, at its closing tick, the player both wants to play and
            // is ready, so buffering or a pause clears the flag.
            logLiveMinute = exoPlayerUtil.player?.playWhenReady!! && state == Player.STATE_READY
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LiveServiceFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // The caller must supply this extra, or the !! throws before any player is built.
        sermonUri = intent.getStringExtra("liveServiceHlsUrl")!!
        Log.d("TAG", sermonUri)
        // Playing is the default, and a saved bundle overrides it so that a recreated activity
        // keeps its position, play state and current minute.
        sermonPlaying = true

        savedInstanceState?.let { bundle ->
            lastPosition = bundle.getLong("ResumeTime")
            sermonPlaying = bundle.getBoolean("PlayState")
            count = bundle.getInt("TimerCount")
            Log.d("GRABBED", "Grabbed saved state: $lastPosition")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        exoPlayerUtil.onConfigurationChanged(true) {}
        supportActionBar?.hide()
    }

    override fun onPause() {
        // These are read before pausing, or isPlaying would report false on every resume.
        sermonPlaying = exoPlayerUtil.isPlaying()
        lastPosition = exoPlayerUtil.currentPosition()
        exoPlayerUtil.pause()

        super.onPause()
    }

    override fun onResume() {
        if (exoPlayerUtil.player == null) {
            initExoPlayer(sermonUri)
        }

        exoPlayerUtil.hideSystemUi(window, binding.liveServiceVideoFrame)

        // Initialize Analytics; a resume without a stop (after a dialog) still has the last timer.
        analyticsTimer?.cancel()
        analyticsTimer = fixedRateTimer("Watched Minute", false, initialDelay = 0, period = 1000) {
            // Ticks once a second off the main thread, the first at once; the 61st tick ends a
            // minute and is the first of the next, so the count restarts at 1 whether or not the
            // minute is logged.
            count++
            if (count > 60 && logLiveMinute) {
                count = 1
                SCAnalytics.logEvent("Watched Live Minute")
            } else if (count > 60) {
                count = 1
            }
        }

        // The player keeps one copy of a listener, so a resume without a stop adds nothing more.
        exoPlayerUtil.player?.addListener(playbackListener)

        // Set saved state
        exoPlayerUtil.seekTo(lastPosition)
        // The flag is set directly because the listener fires only on a later state change, and a
        // player resumed while paused starts with false.
        exoPlayerUtil.playWhenReady(sermonPlaying)
        logLiveMinute = sermonPlaying

        super.onResume()
    }

    public override fun onStop() {
        analyticsTimer?.cancel()
        // Position and play state must already be stored by onPause, because onResume builds a
        // fresh player when it finds none.
        exoPlayerUtil.releasePlayer()
        super.onStop()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("ResumeTime", lastPosition)
        outState.putBoolean("PlayState", sermonPlaying)
        // With the tick count saved, a rotation continues the current minute instead of starting a
        // new one.
        outState.putInt("TimerCount", count)
        Log.d("PUT", "Put saved state: $lastPosition")
        super.onSaveInstanceState(outState)
    }

    private fun initExoPlayer(uriString: String) {
        exoPlayerUtil.init(
            this@LiveServiceActivity,
            binding.liveServiceVideo,
            binding.liveServiceVideoFrame,
            uriString,
            true
        ) { _, _ ->
        }
        // The lambda passed to init ignores both of its arguments.
        exoPlayerUtil.useController(true)
    }

}
