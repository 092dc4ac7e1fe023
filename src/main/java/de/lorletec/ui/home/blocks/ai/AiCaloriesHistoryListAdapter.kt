/*
 * Shows NutritionLog rows in a list: a header at position 0, entry rows, and a final total row.
 * getItemViewType picks the holder class from the position, and onCreateViewHolder picks the
 * layout from the expanded flag. The holders share the adapter's mItems, date formats, tints and
 * expanded flag. In compact mode a row tap moves the single bold favourite mark, and in any mode
 * the icon toggles a note on the item and passes a new NutritionLog to itemClickListener. setItems
 * adds only an empty header in front, while setItemsWithTotal switches to expanded mode and also
 * appends a total row.
 */
package de.lorletec.ui.home.blocks.ai

import recycler.FieldViewAdapter
import swipe.SwipeableItem
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import de.lorletec.R
import de.lorletec.core.jobs.ai.NutritionLog
import de.lorletec.view.AppTypefaces
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs
import app.util2.MapUtils
import app.util2.SignedNumberFormat
import app.util.hide
import app.util.show

/**
 * gStr is added after gram values, style is applied to the header views, and the two colours tint
 * the total row's difference in compact mode.
 */
class AiCaloriesHistoryListAdapter(
    private val context: Context,
    private val kcalStr: String,
    val gStr: String,
    val style: Int,
    val negativeColor: Int,
    val positiveColor: Int
) : FieldViewAdapter.BaseItemAdapter<NutritionLog, FieldViewAdapter.BaseViewHolder>(-1) {

    /**
     * Open so that TotalViewHolder reuses these view lookups and click listeners while replacing
     * bind.
     */
    open inner class ItemViewHolder @Keep constructor(group: ViewGroup, res: Int) :
        FieldViewAdapter.BaseItemViewHolder<NutritionLog>(group, res), SwipeableItem {

        /**
         * Swiping is allowed only for a bound item that is hidden and not completed. A missing
         * item gives false, and the total row built by setItemsWithTotal is marked completed, so
         * it never swipes.
         */
        override fun isSwipeable() = !(getItem(this)?.let { !it.isHidden || it.isCompleted } ?: true)
        override fun swipeView() = rowView!!
        override fun contentView() = itemView

        /**
         * The nullable lookups are views a layout may lack; the calorie, exercise, carbs, protein
         * and fiber views are required.
         */
        val dateText: TextView? = itemView.findViewById(R.id.day)
        val timeText: TextView? = itemView.findViewById(R.id.time)
        val nameText: TextView? = itemView.findViewById(R.id.title)
        val kcalText: TextView = itemView.findViewById(R.id.calories)
        /**
         * This view is found by the exerciseCalories id, and bind fills it with exerciseCalories.
         */
        val fatText: TextView = itemView.findViewById(R.id.exerciseCalories)
        val differenceText: TextView? = itemView.findViewById(R.id.difference)
        val carbsText: TextView = itemView.findViewById(R.id.carbs)
        val proteinText: TextView = itemView.findViewById(R.id.protein)
        val fiberText: TextView = itemView.findViewById(R.id.fiber)
        val rowView: View? = itemView.findViewById(R.id.row)
        val iconView: ImageView? = itemView.findViewById(R.id.icon)

        init {
            // The position is read when the tap happens, not when the row is bound, so it follows
            // inserts and moves; if no item can be resolved, the click ends.
            rowView?.setOnClickListener {
                val pos = bindingAdapterPosition
                val item = getItem(this, pos) ?: return@setOnClickListener
                // In expanded mode a tap only reports the item and leaves the favourite marks
                // alone.
                if (expanded) {
                    clickCallback?.onItemClick(item, pos, it, this)
                } else {
                    // mark this as the favorite
                    mItems.forEachIndexed { i, e -> if (e.isFavorite) {
                        // remove favorite state
                        e.isFavorite = false
                        // Each earlier favourite is refreshed so that bind drops its bold
                        // typeface.
                        notifyItemChanged(i)
                    } }

                    // update this to be favorite
                    item.isFavorite = true
                    // After the tap only the tapped item is favourite, even if it already was,
                    // because the loop above cleared it too.
                    notifyItemChanged(pos)

                    clickCallback?.onItemClick(item, pos, it, this)
                }
            }

            iconView?.setOnClickListener {
                val pos = bindingAdapterPosition
                val item = getItem(this, pos) ?: return@setOnClickListener
                // A new NutritionLog is sent, not the row's own object. It always carries targetId
                // and note, plus the nutrient values when there is no note yet, or the note as
                // source when there is one.
                val nl = NutritionLog()
                nl.targetId = item.targetId
                nl.note = item.note

                if (!item.hasNote()) {
                    nl.name = item.name
                    nl.calories = item.calories
                    nl.carbs = item.carbs
                    nl.fiber = item.fiber
                    nl.protein = item.protein
                    nl.fat = item.fat
                } else {
                    nl.source = item.note
                }

                itemClickListener?.invoke(nl)

                // The note works as a toggle: the first tap sets it to "pending" and the next tap
                // clears it. notifyItemChanged then makes bind tint the icon red or light grey.
                if (item.hasNote()) {
                    item.clearNote()
                } else {
                    item.note = "pending"
                }
                notifyItemChanged(pos)
            }
        }

        /**
         * Each typeface and text is set in both branches because holders are recycled; leaving one
         * out would show values from a previous item.
         */
        override fun bind(item: NutritionLog) {

            if (item.isFavorite) {
                timeText?.typeface = AppTypefaces.bold
                nameText?.typeface = AppTypefaces.bold
                dateText?.typeface = AppTypefaces.bold
                kcalText.typeface = AppTypefaces.bold
                fatText.typeface = AppTypefaces.bold
                differenceText?.typeface = AppTypefaces.bold
                carbsText.typeface = AppTypefaces.bold
                proteinText.typeface = AppTypefaces.bold
                fiberText.typeface = AppTypefaces.bold
            } else {
                timeText?.typeface = Typeface.DEFAULT
                nameText?.typeface = Typeface.DEFAULT
                dateText?.typeface = Typeface.DEFAULT
                kcalText.typeface = Typeface.DEFAULT
                fatText.typeface = Typeface.DEFAULT
                differenceText?.typeface = Typeface.DEFAULT
                carbsText.typeface = Typeface.DEFAULT
                proteinText.typeface = Typeface.DEFAULT
                fiberText.typeface = Typeface.DEFAULT
            }

            // Hidden items show time, name and maybe the icon, with date and difference blank.
            // Other items show the date and the difference instead.
            if (item.isHidden) {
                dateText?.text = ""
                differenceText?.text = ""
                timeText?.text = item.date?.let { timeFormat.format(it) } ?: ""
                nameText?.text = item.name
                kcalText.text = item.calories.toString()
                fatText.text = item.exerciseCalories.toString()

                // The icon appears only for enabled hidden items, and it is red while the item has
                // a note.
                if (item.isEnabled) {
                    iconView.show()
                    iconView?.imageTintList = if (item.hasNote()) selectedTint else defaultTint
                } else {
                    iconView.hide()
                }
            } else {
                timeText?.text = ""
                nameText?.text = ""
                iconView.hide()
                dateText?.text = item.date?.let { dateFormat.format(it) } ?: ""
                kcalText.text = item.calories.toString()
                fatText.text = item.exerciseCalories.toString()

                // The sign is flipped: targetCalories -120 shows "+120", 80 shows "-80", and 0
                // shows "-0".
                val diff = item.targetCalories
                val df = differenceText
                if (df != null) {
                    if (diff < 0) {
                        df.text = "+${abs(diff)}"
                    } else {
                        df.text = "-$diff"
                    }
                }
            }
            // Gram values get the gStr suffix in both branches; calorie values stay plain numbers.
            carbsText.text = "${item.carbs} $gStr"
            proteinText.text = "${item.protein} $gStr"
            fiberText.text = "${item.fiber} $gStr"

        }

    }

    /**
     * Renders the last row. Its rowView is made unclickable after the parent init has attached the
     * favourite listener, so taps on the total row don't reach that handler.
     */
    inner class TotalViewHolder @Keep constructor(group: ViewGroup, res: Int) : ItemViewHolder(group, res) {

        init {
            rowView?.isClickable = false
        }

        /**
         * The parent bind is not called, so favourite styling and the hidden/visible branches
         * don't apply here; time and name keep their typeface.
         */
        override fun bind(item: NutritionLog) {

            rowView?.apply {
                setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.div))
            }

            val tf = AppTypefaces.bold
            dateText?.typeface = tf
            kcalText.typeface = tf
            differenceText?.typeface = tf
            fatText.typeface = tf
            carbsText.typeface = tf
            proteinText.typeface = tf
            fiberText.typeface = tf

            // Two is taken off for the header and total rows that setItemsWithTotal puts around
            // the entries. If dataCount counts every row, four entries give six rows and a count
            // of 4.
            val count = dataCount() - 2

            // Expanded mode shows the count in the name column and the totals without a gram
            // suffix, and it never shows the icon.
            if (expanded) {
                nameText?.text = count.toString()

                kcalText.text = item.calories.toString()
                fatText.text = item.exerciseCalories.toString()
                carbsText.text = item.carbs.toString()
                fiberText.text = item.fiber.toString()
                proteinText.text = item.protein.toString()

                // we do not show the icon
                iconView.hide()
            } else {
                // Compact mode puts the signed count in the date column and leaves the calorie
                // column blank. The calorie total appears instead as a coloured difference.
                dateText?.text = SignedNumberFormat.format(count, itemView.resources)

                kcalText.text = ""

                fatText.text = item.exerciseCalories.toString()
                carbsText.text = "${item.carbs} $gStr"
                proteinText.text = "${item.protein} $gStr"
                fiberText.text = "${item.fiber} $gStr"

                differenceText?.apply { setDeltaText(this, item.calories) }
            }

        }

        /**
         * Shows the value with an inverted sign and colours it by its sign.
         */
        private fun setDeltaText(v: TextView, diff: Int) {
            // For example, -250 shows "+250" in positiveColor, 300 shows "-300" in negativeColor,
            // and 0 shows "-0" in negativeColor.
            if (diff < 0) {
                v.text = "+${abs(diff)}"
                v.setTextColor(positiveColor)
            } else {
                v.setTextColor(negativeColor)
                v.text = "-$diff"
            }
        }
    }

    /**
     * Has no bind override, so its texts come from the layout; only the adapter's style is
     * applied, once, when the holder is created.
     */
    inner class HeaderViewHolder @Keep constructor(group: ViewGroup, res: Int) :
        FieldViewAdapter.BaseItemViewHolder<NutritionLog>(group, res) {

        val dateText: TextView? = itemView.findViewById(R.id.day)
        val timeText: TextView? = itemView.findViewById(R.id.time)
        val nameText: TextView? = itemView.findViewById(R.id.title)
        val fatText: TextView = itemView.findViewById(R.id.exerciseCalories)
        val kcalText: TextView = itemView.findViewById(R.id.calories)
        val differenceText: TextView? = itemView.findViewById(R.id.difference)

        init {
            MapUtils.applyStyle(style, dateText, timeText, nameText, kcalText, differenceText, fatText)
        }

    }

    /**
     * Icon tints used by ItemViewHolder.bind: red while the item has a note, light grey otherwise.
     */
    private val selectedTint = ColorStateList.valueOf(Color.RED)
    private val defaultTint = ColorStateList.valueOf(Color.LTGRAY)

    /**
     * One empty NutritionLog lets position 0 show the header before any data is set.
     */
    init {
        // show a "dummy" header
        mItems = listOf(NutritionLog())
    }

    /**
     * Day and month each get two digits joined by a dot; the time uses a 24-hour clock. Both
     * formats use the default locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Set only by setItemsWithTotal and never reset here. It chooses between the item_ and item2_
     * layouts when holders are created, and it changes how row taps and the total row behave.
     */
    private var expanded = false

    /**
     * The view type picks the holder class, and expanded picks the full or compact layout for it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FieldViewAdapter.BaseViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                when (expanded) {
                    true -> HeaderViewHolder(viewGroup, R.layout.item_ai_calories_hist_header)
                    false -> HeaderViewHolder(viewGroup, R.layout.item2_ai_calories_hist_header)
                }
            }
            TYPE_TOTAL -> {
                when (expanded) {
                    true -> TotalViewHolder(viewGroup, R.layout.item_ai_calories_hist)
                    false -> TotalViewHolder(viewGroup, R.layout.item2_ai_calories_hist)
                }
            }

            else -> {
                when (expanded) {
                    true -> ItemViewHolder(viewGroup, R.layout.item_ai_calories_hist)
                    false -> ItemViewHolder(viewGroup, R.layout.item2_ai_calories_hist)
                }
            }
        }
    }

    /**
     * Receives the NutritionLog built by the icon click.
     */
    var itemClickListener: ((NutritionLog) -> Unit)? = null

    /**
     * Only a header is added in front and no total is appended. The last entry given therefore
     * sits at the final position, and getItemViewType renders it with TotalViewHolder. Three
     * entries give a header at position 0, entries at 1 and 2, and the third entry rendered as the
     * total at 3.
     */
    override fun setItems(list: List<NutritionLog>?) {
        if (list.isNullOrEmpty()) {
            super.setItems(emptyList())
        } else {
            // add the empty header
            mItems = ArrayList<NutritionLog>(list.size + 1).apply { add(NutritionLog()) }
            mItems.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Position 0 is checked first, so a list that holds only the header still shows a header.
     * Regular rows use 1002, which onCreateViewHolder handles in its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            itemCount - 1 -> TYPE_TOTAL
            // regular entry
            else -> 1002
        }
    }

    /**
     * Shows the entries of [ad] after a header and followed by a total row.
     * @param ad holds the entries and the totals to show
     */
    fun setItemsWithTotal(ad: NutritionLog?) {
        // Expanded is switched on before the null and empty checks, so even a cleared list leaves
        // the adapter in expanded mode.
        expanded = true

        if (ad == null) {
            clearItems()
            return
        }
        val l = ad.entries

        if (l.isNullOrEmpty()) {
            clearItems()
            return
        }
        // The total copies the summed values from ad instead of adding up the entries; isCompleted
        // keeps it from being swiped.
        val total = NutritionLog()
        total.isCompleted = true
        total.fiber = ad.fiber
        total.protein = ad.protein
        total.carbs = ad.carbs
        total.calories = ad.calories
        total.exerciseCalories = ad.exerciseCalories

        // create list with header and total
        val result = ArrayList<NutritionLog>(l.size + 2).apply {
            // The capacity covers the header, the entries and the total: four entries give six
            // rows, with the total at position 5.
            add(NutritionLog())
        }
        result.addAll(l)
        result.add(total)
        mItems = result
        notifyDataSetChanged()
    }

    companion object {

        /**
         * Regular entries use the unnamed value 1002 in getItemViewType.
         */
        const val TYPE_HEADER = 1000
        const val TYPE_TOTAL = 1001

    }

}
