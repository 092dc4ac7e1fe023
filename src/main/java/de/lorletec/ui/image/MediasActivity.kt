/*
 * Shows images passed as a wrapped parcelable in a three-column grid, with the title and subtitle
 * taken from the intent. Tapping a cell opens GalleryActivity on the whole list at the tapped
 * position. The launching Mode is translated into the gallery's SocialOptions of the same name.
 * launch packs the list and the options into the intent that onCreate reads back.
 */
package de.lorletec.ui.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.lorletec.model.common.Image
import parcel.ParcelableWrapper

/**
 * All images (or videos) of a detail page as a grid; a tap shows them full screen from there.
 */
class MediasActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = ParcelableWrapper.unwrap<List<Image>>(intent.getParcelableExtra("EXTRA_IMAGES")) ?: emptyList()
        title = intent.getCharSequenceExtra("EXTRA_TITLE")
        supportActionBar?.subtitle = intent.getStringExtra("EXTRA_SUBTITLE")
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        // Mode maps by name, NONE to NONE and MEDIA to MEDIA; with no mode the extra is null and
        // the gallery hides its action bar.
        grid.adapter = GridAdapter(images) { position ->
            startActivity(Intent(this, GalleryActivity::class.java)
                .putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(images))
                .putExtra("current_position", position)
                .putExtra("social_options_state", (intent.getSerializableExtra("EXTRA_MODE") as? GalleryActivity.Mode)
                    ?.let { GalleryActivity.SocialOptions.valueOf(it.name) }))
        }
        setContentView(grid)
    }

    private class GridAdapter(private val images: List<Image>, private val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ImageView(parent.context)
            // The height is a third of the grid's width, so 1080 px gives 360 px cells; before
            // layout the width is 0 and 300 px is used.
            val size = parent.width / 3
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else 300)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = images[position]
            Glide.with(holder.itemView).load(image.previewUrl ?: image.url).into(holder.itemView as ImageView)
            // The position is read when the cell is tapped rather than captured at bind time, so
            // it stays correct after rows move.
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = images.size
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, images: List<Image>?, title: CharSequence?, mode: GalleryActivity.Mode, subtitle: String?,
                   videos: Boolean, editable: Boolean, extras: Bundle?) {
            val intent = Intent(activity, MediasActivity::class.java)
                .putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(ArrayList(images ?: emptyList())))
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_SUBTITLE", subtitle)
                .putExtra("EXTRA_MODE", mode)
                .putExtra("EXTRA_VIDEOS", videos)
                .putExtra("EXTRA_EDITABLE", editable)
            // These are added last, so any key in extras replaces the one set above.
            if (extras != null) intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }
}
