/*
 * One action button's fixed id, icon and click handler, plus its mutable title, badge counts and
 * shown flag.
 */
package app.stream

import android.view.View

internal class ActionItem(val actionId: Int, var title: String, val iconRes: Int, val isHighlighted: Boolean = false, val isAlert: Boolean = false, val itemClick: View.OnClickListener) {

    var badgeCount = 0
    var secondaryCount = 0

    var isChecked: Boolean = true
}
