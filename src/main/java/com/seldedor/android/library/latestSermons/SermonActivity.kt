package com.seldedor.android.library.latestSermons

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.seldedor.android.BaseActivity
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SermonData
import com.seldedor.android.SermonOutlineActivityV2
import com.seldedor.android.SermonOutlineInfo
import com.seldedor.android.databinding.SermonBinding
import com.seldedor.android.library.outlines.outlinesV1.SermonOutlineActivity
import com.seldedor.android.util.ExoPlayerUtil
import java.io.File
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class SermonActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other use.
     */
    private lateinit var binding: SermonBinding
    private val exoPlayerUtil: ExoPlayerUtil = ExoPlayerUtil()
    /**
     * onResume treats null as false, and onSaveInstanceState writes PlayState only when this is
     * non-null.
     */
    private var sermonPlaying: Boolean? = false
    /**
     * Player position in milliseconds: loaded from prefs by initExoPlayer, overridden by saved
     * state, written in onPause and applied with seekTo in onResume.
     */
    private var lastPosition: Long = 0
    private lateinit var sermon: SermonOutlineInfo
    private var sermonUri: String = ""
    /**
     * At most one live timer: onResume cancels the old one before starting another, and onDestroy
     * cancels it.
     */
    private var analyticsTimer: Timer? = null
    /**
     * Written on the main thread by the listener and onResume, read on the timer thread, hence
     * volatile.
     */
    @Volatile private var logSermonMinute = false
    /**
     * Seconds counted toward the current watched minute; incremented on the timer thread and saved
     * as TimerCount.
     */
    @Volatile private var count = 0
    /**
     * Set to "SermonCurrentPos-<id>" by initExoPlayer, so onPause writes to the same file it
     * reads.
     */
    private var prefFileName = ""
    /**
     * Read from "viewPosition" (default -1 when absent) and written back unchanged in onPause.
     */
    private var sermonListPosition: Int? = null
    /**
     * Set only by the play button and not kept in saved state; it gates the prefs write in
     * onPause.
     */
    private var videoLoaded = false
    /**
     * Mirrors the player's playing state into logSermonMinute, so timer ticks count a minute only
     * while media plays.
     */
    private val playingListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            logSermonMinute = isPlaying
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SermonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        var data: Uri? = intent.data
        var sermonCover = ""
        var sermonTitle = ""
        var sermonSeries = ""
        var sermonDate = ""
        var sermonDescription = ""
        if (data != null && data.scheme == "seldedor" && data.host == "sermon") {
            // Click on link opens app
            if (!data.queryParameterNames.contains("id")) {
                // No sermon id given, open the first sermon in the list
                val sermons = SermonData.outlineItems
                // With an empty list, sermon stays uninitialised and the check below finishes the
                // activity.
                if (sermons.isNotEmpty()) {
                    sermon = sermons[0]
                    sermonUri = sermon.media
                    sermonTitle = sermon.title
                    sermonSeries = sermon.series
                    sermonDate = sermon.date
                    sermonDescription = sermon.sermonDescription
                    sermonCover = sermon.cover
                }
            } else {
                // Sermon is selected
                val id = data.getQueryParameter("id")!!.trim().toIntOrNull()

                // Look up the sermon with the given id in the app's sermon list
                val sermons = SermonData.outlineItems
                // A non-numeric id parses to null and matches nothing; the loop doesn't stop, so
                // if ids repeat the last match wins.
                for (sermon in sermons) {
                    if (sermon.id == id) {
                        this.sermon = sermon
                        sermonUri = sermon.media
                        sermonTitle = sermon.title
                        sermonSeries = sermon.series
                        sermonDate = sermon.date
                        sermonDescription = sermon.sermonDescription
                        sermonCover = sermon.cover
                    }
                }
            }
        } else {
            // Sermon passed in with the intent
            sermon = intent.getSerializableExtra("Sermon") as SermonOutlineInfo
            sermonUri = sermon.media
            sermonTitle = sermon.title
            sermonSeries = sermon.series
            sermonDate = sermon.date
            sermonDescription = sermon.sermonDescription
            sermonCover = sermon.cover
        }
        // A link to a sermon the app doesn't hold (or while it holds none) has nothing to open.
        if (!this::sermon.isInitialized) {
            finish()
            return
        }

        binding.sermonTitle.text = sermonTitle
        binding.sermonSeries.text = sermonSeries
        binding.sermonDate.text = sermonDate
        binding.sermonDescription.text = sermonDescription
        Glide.with(this).load(sermonCover).into(binding.sermonImage)
        // The screen is locked to portrait once the sermon is shown.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Must run after the check above, since initExoPlayer reads sermon.id.
        initExoPlayer(sermonUri)
        // Swaps the cover for the video view and marks the video loaded, so later pauses persist
        // progress.
        binding.videoPlayButton.setOnClickListener {
            binding.sermonImage.visibility = View.INVISIBLE
            binding.videoPlayButton.visibility = View.INVISIBLE
            binding.sermonVideo.visibility = View.VISIBLE
            exoPlayerUtil.play()
            sermonPlaying = exoPlayerUtil.isPlaying()
            videoLoaded = true
        }


        // Sermon Outline button
        // Have the sermon ready, then we set up the button
        setupOutlineButton()


        // Share sermon button
        // Only shown when the sermon has a YouTube ID
        if (sermon.youtube_id != null) {
            binding.shareSermonButton.visibility = View.VISIBLE
            binding.shareSermonButton.setOnClickListener {
                // Share the YouTube link of this sermon
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, sermon.title)
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "http://www.youtube.com/watch?v=" + sermon.youtube_id
                )
                // The chooser lets the user pick any app that accepts plain text.
                this.startActivity(Intent.createChooser(sendIntent, "Share"))
            }
        }

        // Restore playback state from a saved instance
        if (savedInstanceState != null) {
            // Runs after initExoPlayer, so the saved ResumeTime replaces the position just read
            // from prefs; a missing PlayState reads as false.
            lastPosition = savedInstanceState.getLong("ResumeTime")
            sermonPlaying = savedInstanceState.getBoolean("PlayState")
            count = savedInstanceState.getInt("TimerCount")
        }

        // If the player already reports playing here, the video view is shown at once instead of
        // the cover and play button.
        if (exoPlayerUtil.isPlaying()) {
            binding.sermonImage.visibility = View.GONE
            binding.videoPlayButton.visibility = View.GONE
            binding.sermonVideo.visibility = View.VISIBLE
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        exoPlayerUtil.onConfigurationChanged(true) {}
    }


    override fun onPause() {
        if (videoLoaded) {
            lastPosition = exoPlayerUtil.getPlayer()?.currentPosition!!
            val prefs = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            Log.d("Fileact", prefFileName)
            val editor = prefs.edit()
            editor.putLong("currentPosition", lastPosition)
            editor.putLong("totalPlaybackTime", exoPlayerUtil.getPlayer()!!.duration)
            if (sermonListPosition != null) {
                editor.putInt("viewPosition", sermonListPosition!!)
            }
            // Example: position 90000 ms of 1800000 ms gives 0.05 × 100 = 5.0, stored as 5; toInt
            // truncates, so 4.99 is stored as 4.
            val progressPercentage = (lastPosition.toDouble() / exoPlayerUtil.getPlayer()!!.duration) * 100
            editor.putInt("progressPercentage", progressPercentage.toInt())
            Log.d(
                "MATH",
                "${lastPosition.toDouble() / exoPlayerUtil.getPlayer()!!.duration.toDouble() * 100}, $lastPosition, ${exoPlayerUtil.getPlayer()!!.duration}, ${progressPercentage.toInt()}"
            )

            // apply writes to disk asynchronously, so onPause isn't blocked.
            editor.apply()
        }

        // Captured here so onSaveInstanceState and the next onResume restore the same play state.
        sermonPlaying = exoPlayerUtil.isPlaying()

        super.onPause()
    }

    override fun onResume() {
        // initExoPlayer also reloads lastPosition from the prefs file onPause just wrote.
        if (exoPlayerUtil.getPlayer() == null) {
            // returning from a different orientation that causes exoplayer to re-init
            exoPlayerUtil.setPortrait()
            initExoPlayer(sermonUri)
        }

        val properties = hashMapOf<String, String>(Pair("Sermon Name", sermon.title))
        // Cancels the timer from an earlier resume so two timers never increment count together.
        analyticsTimer?.cancel()
        // Ticks once a second on a background thread, the first at once. The 61st tick ends a
        // minute and is the first of the next (the count restarts at 1, so each minute is 60
        // seconds), and a minute is logged only if playback is running at that tick. Count is restored from saved
        // state, so a partial minute survives recreation.
        analyticsTimer = fixedRateTimer(name = "Watched Minute", initialDelay = 0, period = 1000) {
            // Example: count restored as 45; the 16th tick makes it 61, logs if playing, and
            // resets to 1.
            count++
            if (count > 60 && logSermonMinute) {
                // Watched a minute of sermon
                count = 1
                SCAnalytics.logEvent("Watched Sermon Minute", properties)
            } else if (count > 60) {
                count = 1
                Log.d("Timer", "Timer reset without log: $logSermonMinute")
            }
        }

        // The player keeps one copy of a listener, so a later resume adds nothing more.
        exoPlayerUtil.getPlayer()?.addListener(playingListener)

        // Returns to the stored or restored position before playback resumes.
        exoPlayerUtil.getPlayer()?.seekTo(lastPosition)
        // Resumes only if playback was running when last paused or saved.
        exoPlayerUtil.playWhenReady(sermonPlaying ?: false)
        // Seeds the flag now, since the listener only reports later changes.
        logSermonMinute = sermonPlaying ?: false

        super.onResume()
    }

    override fun onDestroy() {
        // The timer is stopped first so no minute is logged while the player is torn down.
        analyticsTimer?.cancel()
        exoPlayerUtil.pause()
        exoPlayerUtil.releasePlayer()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("ResumeTime", lastPosition)
        sermonPlaying?.let { outState.putBoolean("PlayState", it) }
        outState.putInt("TimerCount", count)
        super.onSaveInstanceState(outState)
    }

    /**
     * Needs sermon set; it also fixes prefFileName for onPause.
     */
    private fun initExoPlayer(uriString: String) {
        // check to see if there's a saved position
        prefFileName = "SermonCurrentPos-" + sermon.id
        val prefs = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        if (prefs.contains("currentPosition")) {
            lastPosition = prefs.getLong("currentPosition", 0)
            sermonListPosition = prefs.getInt("viewPosition", -1)
        }

        exoPlayerUtil.init(
            this,
            binding.sermonVideo,
            binding.sermonVideoFrame,
            uriString,
            true
        ) { _, _ -> }
        // Shows the player's built-in playback controls.
        exoPlayerUtil.useController(true)
    }

    /**
     * The target intent and analytics properties are built once, when the button is set up.
     */
    private fun setupOutlineButton() {
        binding.openOutlineButton.visibility = View.VISIBLE

        var intent: Intent

        // A V2 outline counts only when outlineV2 is non-null and non-empty.
        val v2Exists = sermon.outlineV2 != null && sermon.outlineV2 != ""
        val useV2 = checkForCurrentOutlineFile(sermon.id, v2Exists)

        // The V2 intent is built first and replaced below when V1 is chosen.
        intent = Intent(this, SermonOutlineActivityV2::class.java)
        intent.putExtra("outlineId", sermon.id)
        intent.putExtra("outlineV2", sermon.outlineV2)
        intent.putExtra("sermon", sermon.media)
        val properties = hashMapOf<String, String>(Pair("Outline Date", sermon.date))
        if (!useV2) {
            intent = Intent(this, SermonOutlineActivity::class.java)
            // The V1 screen gets the whole sermon object as its "outline" extra.
            intent.putExtra("outline", sermon)
            intent.putExtra("sermon", sermon.media)
            Log.d("Outline", "Using v1")
            properties["Outline Version"] = "1.0"
        } else {
            Log.d("Outline", "Using v2")
            properties["Outline Version"] = "2.0"
        }

        // Each tap logs the outline version, then opens the chosen screen.
        binding.openOutlineButton.setOnClickListener {
            SCAnalytics.logEvent("Notes - Opened Outline", properties)
            startActivity(intent)
        }
    }

    // True when a V2 outline exists and no local outline file has been stored
    private fun checkForCurrentOutlineFile(id: Int, outlineV2: Boolean): Boolean {
        // Example: id 12 checks filesDir/outline-12.txt; if it exists the V1 screen is used even
        // when a V2 outline is present.
        val fileName = "outline-$id.txt"
        val outlineFile = File(filesDir, fileName)
        return outlineV2 && !outlineFile.exists()
    }
}
