package de.lorletec.ui.base

import android.app.Activity
import android.view.View

/** Shows or hides the loading view of a screen that provides one (ContentViewsProvider). */
object LoadingIndicator {
    @JvmStatic
    fun update(activity: Activity?, loading: Boolean) {
        val view = (activity as? ContentViewsProvider)?.getLoadingView() ?: return
        view.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
