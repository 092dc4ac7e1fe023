/*
 * Static helpers, exposed to Java through @JvmStatic, that change view visibility, enabled state
 * and alpha, read text, adjust margins and attach click listeners, all tolerating null views.
 * Visibility switches only between VISIBLE and GONE, so hiding a view here releases its layout
 * space. enable and disable set the enabled flag together with alpha, and restoreStyle reuses
 * enable. The click helpers check the fragment or activity state when the click happens, not when
 * the listener is set.
 */
package app.util2

import android.app.Activity
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Visibility, margin, text and click helpers for views. */
object ViewUtils {

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        // GONE rather than INVISIBLE, so hide has the same effect as gone.
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun visible(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleIf(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun visibleError(view: View?, visible: Boolean) = setVisible(view, visible)

    /**
     * A null view gives false, because null never equals VISIBLE; INVISIBLE and GONE also give
     * false.
     */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    @JvmStatic
    fun enable(view: View?) {
        // Alpha 1 is set unconditionally, so enable also undoes any other alpha the view had, not
        // just the 0.38 that disable sets.
        view?.isEnabled = true
        view?.alpha = 1f
    }

    @JvmStatic
    fun disable(view: View?) {
        view?.isEnabled = false
        view?.alpha = 0.38f
    }

    /** Back to the normal look after a busy state: enabled again. */
    @JvmStatic
    fun restoreStyle(view: View?) = enable(view)

    /** Empties a recycled input: text and error go. */
    @JvmStatic
    fun reset(editText: EditText?) {
        editText?.error = null
        editText?.setText("")
    }

    @JvmStatic
    fun requestFocus(view: View?) {
        if (view == null) return
        // After the early return on null, focus comes first and then the view and its context go
        // to UiUtils.showKeyboard.
        view.requestFocus()
        UiUtils.showKeyboard(view.context, view)
    }

    /** The pressed ripple of the theme on top of the view. */
    @JvmStatic
    fun applyClickEffect(view: View) {
        val value = TypedValue()
        // With resolveRefs true the theme's drawable id lands in value.resourceId; if the
        // attribute does not resolve, the foreground stays unchanged but the view is still made
        // clickable.
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.foreground = ContextCompat.getDrawable(view.context, value.resourceId)
        }
        view.isClickable = true
    }

    @JvmStatic
    fun setProgressTint(progressBar: ProgressBar?, color: Int) {
        progressBar?.indeterminateTintList = ColorStateList.valueOf(color)
    }

    /**
     * A null view and null text both give the empty string.
     */
    @JvmStatic
    fun textOf(view: TextView?): String = view?.text?.toString() ?: ""

    @JvmStatic
    fun trimmedText(view: TextView?): String = textOf(view).trim()

    @JvmStatic
    fun getTextOrEmpty(view: TextView?): String = textOf(view)

    /** Sets the given margins; the others stay. */
    @JvmStatic
    @JvmOverloads
    fun setMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        // Returns without change when the params are not MarginLayoutParams. Each null argument
        // keeps the current margin: with margins 4,4,4,4, passing only top = 8 yields 4,8,4,4.
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
        // Assigning the params back makes the view request a new layout with the new margins.
        view.layoutParams = lp
    }

    @JvmStatic
    @JvmOverloads
    fun updateMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        setMargins(view, left, top, right, bottom)

    /** The click runs only while the fragment is attached. */
    @JvmStatic
    fun onClick(view: View?, fragment: Fragment, action: () -> Unit) {
        // isAdded is checked on each click, so a click after the fragment is detached does
        // nothing.
        view?.setOnClickListener { if (fragment.isAdded) action() }
    }

    @JvmStatic
    fun onLongClick(view: View?, fragment: Fragment, action: () -> Unit) {
        view?.setOnLongClickListener {
            if (fragment.isAdded) action()
            // The long click is reported as consumed even when the action was skipped.
            true
        }
    }

    /** The click runs only while the activity is alive. */
    @JvmStatic
    fun setOnClick(view: View?, activity: Activity?, action: (View) -> Unit) {
        // A null, finishing or destroyed activity blocks the action; otherwise the clicked view is
        // passed on.
        view?.setOnClickListener { if (activity != null && !activity.isFinishing && !activity.isDestroyed) action(it) }
    }
}
