/*
 * Supplies the pages of a nutrition-history tab layout: page 0 breaks down the calories of one
 * selected day, and page 1 lists the week logs. Both pages read shared adapter state (selectedDay,
 * weeks, dateLabel, isSelectable, isChanged) and rebind from it through notifyItemChanged.
 * setWeeks loads the data and preselects today's log. Picking a visible log on the week page makes
 * it the selected day and rebinds page 0, while hidden logs, row taps and swipes go to
 * DaySelectionListener. markChanged, selectItemInDay and setItemFavorite edit the shared logs in
 * place and rebind only the page they affect.
 */
package de.lorletec.ui.home.blocks.ai

import recycler.FieldViewAdapter
import recycler.FieldViewAdapter.BaseItemAdapter
import recycler.FieldViewAdapter.BaseItemViewHolder
import recycler.FieldViewAdapter.BaseViewHolder
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.R
import de.lorletec.core.jobs.ai.NutritionLog
import de.lorletec.view.viewpager2.TabLayoutAuto2
import app.util.capitalize
import app.util.removeFirstMatching
import app.util.startOfDay
import app.search.PopupItem
import swipe.SwipeTouchHelper
import swipe.SwipeViewHolder
import app.util2.DateUtils
import app.util2.ViewUtils
import java.util.Date

