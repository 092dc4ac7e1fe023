/*
 * Shows a modal OK/Cancel question whose buttons run the given callbacks; with cancelling turned
 * off, back presses and outside taps do not close it.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A question with a yes and a no button. */
object DialogButtons {
    @JvmStatic
    fun show(activity: Activity, titleRes: Int, messageRes: Int, onPositive: () -> Unit, onNegative: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> onPositive() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onNegative() }
            .setCancelable(false)
            .show()
    }
}
