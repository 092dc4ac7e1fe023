/*
 * Shows a list of action buttons, each with optional count badges, where the entry with the
 * following action id gets a header layout with two colored count labels instead of badges. The
 * visible list mItems starts as a copy of defaultItems, and both lists hold the same ActionItem
 * objects, so checked state set through one is seen through the other. setCheckedItem first tries
 * to update or remove the matching visible entry in place. Only when no entry matches and the item
 * is to be shown is the visible list rebuilt from defaultItems, in their original order. All
 * button texts share one text size, measured when the first view holder is created.
 */
package app.stream

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.contracts.ItemStyle
import recycler.FieldViewAdapter
import app.util2.TextUtils2
import app.util2.UiUtils
import app.util.show
import app.util2.visibility
import styling.ButtonStyler
import com.google.android.material.button.MaterialButton
import de.lorletec.R

internal class ActionAdapter(val activity: Context, val configuration: ItemStyle, private val defaultItems: ArrayList<ActionItem>) : FieldViewAdapter.BaseItemAdapter<ActionItem, ActionAdapter.ActionViewHolder>(R.layout.selfie_check_action_layout) {

    /**
     * Two dp in pixels, subtracted from the per-button width when fitting the text size.
     */
    private val spacing = UiUtils.dpToPx(activity, 2)
    private val density = activity.resources.displayMetrics.density
    private val accentColor = ContextCompat.getColor(activity, R.color.orange)

    /** Background tint for the badge */
    private val selectedTint: ColorStateList = ColorStateList.valueOf(accentColor)

