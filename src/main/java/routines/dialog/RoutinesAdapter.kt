/*
 * Binds routine days to screen-wide items that show either a video player or a still image, and
 * plays or pauses the video at a position when the dialog asks. Each view holder adds its player
 * to activePlayers when it is created, so detachFromRecycler can release them all.
 * playFirstVisibleVideo and pauseVideoAt find holders through the list passed to
 * attachRecyclerView and do nothing before that call or after detachFromRecycler. The
 * firstVideoPlayed flag is raised on attach when the first item has a video, and the next video
 * bind consumes it for autoplay.
 */
package routines.dialog

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getScreenWidth
import app.util2.ChatPresenterFactory
import app.util2.ResourceUtils
import app.util2.ViewUtils
import com.alsavio.ui.ExoPlayerView
import de.lorletec.R
import images.ImageSize
import recycler.FieldViewAdapter.BaseItemAdapter
import recycler.FieldViewAdapter.BaseItemViewHolder
import routine.RoutineDay
import transition.GlideImageLoader

class RoutinesAdapter(private val fragment: Fragment, routines: List<RoutineDay>, height: Int) : BaseItemAdapter<RoutineDay, RoutinesAdapter.RoutineViewHolder>(
    R.layout.routine_item_view
) {
    /**
     * Holds the players of all holders created so far, in creation order, so releaseAllPlayers can
     * release them.
     */
    private var activePlayers: MutableSet<ExoPlayerView> = LinkedHashSet()
    private var requestLoader: ChatPresenterFactory
    private val width: Int
    private val videoSizer: ImageSize
    private val imageLoader: GlideImageLoader = GlideImageLoader(fragment.requireContext(), true, false)

    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null

    private var firstVideoPlayed = false

    init {
        setItems(routines, false)
        width = getScreenWidth(fragment.context)
        // Screen width by the height passed in by the dialog (two thirds of the screen); used to
        // pick each item's image URL.
        videoSizer = ImageSize(width, height)
        // Int.MIN_VALUE is Glide's original-size value, so images are fitted to the screen width
        // while their height stays at the source size.
        val options = com.bumptech.glide.request.RequestOptions().fitCenter().override(width, Int.MIN_VALUE)

        requestLoader = ChatPresenterFactory(fragment.requireContext(), options)
    }

    override fun createViewHolder(itemView: View, viewType: Int): RoutineViewHolder {
        val params = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        itemView.setLayoutParams(params)
        return RoutineViewHolder(itemView)
    }

    fun detachFromRecycler() {
        releaseAllPlayers()
        recyclerView = null
        layoutManager = null
    }

    private fun releaseAllPlayers() {
        for (player in activePlayers) {
            player.release()
        }
    }

    fun pauseVideoAt(index: Int) {
        // Null while detached or when that position has no laid-out holder; in that case nothing
        // is paused.
        val vh = recyclerView?.findViewHolderForAdapterPosition(index)
        if (vh !is RoutineViewHolder) {
            return
        }
        vh.pauseVideo(getHolderItem(vh))
    }

    fun attachRecyclerView(rv: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        recyclerView = rv
        this.layoutManager = layoutManager as LinearLayoutManager
    }

    fun playFirstVisibleVideo() {
        // Falls back to 0 when there is no layout manager; a NO_POSITION result finds no holder
        // and returns below.
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val vh = recyclerView?.findViewHolderForAdapterPosition(firstVisible)
        if (vh !is RoutineViewHolder) {
            return
        }
        vh.playVideo(getHolderItem(vh))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Assumes at least one item, because the dialog creates this adapter only for a non-empty
        // list.
        val item = items.get(0)
        if (!(item.hasVideo) || firstVideoPlayed) return
        // found video, play only once
        firstVideoPlayed = true
    }

    inner class RoutineViewHolder(itemView: View) : BaseItemViewHolder<RoutineDay>(itemView) {
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.image)
        private val videoView = itemView.findViewById<ExoPlayerView>(R.id.video)

        init {
            registerHolder(this)
            activePlayers.add(videoView)
        }

        override fun bind(item: RoutineDay) {
            if (item.hasVideo) {
                ViewUtils.show(videoView)
                ViewUtils.hide(imageView)
                // Autoplay is used once: the first video bind after the flag was raised takes it
                // and clears it. For example, item 0 with a video autoplays, and a later video
                // bind does not.
                var autoplay = false
                if (firstVideoPlayed) {
                    autoplay = true
                    firstVideoPlayed = false
                }
                // Asset URLs get a bundled first-frame drawable looked up by name and are set
                // without the autoplay flag. Other URLs go through playUrlWithOptions with a
                // preview image, the video size, the request loader and the autoplay flag.
                if (item.getVideoUrl().startsWith("asset:")) {
                    videoView.setThumbRes(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                            itemView.context,
                            ResourceUtils.getResourceId(itemView.context, "assets_ailean_demo_first_frame")
                        )
                    )
                    videoView.setUrl(item.getVideoUrl())
                } else {
                    videoView.playUrlWithOptions(item.getVideoUrl(), item.getImageUrl(videoSizer), item.videoWidth, item.videoHeight, requestLoader, autoplay, true)
                }
            } else {
                ViewUtils.hide(videoView)
                ViewUtils.show(imageView)
                imageLoader.load(item.getImageUrl(videoSizer), imageView)
            }
        }

        fun playVideo(item: RoutineDay?) {
            if (item != null && item.hasVideo) videoView?.resumePlayer()
        }

        fun pauseVideo(item: RoutineDay?) {
            if (item != null && item.hasVideo) {
                if (!videoView.isPlayerPlaying()) return
                videoView?.pausePlayer()
            }
        }
    }

    companion object
}
