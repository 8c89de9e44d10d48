/*
 * Wraps an ExoPlayer and its StyledPlayerView so an activity can play one URL, switch the view
 * between an embedded frame and a full-window overlay, and steer screen orientation. Call init
 * first: it stores the activity, frame and view in lateinit fields that every other method reads,
 * so calling anything else earlier throws UninitializedPropertyAccessException. Fullscreen is
 * either driven by the controller's fullscreen button, as chosen in init, or by orientation
 * changes passed to onConfigurationChanged. Both paths share the fullscreen state and the
 * system-bar helpers. Transport methods forward to the player and become no-ops after
 * releasePlayer.
 */
package com.seldedor.android.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Outline
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.seldedor.android.R

class ExoPlayerUtil {
    private var exoPlayer: Player? = null
    private lateinit var exoPlayerView: StyledPlayerView
    /**
     * Renaming the JVM getters to player() and playerView() keeps these properties from clashing
     * with the getPlayer() and getPlayerView() functions declared below, which would otherwise
     * have the same JVM signatures.
     */
    @get:JvmName("player") val player: Player? get() = exoPlayer
    @get:JvmName("playerView") val playerView: StyledPlayerView get() = exoPlayerView
    private lateinit var frame: FrameLayout
    /**
     * Set to true when fullscreen forces landscape, and recomputed from the live orientation once
     * control returns to the sensor.
     */
    private var orientationLock = false
    /**
     * Cached result of autoRotateOn, refreshed in init and on every configuration change; it is
     * always false while blockAutoRotate is true.
     */
    private var autoRotateEnabled = false
    private var blockAutoRotate = false
    private var allowFullscreen = false
    private var fullScreenIcon: ImageView? = null
    /**
     * Changed only by the reparenting listener and by onConfigurationChanged; the orientation-only
     * listener leaves it untouched, so isFullscreen reflects view placement, not orientation.
     */
    private var fullscreen = FullscreenState.NOT_FULLSCREEN
    private lateinit var activity: AppCompatActivity

    private enum class FullscreenState {
        FULLSCREEN,
        NOT_FULLSCREEN
    }

