/*
 * Binds each Poi to a card with its title and a thumbnail Glide loads from the media's
 * thumb-or-header URL. The inner ViewHolder uses the adapter's context for Glide.
 */
package de.lorletec.ui.home.adapters

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.core.model.gyms.Poi
import de.lorletec.databinding.ViewItemHomeScreenPoisBinding
import recycler.FieldViewAdapter

/**
 * The home screen's horizontal gym cards: the gym's thumbnail and title.
 */
class HomePoisAdapter(private val context: Context) :
    FieldViewAdapter.BaseItemAdapter<Poi, HomePoisAdapter.ViewHolder>(R.layout.view_item_home_screen_pois) {

    inner class ViewHolder(view: View) : FieldViewAdapter.BaseItemViewHolder<Poi>(view) {
        private val binding = ViewItemHomeScreenPoisBinding.bind(view)

        init {
            registerHolder(this)
        }

        override fun bind(item: Poi) {
            binding.textView.text = item.getTitle()
            val url = item.getMedia()?.getThumbOrHeaderMedia()?.url
            // Without a URL the card's pending Glide load is cleared first, so a recycled card
            // cannot later receive the previous gym's image, then the placeholder is set.
            if (url.isNullOrEmpty()) {
                Glide.with(context).clear(binding.imageView)
                binding.imageView.setImageResource(R.drawable.ic_vc_find)
            } else {
                Glide.with(context).load(url).into(binding.imageView)
            }
        }
    }
}
