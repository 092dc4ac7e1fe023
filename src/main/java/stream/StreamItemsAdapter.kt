package stream

import android.view.View
import android.widget.ImageView
import de.lorletec.ui.home.model.StreamItem
import feed.StreamAdapter

/** The rows of the profile pages. */
object StreamItemsAdapter {

    /** Taps on the rows of a profile page. */
    interface Listener {
        fun onLikeClick(v: View, item: StreamItem?)
        fun onItemClick(v: View, item: StreamItem)
        fun onItemLongClick(v: View, item: StreamItem)
        fun onShareClick(v: View, item: StreamItem)
        fun onProfileItemClick(adapter: StreamAdapter, v: View, profileItem: StreamItem)
        fun onItemImageClick(v: View, imageView: ImageView, item: StreamItem)
    }
}
