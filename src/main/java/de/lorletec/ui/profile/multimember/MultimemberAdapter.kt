/*
 * Shows a list of membership members, each with a title and one action button, and keeps a pending
 * flag on each member. A button click sets pending, greys out and disables that button, and passes
 * the member to the click listener. A later enableProfile call clears the flag and rebinds that
 * row, so bind enables the button again. Add, remove and enable match members by their profile
 * field, not by object identity.
 */
package de.lorletec.ui.profile.multimember

import recycler.FieldViewAdapter
import android.graphics.drawable.Animatable
import android.util.Log
import android.view.View
import android.widget.TextView
import annotations.HolderConstructor
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import membership.MembershipMember
import membership.MultimemberInfo
import app.contracts.ItemStyle
import app.util2.ButtonStyleUtils
import app.util.isEqualList

/**
 * configuration styles each holder's action button; a null info sets no items here.
 */
class MultimemberAdapter(val configuration: ItemStyle, info: MultimemberInfo?)
    : FieldViewAdapter.BaseItemAdapter<MembershipMember, MultimemberAdapter.ViewHolder>(R.layout.item_list_multimember_v6) {

    companion object {
        private const val DEBUG = false
    }

    init {
        info?.let {
            items = info.list.toMutableList()
        }
    }

    fun addProfileIfAbsent(member: MembershipMember?) {
        member?.let {
            // A member whose profile is already listed is not added again, so repeated calls with
            // the same profile leave one row; a null member does nothing.
            val existing = items?.firstOrNull { p -> p?.profile == member.profile }
            if (existing == null) {
                addItem(member)
            }
        }
    }

    fun removeProfile(profile: MembershipMember) {
        items?.let { list ->
            if (list.isNotEmpty()) {
                val index = list.indexOfFirst { p -> p?.profile == profile.profile }
                if (DEBUG) Log.d("DBG.MultimemberAdapter", "removeProfile: index: " + index)
                removeItemAt(index)
            }
        }
    }

    fun setListIfNotEqual(list:List<MembershipMember>){
        // Returning early on an equal list means setItems is not called when nothing differs.
        if (list.isEqualList(items)) {
            if (DEBUG) Log.d("DBG.MultimemberAdapter", "setListIfNotEqual: " + "list is equal")
            return
        }
        setItems(list)
    }

    fun enableProfile(profile: MembershipMember) {
        items?.let { list ->
            if (list.isNotEmpty()) {
                // The return inside this inline lambda leaves enableProfile itself, so only the
                // first member with a matching profile is cleared and notified.
                list.forEachIndexed {index, m ->
                    if (m?.profile == profile.profile) {
                        m?.pending = false
                        notifyItemChanged(index)
                        return
                    }
                }
            }
        }
    }

    inner class ViewHolder @HolderConstructor constructor(view: View?) : FieldViewAdapter.BaseItemViewHolder<MembershipMember>(view) {

        private var titleView: TextView? = null
        private var actionButton: MaterialButton? = null

        init {
            titleView = view?.findViewById(R.id.item_title)
            actionButton = view?.findViewById(R.id.btn)
            actionButton?.setOnClickListener { onItemClicked(it) }
            configuration.applyStyle(view?.context, actionButton)
        }

        private fun onItemClicked(view: View?) {
            clickListener?.let {
                if (view == null) return
                // A negative position means the holder is no longer bound to an adapter row, so
                // the click is dropped.
                val pos = bindingAdapterPosition
                if (pos >= 0)  {
                    items?.let { l ->
                        if (l.isNotEmpty()) {
                            val it = getItem(pos)
                            if (it != null) {
                                // Pending is set on the item as well as the view, so a later bind
                                // of this row keeps the button disabled until enableProfile clears
                                // it.
                                it.pending = true
                                // This cast holds because the handler is only attached to
                                // actionButton in init.
                                val button = view as MaterialButton
                                ButtonStyleUtils.applyTint(button, ButtonStyleUtils.createTint(button.context, button.textColors.defaultColor))
                                button.isEnabled = false
                                clickListener?.onItemClick(it, pos, view, this)
                            }
                        }
                    }
                }
            }
        }

        override fun bind(item: MembershipMember) {
            titleView?.text = item.toString()
            // A pending row gets the same tinted, disabled button as on click. Otherwise any
            // animatable icon is stopped and cleared and the button is enabled, because holders
            // are reused for rows that may no longer be pending.
            if (item.pending) {
                actionButton?.let { button ->
                    ButtonStyleUtils.applyTint(button, ButtonStyleUtils.createTint(button.context, button.textColors.defaultColor))
                    button.isEnabled = false
                    return
                }

            } else {
                actionButton?.let { button ->
                    ((button.icon as? Animatable)?.stop())
                    button.icon = null
                    button.isEnabled = true
                }
            }
        }
    }
}
