package de.lorletec.ui.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.model.common.Image
import parcel.ParcelableWrapper

/**
 * Shows images full screen, one page each, starting at "current_position". Leaving returns the
 * images (EXTRA_IMAGES) and the caller's EXTRA_PARENT_CODE.
 */
class GalleryActivity : AppCompatActivity() {

    /** Whether the pages offer the media actions. */
    enum class Mode { NONE, MEDIA }

    /** Which social actions (like, comment, share) the pages offer. */
    enum class SocialOptions { NONE, MEDIA, FULL }

    private var images: List<Image> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        images = ParcelableWrapper.unwrap<List<Image>>(intent.getParcelableExtra("EXTRA_IMAGES")) ?: emptyList()
        title = intent.getStringExtra("username")
        val counter = findViewById<TextView>(R.id.gallery_counter)
        val pager = findViewById<ViewPager2>(R.id.gallery_pager)
        pager.adapter = PageAdapter(images)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                counter.text = getString(R.string.gallery_counter, position + 1, images.size)
            }
        })
        pager.setCurrentItem(intent.getIntExtra("current_position", 0), false)
        // GalleryResults applies the images only when the result code is the caller's parent code.
        setResult(intent.getIntExtra("EXTRA_PARENT_CODE", Activity.RESULT_OK), Intent()
            .putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(ArrayList(images)))
            .putExtra("EXTRA_PARENT_CODE", intent.getIntExtra("EXTRA_PARENT_CODE", 0)))
    }

    private class PageAdapter(private val images: List<Image>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ImageView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Glide.with(holder.itemView).load(images[position].url).into(holder.itemView as ImageView)
        }

        override fun getItemCount() = images.size
    }
}
