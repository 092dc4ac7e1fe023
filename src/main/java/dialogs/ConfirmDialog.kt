package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import app.contracts.RefreshCallback

/**
 * A two-button question: the positive button calls [RefreshCallback.onSuccess], the negative one
 * [RefreshCallback.onRefreshed] with no message.
 */
class ConfirmDialog(private val context: Context) {

    fun show(owner: LifecycleOwner?, title: String?, message: String?, negative: String?, positive: String?, callback: RefreshCallback?): AlertDialog {
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        positive?.let { builder.setPositiveButton(it) { _, _ -> callback?.onSuccess() } }
        negative?.let { builder.setNegativeButton(it) { _, _ -> callback?.onRefreshed(null) } }
        return builder.show()
    }

    companion object {
        /** The same dialog without keeping an instance (owner last). */
        @JvmStatic
        fun show(context: Context, title: String?, message: String?, negative: String?, positive: String?,
                 callback: RefreshCallback?, owner: LifecycleOwner?): AlertDialog =
            ConfirmDialog(context).show(owner, title, message, negative, positive, callback)
    }
}
