/*
 * Dimension helpers that turn dp values and dimension resources into whole pixels and read the
 * screen size from display metrics, giving 0 when resources are null.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment

fun Context.getDimensionPixels(resId: Int): Int = resources.getDimension(resId).toInt()
/**
 * The product is truncated, not rounded: 3 dp at density 2.625 gives 7.875 and then 7.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()
fun Context.dpToPx(dp: Int): Int = resources.dpToPx(dp)
fun Resources.dpToPx(dp: Int): Int = (dp * displayMetrics.density).toInt()
fun Fragment.dpToPx(dp: Int): Int = resources.dpToPx(dp)

fun getScreenHeight(context: Context?): Int = getScreenHeight(context?.resources)
fun getScreenHeight(resources: Resources?): Int = resources?.displayMetrics?.heightPixels ?: 0

fun getScreenWidth(context: Context?): Int = getScreenWidth(context?.resources)
fun getScreenWidth(resources: Resources?): Int = resources?.displayMetrics?.widthPixels ?: 0

/**
 * This divides the pixel width by the argument, so 1080 / 2.625 gives 411.
 */
fun Context.getScreenWidthDp(dp: Float): Int = (getScreenWidth(this) / dp).toInt()
