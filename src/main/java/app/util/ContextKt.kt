/*
 * Helpers that turn a Fragment, Activity or plain Context into a Context, and a ComponentActivity
 * into a LifecycleOwner. They also run work on an activity's UI thread only while it is neither
 * finishing nor destroyed, and show short or long toasts. The run helpers check liveness before
 * handing work over and again just before running it, because the activity may finish in between.
 * Null contexts are ignored by the toast helpers, while the Fragment ones need an attached
 * fragment.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResultCaller

/**
 * Fragment is tested first because a Fragment is not itself a Context; requireContext throws when
 * the fragment is not attached, and an owner of any other type throws.
 */
fun LifecycleOwner.toContext(): Context {
    return when {
        this is Fragment -> requireContext()
        this is Activity -> this
        this is Context -> this
        else -> throw IllegalStateException("Unknown Context type: $this")
    }
}

/** A Fragment is both a LifecycleOwner and an ActivityResultCaller: this picks one for it. */
fun Fragment.toContext(): Context = requireContext()

@JvmName("contextOf")
fun toContext(owner: LifecycleOwner): Context = owner.toContext()

/**
 * Same order and outcomes as the LifecycleOwner version, for callers that are only known as
 * ActivityResultCaller.
 */
fun ActivityResultCaller.toContext(): Context {
    return when {
        this is Fragment -> requireContext()
        this is Activity -> this
        this is Context -> this
        else -> throw IllegalStateException("Unknown Context type: $this")
    }
}

/**
 * Only a ComponentActivity qualifies; any other Context, such as an application context, throws.
 */
fun Context.toLifecycleOwner(): LifecycleOwner {
    if (this is ComponentActivity) return this

    throw IllegalStateException("Unknown LifecycleOwner type: $this")
}

/**
 * Only the first character changes: "abc" gives "Abc", and null or "" gives "".
 */
fun capitalize(text: String?) = when {
    text.isNullOrEmpty() -> ""
    else -> buildString {
        if (text.isNotEmpty()) {
            append(Character.toUpperCase(text[0]))
            append(text.substring(1))
        }
    }
}

fun runOnUi(activity: Activity, block: () -> Unit) = activity.runOnUi(Runnable { block() })

/**
 * On the main thread the runnable runs at once; from any other thread it is posted and runs only
 * if the activity is still alive when the post executes.
 */
fun Activity.runOnUi(runnable: Runnable) {
    if (!isFinishing && !isDestroyed) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            runOnUiThread {
                runIfAliveOnUi(this, runnable)
            }
        }
    }
}

private fun runIfAliveOnUi(activity: Activity, runnable: Runnable) {
    if (!activity.isFinishing && !activity.isDestroyed) runnable.run()
}

/**
 * Both items are evaluated before the call, so neither branch is lazy.
 */
inline fun <T> pick(predicate: Boolean, thenItem: T, elseItem: T): T =
    if (predicate) thenItem else elseItem

/** Runs the block on the UI thread of the activity unless it is gone (no-op for a null activity). */
fun <T : Activity> runOnUiIfAlive(activity: T?, block: () -> Unit) {
    activity?.runOnUiIfAlive(Runnable { block() })
}

/**
 * Nothing is posted for a dead activity, and the posted block checks again before running.
 */
fun Activity.runOnUiIfAlive(runnable: Runnable) {
    if (!isFinishing && !isDestroyed) this.runOnUiThread {
        runIfAlive(this, runnable)
    }
}

private fun runIfAlive(activity: Activity, runnable: Runnable) {
    if (!activity.isFinishing && !activity.isDestroyed) runnable.run()
}

/**
 * A null, finishing or destroyed activity shows nothing; otherwise the toast is shown through
 * runOnUiIfAlive.
 */
fun showShortToastOnUi(activity: Activity?, text: CharSequence) {
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        activity.runOnUiIfAlive { showShortToastNow(activity, text) }
    }
}

private fun showShortToastNow(activity: Activity, text: CharSequence) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}

/**
 * A null context is skipped silently, whereas the Fragment overloads below throw through
 * requireContext when detached.
 */
fun showShortToast(context: Context?, resId: Int) {
    if (context == null) return

    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

fun showShortToast(context: Context?, text: CharSequence) {
    if (context == null) return

    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.showShortToast(resId: Int) {
    Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.showShortToast(text: CharSequence) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

fun showLongToast(context: Context?, resId: Int) {
    if (context == null) return

    Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
}

fun showLongToast(context: Context?, text: CharSequence) {
    if (context == null) return

    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

fun Fragment.showLongToast(resId: Int) {
    Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show()
}

fun Fragment.showLongToast(text: CharSequence) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
}
