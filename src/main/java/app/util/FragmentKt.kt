/*
 * Fragment helpers that set arguments, create fragments through the activity's FragmentFactory and
 * class loader, and run work only while a fragment is visible.
 */
package app.util

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The new Bundle replaces any arguments already set, and the same fragment is returned.
 */
fun Fragment.withArguments(vararg pairs: Pair<String, Any?>): Fragment =
    apply { arguments = bundleOf(*pairs) }

/**
 * This creates the fragment without adding it to any manager.
 */
fun FragmentActivity.createFragment(fragmentClass: Class<out Fragment>): Fragment =
    supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)

@JvmName("createFragmentFor")
fun createFragment(activity: FragmentActivity, fragmentClass: Class<out Fragment>): Fragment =
    activity.createFragment(fragmentClass)

fun FragmentActivity.createFragment(fragmentClassName: String): Fragment =
    supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClassName)

/**
 * Nothing happens for a null, invisible or activity-less fragment; otherwise the runnable goes
 * through runOnUiIfAlive.
 */
fun runIfVisible(fragment: Fragment?, runnable: Runnable) {
    fragment?.takeIf { it.isVisible }?.let { it.activity?.runOnUiIfAlive(runnable) }
}

@JvmName("runIfVisibleOn")
fun Fragment.runIfVisible(runnable: Runnable) = runIfVisible(this, runnable)
