/*
 * Feeds a RecyclerView with routine days. Each row shows either a pending day, with a day label
 * and a start button, or a finished day, which is dimmed, grayscale and disabled. Whenever the
 * list is replaced or a day is marked done, the adapter recomputes one selected day per
 * consecutive run of equal routine ids and redraws everything. View holders read the adapter's
 * sizes, filter and loader, which the class init block fills from the fragment. Row taps and
 * button taps both go to the shared item click listener.
 */
package de.lorletec.ui.home.adapters

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import recycler.FieldViewAdapter
import app.contracts.ItemStyle
import routine.RoutineDay
import images.ImageSize
import app.util2.MapUtils
import app.util2.ShapeStyler
import app.util2.UiUtils
import app.util2.ViewUtils
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import transition.GlideImageLoader

class RoutinesHomeAdapter(
    private val fragment: Fragment, private val configuration: ItemStyle
) : FieldViewAdapter.BaseItemAdapter<RoutineDay, RoutinesHomeAdapter.ViewHolder>(R.layout.route_day_home) {
    /**
     * Fully desaturated filter, built in init with saturation 0, applied to the check icon of
     * finished days.
     */
    private val grayscaleFilter: ColorMatrixColorFilter
    private val spacingSmall: Int
    private val spacingMedium: Int
    private val cornerRadius: Float
    private val imageSize: ImageSize
    private val imageLoader: GlideImageLoader
    private val dayLabelPrefix: String
    fun getConfiguration(): ItemStyle {
        return configuration
    }

    inner class ViewHolder @Keep constructor(itemView: View) : FieldViewAdapter.BaseItemViewHolder<RoutineDay>(itemView) {
        private val rootView: View
        private val actionButton: MaterialButton
        private val imageView: ImageView
        private val dayView: TextView
        private val descriptionView: TextView
        private val nameView: TextView
        private val checkIcon: AppCompatImageView

        init {
            rootView = itemView.findViewById(R.id.containerView)
            actionButton = itemView.findViewById(R.id.doButton)
            imageView = itemView.findViewById(R.id.imageView)
            dayView = itemView.findViewById(R.id.dayView)
            descriptionView = itemView.findViewById(R.id.descriptionView)
            nameView = itemView.findViewById(R.id.nameView)
            checkIcon = itemView.findViewById(R.id.checkView)
            // The image and the day label get the same padding and rounded shape, from the 2, 4
            // and 8 dp values the adapter computed.
            ShapeStyler.apply(imageView, spacingSmall, spacingMedium, spacingSmall, spacingSmall, cornerRadius)
            ShapeStyler.apply(dayView, spacingSmall, spacingMedium, spacingSmall, spacingSmall, cornerRadius)
            if (configuration.isMapEnabled) {
                MapUtils.applyColor(configuration.mapProvider(), imageView, dayView)
                MapUtils.applyButtonColor(configuration.mapProvider(), actionButton)
            }
            // Passing the adapter and holder explicitly lets the handlers read the listener and
            // items at click time rather than at bind time.
            itemView.setOnClickListener { view -> onItemClick(this@RoutinesHomeAdapter, this@ViewHolder, view) }
            actionButton.setOnClickListener { view -> onButtonClick(this@RoutinesHomeAdapter, this@ViewHolder, view) }
        }

        /**
         * Reports the tapped day with position -1; the tap is dropped when no listener is set or
         * the holder has no item.
         */
        private fun onItemClick(holder: RoutinesHomeAdapter, sender: ViewHolder, view: View) {
            if (holder.itemClickListener == null) {
                return
            }
            val day = holder.getHolderItem(sender) ?: return
            holder.itemClickListener?.onItemClick(day, -1, view, sender)
        }

        private fun onButtonClick(holder: RoutinesHomeAdapter, sender: ViewHolder, view: View) {
            if (holder.itemClickListener == null || holder.mItems.isNullOrEmpty()) {
                return
            }
            // bindingAdapterPosition is -1 while the holder has no bound position, so this check
            // rejects that as well as positions past the end of the list.
            val position = sender.bindingAdapterPosition
            if (position < 0 || position > holder.mItems.size - 1) {
                return
            }
            val day = holder.mItems[position] ?: return
            holder.itemClickListener?.onItemClick(day, position, view, sender)
        }

        /**
         * Each view property set in one branch is reset in the other because holders are recycled
         * between done and pending days; dropping a reset would carry dimming or a disabled button
         * into another row.
         */
        override fun bind(day: RoutineDay) {
            ViewUtils.show(actionButton)
            nameView.text = day.title
            descriptionView.text = day.shortDesc
            // The image for the size computed in init goes into the check icon, which the done
            // branch then grays out.
            imageLoader.load(day.getImageUrl(imageSize), checkIcon)
            itemView.setTag(R.id.tagDone, day.is_done)
            itemView.setTag(R.id.tagSelected, day.selected)
            if (day.is_done) {
                ViewUtils.hide(dayView)
                ViewUtils.show(imageView)
                checkIcon.colorFilter = grayscaleFilter
                imageView.alpha = 0.85f
                actionButton.alpha = 0.8f
                checkIcon.alpha = 0.6f
                nameView.alpha = 0.6f
                descriptionView.alpha = 0.6f
                actionButton.setText(R.string.show_again)
                actionButton.isEnabled = false
            } else {
                ViewUtils.hide(imageView)
                ViewUtils.show(dayView)
                // For example, day 3 shows the routine intro string, a line break, then 3.
                dayView.text = dayLabelPrefix + day.day
                checkIcon.colorFilter = null
                imageView.alpha = 1f
                checkIcon.alpha = 1f
                nameView.alpha = 1f
                descriptionView.alpha = 1f
                actionButton.alpha = 1f
                actionButton.setText(R.string.start)
                actionButton.isEnabled = true
            }
        }
    }

    override fun setItems(items: MutableList<RoutineDay>) {
        this.mItems = items
        markFirstUndoneItems()
    }

    // Marks the first not yet done day of each routine as selected
    private fun markFirstUndoneItems() {
        // An empty list only triggers a redraw. Otherwise the flag is written on the day objects
        // themselves: the first undone day after each change of id is selected and all others are
        // cleared. For ids A,A,A,B,B with done flags true,false,false,false,true, the selections
        // become false,true,false,true,false. Runs are consecutive, so an id that reappears later
        // starts a fresh run.
        if (mItems.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        var id: String? = null
        var set = false
        for (day in mItems) {
            if (id != day.id) {
                id = day.id
                set = false
            }
            if (!day.is_done && !set) {
                set = true
                day.selected = true
            } else {
                day.selected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Ignored for a null or empty id or a detached fragment; only the first day matching both id
     * and day number is marked, and with no match nothing is redrawn.
     */
    fun markItemDone(id: String?, day: Int) {
        if (id.isNullOrEmpty() || fragment.isDetached) {
            return
        }
        val index: Int = mItems.indexOfFirst { d -> d?.id == id && d.day == day }
        if (index >= 0) {
            mItems[index]?.is_done = true
            markFirstUndoneItems()
        }
    }

    init {
        val context = fragment.requireContext()
        imageLoader = GlideImageLoader(context, true, false)
        spacingSmall = UiUtils.dpToPx(fragment.resources, 2)
        spacingMedium = UiUtils.dpToPx(fragment.resources, 4)
        cornerRadius = UiUtils.dpToPx(fragment.resources, 8).toFloat()
        dayLabelPrefix = fragment.getString(R.string.routine_intro_day) + "\n"
        imageSize = UiUtils.getImageSize(fragment.resources, 150, R.dimen.card_list_item_height_wide)
        val saturation = ColorMatrix()
        saturation.setSaturation(0.0f)
        grayscaleFilter = ColorMatrixColorFilter(saturation)
        mItems = ArrayList()
    }
}
