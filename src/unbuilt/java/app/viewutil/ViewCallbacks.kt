package app.viewutil

import android.view.View
import android.view.ViewGroup

import androidx.core.view.allViews
import androidx.core.view.f0_2

private val holderTagKey = ViewTagIds.callbackHolder
private val flagTagKey = ViewTagIds.flag

/**
 * Disposes all view callbacks in the view tree.  Disposal happens in reverse order in which callbacks are added for each view.
 *
 * @param view Root view
 */
fun disposeViewTree(view: View) {
    // allViews yields the root view itself as well as every descendant, so the root's callbacks
    // are disposed too.
    view.allViews.forEach {
        it.getOrCreateHolder().runCallbacks()
    }
}

fun disposeChildren(group: ViewGroup) {
    f0_2.a(group).forEach {
        it.getOrCreateHolder().runCallbacks()
    }
}
private fun View.getOrCreateHolder(): CallbackHolder {
    // The holder is created on first access and cached in the view's tag, so a view with no
    // callbacks gets an empty holder.
    return getTag(holderTagKey) as CallbackHolder? ?: CallbackHolder().also { setTag(holderTagKey, it) }
}

// Flag is stored as object so boolean flags must be wrapped into Boolean
fun View.setFlag(flag: Boolean) {
    setTag(flagTagKey, flag)
}
