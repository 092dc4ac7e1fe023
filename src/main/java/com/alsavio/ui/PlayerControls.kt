/*
 * Overlays a centered play/pause button and a bottom seek bar on an ExoPlayer video and shows or
 * hides them as a group. showWithTimeout makes the view visible, tells each VisibilityListener,
 * starts a refresh of the seek bar every second and schedules hideImmediately. hideImmediately
 * cancels both pending runnables and reports GONE. The player given to setPlayer drives the button
 * icon through onIsPlayingChanged, while the seek bar, the button and media keys drive the player
 * back. Touching the seek bar holds off the pending hide until the drag ends.
 */
package com.alsavio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Play/pause button and progress bar over the video. It hides itself after showTimeoutMs; a
 * timeout of 0 or less keeps it shown.
 */
class PlayerControls(context: Context, attrs: AttributeSet?, defStyleAttr: Int, playerAttrs: AttributeSet?) :
    FrameLayout(context, attrs, defStyleAttr), Player.Listener {

    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int) {}
    }

    var showTimeoutMs: Long = 5000
    private var player: ExoPlayer? = null
    private var autoPlay = true
    private var fullscreen = false
    private var progressOffset = 0
    /**
     * Callbacks run over a snapshot, so a listener may add listeners while it is being notified.
     */
    private val listeners = CopyOnWriteArrayList<VisibilityListener>()
    private val playButton = ImageButton(context)
    private val progress = SeekBar(context)
    private val hideAction = Runnable { hideImmediately() }
    private val progressAction = object : Runnable {
        override fun run() {
            updateProgress()
            // Reposts itself once a second only while the controls are visible; hideImmediately
            // and onDetachedFromWindow remove it.
            if (isShowing()) postDelayed(this, 1000)
        }
    }

    init {
        playButton.setOnClickListener { togglePlayback() }
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Only user drags seek, so the programmatic updates from updateProgress do not
                // seek the player back.
                if (fromUser) player?.seekTo(value.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                removeCallbacks(hideAction)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) = scheduleHide(showTimeoutMs)
        })
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Starts hidden, so the first showWithTimeout passes the isShowing check, notifies
        // listeners and starts the progress refresh.
        visibility = GONE
        updatePlayButton()
    }

    fun setPlayer(exoPlayer: ExoPlayer?) {
        // Unregisters from the previous player so its playing changes no longer reach this view.
        player?.removeListener(this)
        player = exoPlayer
        exoPlayer?.addListener(this)
        updatePlayButton()
        updateProgress()
    }

    fun addListener(listener: VisibilityListener) {
        listeners.add(listener)
    }

    fun isShowing(): Boolean = visibility == VISIBLE

    fun show() {
        showWithTimeout()
    }

    /** Shows the controls and hides them again after showTimeoutMs. */
    fun showWithTimeout() {
        if (!isShowing()) {
            visibility = VISIBLE
            listeners.forEach { it.onVisibilityChange(VISIBLE) }
            post(progressAction)
        }
        updatePlayButton()
        scheduleHide(showTimeoutMs)
    }

    /** Hides after timeoutMs; -1 uses showTimeoutMs. A timeout of 0 or less keeps the controls. */
    fun scheduleHide(timeoutMs: Long) {
        removeCallbacks(hideAction)
        // For example, with showTimeoutMs 5000, scheduleHide(-1) hides 5 s later, and
        // scheduleHide(0) cancels the pending hide and posts nothing.
        val timeout = if (timeoutMs == -1L) showTimeoutMs else timeoutMs
        if (timeout > 0 && isAttachedToWindow) postDelayed(hideAction, timeout)
    }

    fun clearTimeout() {
        removeCallbacks(hideAction)
    }

    fun hideImmediately() {
        removeCallbacks(hideAction)
        removeCallbacks(progressAction)
        if (isShowing()) {
            visibility = GONE
            listeners.forEach { it.onVisibilityChange(GONE) }
        }
    }

    fun reset() {
        hideImmediately()
        setPlayer(null)
        listeners.clear()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setFullscreenState(isFullscreen: Boolean) {
        fullscreen = isFullscreen
    }

    /** Moves the progress bar up by offset pixels (for example above a bottom bar). */
    fun setProgressOffset(offset: Int) {
        progressOffset = offset
        (progress.layoutParams as LayoutParams).bottomMargin = offset
        progress.requestLayout()
    }

    fun dispatchMediaKeyEvent(event: KeyEvent): Boolean {
        val p = player ?: return false
        // Only key-down acts, so one press toggles once. Returning false lets the caller handle
        // keys this view ignores or receives without a player.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> { togglePlayback(); true }
            KeyEvent.KEYCODE_MEDIA_PLAY -> { p.play(); true }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> { p.pause(); true }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { p.seekForward(); true }
            KeyEvent.KEYCODE_MEDIA_REWIND -> { p.seekBack(); true }
            else -> false
        }
    }

    private fun togglePlayback() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else {
            // At the end of the media, play alone would stay at the end, so it first seeks to the
            // default position and then plays from there.
            if (p.playbackState == Player.STATE_ENDED) p.seekToDefaultPosition()
            p.play()
        }
        scheduleHide(showTimeoutMs)
    }

    private fun updatePlayButton() {
        val playing = player?.isPlaying == true
        playButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    private fun updateProgress() {
        val p = player ?: return
        val duration = p.duration
        // A duration of 0 or less (unknown) leaves the bar as it is. For example, a 90 s video
        // gives max 90000 and a progress in milliseconds.
        if (duration > 0) {
            progress.max = duration.toInt()
            progress.progress = p.currentPosition.toInt()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) = updatePlayButton()

    override fun onDetachedFromWindow() {
        // Drops both runnables so neither runs against a detached view.
        removeCallbacks(hideAction)
        removeCallbacks(progressAction)
        super.onDetachedFromWindow()
    }
}
