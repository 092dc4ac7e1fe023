package swipe

import android.view.View

/**
 * A row that can be swiped away: only [swipeView] moves, [contentView] is the whole row.
 */
interface SwipeableItem {
    fun isSwipeable(): Boolean
    fun swipeView(): View
    fun contentView(): View
}