class AiHistoryTabsAdapter(
    context: Context,
    val position: Int,
    val daySelectedCallback: DaySelectionListener
) : BaseItemAdapter<PopupItem, BaseViewHolder>(R.layout.fragment_ai_history_block_history_tabs_item),
    TabLayoutAuto2.TabConfigurationStrategy {

    /**
     * Host callbacks: onItemClicked fires for taps on a row, and onItemSwiped fires after a left
     * swipe on page 0.
     */
    interface DaySelectionListener {
        fun onItemClicked(item: NutritionLog)

        /**
         * a hidden item was selected or another day was selected
         * @param item the selected hidden item, null if a day was selected
         */
        fun onDaySelected(item: NutritionLog?)
        fun onItemSwiped(item: NutritionLog)
    }

    /**
     * The log shown on page 0. It is null when setWeeks finds no log for today, and the breakdown
     * is then bound with null.
     */
    private var selectedDay: NutritionLog? = null
    private var weeks: List<NutritionLog>? = null
    /**
     * Header date text for page 0. It follows selectedDay and falls back to today.
     */
    private var dateLabel = DateUtils.format(Date())

    private val primaryColor = ContextCompat.getColor(context, R.color.primary)
    private val secondaryColor = ContextCompat.getColor(context, R.color.pink)
    private val todayLbl = ContextCompat.getString(context, R.string.today)
    private val emptyLabel = ContextCompat.getString(context, R.string.nothing_found)

    private var isSelectable = true
    /**
     * Set by changes to the day entries and consumed by the next page-0 bind, which refreshes the
     * swipe helper once and clears the flag.
     */
    private var isChanged = false

    init {
        // These two titles fix the page count at two, and their order sets the indices the rest
        // relies on: 0 is the day, 1 is the week.
        items = listOf(
            PopupItem(capitalize(context.getString(R.string.day_noun))),
            PopupItem(context.getString(R.string.chart_base_tab_last_week))
        )
    }

    override fun createViewHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder {
        return TabViewHolder(itemView)
    }

    override fun onConfigureTab(tab: TabLayoutAuto2.Tab, position: Int) {
        // A position without an item leaves its tab untitled.
        val item = getItem(position) ?: return
        tab.setText(item.title)
    }

    fun markChanged() {
        isChanged = true
        notifyItemChanged(0)
    }

    /**
     * Removes the first entry with the item's targetId from the selected day. It flags the change
     * so the page-0 rebind refreshes the swipe helper.
     */
    fun selectItemInDay(item: NutritionLog) {
        isChanged = true
        selectedDay?.entries.removeFirstMatching {
            it.targetId == item.targetId
        }
        notifyItemChanged(0)
    }

    fun setItemFavorite(item: NutritionLog) {
        // Without a source, the item's note is copied onto every entry with the same targetId, in
        // the day and in each week, and no page is notified.
        if (item.source.isNullOrEmpty()) {
            selectedDay?.entries
                ?.firstOrNull { it.targetId == item.targetId }
                ?.run { note = item.note }
            weeks?.forEach {
                it.entries?.firstOrNull { it.targetId == item.targetId }
                    ?.run { note = item.note }
            }
            return
        }
        // With a source, every entry whose note equals item.source loses its note. Example: source
        // S, day entries A and B both noted S, item targetId A. Both notes become null, and
        // because B differs from the item, page 0 rebinds. Had only A matched, page 0 would not
        // rebind.
        var isDayChanged = false
        selectedDay?.entries?.forEach {
            if (it.note == item.source) {
                it.note = null
                if (it.targetId != item.targetId) {
                    isDayChanged = true
                    if (DEBUG) {
                        Log.d(
                            "DBG.HistoryTabsAdapter",
                            "setItemFavorite: REMOVE other items in day changed: ${it.targetId}"
                        )
                    }
                }
            }
        }
        if (isDayChanged) {
            notifyItemChanged(0)
        }
        // The week pass repeats the clearing over every week's entries and rebinds page 1 only if
        // an entry other than the item was cleared.
        var isWeekChanged = false
        weeks?.forEach { week ->
            week.entries?.forEach {
                if (it.note == item.source) {
                    it.note = null
                    if (it.targetId != item.targetId) {
                        isWeekChanged = true
                        if (DEBUG) {
                            Log.d(
                                "DBG.HistoryTabsAdapter",
                                "setItemFavorite: REMOVE other items in week changed: ${week.date} dayItem: ${it.targetId}"
                            )
                        }
                    }
                }
            }
        }
        if (isWeekChanged) {
            notifyItemChanged(1)
        }
    }

    fun setWeeks(weeks: List<NutritionLog>?) {
        this.weeks = weeks
        // Today is found by comparing each log's date with the start of the current day, so logs
        // from other days are never preselected.
        val today = startOfDay(Date())
        selectedDay = this.weeks?.firstOrNull {
            it.date == today
        }
        dateLabel = selectedDay?.run { DateUtils.format(date) }
            ?: DateUtils.format(today)
        selectedDay?.isFavorite = true
        notifyDataSetChanged()
    }

    fun setSelectable(selectable: Boolean) {
        // An unchanged value returns early and avoids a full rebind of both pages.
        if (isSelectable == selectable) return
        isSelectable = selectable
        notifyDataSetChanged()
    }

    inner class TabViewHolder(itemView: View) : BaseItemViewHolder<PopupItem>(itemView) {
        private val header: TextView = itemView.findViewById(R.id.fragment_ai_history_block_list_header)
        private val recycler: RecyclerView = itemView.findViewById(R.id.list)
        private val container: View = itemView.findViewById(R.id.items_container)

        /**
         * Each page holder builds its own row adapter: page 0 fills it directly with the day, and
         * page 1 fills it through list with the week logs.
         */
        private val historyAdapter =
            AiCaloriesHistoryListAdapter(
                itemView.context,
                todayLbl,
                emptyLabel,
                this@AiHistoryTabsAdapter.position,
                primaryColor,
                secondaryColor
            )
        private val list = FieldViewAdapter(recycler, historyAdapter).apply {
            // A hidden log is only reported and leaves the current day as it is. A visible log
            // becomes selectedDay, updates the label, rebinds page 0 and is reported as null.
            setOnSelectionChangeListener { selectedItem, position, view, holder ->
                if (selectedItem.isHidden) {
                    daySelectedCallback.onDaySelected(selectedItem)
                    return@setOnSelectionChangeListener
                }
                selectedDay = selectedItem
                dateLabel = DateUtils.format(selectedDay?.date)
                this@AiHistoryTabsAdapter.notifyItemChanged(0)
                daySelectedCallback.onDaySelected(null)
            }
        }
        private var touchHelper: SwipeTouchHelper? = null

        init {
            historyAdapter.itemClickListener = {
                daySelectedCallback.onItemClicked(it)
            }
        }

        override fun bind(
            item: PopupItem,
            position: Int
        ) {
            // When not selectable, the content container is hidden on either page.
            ViewUtils.setVisible(container, isSelectable)
            if (position == 0) {
                historyAdapter.setItemsWithTotal(selectedDay)
                header.text = itemView.context.getString(R.string.calories_breakdown, dateLabel)
                if (touchHelper == null) {
                    // the swipe helper is attached once and refreshed after later changes
                    touchHelper = SwipeTouchHelper(0.4f, object : SwipeTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                        override fun onSwiped(viewHolder: SwipeViewHolder, direction: Int) {
                            // The swiped row is looked up in the day adapter; a holder with no
                            // item is ignored, and nothing is removed here.
                            val swipedItem =
                                historyAdapter.getItemAt(viewHolder as BaseViewHolder) ?: return
                            daySelectedCallback.onItemSwiped(swipedItem)
                        }
                    }).apply {
                        attachToRecyclerView(recycler)
                    }
                    // A fresh attach already reflects the current entries, so any pending change
                    // flag is dropped.
                    isChanged = false
                } else if (isChanged) {
                    isChanged = false
                    touchHelper?.refresh()
                }
            } else {
                header.setText(R.string.selected_week)
                // Any position other than 0 is the week page, which lists all logs passed to
                // setWeeks.
                list.setItems(weeks)
            }
        }
    }

    companion object {
        private val DEBUG = false
    }
}
