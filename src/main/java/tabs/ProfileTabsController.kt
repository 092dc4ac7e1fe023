package tabs

import app.streams.FeedMode

/** The tab pages of the profile screen, as the screen drives them. */
interface ProfileTabsController {

    /** What the pages tell the screen. */
    interface Callback {
        fun onModeSelected(mode: FeedMode)
        fun onLoadingChanged(ok: Boolean)
        fun openPendingTab()
    }

    fun setPendingMode(mode: FeedMode?)
    fun indexOf(mode: FeedMode): Int
    fun currentMode(): FeedMode?
    fun refreshContent()
    fun release()
}
