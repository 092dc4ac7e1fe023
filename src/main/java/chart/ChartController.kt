/*
 * Wraps a bar chart and sets it up once, in the constructor, as a static display with no legend,
 * description, dragging, zooming, scaling, tap highlighting or right axis. Data arrives either as
 * entries gathered by addEntry and turned into one data set by showDataSet, or as a ready data set
 * given to setDataSet. pushValue then appends stacked entries to whatever data is installed and
 * scrolls the view.
 */
package chart

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import android.graphics.Color
import com.zalvalin.BarChartCompat

class ChartController(private val chart: BarChartCompat) {

    init {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false

        chart.setDragXEnabled(false)
        chart.setDragYEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)

        chart.setScaleEnabled(false)

        chart.setMinOffset(0f)

        chart.axisRight.isEnabled = false
        chart.setHighlightPerDragEnabled(false)
        chart.setHighlightPerTapEnabled(false)

        val yLeft = chart.axisLeft
        yLeft.setSpaceBottom(0f)
        yLeft.resetAxisMaximum()
        yLeft.textColor = Color.LTGRAY

        val xAxis = chart.xAxis
        xAxis.textColor = Color.LTGRAY
        xAxis.position = XAxis.XAxisPosition.BOTTOM
    }

    private var entries = mutableListOf<BarEntry>()

    fun pushValue(value: Float) {
        // With no installed data there is nothing to append to, so the call is silently skipped.
        val data: BarData = chart.data ?: return
        // The new entry's x is data.getEntryCount() taken before adding. Its four stacked values are value - 5
        // followed by three 5s, so value 12 gives 7, 5, 5, 5.
        val s = BarEntry(data.entryCount.toFloat(), floatArrayOf(value - 5, 5f, 5f, 5f))
        data.addEntry(s, 0)
        data.notifyDataChanged()
        chart.notifyDataSetChanged()
        // Moves the view's left side to x = entryCount - 5, so with 12 entries the view starts at
        // 7 and the last five bars stay in view.
        chart.moveViewTo((data.entryCount - 5).toFloat(), 0f, YAxis.AxisDependency.RIGHT)
    }

    /**
     * Entries only accumulate here and reach the chart on the next showDataSet call.
     */
    fun addEntry(first: Int, second: Long) {
        entries.add(BarEntry(first.toFloat(), second.toFloat()))
    }

    fun clear() {
        chart.clear()
    }

    fun getChart(): BarChartCompat {
        return chart
    }

    // builds a data set from the added entries and shows it
    fun showDataSet(color: Int, highlight: Int, showAll: Boolean = false) {
        val barDataSet = BarDataSet(entries, "")
        barDataSet.color = color
        barDataSet.setHighLightColor(highlight)
        barDataSet.setDrawValues(showAll)

        val data = BarData(barDataSet)
        chart.data = data
        chart.invalidate()
    }

    fun setDataSet(data: BarDataSet) {
        val barData = BarData(listOf(data))
        // Value labels are always off here, while in showDataSet the showAll flag decides.
        barData.setDrawValues(false)
        chart.data = barData
        chart.invalidate()
    }

    fun setAxisMinimum(value: Float) {
        chart.axisLeft.axisMinimum = value
    }

    companion object
}
