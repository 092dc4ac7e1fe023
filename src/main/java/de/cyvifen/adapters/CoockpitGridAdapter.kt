/*
 * Feeds a grid of six cockpit metrics to a recycler adapter. The constructor builds the list once,
 * and each item carries a label, metric type, tinted icon and its own position. That position must
 * equal the item's index, because change notifications use the stored value. updateMetrics sends
 * each reading to the item of matching type, updateTime sets the elapsed-time text, and both
 * notify a row only when its content changes.
 */
package de.cyvifen.adapters

import recycler.FieldViewAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import cockpit.CockpitItem
import de.lorletec.R
import metrics.MetricType
import app.util2.StringUtils
import app.util2.UiUtils

class CoockpitGridAdapter(private val context: Context) :
    FieldViewAdapter.BaseItemAdapter<CockpitItem, CoockpitGridAdapter.ViewHolder>(R.layout.cockpit_grid_item) {
    /**
     * A direct reference lets updateTime reach the elapsed-time item without searching the list.
     */
    private var elapsedItem: CockpitItem

    init {
        val items = ArrayList<CockpitItem>()
        mItems = items

        elapsedItem = CockpitItem(
            R.string.elapsed_time, MetricType.elapsed_time, loadIcon(R.drawable.ic_elapsed_time), 0
        )
        items.add(
            elapsedItem
        )
        items.add(
            CockpitItem(
                R.string.current_speed,
                MetricType.current_speed,
                loadIcon(R.drawable.ic_speed),
                1
            )
        )
        items.add(
            CockpitItem(
                R.string.heart_rate, MetricType.heart_rate, loadIcon(R.drawable.ic_heart_rate), 2
            )
        )
        items.add(
            CockpitItem(
                R.string.resistance_level,
                MetricType.resistance_level_gear,
                loadIcon(R.drawable.ic_resistance),
                3
            )
        )
        items.add(
            CockpitItem(
                R.string.current_power, MetricType.current_power_watt, loadIcon(R.drawable.ic_speed), 4
            )
        )
        items.add(
            CockpitItem(
                R.string.total_distance, MetricType.total_distance, loadIcon(R.drawable.ic_distance), 5
            )
        )
    }

    private fun loadIcon(resourceId: Int): Drawable {
        // Bounds come from the intrinsic size because setCompoundDrawablesRelative in bind draws
        // with the bounds already set and does not size the drawable.
        val icon = UiUtils.getColorTintedDrawable(resourceId, context, -1)
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        return icon
    }

    private fun setItemValue(item: CockpitItem, value: Float) {
        // Exact float comparison, so a repeated reading causes no rebind.
        if (item.value == value) return
        item.value = value
        notifyItemChanged(item.position)
    }

    private fun setItemText(item: CockpitItem, value: String?) {
        // Only text that StringUtils.areEqual judges different is stored and rebound.
        if (!StringUtils.areEqual(item.text, value)) {
            item.text = value
            notifyItemChanged(item.position)
        }
    }

    fun updateMetrics(
        currentSpeed: Float, currentPower: Float, resistance: Float, totalDistance: Float,
        heartRate: Float
    ) {
        for (item in mItems) {
            // elapsed_time lands in the else branch, because its text comes from updateTime.
            when (item.type) {
                MetricType.current_speed -> setItemValue(item, currentSpeed)
                MetricType.current_power_watt -> setItemValue(item, currentPower)
                MetricType.resistance_level_gear -> setItemValue(item, resistance)
                MetricType.total_distance -> setItemValue(item, totalDistance)
                MetricType.heart_rate -> setItemValue(item, heartRate)
                else -> {}
            }
        }
    }

    fun updateTime(timeStr: String) {
        // An empty string, or a missing or empty item list, leaves the elapsed text untouched.
        if (timeStr.isEmpty()) return
        val items = mItems
        if (items.isNullOrEmpty()) return

        setItemText(elapsedItem, timeStr)
    }

    class ViewHolder @Keep constructor(itemView: View) :
        FieldViewAdapter.BaseItemViewHolder<CockpitItem>(itemView) {
        private val labelView: TextView = itemView.findViewById(R.id.cockpit_label)

        override fun bind(item: CockpitItem) {
            labelView.setText(item.text)
            labelView.setCompoundDrawablesRelative(null, item.icon, null, null)
        }
    }
}
