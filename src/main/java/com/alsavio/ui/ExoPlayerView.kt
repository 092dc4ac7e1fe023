/*
 * Stacks a SurfaceView for video, a thumbnail ImageView and optional PlayerControls in a
 * FrameLayout, and ties them to a ContentPlayer whose callbacks it receives as a Player.Listener.
 * The constructor reads XML attributes, adds the children in drawing order and may create a
 * player; setPlayer points the player at the surface and hands the underlying ExoPlayer to the
 * controls. Thumbnail loads go through an ImageLoader callback that sets the video size from the
 * drawable and then may start or prepare playback. The firstFrameRendered flag is reset before
 * each play or prepare and set by onRenderedFirstFrame, and it gates both video-size updates and
 * hiding the thumbnail. onMeasure turns resizeMode and the stored aspect ratio into resizedWidth
 * and resizedHeight, which measureChildren applies to the surface, while onSizeChanged builds the
 * rounded clip path that draw uses.
 */
package com.alsavio.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer

import player.ContentPlayer
import de.lorletec.R

import debug.PlayerDebug

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs

import com.google.android.exoplayer2.video.VideoSize

import app.contracts.ImageLoader

import app.util2.ViewUtils

/**
 * Implements OnClickListener for clicks on the surface and Player.Listener for player callbacks,
 * and both routes feed controls and thumbnail state.
 */
