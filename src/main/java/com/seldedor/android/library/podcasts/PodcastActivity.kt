/*
 * Plays one podcast episode with MediaPlayer, chosen either from a deep link with scheme
 * "seldedor" and host "podcast" or from a PodcastItem passed in the intent extras. onCreate picks
 * the show and the episode, then loadEpisode fills the views, restores a saved position from a
 * per-episode preferences file and starts async preparation. onPrepared then enables the controls
 * and starts playback. A 500 ms timer moves the seek bar while playing, and a one-second handler
 * loop logs listened minutes and the buffering spells that onInfo times. onPause writes progress
 * back to the same preferences file, and onDestroy stops both loops and releases the player.
 */
package com.seldedor.android.library.podcasts

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seldedor.android.BaseActivity
import com.seldedor.android.PodcastData
import com.seldedor.android.R
import com.seldedor.android.SCAnalytics
import com.seldedor.android.SCCommon
import com.seldedor.android.databinding.LibraryPodcastPlayerviewBinding
import com.seldedor.android.library.podcasts.data.PodcastItem

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class PodcastActivity : BaseActivity(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnInfoListener {

    /**
     * Milliseconds, since it is added to and compared with MediaPlayer positions, so each skip is
     * 30 seconds.
     */
    private val SKIP_AMOUNT = 30000
    private var updateTimer: TimerTask? = null
    private var uiTimer: Timer? = null
    /**
     * Offset in ms restored in loadEpisode and applied in onPrepared; onPause also refreshes it
     * from the player.
     */
    private var seekToPosition: Int = 0
    private val mediaPlayer = MediaPlayer()
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateUi leaves the
     * seek bar alone so the timer does not pull the thumb away from the finger.
     */
    private var isFingerSeeking = false
    /**
     * Null unless a saved position exists; then it holds the stored "viewPosition" (default -1),
     * which onPause writes back.
     */
    private var podcastListPosition: Int? = null

    private lateinit var runnable: Runnable
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Tracks whether start or pause was called last; playClicked toggles on it and the minute
     * counter checks it.
     */
    var playing = false
    /**
     * Set in onPrepared; until then, seek bar touches do not move the player.
     */
    private var ready = false

    /**
     * Wall-clock ms set by onInfo; zero means no spell is pending. The one-second loop reads both
     * and resets them to zero after reporting.
     */
    internal var startBufferTime: Long = 0
    internal var endBufferTime: Long = 0

    internal var podcastTitle = ""
    internal var podcastIdentifier = ""
    private var podcastId: Int = 0

    /**
     * Built in loadEpisode so that onPause writes to the same file the saved position was read
     * from.
     */
    private var prefFileName = ""

    private lateinit var binding: LibraryPodcastPlayerviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryPodcastPlayerviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNoActionBarTheme()

        // Listeners are set before any loadEpisode call, so the prepare callback and buffering
        // events reach this activity.
        mediaPlayer.setOnInfoListener(this)
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnCompletionListener(this)

        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread { updateUi() }
            }
        }
        // Runs at once and then every 500 ms on the timer's own thread; runOnUiThread moves
        // updateUi onto the main thread because it touches views.
        timer.schedule(task, 0, 500)
        updateTimer = task
        // Cancelled at destroy with the task, so the timer's own thread ends too.
        uiTimer = timer

        binding.seekBar.setOnSeekBarChangeListener(this)

        if (intent.data != null && intent.data!!.scheme == "seldedor" && intent.data!!.host == "podcast") {
            val queryNames = intent.data!!.queryParameterNames
            // The show names the progress file, the share link and the event names, as on the list path.
            podcastIdentifier = if (intent.data!!.getQueryParameter("show")?.trim() == "debrief") "debrief" else "cultivate"
            if (queryNames.indexOf("id") == -1) {
                // Any "show" other than "debrief", or none, falls back to the cultivate list, and
                // the first item in the list is played.
                when (intent.data!!.getQueryParameter("show")?.trim()) {
                    "debrief" -> {
                        val debriefItems = PodcastData.debriefItems
                        if (debriefItems.isNotEmpty()) {
                            podcastTitle = debriefItems[0].title
                            podcastId = debriefItems[0].id
                            loadEpisode(debriefItems[0])
                        }
                    }
                    else -> {
                        val cultivateItems = PodcastData.cultivateItems
                        if (cultivateItems.isNotEmpty()) {
                            podcastTitle = cultivateItems[0].title
                            podcastId = cultivateItems[0].id
                            loadEpisode(cultivateItems[0])
                        }
                    }
                }
            }
            else {
                val show = intent.data!!.getQueryParameter("show")?.trim()
                // A non-numeric id matches nothing. When nothing matches, no episode loads and the
                // controls stay disabled.
                val episodeId = intent.data!!.getQueryParameter("id")!!.trim().toIntOrNull()
                val items = when (show) {
                    "debrief" -> PodcastData.debriefItems
                    else -> PodcastData.cultivateItems
                }

                // Matches by numeric id; a null episodeId never equals an Int id.
                for (item in items) {
                    if (item.id == episodeId) {
                        podcastTitle = item.title
                        podcastId = item.id
                        loadEpisode(item)
                    }
                }
            }
        }
        else {
            // List path: the extra must be a PodcastItem; with any other type, as? gives null, so
            // no episode loads and the controls stay disabled. The "podcastIdentifier" extra must
            // be present, as !! throws otherwise.
            val podcast = intent.getSerializableExtra("podcast") as? PodcastItem
            podcastIdentifier = intent.getStringExtra("podcastIdentifier")!!
            if (podcast == null) {
                SCAnalytics.nonFatalLog("(Non Fatal) Failed to cast Episode as PodcastItem")

                Toast.makeText(this, "Problem loading episode 😢, try again.", Toast.LENGTH_LONG).show()
            }
            else {
                podcastTitle = podcast.title
                loadEpisode(podcast)
            }
        }

        // The title is read only after an episode was chosen; every minute event reuses this map.
        val data = HashMap<String, String>()
        data["Title"] = podcastTitle

        // The counter lives in the runnable's closure and survives across ticks.
        var count = 0
        val delay = 1000L

        // Runs every second: logs listened minutes and reports long buffering
        runnable = object : Runnable {
            override fun run() {
                // Each tick is one second, the first at once. The 61st ends a minute and is the
                // first of the next (the counter restarts at 1), and a minute event is logged only
                // if playback was on at that moment.
                count++
                if (count > 60 && playing) {
                    count = 1
                    SCAnalytics.logEvent("Listened ${podcastIdentifier.replaceFirstChar { it.titlecase() }} Minute", data)
                }
                else if (count > 60) {
                    count = 1
                }


                // Example: start 1000 and end 13500 give 12500 ms, which is at least 10000, so
                // "10s+" is logged. A finished spell under 5000 ms is not reported, and both times
                // are left unchanged.
                if (startBufferTime != 0L) {
                    val bufferData = HashMap<String, String>()
                    bufferData["Title"] = podcastTitle

                    if (endBufferTime != 0L) {
                        val totalTime = endBufferTime - startBufferTime

                        if (totalTime >= 5000) {
                            when {
                                totalTime >= 20000 -> bufferData["Buffering Time"] = "Very Long"
                                totalTime >= 15000 -> bufferData["Buffering Time"] = "15s+"
                                totalTime >= 10000 -> bufferData["Buffering Time"] = "10s+"
                                else -> bufferData["Buffering Time"] = "5s+"
                            }

                            Log.d("Buffer","Too much buffering " + totalTime.toString() + ", " + bufferData["Title"] + ", " + bufferData["Date"])
                            SCAnalytics.logEvent("${podcastIdentifier.replaceFirstChar { it.titlecase() }} - Buffering", bufferData)

                            startBufferTime = 0
                            endBufferTime = 0
                        }
                    }
                    else {
                        // Still buffering: after 20000 ms it is reported as "Very Long" without
                        // waiting for the end. After the reset, the matching end event only sets
                        // endBufferTime, which this loop ignores while startBufferTime is zero.
                        val timeSinceBuffer = System.currentTimeMillis() - startBufferTime
                        if (timeSinceBuffer >= 20000) {
                            bufferData["Buffering Time"] = "Very Long"
                            SCAnalytics.logEvent("${podcastIdentifier.replaceFirstChar { it.titlecase() }} - Buffering", bufferData)

                            startBufferTime = 0
                            endBufferTime = 0
                        }
                    }
                }

                // Re-posts itself one second later on the main looper; onDestroy removes it.
                handler.postDelayed(this, delay)
            }
        }

        // The first tick runs synchronously here, so the count is 1 when onCreate returns.
        runnable.run()

        // prepareAsync reports back later through the main looper, so the controls are disabled
        // here before onPrepared enables them again.
        setLoading()
    }

    private fun loadEpisode(episode: PodcastItem) {

        // Example: identifier "debrief" and episode id 42 give the file "DebriefCurrentPos-42".
        prefFileName = "${this.podcastIdentifier.replaceFirstChar { it.titlecase() }}CurrentPos-${episode.id}"
        val pref = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        // Both values are read only when a position was saved; otherwise seekToPosition stays 0
        // and podcastListPosition stays null.
        if (pref.contains("currentPosition")) {
            seekToPosition = pref.getInt("currentPosition", 0)
            podcastListPosition = pref.getInt("viewPosition", -1)
        }
        binding.titleView.text = episode.title
        binding.currentTimeLabel.text = "0:00"
        // Shows the item's own duration text until onPrepared replaces it with the player's
        // measured duration.
        binding.durationLabel.text = episode.duration

        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(20))
        Glide.with(this).load(episode.coverImage).apply(options).into(binding.coverImage)

        binding.playButton.setOnClickListener {
            playClicked()
        }
        binding.rewindButton.setOnClickListener {
            rewind()
        }
        binding.forwardButton.setOnClickListener {
            forward()
        }

        // The shared link depends only on the show, not on the episode; any other identifier hides
        // the share button.
        val podcastUrl = when (this.podcastIdentifier) {
            "cultivate" -> "https://podcasts-a.example/podcast/"
            "debrief" -> "https://podcasts-b.example/episodes/"
            else -> null
        }

        when (podcastUrl) {
            null -> binding.shareButton.visibility = View.GONE
            else -> binding.shareButton.setOnClickListener {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, episode.title)
                    putExtra(Intent.EXTRA_TEXT, podcastUrl)
                }
                startActivity(Intent.createChooser(sendIntent, "Share"))
            }
        }

        // If setDataSource throws, prepareAsync is never called, so onPrepared never fires and the
        // controls stay disabled.
        try {
            mediaPlayer.setDataSource(episode.mediaUrl)
            mediaPlayer.prepareAsync()
        }
        catch (_: IOException) {
            Log.e("TMR", "Media had an issue")
            Toast.makeText(this, "Problem loading episode 😢, try again.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        super.onPause()

        if (binding.playButton.isEnabled) { // player disabled if not loaded
            seekToPosition = mediaPlayer.currentPosition

            val pref = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putInt("currentPosition", mediaPlayer.currentPosition)
            editor.putInt("totalPlaybackTime", mediaPlayer.duration)
            podcastListPosition?.let {
                editor.putInt("viewPosition", it)
            }
            // Example: 90000 ms into a 1800000 ms episode gives 0.05 × 100, stored as 5; the Int
            // cast truncates.
            editor.putInt("progressPercentage", (seekToPosition / mediaPlayer.duration.toDouble() * 100).toInt())

            editor.apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both loops are stopped before the player is released, so no new updateUi call is
        // scheduled against it.
        handler.removeCallbacks(runnable)

        updateTimer?.cancel()
        uiTimer?.cancel()
        mediaPlayer.release()
    }

    /**
     * Fades the three controls to 30% over 100 ms; clearLoading restores full opacity over 300 ms.
     */
    private fun setLoading() {
        binding.playButton.isEnabled = false
        binding.rewindButton.isEnabled = false
        binding.forwardButton.isEnabled = false

        binding.playButton.animate().alpha(.3f).duration = 100
        binding.rewindButton.animate().alpha(.3f).duration = 100
        binding.forwardButton.animate().alpha(.3f).duration = 100

        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun clearLoading() {
        binding.playButton.isEnabled = true
        binding.rewindButton.isEnabled = true
        binding.forwardButton.isEnabled = true
        binding.playButton.animate().alpha(1.0f).duration = 300
        binding.rewindButton.animate().alpha(1.0f).duration = 300
        binding.forwardButton.animate().alpha(1.0f).duration = 300

        binding.loadingIndicator.visibility = View.GONE
    }

    /**
     * The seek bar max is the duration in ms (set in onPrepared), so the progress equals the
     * position in ms. For example, 125000 ms is passed as 125 seconds to the label. Calls made
     * before the player is ready throw, and the catch swallows them.
     */
    internal fun updateUi() {
        try {
            if (mediaPlayer.isPlaying && !isFingerSeeking) {
                binding.seekBar.progress = mediaPlayer.currentPosition
                binding.currentTimeLabel.text = SCCommon.secondsToDuration(mediaPlayer.currentPosition / 1000)
            }
        }
        catch (_: Throwable) {
            /* happens when media player is not yet ready! */
        }
    }

    private fun startPlaying() {
        mediaPlayer.start()
        binding.playButton.setImageResource(R.drawable.ic_pause_button)
        playing = true
    }

    private fun stopPlaying() {
        mediaPlayer.pause()
        binding.playButton.setImageResource(R.drawable.ic_play_button)
        playing = false
    }

    /**
     * Chooses on the flag, not on mediaPlayer.isPlaying, so the two must stay in step through
     * startPlaying and stopPlaying.
     */
    private fun playClicked() {
        when (playing) {
            true -> stopPlaying()
            false -> startPlaying()
        }
    }

    /**
     * Example: at 45000 ms it seeks to 15000; at 12000 ms it clamps to 0. In both cases playback
     * resumes, even if it was paused.
     */
    private fun rewind() {
        val currentPosition = mediaPlayer.currentPosition
        if (currentPosition >= SKIP_AMOUNT) {
            mediaPlayer.seekTo(currentPosition - SKIP_AMOUNT)
        } else {
            mediaPlayer.seekTo(0)
        }

        binding.rewindButton.animate().rotation(-360F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction { binding.rewindButton.rotation = 0F }

        startPlaying()
    }

    /**
     * Example: duration 1800000, position 1780000 gives 1810000, which is not below the duration,
     * so nothing happens: no seek, no animation and no change to playback.
     */
    private fun forward() {
        val currentPosition = mediaPlayer.currentPosition
        val duration = mediaPlayer.duration
        if (currentPosition + SKIP_AMOUNT < duration) {
            mediaPlayer.seekTo(currentPosition + SKIP_AMOUNT)

            binding.forwardButton.animate().rotation(360F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction { binding.forwardButton.rotation = 0F }

            startPlaying()
        }
    }

    /**
     * Sets the seek bar max in ms, applies the restored offset, marks the player ready, then
     * enables the controls and starts playback without user action.
     */
    override fun onPrepared(player: MediaPlayer?) {
        player?.let {
            Log.d("TMR", "Media prepared!!! " + player.duration.toString() + "ms duration!")
            binding.seekBar.max = player.duration
            binding.durationLabel.text = SCCommon.secondsToDuration(player.duration / 1000)
            player.seekTo(player.currentPosition + seekToPosition)

            val data = HashMap<String, String>()
            data["Podcast Title"] = podcastTitle
            SCAnalytics.logEvent("Media - Played ${ podcastIdentifier.replaceFirstChar { it.titlecase() } }", data)

            ready = true
            clearLoading()
            startPlaying()
        }
    }

    /**
     * Resets the icon and the flag; the seek bar stays where the last timer tick left it.
     */
    override fun onCompletion(player: MediaPlayer?) {
        Log.d("TMR", "Media complete!!!")
        stopPlaying()
    }

    /**
     * While dragging, only the time label follows the thumb; the player moves once, on release.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (isFingerSeeking && ready) {
            Log.d("TMR", "🕓 SEEK IT")

            binding.currentTimeLabel.text = SCCommon.secondsToDuration(binding.seekBar.progress / 1000)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d("TMR", "👆🏻 TOUCH IT")
        isFingerSeeking = true
    }

    /**
     * Clearing the flag first lets the timer resume updating the bar after the single seek below.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d("TMR", "🚫 LIFT OFF")
        isFingerSeeking = false
        if (ready) {
            mediaPlayer.seekTo(binding.seekBar.progress)
        }
    }

    /**
     * Returns true only for the two buffering codes; any other info code is reported as unhandled.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        var handled = true
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.d("BUFFERING", "has started")
            startBufferTime = System.currentTimeMillis()
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.d("BUFFERING", "has stopped")
            endBufferTime = System.currentTimeMillis()
        } else {
            handled = false
        }

        return handled
    }
}
