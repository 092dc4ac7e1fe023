package chart

object ChartUtils {
    /**
     * @param chart [ChartController]
     * @return true if chart is null or its bar data is missing or empty
     */
    fun isEmpty(chart: ChartController?): Boolean {
        // A null controller counts as empty, so callers need no separate null check.
        val barChart = chart?.getChart() ?: return true
        val data = barChart.barData
        return data == null || data.dataSetCount == 0
    }
}
