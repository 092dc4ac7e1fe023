package de.lorletec.view.viewpager2

import android.view.View
import app.contracts.SessionState

/**
 * One page of a view pager built from views (not fragments): its title, how to fill its view, and
 * what it does when the screen pauses or the session settings change.
 */
abstract class PagerItem(val titleRes: Int) {

    /** How many tabs the page itself shows. */
    open val tabCount: Int
        get() = 1

    var itemView: View? = null
        private set

    open fun bind(itemView: View) {
        this.itemView = itemView
    }

    open fun selectDefaultTab() {}

    open fun onPause() {}

    open fun onSettingsChanged(settings: SessionState?) {}
}
