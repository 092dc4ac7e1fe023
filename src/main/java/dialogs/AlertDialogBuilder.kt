/*
 * A fluent wrapper around AlertDialog.Builder in which each setter returns this object, and show
 * builds and displays the dialog. Resource-id buttons take an optional no-argument action, while
 * the CharSequence buttons take a plain click listener.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Builds and shows an alert dialog; the button actions take no arguments.
 */
class AlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) {

    /**
     * requireContext throws if the fragment is not attached.
     */
    constructor(fragment: Fragment) : this(fragment.requireContext())

    /**
     * A theme id of 0 lets the builder use the context's default alert dialog theme.
     */
    private val builder = AlertDialog.Builder(context, themeResId)

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setMessageRes(@StringRes message: Int) = setMessage(message)

    fun setItems(items: List<CharSequence>, onSelected: (CharSequence) -> Unit) =
        apply { builder.setItems(items.toTypedArray()) { _, which -> onSelected(items[which]) } }

    @JvmOverloads
    fun setPositiveButton(@StringRes text: Int, action: (() -> Unit)? = null) =
        apply { builder.setPositiveButton(text) { _, _ -> action?.invoke() } }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    @JvmOverloads
    fun setNegativeButton(@StringRes text: Int, action: (() -> Unit)? = null) =
        apply { builder.setNegativeButton(text) { _, _ -> action?.invoke() } }

    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNegativeButton(text, listener) }

    fun setPositive(@StringRes text: Int, action: (() -> Unit)?) = setPositiveButton(text, action)

    fun setNegative(@StringRes text: Int, action: (() -> Unit)?) = setNegativeButton(text, action)

    /**
     * Each call builds and shows a new dialog from the current settings.
     */
    fun show(): AlertDialog = builder.show()
}
