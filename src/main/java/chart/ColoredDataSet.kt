package chart

import android.graphics.Color
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import curve.FloatCurve

/**
 * An implementation of a BarDataSet which picks the color of each bar
 * segment from the values of its entry.
 *
 * @param count number of entries in the initial (red) color list
 * @param yVals entries of the data set
 * @param onGetColor returns the color for a value computed from an entry's values
 */
open class ColoredDataSet(
    count: Int, yVals: List<FloatCurve>, onGetColor: (Float) -> Int
) :
    BarDataSet(yVals, "DefaultDataSet") {
    private val colorProvider: (Float) -> Int = onGetColor

    init {
        // inherited flag, switched off for this data set
        mHighlightEnabled = false
        val colors = ArrayList<Int>(count)
        for (i in 0..<count) {
            colors.add(Color.RED)
        }
        setColors(colors)
    }

    override fun getEntryIndex(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * Returns the color to be used for a particular bar segment.
     *
     * @param index Index to get color for.
     * @return transparent for every fourth segment, otherwise the color from [colorProvider].
     */
    override fun getColor(index: Int): Int {
        // Each entry holds four stacked values. index / 4 picks the entry and index % 4 picks the
        // segment, and segment 0 is always transparent.
        if (index % 4 == 0) {
            return Color.TRANSPARENT
        }
        val max: Float = entries[index / 4].yVals[0]
        val time: Float = entries[index / 4].yVals[index % 4]
        // For values 7, 5, 5, 5, segments 1, 2 and 3 get colorProvider(7), colorProvider(12) and
        // colorProvider(17).
        return colorProvider(max + time * (index % 4 - 1))
    }
}
