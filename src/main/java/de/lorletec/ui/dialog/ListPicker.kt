package de.lorletec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.lorletec.api.model.TitleValue

/**
 * A dialog that lists choices by their titles; the tapped choice goes to the listener.
 */
class ListPicker : DialogFragment() {

    /** Gets the picked choice. */
    abstract class ItemSelectListener {
        abstract fun onItemSelected(o: TitleValue)
    }

    private var items: List<TitleValue> = emptyList()
    private var listener: ItemSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val titleRes = requireArguments().getInt(KEY_TITLE)
        return AlertDialog.Builder(ctx)
            .setTitle(titleRes)
            .setItems(items.map { it.getTitle(ctx) }.toTypedArray()) { _, which ->
                listener?.onItemSelected(items[which])
            }
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The choices and the listener live only with the screen that showed the picker.
        if (listener == null) dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"

        @JvmStatic
        fun show(fm: FragmentManager, titleRes: Int, items: ArrayList<out TitleValue>, cancelable: Boolean, listener: ItemSelectListener) {
            ListPicker().apply {
                arguments = Bundle().apply { putInt(KEY_TITLE, titleRes) }
                this.items = items
                this.listener = listener
                isCancelable = cancelable
            }.show(fm, "ListPicker")
        }
    }
}
