/*
 * Builds a modal ListPopupWindow under an anchor from the titles of ValueEvent items. A tap
 * dismisses the popup and reports the choice; a long press on a choice that allows deleting
 * dismisses it and asks for a delete confirmation. The listener overload wraps the listener in a
 * Callback that ignores deletes and uses the platform single-line layout.
 */
package picker

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.LifecycleOwner

/**
 * Shows a list of choices in a popup below a view and hands the picked one to a listener.
 */
object SportTypePicker {

    fun interface OnValueSelected<T> {
        fun onValueSelected(e: ValueEvent<T>)
    }

    interface Callback<T> {
        fun onMealSelected(e: ValueEvent<T>?)

        /** A long press on a choice that allows deleting asks for the delete. */
        fun showDeleteConfirm(e: ValueEvent<T>?)
    }

    @JvmStatic
    fun <T> show(owner: LifecycleOwner?, anchor: View, items: List<ValueEvent<T>>, listener: OnValueSelected<T>) {
        show(owner, anchor, items, object : Callback<T> {
            override fun onMealSelected(e: ValueEvent<T>?) {
                // A null event is dropped, so the listener receives only real choices.
                if (e != null) listener.onValueSelected(e)
            }

            override fun showDeleteConfirm(e: ValueEvent<T>?) = Unit
        }, android.R.layout.simple_list_item_1)
    }

    @JvmStatic
    fun <T> show(owner: LifecycleOwner?, anchor: View, items: List<ValueEvent<T>>, callback: Callback<T>, layoutRes: Int) {
        val context = anchor.context
        // Titles are read once, in item order, so an adapter position maps straight back to
        // items[position].
        val titles = items.map { it.getTitle(context) }
        val popup = ListPopupWindow(context)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(context, layoutRes, android.R.id.text1, titles))
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            callback.onMealSelected(items[position])
        }
        popup.show()
        // The list view is set up only once the popup is shown, hence the safe call after show().
        // Returning false for a choice that can't be deleted leaves the long press unhandled.
        popup.listView?.setOnItemLongClickListener { _, _, position, _ ->
            val item = items[position]
            if (!item.allowDelete()) return@setOnItemLongClickListener false
            popup.dismiss()
            callback.showDeleteConfirm(item)
            true
        }
    }
}
