/*
 * Adapter that shows media items as thumbnails and shows a play icon on the items that are videos.
 * The constructor stores the list and builds one Glide request manager whose default options
 * resize images to imageSize. Every holder's bind loads through that shared manager.
 */
package app.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import de.lorletec.R
import de.lorletec.api.modelnoproguard.base.MediaSimple
import recycler.FieldViewAdapter
import imagerequest.ImageOptions
import images.ImageSize

class MediaAdapter(activity: FragmentActivity, val imageSize: ImageSize, dataSrc: List<MediaSimple>) :
    FieldViewAdapter.BaseItemAdapter<MediaSimple, MediaAdapter.MediaViewHolder>(
        R.layout.item_user_media
    ) {

    /**
     * Assigned in the init block and read by each holder's bind.
     */
    private val requestBuilder: RequestManager

    inner class MediaViewHolder @Keep constructor(itemView: View) :
        FieldViewAdapter.BaseItemViewHolder<MediaSimple>(itemView) {
        private val videoIcon: ImageView = itemView.findViewById(R.id.play_btn_image)
        private val thumbnail: ImageView = itemView.findViewById(R.id.user_media_image)

        init {
            registerViewHolder(this)
        }

        override fun bind(item: MediaSimple) {
            val thumb = item.getThumb(imageSize, 0)
            requestBuilder.load(thumb)
                .into(thumbnail)

            // Both branches set visibility, so the icon never depends on what the holder showed
            // before.
            if (item.isVideo) {
                videoIcon.visibility = View.VISIBLE
            } else {
                videoIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Glide.with(activity) ties loads to that activity's lifecycle.
     */
    init {
        items = dataSrc
        requestBuilder = Glide.with(activity)
            .applyDefaultRequestOptions(ImageOptions().applyDefaults().resize(imageSize.width, imageSize.height))
    }

}
