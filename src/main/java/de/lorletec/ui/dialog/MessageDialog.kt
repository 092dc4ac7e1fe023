package de.lorletec.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A plain message with an OK button. */
object MessageDialog {
    @JvmStatic
    fun show(context: Context, message: String?, title: String?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
