package chart

import Q2.h_2
import Q2.i_2
import android.graphics.Color
import com.zalvalin.BarChartCompat

class ChartController(private val chart: BarChartCompat) {

    init {
        chart.description.g(false)
        chart.legend.g(false)

        chart.setDragXEnabled(false)
        chart.setDragYEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)

        chart.setScaleEnabled(false)

        chart.setMinOffset(0f)

        chart.axisRight.g(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setHighlightPerTapEnabled(false)

        val yLeft = chart.axisLeft
        yLeft.D(0f)
        yLeft.Z()
        yLeft.F(Color.LTGRAY)

        val xAxis = chart.xAxis
        xAxis.F(Color.LTGRAY)
        xAxis.P(h_2.a_2.BOTTOM)
    }

    /**
     * clear() does not empty this list, so a later showDataSet still includes every entry added
     * before.
     */
    private var entries = mutableListOf<R2.c_2>()

    fun pushValue(value: Float) {
        // Does nothing until showDataSet or setDataSet has installed data.
        val data: R2.a_2 = chart.data ?: return
        // The new entry's x is data.j() taken before adding. Its four stacked values are value - 5
        // followed by three 5s, so value 12 gives 7, 5, 5, 5.
        val s = R2.c_2(data.j().toFloat(), floatArrayOf(value - 5, 5f, 5f, 5f))
        data.a(s, 0)
        data.u()
        chart.t()
        chart.Q((data.j() - 5).toFloat(), 0f, i_2.a_2.RIGHT)
    }

    fun addEntry(first: Int, second: Long) {
        // The Long becomes a Float, so values above 2^24 lose precision.
        entries.add(R2.c_2(first.toFloat(), second.toFloat()))
    }

    fun clear() {
        chart.h()
    }

    fun getChart(): BarChartCompat {
        return chart
    }

    // builds a data set from the added entries and shows it
    fun showDataSet(color: Int, highlight: Int, showAll: Boolean = false) {
        val barDataSet = R2.b_2(entries, "")
        barDataSet.I0(color)
        barDataSet.T0(highlight)
        barDataSet.K(showAll)

        val data = R2.a_2(barDataSet)
        chart.data = data
        chart.invalidate()
    }

    fun setDataSet(data: R2.b_2) {
        val barData = R2.a_2(listOf(data))
        barData.v(false)
        chart.data = barData
        chart.invalidate()
    }

    fun setAxisMinimum(value: Float) {
        chart.axisLeft.C(value)
    }

    companion object
}
