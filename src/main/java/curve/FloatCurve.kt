/*
 * Bar entry holding an x position and an array of stacked values.
 */
package curve

import com.github.mikephil.charting.data.BarEntry

class FloatCurve(steps: Float, value: FloatArray) : BarEntry(steps, value)