    /** secondary color, gray unless configured */
    private val secondaryTint: ColorStateList = if (configuration.hasCustomColors()) configuration.getColorSecondaryStateList() else ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.gray))

    init {
        // Shallow copy: removals from mItems leave defaultItems intact, but the item objects
        // themselves are shared between both lists.
        mItems = ArrayList(defaultItems)
    }

    inner class ActionViewHolder(view: View) : FieldViewAdapter.BaseItemViewHolder<ActionItem>(view) {

        private val button: MaterialButton = view!!.findViewById(R.id.button)

        private val headerCount = view.findViewById<TextView?>(R.id.badgeHeader)
        private val headerLabel = view.findViewById<TextView?>(R.id.labelHeader)
        private val badge = view.findViewById<AppCompatTextView?>(R.id.badge)
        private val secondaryBadge = view.findViewById<TextView?>(R.id.secondaryBadge)
        private val headerDivider = view.findViewById<View?>(R.id.headerDivider)

        /**
         * save the scaled down size of text of button
         */
        init {
            // textSize belongs to the adapter, so only the first holder measures; titles added to
            // the list afterwards are not measured.
            if (textSize == 0f) {
                // compute once the smallest size the text can be. Then scale all button texts the same size
                val maxWidth = density * 92 - spacing - button.compoundPaddingLeft - button.compoundPaddingRight
                // The same fitted width is passed twice; titles come from the items present at
                // this moment, or none if the item list is null.
                textSize = ButtonStyler.fitTextSize(button, getItems()?.map { it.title } ?: emptyList(), activity, maxWidth, maxWidth)
            }

            // The stored size is applied in pixels, so every button gets exactly the same size.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // The header views are looked up as nullable and may be absent from a layout, hence
            // the safe calls; without custom colors their tint stays as the layout defines it.
            if (configuration.hasCustomColors()) {
                headerLabel?.backgroundTintList = secondaryTint
                headerCount?.backgroundTintList = secondaryTint
            }
        }

        override fun bind(item: ActionItem, i: Int) {
            button.text = item.title
            button.setIconResource(item.iconRes)
            button.setOnClickListener(item.itemClick)

            // Same id that getItemViewType maps to the header layout, so this branch binds header
            // holders; buildCountLabel shows negative counts as 0.
            if (item.actionId == R.string.following) {
                headerLabel?.show()
                val resources = itemView.resources
                headerLabel?.text = buildCountLabel(resources, R.string.following, item.badgeCount)
                headerCount?.show()
                headerCount?.text = buildCountLabel(resources, R.string.followers_tab, item.secondaryCount)
                headerDivider?.show()
                if (headerCount != null) {
                    ButtonStyler.matchHeight(headerCount, headerLabel)
                }
            } else {
                badge?.visibility(item.badgeCount > 0)
                // Text and tint are set only for a positive count; highlighted items use the
                // orange accent tint, others the secondary tint, and alert items show "!" instead
                // of the number.
                if (item.badgeCount > 0) {
                    badge?.backgroundTintList = if (item.isHighlighted) selectedTint else secondaryTint
                    if (item.isAlert) {
                        badge?.text = "!"
                    } else {
                        badge?.text = item.badgeCount.toString()
                    }
                }

                secondaryBadge?.visibility(item.secondaryCount > 0)
                if (item.secondaryCount > 0) {
                    secondaryBadge?.backgroundTintList = secondaryTint
                    secondaryBadge?.text = item.secondaryCount.toString()
                }
            }
        }
    }

    override fun createViewHolder(v: View, pos: Int): ActionViewHolder {
        return ActionViewHolder(v)
    }

    /**
     * Zero means not yet measured; the first ActionViewHolder sets it and all later holders reuse
     * it.
     */
    private var textSize: Float = 0f // Textsize so all buttons in the recyclerview have same size

    /**
     * View type 1 marks the following item; a null item at pos falls back to type 0.
     */
    override fun getItemViewType(pos: Int): Int {
        val item = getItem(pos)
        return if (item != null && item.actionId == R.string.following) {
            1
        } else {
            0
        }
    }

    /**
     * Type 1 uses the header layout; every other type uses the layout passed to the base adapter.
     */
    override fun getItemLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.button_header_layout
            else -> super.getItemLayout(viewType)
        }
    }

    /**
     * Updates an existing item in place, avoiding full list rebuilds.
     * Returns true if the action item was found in the current list.
     */
    private fun updateMatchingItem(actionId: Int, isChecked: Boolean?, label: String?, count: Int, secondaryCount: Int, refresh: Boolean, iconRes: Int?): Boolean {
        // Tracks whether any field actually differed, so an unchanged item is not redrawn.
        var changed = false
        for (i in mItems.indices) {
            val item = mItems[i]
            // Skips entries with another id, or with another icon when iconRes is given; the first
            // match ends the loop.
            if (item.actionId != actionId || (iconRes != null && iconRes != item.iconRes)) {
                continue
            }

            if (isChecked != null && isChecked != item.isChecked) {
                item.isChecked = isChecked
                changed = true
            }

            // This is the possibly just-updated state, so isChecked false removes the item even if
            // other values were passed; negative counts and a null label keep current values, e.g.
            // count -1 leaves badgeCount as is.
            if (item.isChecked) {
                if (label != null && label != item.title) {
                    item.title = label
                    changed = true
                }
                if (count >= 0 && item.badgeCount != count) {
                    item.badgeCount = count
                    changed = true
                }
                if (secondaryCount >= 0 && item.secondaryCount != secondaryCount) {
                    item.secondaryCount = secondaryCount
                    changed = true
                }
                if (refresh && changed) {
                    notifyItemChanged(i)
                }
            } else {
                // Removing at i does not disturb the iteration because the method returns right
                // after.
                mItems.removeAt(i)
                if (refresh) {
                    notifyItemRemoved(i)
                }
            }
            // Returns true once an item matches, even if nothing changed.
            return true
        }
        return false
    }

    /**
     * @param actionId action id of the item
     * @param isChecked whether to show the item or not. Can be null to not change current state
     * @param count badge number of this button. Negative to keep current badge
     * @param secondaryCount secondary number. Negative to keep current number
     * @param label new title of this button. Null to keep current title
     * @param refresh whether to refresh the ui or not
     * @param iconRes if set, only the item with this icon is matched
     */
    fun setCheckedItem(actionId: Int, isChecked: Boolean? = null, count: Int, secondaryCount: Int, label: String?, refresh: Boolean, iconRes: Int? = null) {
        // A matched item is fully handled in place, so nothing further is done.
        if (updateMatchingItem(actionId, isChecked, label, count, secondaryCount, refresh, iconRes)) {
            return
        }

        // With isChecked null or false and no visible match there is nothing to show or hide, so
        // the call does nothing.
        if (isChecked == true) {
            val newItems = ArrayList<ActionItem>()
            // Rebuilds the visible list in default order, keeping items still marked checked plus
            // the requested one; e.g. defaults A, B, C with B hidden earlier give A, B, C again
            // when B is requested.
            defaultItems.forEach { ui ->
                val keep = if (ui.actionId == actionId && (iconRes == null || iconRes == ui.iconRes)) {
                    ui.isChecked = true
                    true
                } else {
                    ui.isChecked
                }
                if (keep) {
                    newItems.add(ui)
                }
            }

            mItems = newItems
            // Applies label and counts to the newly added item without per-item notifications,
            // since the whole set is refreshed below.
            updateMatchingItem(actionId, isChecked, label, count, secondaryCount, refresh = false, iconRes = iconRes)

            if (refresh) {
                notifyDataSetChanged()
            }
        }
    }

    private fun buildCountLabel(resources: Resources, labelRes: Int, count: Int): CharSequence {
        // Negative counts are shown as 0; the result is the label, a colon and space, then the
        // count in the accent color.
        val countText = (if (count < 0) 0 else count).toString()
        val label = resources.getString(labelRes)
        return SpannableStringBuilder(label + ": ").append(TextUtils2.coloredText(countText, accentColor))
    }

    companion object
}
