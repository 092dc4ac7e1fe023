package de.lorletec.ui.base

/**
 * A tab with pages, news and partner blocks that the main screen drives.
 */
interface ContentHost {
    /** The page at the position that handles vacation actions, if any. */
    fun getPageAt(position: Int): VacationActionListener?

    fun openTab(position: Int)

    fun onLoadRequested()

    fun onPrepareView()

    fun refreshNews()

    fun showNews()

    fun loadNews()

    fun refreshPartners()

    /** Returns true when the tab consumed the back press. */
    fun handleBackPressed(): Boolean
}
