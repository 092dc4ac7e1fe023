/*
 * Kotlin extension helpers for views, activities, fragments and bundles: visibility, enabled look,
 * margins and size, tints, toasts, and a text with one clickable part. Many take a nullable
 * receiver or fragment and do nothing when it is null. Several only forward to UiUtils,
 * showShortToast, showLongToast, withArguments or bundleOf, so their behaviour is set there.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ui.text.TouchableLinkMovementMethod
import app.ui.text.TouchableSpan
import app.util2.UiUtils
import java.io.Serializable

/**
 * On a null view nothing happens.
 */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/**
 * hide and gone both set GONE, which frees the view's space; invisible keeps the space.
 */
fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View.visible() = show()

/**
 * False means GONE, not INVISIBLE.
 */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.enable() {
    isEnabled = true
    alpha = 1f
}

fun View.disable() {
    isEnabled = false
    // 0.38 alpha is the same dimmed value ButtonStyleUtils.setEnabledState uses.
    alpha = 0.38f
}

/** Sets the given margins; the others stay. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Views whose layout params are not MarginLayoutParams are left unchanged.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // A null argument keeps that side's current margin; e.g. setMargins(top = 8) on margins
    // 4,4,4,4 gives 4,8,4,4.
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    // Assigning the params back makes the view request a layout with the new values.
    layoutParams = lp
}

fun View.setLayoutMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMargins(left, top, right, bottom)

/** Sets the given layout width/height; the other stays. */
fun View.updateSize(width: Int? = null, height: Int? = null) {
    // A view with no layout params yet, for example one not added to a parent, is left unchanged.
    val lp = layoutParams ?: return
    if (width != null) lp.width = width
    if (height != null) lp.height = height
    layoutParams = lp
}

/** Background tint of the view. */
fun View.applyTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/** The colour at 38 % opacity, as disabled controls show it. */
fun dimColor(context: Context, color: Int): Int = UiUtils.disabledColor(context, color)

fun hideKeyboard(view: View?) {
    UiUtils.hideKeyboard(view)
}

fun Activity.keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.toPixels(dp: Int): Int = dpToPx(dp)

fun Fragment.showToast(resId: Int) {
    // A fragment with no context shows no toast.
    context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
}

fun showToast(context: Context?, resId: Int) = showShortToast(context, resId)

/** A detached fragment shows nothing. */
fun showShortToast(fragment: Fragment?, resId: Int) = showShortToast(fragment?.context, resId)

fun showShortToast(fragment: Fragment?, text: CharSequence) = showShortToast(fragment?.context, text)

fun Context.showShortToast(resId: Int) = showShortToast(this, resId)

fun Context.showLongToast(text: CharSequence) = showLongToast(this, text)

fun showLongToast(fragment: Fragment?, resId: Int) = showLongToast(fragment?.context, resId)

fun Resources.getScreenWidth(): Int = displayMetrics.widthPixels

fun withArguments(fragment: Fragment, vararg pairs: Pair<String, Any?>): Fragment = fragment.withArguments(*pairs)

fun createBundle(key: String, value: Any?): Bundle = bundleOf(key to value)

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun Intent.getSerializableCompat(key: String): Serializable? = getSerializableExtra(key)

/** Shows the text with the part [link] clickable in [color]. */
fun TextView.setClickableSpan(text: String, link: String, color: Int, onClick: (View) -> Unit) {
    val s = SpannableString(text)
    val start = text.indexOf(link)
    // Only the first occurrence of link becomes clickable; if link does not occur, the text is
    // shown with no clickable part.
    if (start >= 0) {
        s.setSpan(TouchableSpan(color, 0, true, false) { onClick(it) }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = s
    // The movement method is set so that touches on the text reach the span.
    movementMethod = TouchableLinkMovementMethod.getInstance()
}

/**
 * Lists compare element by element with equals; two nulls are equal, but null and an empty list
 * are not.
 */
fun <T> List<T>?.isEqualList(other: List<T>?): Boolean = this == other