@Suppress("DEPRECATION")
class ExoPlayerView : FrameLayout, View.OnClickListener,
    Player.Listener {
    companion object {
        /**
         * A compile-time false constant, so every Log.d block guarded by it is skipped.
         */
        private const val DEBUG = false
    }

    /**
     * Overwritten from show_timeout only when attributes are given and use_controller is true;
     * showControls uses it as the controls' timeout.
     */
    private var controlsTimeoutMs: Long = 5000
    private var autoPlay = true
    /**
     * resize and onMeasure read this. In resize, 2 and 3 derive height from width and the aspect
     * ratio, and 4 fits the video inside both bounds; any other value copies the measured size
     * unchanged.
     */
    private var resizeMode = 2
    /**
     * Width divided by height of the last size stored; it is 0 until a size is set, and the resize
     * paths only use it while it is above 0.
     */
    private var videoAspectRatio = 0f
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * The target size for the surface, computed by resize or the mode 4 branch of onMeasure;
     * measureChildren does nothing while either value is 0.
     */
    private var resizedWidth = 0
    private var resizedHeight = 0
    private var player: ContentPlayer? = null
    /**
     * The ExoPlayer taken from the ContentPlayer in setPlayer, which is the only place it is
     * assigned; it is queried for playback state, timeline, playWhenReady and video size.
     */
    private var exoPlayer: Player? = null
    private var surfaceView: SurfaceView? = null
    private var thumbView: ImageView? = null
    private var controls: PlayerControls? = null
    /**
     * controlsEnabled gates shouldShowControls, and controlsAttached gates hiding in
     * toggleControls; addControllerView is the only place either becomes true.
     */
    private var controlsEnabled = false
    private var controlsAttached = false
    /**
     * A rounded rectangle built in onSizeChanged when cornerRadius is nonzero; draw clips only
     * when it exists.
     */
    private var clipPath: Path? = null
    /**
     * Created on the first addListener. A CopyOnWriteArrayList iterates over a snapshot, so
     * forEach in the thumbnail callbacks is unaffected by listeners added or cleared meanwhile.
     */
    private var listeners: CopyOnWriteArrayList<Listener>? = null

    /**
     * The formatted URL used only in log text; setUri and the play and prepare methods replace it,
     * while the thumbnail loaders set it only when it is still null.
     */
    private var debugUrl: String? = null

    private var cornerRadius = 0f

    /**
     * Reset before every play, prepare or new URI and set in onRenderedFirstFrame; until then
     * video sizes are ignored and the thumbnail stays visible.
     */
    private var firstFrameRendered = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Children are added in drawing order: the surface at index 0 is bottom, the thumbnail covers
     * it, and the controls are added last, on top. The player is created after the controls exist
     * so setPlayer can pass them the ExoPlayer.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // In the layout editor only a placeholder image is added; no surface, controls or player
        // are created.
        if (isInEditMode) {
            addShutterView(context)
            return
        }

        var scaleType = ImageView.ScaleType.CENTER_CROP
        var useController = true
        var thumbDrawable: Drawable? = null
        var playerInitiallyCreated = true

        // Without an AttributeSet, the defaults stand: resize mode 2, auto play, a controller,
        // CENTER_CROP and a created player.
        attrs?.let {
            val a = context.theme
                .obtainStyledAttributes(attrs, R.styleable.ExoPlayerView, 0, 0)
            resizeMode = a.getInt(R.styleable.ExoPlayerView_resize_mode, 2)
            playerInitiallyCreated = a.getBoolean(R.styleable.ExoPlayerView_create_player, true)
            autoPlay = a.getBoolean(R.styleable.ExoPlayerView_auto_play, true)
            cornerRadius =
                a.getDimensionPixelSize(R.styleable.ExoPlayerView_corner_radius, 0).toFloat()
            useController = a.getBoolean(R.styleable.ExoPlayerView_use_controller, true)
            thumbDrawable = a.getDrawable(R.styleable.ExoPlayerView_thumb)

            // -1 when the attribute is absent, which falls to the else branch and gives
            // CENTER_CROP.
            val scaleIndex = a.getInt(
                R.styleable.ExoPlayerView_thumb_scale_type, -1
            )

            scaleType = when (scaleIndex) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_CENTER
                2 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER_CROP
            }

            if (useController) {
                controlsTimeoutMs = a.getInteger(
                    R.styleable.ExoPlayerView_show_timeout, 5000
                ).toLong()
            }

            // The TypedArray is returned to the pool here and must not be read afterwards.
            a.recycle()
        }

        surfaceView = SurfaceView(context)
        surfaceView!!.id = View.generateViewId()
        surfaceView!!.setOnClickListener(this)
        // setOnClickListener marks a view clickable, so this has to come after it; the surface
        // then does not take clicks itself and they reach this view's performClick.
        surfaceView!!.isClickable = false
        // Index 0 keeps the surface beneath the thumbnail and controls.
        addView(surfaceView, 0, getDefaultViewLp())

        thumbView = ImageView(context)
        thumbView!!.scaleType = scaleType
        thumbView!!.isClickable = false

        // The drawable's intrinsic size seeds the aspect ratio before any video exists. Drawables
        // without an intrinsic size report -1 for both, which gives a ratio of 1.
        thumbDrawable?.let {
            thumbView!!.setImageDrawable(it)
            setVideoSize(it.intrinsicWidth, it.intrinsicHeight)
        }
        addView(thumbView, getDefaultViewLp())

        // Lets the controls take focus before this view, while isClickable lets performClick
        // toggle the controls.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true
        if (useController) {
            addControllerView(context, attrs)
        }
        initializePlayer(context, playerInitiallyCreated)
    }


    /**
     * PlayerControls gets null for its own attribute set and the view's attributes as the fourth
     * argument; it fills the whole view and marks the controls enabled and attached.
     */
    private fun addControllerView(context: Context, attrs: AttributeSet?) {
        controls = PlayerControls(
            context, null, 0, attrs
        ).also {
            addView(it, getDefaultViewLp())
        }
        controlsAttached = true
        controlsEnabled = true
    }

    private fun addShutterView(context: Context) {
        ImageView(context).apply {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_placeholder))
            setBackgroundColor(ContextCompat.getColor(context, R.color.player_background))
            addView(this)
        }
    }

    /**
     * With no player the controls count as needed. Disabled controls or an empty timeline hide them;
     * states 1 and 4 keep them; otherwise they hide while playWhenReady is true.
     */
    private fun shouldShowControls(): Boolean {
        exoPlayer ?: return true
        val playbackState = exoPlayer!!.playbackState
        return if (!controlsEnabled
            || exoPlayer!!.currentTimeline.isEmpty
        ) {
            false
        } else {
            // 1 and 4 are the idle and ended playback states
            if (playbackState == 1
                || playbackState == 4
            ) {
                true
            } else if (exoPlayer == null || exoPlayer!!.playWhenReady) {
                false
            } else {
                true
            }
        }
    }

    /**
     * updateControlsVisibility passes the shouldShowControls result, so controls that are needed
     * get a timeout of 0 written before showWithTimeout, and otherwise they get controlsTimeoutMs.
     */
    private fun showControls(ignoreTimeout: Boolean) {
        controls?.showTimeoutMs = if (ignoreTimeout) 0 else controlsTimeoutMs
        controls?.showWithTimeout()
    }

    /**
     * When create_player is false, no player is attached and the controls get scheduleHide(-1),
     * the same call showControlsIndefinitely uses.
     */
    private fun initializePlayer(context: Context, playerInitiallyCreated: Boolean) {
        if (playerInitiallyCreated) {
            setPlayer(ContentPlayer(context, autoPlay, 0))
        } else
            showControlsIndefinitely()
    }

    /**
     * Both flags go to the player unchanged; without a player nothing happens.
     */
    fun stopWithOptions(saveState: Boolean = false, leaveInStopState: Boolean = false) {
        player?.stop(saveState, leaveInStopState)
    }

    /**
     * Example, modes 2 and 3 at ratio 1.778: width 1080, height 0 gives 1080 / 1.778 = 607, kept
     * because 0 is outside 1 until 607. Height 500 caps it: height 500, width 500 × 1.778 = 888.
     * In mode 4, a 1080×1920 box gives 1080/1920 = 0.5625 < 1.778, so width 1080 and height 607.
     * With no ratio or a zero side, mode 4 leaves the previous values untouched.
     */
    private fun resize(width: Int, height: Int) {
        if (resizeMode == 2 || resizeMode == 3) {
            resizedWidth = width
            resizedHeight =
                if (videoAspectRatio > 0) (resizedWidth / videoAspectRatio).toInt() else height
            if (height in 1 until resizedHeight) {
                resizedHeight = height
                resizedWidth = (resizedHeight * videoAspectRatio).toInt()

            }

        } else if (resizeMode == 4) {
            if (videoAspectRatio > 0 && width > 0 && height > 0) {
                if (width.toFloat() / height > videoAspectRatio) {
                    resizedHeight = height
                    resizedWidth = (resizedHeight * videoAspectRatio).toInt()
                } else {
                    resizedWidth = width
                    resizedHeight = (resizedWidth / videoAspectRatio).toInt()
                }
            }
        } else {
            resizedWidth = width
            resizedHeight = height
        }
    }

    /**
     * toggle visibility of playback controls
     *
     * @return true if the controls were shown
     */
    private fun toggleControls(): Boolean {
        // False without controls or without a player, and also after hiding, so performClick then
        // falls through to super.performClick. Hiding happens only when the controls were
        // attached.
        if (controls == null) return false
        if (exoPlayer == null) return false
        return if (!controls!!.isShowing()) {
            controls?.show()
            true
        } else {
            if (controlsAttached) {
                controls?.hideImmediately()
            }
            false
        }
    }

    private fun dispatchKeyToControls(event: KeyEvent): Boolean {
        // False when there are no controls, so dispatchKeyEvent then tries super.
        return controls?.dispatchMediaKeyEvent(event) ?: false
    }

    private fun showControlsIndefinitely() {
        controls?.scheduleHide(-1)
    }

    /**
     * Each call builds a new object, because one LayoutParams instance must not be shared between
     * children.
     */
    private fun getDefaultViewLp(): LayoutParams {
        val viewLp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        viewLp.gravity = Gravity.CENTER
        return viewLp
    }

    @SuppressLint("InlinedApi")
    private fun isControllerKeyCode(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP_LEFT, KeyEvent.KEYCODE_DPAD_CENTER -> true
            else -> false
        }
    }


    /**
     * The ImageLoader callback from loadThumbWithSize. A loaded drawable's size replaces any size
     * passed in and is reported to listeners, and a null result reports 0×0 and leaves the
     * thumbnail as it was. Playback then starts or prepares whatever the load result was, and
     * autoStart wins over autoPrepare.
     */
    private fun onThumbLoadedWithAutostart(
        url: String,
        autoStart: Boolean,
        autoPrepare: Boolean,
        d: Drawable?
    ) {
        if (d != null) {
            setVideoSize(d.intrinsicWidth, d.intrinsicHeight)
            if (DEBUG) {
                Log.d(
                    "DBG.ExoPlayerView",
                    "loadThumb. " + " end: " + PlayerDebug.formatUrl(url) + " w:" + videoWidth + " h:" + videoHeight + " a:" + videoAspectRatio + " " + this + " autostart: " + autoStart + " autoPrepare: " + autoPrepare
                )
            }
            thumbView?.setImageDrawable(d)
            listeners?.forEach { it.onVideoSizeChanged(this.videoWidth, this.videoHeight) }
        } else {
            listeners?.forEach { it.onVideoSizeChanged(0, 0) }
        }
        if (autoStart) {
            startPlayback()
        } else if (autoPrepare) {
            firstFrameRendered = false
            player?.prepare(true)
        }
    }

    /**
     * The same handling as onThumbLoadedWithAutostart but without any playback step; loadThumb
     * uses it.
     */
    private fun onThumbLoaded(d: Drawable?) {
        if (d != null) {
            setVideoSize(d.intrinsicWidth, d.intrinsicHeight)
            if (DEBUG) {
                Log.d(
                    "DBG.ExoPlayerView",
                    "loadThumb. " + " end: " + debugUrl + " w:" + videoWidth + " h:" + videoHeight + " a:" + videoAspectRatio + " " + this
                )
            }
            thumbView?.setImageDrawable(d)
            listeners?.forEach { it.onVideoSizeChanged(this.videoWidth, this.videoHeight) }
        } else {
            listeners?.forEach { it.onVideoSizeChanged(0, 0) }
        }
    }

    /**
     * The thumbnail hides only after a first frame, with playWhenReady true and state 3. A null
     * state, when no ExoPlayer exists, keeps it shown.
     */
    private fun hideThumbIfReady(
        playWhenReady: Boolean?,
        playbackState: Int?
    ) {
        // 3 is the ready playback state
        if (firstFrameRendered
            && playWhenReady == true
            && playbackState != null
            && playbackState == 3
        ) {
            hideThumb()
        }
    }

    /**
     * pressed is true for key, trackball and setPlayer calls. Example: controls showing with
     * timeout 0 while paused, then play begins, so playWhenReady is true, shouldShowControls is
     * false, and showControls(false) restores controlsTimeoutMs so they hide later.
     */
    private fun updateControlsVisibility(pressed: Boolean) {
        controls?.also {
            val needUpdateControls =
                controls?.isShowing() == true && (controls?.showTimeoutMs ?: 0L) <= 0L
            val shouldShowControls = shouldShowControls()
            if (pressed || needUpdateControls || shouldShowControls) {
                showControls(shouldShowControls)
            }
        }
    }

    /**
     * The surface gets the resized size. The thumbnail gets the full measured size when firstIsAll
     * is true, set only by the exact-size mode 4 branch, and the resized size otherwise; other
     * children, such as the controls, always get the full size. With no resized size, no child is
     * measured in this pass.
     */
    private fun measureChildren(firstIsAll: Boolean) {
        if (resizedWidth == 0 || resizedHeight == 0) return
        val widthSpec =
            MeasureSpec.makeMeasureSpec(
                resizedWidth,
                MeasureSpec.EXACTLY
            )
        val heightSpec =
            MeasureSpec.makeMeasureSpec(
                resizedHeight,
                MeasureSpec.EXACTLY
            )
        val maxWidthSpec = MeasureSpec.makeMeasureSpec(
            measuredWidth,
            MeasureSpec.EXACTLY
        )
        val maxHeightSpec = MeasureSpec.makeMeasureSpec(
            measuredHeight,
            MeasureSpec.EXACTLY
        )

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (child) {
                surfaceView -> {
                    child.measure(widthSpec, heightSpec)
                }
                thumbView -> {
                    if (firstIsAll)
                        child.measure(maxWidthSpec, maxHeightSpec)
                    else
                        child.measure(widthSpec, heightSpec)
                }
                else -> {
                    child.measure(maxWidthSpec, maxHeightSpec)
                }
            }
        }
    }

    /**
     * No check on height: Float division by a zero height yields Infinity or NaN, and the resize
     * paths treat NaN as no ratio.
     */
    private fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
    }

    fun setFullscreenState(isFullscreen: Boolean) {
        controls?.setFullscreenState(isFullscreen)
    }

    fun setPlayInLoop(inLoop: Boolean) {
        player?.setLooping(inLoop)
    }

    /**
     * The reset makes thumbnail hiding and size updates wait for the new stream's first frame.
     */
    private fun startPlayback() {
        firstFrameRendered = false
        player?.play()
    }

    /**
     * Unlike the thumbnail loaders, this always replaces debugUrl.
     */
    fun setUri(url: Uri) {
        debugUrl = PlayerDebug.formatUri(url)
        if (DEBUG) {
            Log.d("DBG.ExoPlayerView", "play: $debugUrl $this")
        }
        firstFrameRendered = false
        player?.playUri(url)
    }

    fun setUrl(url: String?) {
        // A null URL is ignored, with no player call and no state change.
        url ?: return
        setUri(Uri.parse(url))
    }

    fun setVideoUrl(url: String?) = setUrl(url)

    /**
     * Always starts, passing autoStart and autoPrepare both as true.
     */
    fun playWithThumb(
        url: String,
        thumbUrl: String?,
        width: Int,
        height: Int,
        imageLoader: ImageLoader?
    ) {
        playWithAutoStart(
            url,
            thumbUrl,
            width,
            height,
            imageLoader,
            autoStart = true
        )
    }

    /**
     * Passes autoStart as both flags, so false neither starts nor prepares.
     */
    fun playWithAutoStart(
        url: String,
        thumbUrl: String?,
        width: Int,
        height: Int,
        imageLoader: ImageLoader?,
        autoStart: Boolean
    ) {
        playUrlWithOptions(
            url,
            thumbUrl,
            width,
            height,
            imageLoader,
            autoStart,
            autoStart
        )
    }

    /**
     * @param autoStart auto play video resource after preparing.
     */
    fun playUrlWithOptions(
        url: String,
        thumbUrl: String?,
        width: Int,
        height: Int,
        imageLoader: ImageLoader?,
        autoStart: Boolean,
        autoPrepare: Boolean
    ) {
        debugUrl = PlayerDebug.formatUrl(url)
        if (DEBUG) {
            Log.d(
                "DBG.ExoPlayerView",
                "play: $debugUrl autostart $autoStart autoPrepare $autoPrepare"
            )
        }
        // The media URL is set first. When a thumbnail is loaded, start or prepare waits for the
        // image callback; otherwise loadThumbWithSize does it at once.
        player?.setMediaUrl(url)
        loadThumbWithSize(
            thumbUrl,
            width,
            height,
            imageLoader,
            autoStart,
            autoPrepare
        )
    }

    /**
     * @param autoStart auto play video resource after preparing.
     */
    fun prepareUrl(url: String, autoStart: Boolean = false) {
        // Does not touch the thumbnail; it starts or prepares right away.
        debugUrl = PlayerDebug.formatUrl(url)
        if (DEBUG) {
            Log.d("DBG.ExoPlayerView", "prepare: $debugUrl autostart $autoStart ")
        }
        player?.setMediaUrl(url)
        if (autoStart) {
            startPlayback()
        } else {
            firstFrameRendered = false
            player?.prepare(true)
        }
    }

    /**
     * Detaches this view, resets and drops the player, resets the controls and forgets all
     * listeners. Until setPlayer is called again, every method that forwards to the player does
     * nothing.
     */
    fun resetPlayer() {
        player?.removeListener(this)
        player?.reset()
        player = null
        controls?.reset()
        listeners?.clear()
    }

    /**
     * A stop with both flags false, then play with firstFrameRendered reset.
     */
    fun resetPlayback() {
        stopWithOptions()
        startPlayback()
    }

    /**
     * The listener is registered with the current player and controls and kept for size reports. A
     * player set later through setPlayer does not receive listeners added before it.
     */
    fun addListener(listener: Listener) {
        player?.addListener(listener)
        controls?.addListener(listener)
        if (listeners == null) listeners = CopyOnWriteArrayList()
        listeners?.add(listener)
    }

    fun pausePlayer() {
        player?.pause()
    }

    /**
     * Acts only while autoPlay is false, and because it sets autoPlay to true, a second call does
     * nothing. Any existing player is released before a new one is created.
     */
    fun recreatePlayer() {
        if (autoPlay) return
        autoPlay = true
        if (player != null) {
            release()
        }
        setPlayer(ContentPlayer(context, autoPlay, 0))
    }

    fun clearControlsTimeout() {
        controls?.clearTimeout()
    }

    fun showThumb() {
        if (DEBUG && !ViewUtils.isVisible(thumbView)) {
            Log.d("DBG.ExoPlayerView", "showThumb: $debugUrl $this")
        }
        thumbView?.let { ViewUtils.show(it) }
    }

    fun activatePlayer() {
        player?.activate()
    }

    /**
     * The stored value is also what recreatePlayer checks.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        player?.setAutoPlay(autoPlay)
        controls?.setAutoPlay(autoPlay)
    }

    /**
     * A null drawable stores 1×1, so the ratio becomes 1.
     */
    fun setThumbRes(drawable: Drawable?) {
        thumbView?.setImageDrawable(drawable)
        setVideoSize(drawable?.intrinsicWidth ?: 1, drawable?.intrinsicHeight ?: 1)
    }

    /**
     * Video size reported by the player; relayouts when the aspect ratio changes noticeably.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Sizes equal to VideoSize.UNKNOWN and any size reported before the first frame are ignored, so the
        // thumbnail's size keeps driving layout until real frames exist.
        if (VideoSize.UNKNOWN == videoSize || !firstFrameRendered) return
        if (videoWidth != videoSize.width || videoHeight != videoSize.height) {
            if (DEBUG) {
                Log.d(
                    "DBG.ExoPlayerView",
                    "onVideoSizeChanged " + debugUrl + " " + videoSize.width + " x " + videoSize.height
                )
            }
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            // The new width and height are stored even when the ratio is unchanged and the method
            // returns. Example: a 1280×720 thumbnail followed by 1920×1080 video gives the same
            // 1.778, so no layout. 1080×1920 gives 0.5625 and 1.778 / 0.5625 = 3.16, so relayout.
            // 1.778 against 1.77 differs by about 0.5 percent, under the 1 percent bar.
            val newAr = videoWidth.toFloat() / videoHeight
            if (newAr == videoAspectRatio) return
            val widthheight = videoAspectRatio / newAr
            videoAspectRatio = newAr

            if (abs(widthheight - 1) > 0.01) {
                requestLayout()
            }
        }
    }

    /**
     * 0 hides at once, and any other value, including the -1 used by showControlsIndefinitely,
     * goes to scheduleHide.
     */
    fun showControlsFor(timeoutMs: Long) {
        if (timeoutMs == 0L)
            controls?.hideImmediately()
        else
            controls?.scheduleHide(timeoutMs)
    }

    fun hideControlsImmediately() {
        controls?.hideImmediately()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While an ad plays, keys bypass the controls entirely.
        if (exoPlayer?.isPlayingAd == true) return super.dispatchKeyEvent(event)

        // The first controller key while the controls are hidden only reveals them and is
        // consumed. Otherwise the controls get the key first, then the normal dispatch, and a
        // handled key refreshes visibility. An unhandled controller key refreshes visibility but
        // still returns false.
        val isControlsView = isControllerKeyCode(event.keyCode)
        if (isControlsView && controls != null && !controls!!.isShowing()) {
            updateControlsVisibility(true)
            return true
        }

        return if (dispatchKeyToControls(event) || super.dispatchKeyEvent(event)) {
            updateControlsVisibility(true)
            true
        } else {
            if (isControlsView && controls != null) updateControlsVisibility(true)
            false
        }
    }


    /**
     * The clip path is rebuilt only in onSizeChanged, so a radius from setCorners takes shape at
     * the next size change.
     */
    override fun draw(canvas: Canvas) {
        if (cornerRadius == 0f || clipPath == null) {
            super.draw(canvas)
            return
        }

        // save and restore keep the clip from affecting whatever is drawn on the canvas after this
        // view.
        canvas.save()
        canvas.clipPath(clipPath!!)
        super.draw(canvas)

        canvas.restore()
    }

    fun getMDebugUrl(): String? {
        return debugUrl
    }

    fun setMDebugUrl(url: String?) {
        debugUrl = url
    }

    fun hideThumb() {
        if (DEBUG && thumbView != null && thumbView?.visibility != INVISIBLE) {
            Log.d("DBG.ExoPlayerView", "hideThumb: $debugUrl $this")
        }
        thumbView?.let { ViewUtils.hide(it) }
    }

    /**
     * With no player, it reports paused and not playing.
     */
    fun isPaused(): Boolean {
        return player?.isPaused() ?: true
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    fun isPlayerPlaying(): Boolean = isPlaying()

    fun stopPlayer() = stopWithOptions()

    /**
     * Any trackball motion reveals the controls and is consumed, but only when controls and a
     * player both exist.
     */
    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        return if (controls != null && exoPlayer != null) {
            updateControlsVisibility(true)
            true
        } else {
            false
        }
    }

    /**
     * A positive width and height seed the aspect ratio so layout is right before the image
     * arrives; a loaded image's size then overrides them. Without a URL, loader or thumbnail view,
     * playback starts or prepares immediately.
     */
    fun loadThumbWithSize(
        url: String?,
        width: Int,
        height: Int,
        imageLoader: ImageLoader?,
        autoStart: Boolean,
        autoPrepare: Boolean
    ) {
        if (width > 0 && height > 0) setVideoSize(width, height)
        if (url != null && url.isNotEmpty() && thumbView != null && imageLoader != null) {
            debugUrl = debugUrl ?: PlayerDebug.formatUrl(url)
            imageLoader.load(url) { drawable: Drawable? ->
                onThumbLoadedWithAutostart(
                    url,
                    autoStart,
                    autoPrepare,
                    drawable
                )
            }
        } else if (autoStart) {
            startPlayback()
        } else if (autoPrepare) {
            firstFrameRendered = false
            player?.prepare(true)
        }
    }


    /**
     * The click callback registered on the surface view.
     */
    override fun onClick(v: View?) {
        toggleControls()
    }

    /**
     * When toggleControls shows the controls, the click is consumed; otherwise the normal click
     * handling runs too.
     */
    override fun performClick(): Boolean {
        if (toggleControls()) return true
        return super.performClick()
    }

    /**
     * Loads an image only: it neither presets a size nor touches playback.
     */
    fun loadThumb(url: String?, imageLoader: ImageLoader?) {
        if (url != null && url.isNotEmpty() && thumbView != null && imageLoader != null) {
            debugUrl = debugUrl ?: PlayerDebug.formatUrl(url)
            if (DEBUG) {
                Log.d("DBG.ExoPlayerView", "loadThumb. start: " + debugUrl)
            }
            imageLoader.load(url) { drawable: Drawable? -> onThumbLoaded(drawable) }
        }
    }

    /**
     * Unlike resetPlayer, this keeps the controls and the listener list, and it calls release
     * rather than reset on the player.
     */
    fun release() {
        player?.removeListener(this)
        player?.release()
        player = null
    }

    fun setCorners(corners: Float) {
        cornerRadius = corners
        invalidate()
    }

    /**
     * Passing the same instance does nothing. Passing null leaves exoPlayer null, so
     * shouldShowControls returns true and the controls are shown.
     */
    fun setPlayer(newPlayer: ContentPlayer?) {
        if (player == newPlayer) return
        player = newPlayer
        newPlayer?.addListener(this)
        player?.setVideoSurfaceView(surfaceView)
        val exo: ExoPlayer? = player?.getExoPlayer()
        exoPlayer = exo
        controls?.setPlayer(exo)
        updateControlsVisibility(true)
    }

    fun setProgressOffset(offset: Int) {
        controls?.setProgressOffset(offset)
    }

    fun setRepeatMode(repeatMode: Int) {
        player?.setRepeatMode(repeatMode)
    }

    /**
     * Layout is requested only when the mode actually changes.
     */
    fun setResizeMode(mode: Int) {
        if (resizeMode == mode) return
        resizeMode = mode
        requestLayout()
    }

    fun resumePlayer() {
        player?.resume()
    }

    /**
     * Playback state changed.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (DEBUG) {
            Log.d(
                "DBG.ExoPlayerView",
                "onPlaybackStateChanged: $debugUrl " + PlayerDebug.stateName(playbackState) + " " + this
            )
        }
        // The player's playWhenReady is passed on.
        hideThumbIfReady(
            exoPlayer?.playWhenReady, playbackState
        )
        // pressed is false here, so the controls are refreshed only when needed or already shown
        // with a timeout of 0 or less.
        updateControlsVisibility(false)
    }

    /**
     * Play-when-ready flag changed.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The callback supplies only playWhenReady, so the playback state comes from the
        // ExoPlayer.
        hideThumbIfReady(
            playWhenReady, exoPlayer?.playbackState
        )
        updateControlsVisibility(false)
    }

    /**
     * First frame rendered; applies the current video size and hides the thumbnail if already playing.
     */
    override fun onRenderedFirstFrame() {
        if (DEBUG) {
            Log.d(
                "DBG.ExoPlayerView",
                "onRenderedFirstFrame " + debugUrl + " " + exoPlayer?.playWhenReady + " " + this
            )
        }
        firstFrameRendered = true
        // firstFrameRendered must be set before this call, or onVideoSizeChanged returns early and the current
        // video size is never applied.
        exoPlayer?.videoSize?.let { onVideoSizeChanged(it) }
        // If the player is not yet ready or not set to play, a later state or playWhenReady
        // callback does the hiding.
        hideThumbIfReady(
            exoPlayer?.playWhenReady, exoPlayer?.playbackState
        )
    }

    /**
     * Example, mode 2 with unspecified height: width 1080 at ratio 1.778 goes through resize(1080,
     * 0) to 607, so the view measures 1080×607. The second resize(1080, 607) changes nothing,
     * because 607 is not below 607. Mode 4 with exact 1920×1080 and a 4:3 video: 1.778 > 1.333, so
     * the surface is 1440×1080 inside a full-size view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var allOver = false
        when {
            resizeMode == 1 -> {
                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            }
            resizeMode == 4 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY &&
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY -> {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                val height = MeasureSpec.getSize(heightMeasureSpec)
                if (DEBUG) {
                    Log.d("DBG.ExoPlayerView", "onMeasure: 2 $debugUrl $width $height $videoAspectRatio")
                }
                if (videoAspectRatio > 0) {
                    if (width.toFloat() / height > videoAspectRatio) {
                        resizedHeight = height
                        resizedWidth = (height.toFloat() * videoAspectRatio).toInt()
                    } else {
                        resizedWidth = width
                        resizedHeight = (width.toFloat() / videoAspectRatio).toInt()
                    }
                } else {
                    resizedWidth = width
                    resizedHeight = height
                }
                setMeasuredDimension(width, height)
                allOver = true
            }
            else -> {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    || resizedHeight == 0
                ) {
                    resize(width, 0)
                }
                if (resizeMode == 2) {
                    val hs = MeasureSpec.makeMeasureSpec(
                        resizedHeight,
                        MeasureSpec.EXACTLY
                    )
                    setMeasuredDimension(widthMeasureSpec, hs)
                } else {
                    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
        resize(
            measuredWidth,
            measuredHeight
        )
        measureChildren(allOver)
    }

    /**
     * The path is rebuilt for each new size, and an existing Path is reset rather than
     * reallocated.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (cornerRadius == 0f) return

        val r = RectF(0f, 0f, w.toFloat(), h.toFloat())
        if (clipPath == null) clipPath = Path() else clipPath!!.reset()
        clipPath?.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The same visibility value is applied directly to the surface view.
        surfaceView?.visibility = visibility
    }

    /**
     * Player and controls listener that is also told the size of the loaded thumbnail or video.
     */
    interface Listener : Player.Listener, PlayerControls.VisibilityListener {
        /**
         * Called with the loaded thumbnail's size, or 0×0 when the load fails; video size changes
         * from the player do not call it.
         */
        fun onVideoSizeChanged(width: Int, height: Int) {}
        fun onPlaybackStarted() {}
        fun onPlaybackStopped() {}
        /**
         * Maps isPlaying changes onto the started and stopped hooks; an implementer that overrides
         * onIsPlayingChanged replaces this mapping.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) = if (isPlaying) onPlaybackStarted() else onPlaybackStopped()
    }

}
