/*
 * Plays one video full screen, with the action bar hidden and a playback controller shown; its
 * address comes from the launching intent. Position and play state are captured in onPause,
 * reapplied in onResume, and kept across recreation through the saved-instance bundle read in
 * onCreate. The player is built on the first onResume when none exists and released in onDestroy.
 */
package com.seldedor.android.library.outlines.outlinesV2

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.seldedor.android.databinding.OutlineV2DiscussionVideoBinding
import com.seldedor.android.util.ExoPlayerUtil

class OutlineFullscreenVideoView: AppCompatActivity() {

	private lateinit var binding: OutlineV2DiscussionVideoBinding

	private val exoPlayerUtil = ExoPlayerUtil()

	private var videoUri : String = ""
	private var lastPosition: Long = 0
	private var videoPlaying: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = OutlineV2DiscussionVideoBinding.inflate(layoutInflater)
		setContentView(binding.root)

		supportActionBar?.hide()

		// The launching intent must carry this extra; without it the non-null assertion throws.
		intent.getStringExtra("groupOpenerHlsUrl")!!.let {uri ->
			videoUri = uri
			Log.d("TAG", videoUri)
		}

		// A fresh start plays at once; a restored bundle below overrides this.
		videoPlaying = true

		//resume
		if (savedInstanceState != null) {
			lastPosition = savedInstanceState.getLong("ResumeTime")
			videoPlaying = savedInstanceState.getBoolean("PlayState")
			Log.d("GRABBED", "Grabbed saved state: $lastPosition")
		}

	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		exoPlayerUtil.onConfigurationChanged(true){}

		supportActionBar?.hide()

	}

	override fun onPause() {
		// Read before pausing, since pausing would report the player as stopped.
		videoPlaying = exoPlayerUtil.isPlaying()
		lastPosition = exoPlayerUtil.currentPosition()
		exoPlayerUtil.pause()

		super.onPause()
	}


	override fun onResume() {
		// Creates a player only when none exists, so later resumes reuse it.
		if (exoPlayerUtil.getPlayer() == null) {
			initExoPlayer(videoUri)
		}

		exoPlayerUtil.hideSystemUi(window, binding.discussionGuideVideoFrame)
		// Reapplies the position and play state captured in onPause or restored in onCreate.
		exoPlayerUtil.seekTo(lastPosition)
		exoPlayerUtil.playWhenReady(videoPlaying)

		super.onResume()

	}

	override fun onDestroy() {
		exoPlayerUtil.releasePlayer()

		super.onDestroy()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putLong("ResumeTime", lastPosition)
		outState.putBoolean("PlayState", videoPlaying)

		Log.d("PUT", "Put saved state: $lastPosition")

		super.onSaveInstanceState(outState)

	}

	private fun initExoPlayer(uriString: String) {
		exoPlayerUtil.init(this, binding.discussionGuideVideo, binding.discussionGuideVideoFrame, uriString, true){ _, _ -> }
		exoPlayerUtil.useController(true)

	}

}