    fun init(
        activity: AppCompatActivity,
        view: StyledPlayerView,
        frame: FrameLayout,
        uriString: String,
        allowFullscreen: Boolean = false,
        blockAutoRotate: Boolean = false,
        completion: (Player?, StyledPlayerView?) -> Unit
    ) {
        this.activity = activity
        this.frame = frame
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        exoPlayerView = view

        val mediaSource: MediaSource = if (uriString.takeLast(3) == "mp4") {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uriString))
        } else {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uriString))
        }

        // Create a player instance.
        exoPlayer = ExoPlayer.Builder(this.activity.baseContext).build()
        // The view is bound before prepare so it renders the first frames; setMediaSource lives on
        // ExoPlayer, hence the casts from the Player-typed field.
        exoPlayerView.player = exoPlayer
        (exoPlayer as ExoPlayer?)?.setMediaSource(mediaSource)
        (exoPlayer as ExoPlayer).prepare()

        // Must be stored before autoRotateOn runs on the next line, because that method reads this
        // field to decide.
        this.blockAutoRotate = blockAutoRotate
        autoRotateEnabled = autoRotateOn(this.activity.baseContext)
        if (autoRotateEnabled) {
            this.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        exoPlayerView.setShowNextButton(false)
        exoPlayerView.setShowPreviousButton(false)

        // With auto-rotate blocked, the fullscreen button only moves the view and toggles the
        // bars; orientation is never touched on this path.
        if (allowFullscreen && blockAutoRotate) {
            exoPlayerView.setControllerOnFullScreenModeChangedListener { isFullScreen ->
                val playerViewParent: ViewGroup = exoPlayerView.parent as ViewGroup
                // The toggle direction comes from the fullscreen field, not from isFullScreen, so
                // the two stay consistent even if the controller's own flag drifts.
                if (fullscreen == FullscreenState.FULLSCREEN) {
                    // A View can have only one parent, so it is detached before being re-added to
                    // frame or to the activity content.
                    playerViewParent.removeView(exoPlayerView)
                    frame.addView(exoPlayerView)
                    fullScreenIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.activity.baseContext,
                            R.drawable.ic_fullscreen_white
                        )
                    )
                    fullscreen = FullscreenState.NOT_FULLSCREEN
                    showSystemUi(activity.window, exoPlayerView)
                } else {
                    playerViewParent.removeView(exoPlayerView)
                    // addContentView layers the view over the existing layout at MATCH_PARENT,
                    // covering the whole window instead of replacing it.
                    this.activity.addContentView(
                        exoPlayerView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    fullScreenIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this.activity.baseContext,
                            R.drawable.ic_fullscreen_exit_white
                        )
                    )
                    fullscreen = FullscreenState.FULLSCREEN
                    hideSystemUi(activity.window, exoPlayerView)
                }
            }

        } else if (allowFullscreen) {
            // Without the block, fullscreen means forcing landscape and exiting means forcing
            // portrait; the resulting configuration change is what onConfigurationChanged then
            // handles.
            exoPlayerView.setControllerOnFullScreenModeChangedListener { isFullScreen ->
                when (isFullScreen) {
                    true -> {
                        this.activity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        orientationLock = true
                    }
                    else -> {
                        this.activity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        orientationLock = false
                    }
                }
                // After 3000 ms the forced orientation is released back to the sensor when
                // auto-rotate is on, so the user can rotate freely again. orientationLock is then
                // re-read from the configuration at that moment, for example true if the device is
                // still landscape.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (autoRotateEnabled) {
                        this.activity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        orientationLock =
                            this.activity.baseContext.resources.configuration.orientation ==
                            Configuration.ORIENTATION_LANDSCAPE
                    }

                }, 3000)
            }
        }

        // Keeps the display awake while this window is showing, so playback is not interrupted by
        // the screen timeout.
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        completion(exoPlayer, exoPlayerView)
    }

    /**
     * Re-reads the auto-rotate setting, then places the view to match the current orientation:
     * landscape becomes fullscreen with bars and action bar hidden, any other orientation goes
     * back into frame. completion receives true only in the landscape case. When fullscreen is not
     * allowed, the activity is pinned to portrait instead.
     */
    fun onConfigurationChanged(allowFullscreen: Boolean = false, completion: (Boolean) -> Unit) {
        autoRotateEnabled = autoRotateOn(activity.baseContext)

        if (allowFullscreen) {
            when (activity.baseContext.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // The cast throws if the view has no parent, so the view must still be
                    // attached when this runs.
                    val playerViewParent: ViewGroup = exoPlayerView.parent as ViewGroup
                    playerViewParent.removeView(exoPlayerView)
                    activity.addContentView(
                        exoPlayerView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    fullScreenIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.baseContext,
                            R.drawable.ic_fullscreen_exit_white
                        )
                    )
                    hideSystemUi(activity.window, exoPlayerView)
                    activity.supportActionBar?.hide()
                    fullscreen = FullscreenState.FULLSCREEN
                    completion(true)
                }
                else -> {
                    val playerViewParent: ViewGroup = exoPlayerView.parent as ViewGroup
                    playerViewParent.removeView(exoPlayerView)
                    frame.addView(exoPlayerView)
                    fullScreenIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.baseContext,
                            R.drawable.ic_fullscreen_white
                        )
                    )
                    showSystemUi(activity.window, exoPlayerView)
                    activity.supportActionBar?.show()
                    fullscreen = FullscreenState.NOT_FULLSCREEN
                    completion(false)
                }
            }
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            completion(false)
        }
    }

    /**
     * getOutline reads the view's width and height each time it is called, so the rounded
     * rectangle follows resizes. With radius 16f, a 1080x608 view clips to a 1080x608 rectangle
     * with 16-pixel corners.
     */
    fun roundVideoCorners(radius: Float) {
        exoPlayerView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        exoPlayerView.clipToOutline = true
    }

    /**
     * Returns true only when the block is off and the system ACCELEROMETER_ROTATION setting equals
     * 1; a missing setting defaults to 0, which gives false.
     */
    private fun autoRotateOn(context: Context): Boolean {
        return if (blockAutoRotate) {
            false
        } else if (
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            ) == 1
        ) {
            true
        } else {
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            )
            false
        }
    }

    fun setPortrait() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setLandScape() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun setOrientationSensor() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * SDK_INT above Q means API 30 or later, where the WindowInsetsController route is used; older
     * versions fall back to the deprecated systemUiVisibility flags on the passed view.
     */
    fun hideSystemUi(window: Window, view: View) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Hide the status bars.
            window.setDecorFitsSystemWindows(false)
            // Configure the behavior of the hidden system bars.
            exoPlayerView.windowInsetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            // The controller is taken from exoPlayerView rather than the view parameter, and the
            // safe call skips hiding if the view is not attached to a window.
            exoPlayerView.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            // Enables sticky immersive mode.
            view.systemUiVisibility = (
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                // Hide the nav bar and status bar
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        )
        }
    }

    /**
     * Reverses hideSystemUi: on API 30+ the decor fits system windows again and the bars are
     * shown; on older versions the hide flags are dropped while the layout flags stay, so content
     * does not jump.
     */
    fun showSystemUi(window: Window, view: View) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Show the system bars again.
            window.setDecorFitsSystemWindows(true)
            exoPlayerView.windowInsetsController?.show(WindowInsets.Type.systemBars())
        } else {
            view.systemUiVisibility = (
                    // Keep the stable layout flags but no longer hide the bars.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
        }
    }

    fun useController(useController: Boolean) {
        exoPlayerView.useController = useController
    }

    fun hideController() {
        exoPlayerView.hideController()
    }

    fun showController() {
        exoPlayerView.showController()
    }

    fun currentPosition(): Long {
        // Returns 0 once the player has been released or before init, rather than failing.
        return exoPlayer?.currentPosition ?: 0L
    }

    fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying ?: false
    }

    fun isFullscreen(): Boolean {
        return fullscreen == FullscreenState.FULLSCREEN
    }

    fun play() {
        exoPlayer?.play()
    }

    fun pause() {
        exoPlayer?.pause()
    }

    fun seekTo(location: Long) {
        exoPlayer?.seekTo(location)
    }

    fun playWhenReady(play: Boolean) {
        exoPlayer?.playWhenReady = play
    }

    /**
     * Clearing the field after release makes every later transport call a no-op and detaches the
     * wrapper from the released instance; a new init is needed to play again.
     */
    fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    fun getPlayer(): Player? {
        return exoPlayer
    }

    fun getPlayerView(): StyledPlayerView {
        return exoPlayerView
    }
}
