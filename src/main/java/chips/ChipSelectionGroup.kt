package chips

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.payment.ChipItem
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A list of entries shown as chips in a chip group. While [editable], text typed in the attached
 * edit text becomes a new chip (on done or when the field loses focus); while [removable], a chip's
 * close icon removes its entry.
 */
class ChipSelectionGroup(
    private val context: Context,
    private val listener: ChipListener?,
    items: List<ChipItem>?,
    @ColorRes private val backgroundColorRes: Int,
    val textSize: Int,
    private val strokeWidth: Int,
    private val strokeColor: ColorStateList?,
    private val chipStyler: ((Chip) -> Unit)?
) {

    interface ChipListener {
        fun onChipChanged(chip: Chip)
        fun onItemsChanged(list: List<ChipItem>, text: String?) {}
    }

    var editable = false
    var removable = false

    private val items: MutableList<ChipItem> = items?.toMutableList() ?: ArrayList()
    private var editText: EditText? = null
    private var chipGroup: ChipGroup? = null
    private var maxItems = -1

    /** Shows the entries in [group] and takes new ones from [input]; maxItems < 0 means no limit. */
    fun attach(input: EditText?, group: ChipGroup?, maxItems: Int, hint: String?, flags: Int) {
        editText = input
        chipGroup = group
        this.maxItems = maxItems
        if (hint != null) input?.hint = hint
        input?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addFromInput()
                true
            } else {
                false
            }
        }
        input?.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) addFromInput() }
        group?.visibility = View.VISIBLE
        showChips()
    }

    /** Stops taking input from [input] when it is the attached field. */
    fun detach(input: EditText?) {
        if (input == null || input !== editText) return
        input.setOnEditorActionListener(null)
        input.onFocusChangeListener = null
        editText = null
        chipGroup = null
    }

    fun getSelectedItems(): List<ChipItem> = ArrayList(items)

    /** True when there are entries or typed text. */
    fun hasInput(): Boolean = items.isNotEmpty() || !editText?.text.isNullOrBlank()

    /** True when the entries (with the typed text) stay within the limit and none is blank. */
    fun isValid(): Boolean {
        val pending = if (editText?.text.isNullOrBlank()) 0 else 1
        return items.none { it.name.isNullOrBlank() } && (maxItems < 0 || items.size + pending <= maxItems)
    }

    private fun addFromInput() {
        val input = editText ?: return
        val text = input.text?.toString()?.trim()
        if (!editable || text.isNullOrEmpty()) return
        if (maxItems >= 0 && items.size >= maxItems) return
        items.add(ChipItem(text))
        input.text?.clear()
        showChips()
        listener?.onItemsChanged(items, text)
    }

    private fun showChips() {
        val group = chipGroup ?: return
        group.removeAllViews()
        for (item in items) {
            val chip = Chip(context)
            chip.text = item.name
            chip.chipBackgroundColor = ContextCompat.getColorStateList(context, backgroundColorRes)
            chip.chipStrokeWidth = strokeWidth.toFloat()
            chip.chipStrokeColor = strokeColor
            chip.isCloseIconVisible = removable
            chip.setOnCloseIconClickListener {
                items.remove(item)
                showChips()
                listener?.onItemsChanged(items, null)
            }
            chipStyler?.invoke(chip)
            listener?.onChipChanged(chip)
            group.addView(chip)
        }
    }
}
