/*
 * Lists professional profiles, each with a circular avatar loaded through Glide, a name, and a
 * tinted check icon for an item flagged modified. The Glide request options are built once in init
 * and shared by every row. updateNames() fills in rows whose name is missing once the names arrive
 * later.
 */
package de.lorletec.ui.home.blocks.ai

import com.bumptech.glide.request.RequestOptions
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import annotations.HolderConstructor
import app.model.ProfessionalProfile
import app.util.getDimensionPixels
import app.util2.MapUtils
import app.util2.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import de.lorletec.R
import recycler.FieldViewAdapter
import resources.ColorResources

class ProfessionalAdapter(context: Context, items: List<ProfessionalProfile>, val color: Int) :
    FieldViewAdapter.BaseItemAdapter<ProfessionalProfile, ProfessionalAdapter.ProfessionalViewHolder>(R.layout.item_professional) {

    private var requestManager: RequestManager? = null

    init {
        val placeholder = ColorResources.getDrawable(context, R.drawable.ic_user_cropped)
        // The same drawable serves as placeholder and error image. Avatars are circle-cropped and
        // sized to the small profile dimension.
        val options = RequestOptions().error(placeholder).placeholder(placeholder).circleCrop().override(context.getDimensionPixels(R.dimen.profile_image_size_small))

        requestManager = Glide.with(context).applyDefaultRequestOptions(options)
        mItems = items
    }

    /**
     * Only items with a null or empty name are touched, each matched by professional id to the
     * first entry in newProfessionals. For items [A(no name), B("Bo")] and new [A("Ann")], A gets
     * the name and avatar and row 0 is refreshed, while B is left as it is.
     */
    fun updateNames(newProfessionals: List<ProfessionalProfile>) {
        for ((index, r) in mItems.withIndex()) {
            if (r.name.isNullOrEmpty()) {
                val matching = newProfessionals.firstOrNull { it.professional == r.professional }
                if (matching != null) {
                    r.name = matching.name
                    r.avatar_url = matching.avatar_url
                    notifyItemChanged(index)
                }
            }
        }
    }

    inner class ProfessionalViewHolder @HolderConstructor constructor(itemView: View) : FieldViewAdapter.BaseItemViewHolder<ProfessionalProfile>(itemView) {
        private val avatar: ImageView = itemView.findViewById(R.id.image)
        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val checkIcon: ImageView = itemView.findViewById(R.id.check)

        init {
            registerHolder(this)
        }

        override fun bind(item: ProfessionalProfile, itemPosition: Int) {
            requestManager?.load(item.avatar_url)?.into(avatar)
            nameView.text = item.name
            // The dialog sets modified on the current professional, so that row shows the
            // accent-tinted check.
            if (item.modified) {
                ViewUtils.visible(checkIcon)
                MapUtils.setTint(checkIcon, color)
            } else {
                // Hiding the check explicitly keeps a recycled holder from keeping the check of an
                // earlier item.
                checkIcon.visibility = View.GONE
            }
        }
    }
}
