package player

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * One ExoPlayer with the media it plays. It starts playing as soon as it is prepared when
 * autoPlay is set.
 */
class ContentPlayer(context: Context, private var autoPlay: Boolean, private var startPositionMs: Int) {
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(context.applicationContext).build().also {
        it.playWhenReady = autoPlay
    }
    private var mediaItem: MediaItem? = null
    private var released = false

    fun getExoPlayer(): ExoPlayer? = if (released) null else exoPlayer

    fun setMediaUrl(url: String) {
        setMedia(MediaItem.fromUri(url))
    }

    private fun setMedia(item: MediaItem) {
        mediaItem = item
        exoPlayer.setMediaItem(item, startPositionMs.toLong())
    }

    fun playUri(uri: Uri) {
        setMedia(MediaItem.fromUri(uri))
        play()
    }

    /** Prepares the media; with force it is prepared again even when it is already loading. */
    fun prepare(force: Boolean) {
        if (released || mediaItem == null) return
        if (force || exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
    }

    fun play() {
        if (released) return
        if (exoPlayer.playbackState == Player.STATE_IDLE) prepare(true)
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekToDefaultPosition()
        exoPlayer.play()
    }

    fun pause() {
        if (!released) exoPlayer.pause()
    }

    fun resume() {
        if (!released && autoPlay) play()
    }

    /** Prepares the media again after a stop. */
    fun activate() {
        prepare(false)
    }

    /**
     * @param saveState keeps the position, so the next start continues there
     * @param leaveInStopState keeps the player stopped instead of ready at the start position
     */
    fun stop(saveState: Boolean, leaveInStopState: Boolean) {
        if (released) return
        startPositionMs = if (saveState) exoPlayer.currentPosition.toInt() else 0
        exoPlayer.stop()
        exoPlayer.seekTo(startPositionMs.toLong())
        if (!leaveInStopState) prepare(false)
    }

    fun reset() {
        if (released) return
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        mediaItem = null
    }

    fun release() {
        if (released) return
        released = true
        exoPlayer.release()
    }

    fun setLooping(looping: Boolean) {
        setRepeatMode(if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
    }

    fun setRepeatMode(repeatMode: Int) {
        exoPlayer.repeatMode = repeatMode
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        exoPlayer.playWhenReady = autoPlay
    }

    fun isPaused(): Boolean = released || !exoPlayer.playWhenReady

    fun isPlaying(): Boolean = !released && exoPlayer.isPlaying

    fun addListener(listener: Player.Listener) {
        exoPlayer.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        exoPlayer.removeListener(listener)
    }

    fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        exoPlayer.setVideoSurfaceView(surfaceView)
    }
}
