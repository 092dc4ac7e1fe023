/*
 * Binds ProfessionalProfile items into rows that show either an avatar image or a promo video,
 * with one lazily created VideoPlayer and one active ExoPlayerView shared across rows. When a row
 * with images binds, it takes over as the active view, and the previously active view is stopped
 * and reset. Only the selected position gets its video URL set; if nothing is selected, the first
 * such row bound becomes selected. Owners call selectPosition to move playback and pausePlayer or
 * releasePlayer to control the shared player.
 */
package de.lorletec.ui.home.blocks.ai

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import recycler.FieldViewAdapter
import annotations.HolderConstructor as ViewHolderConstructor
import com.alsavio.ui.ExoPlayerView
import de.lorletec.R
import app.model.ProfessionalProfile
import player.ContentPlayer as VideoPlayer
import app.brand.Analytics
import transition.GlideImageLoader
import app.util.hide
import app.util.show

class ComingSoonAdapter(private val context: Context) : FieldViewAdapter.BaseItemAdapter<ProfessionalProfile, ComingSoonAdapter.ViewHolder>(R.layout.item_coming_soon) {

    /**
     * A value of -1 means no row is selected yet.
     */
    private var selectedPosition = -1
    private val sessionId = Analytics().getLanguageCode()
    private var player: VideoPlayer? = null
    private var playerView: ExoPlayerView? = null
    private var imageLoader: GlideImageLoader? = GlideImageLoader(context)


    private fun getOrCreatePlayer(): VideoPlayer {
        if (player == null) {
            // The player is created on first use and again after releasePlayer has cleared it.
            player = VideoPlayer(context, true, 0)
        }
        return player!!
    }

    /**
     * Both references are nulled so the next bind builds a fresh player and takes a new active
     * view.
     */
    fun releasePlayer() {
        player?.release()
        player = null
        playerView?.release()
        playerView = null
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Only the newly selected row is rebound; there its prepare check passes and its video URL
        // is set.
        notifyItemChanged(position)
    }

    fun pausePlayer() {
        player?.pause()
    }

    companion object {
        private val debugLogging = false
    }

    inner class ViewHolder @ViewHolderConstructor constructor(itemView: View) : FieldViewAdapter.BaseItemViewHolder<ProfessionalProfile>(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val thumbView: ImageView = itemView.findViewById(R.id.thbImage)
        private val playerView: ExoPlayerView = itemView.findViewById(R.id.pv)

        override fun bind(item: ProfessionalProfile, position: Int) {
            titleView.text = item.name
            // show the promo video in the shared player view
            if (item.hasImages()) {
                // When a different row binds, the old active view is stopped and returned to its
                // thumbnail so that only one view drives the shared player.
                if (this@ComingSoonAdapter.playerView != playerView) {
                    val v = this@ComingSoonAdapter.playerView
                    if (v != null) {
                        if (debugLogging) Log.d("DBG.ComingSoonAdapter", "stop: " + v.getMDebugUrl())
                        v.stopWithOptions(true, true)
                        v.showThumb()
                        v.resetPlayer()
                    }
                    this@ComingSoonAdapter.playerView = playerView
                }

                this@ComingSoonAdapter.playerView?.run {
                    setPlayer(getOrCreatePlayer())
                    // Example: with selectedPosition at -1, binding position 3 selects 3 and
                    // prepares it. Binding position 5 later gives false, so row 5 shows only its
                    // thumbnail.
                    val prepare = if (selectedPosition == -1) {
                        // nothing selected, select the current one and prepare
                        selectedPosition = position
                        true
                    } else {
                        selectedPosition == position
                    }
                    if (debugLogging) Log.d("DBG.ComingSoonAdapter", "bind: $position (selected $selectedPosition) prepare $prepare")

                    loadThumb(item.getThumbUrl(sessionId), imageLoader)

                    if (prepare) {
                        setUrl(item.getPromoVideo(sessionId))
                    }
                    clearControlsTimeout()

                    show()
                }
                // The static image is hidden because the player view shows its own thumbnail.
                thumbView.hide()
            } else {
                // load and display the image url
                imageLoader?.load(item.avatar_url, thumbView)
                thumbView.show()
                // This stops and resets the adapter's active view, which may belong to another
                // row, not this row's own player view.
                this@ComingSoonAdapter.playerView?.apply {
                    hide()
                    stopPlayer()
                    showThumb()
                    resetPlayer()
                }
            }
        }
    }
}
