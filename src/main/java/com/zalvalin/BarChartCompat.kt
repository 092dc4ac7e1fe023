/*
 * BarChart subclass offering a three-argument constructor and a two-argument one.
 */
package com.zalvalin

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

class BarChartCompat : BarChart {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Delegates with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
