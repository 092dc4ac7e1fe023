package app.util2

import android.view.View
import android.view.ViewGroup

/** VISIBLE or GONE. */
fun View?.visibility(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View?.visibleOrGone(visible: Boolean) = visibility(visible)

fun View?.setShown(shown: Boolean) = visibility(shown)

fun View?.setVisible(visible: Boolean) = visibility(visible)

/** Hides the view and gives up its space. */
fun View?.collapse() {
    this?.visibility = View.GONE
}

/** Whether the view exists (a stub that was inflated). */
fun View?.isInflated(): Boolean = this != null

fun sameText(a: String?, b: String?): Boolean = (a ?: "") == (b ?: "")

/** Sets the given margins; the others stay. */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    layoutParams = lp
}
