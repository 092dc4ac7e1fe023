package utils

import android.view.LayoutInflater
import android.view.View

/**
 * Layout measuring helpers.
 */
object FieldBinder {

    /** The height (px) a row of the given layout takes, measured without constraints. */
    @JvmStatic
    fun measureHeight(inflater: LayoutInflater, layoutRes: Int): Int {
        val row = inflater.inflate(layoutRes, null, false)
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return row.measuredHeight
    }
}
