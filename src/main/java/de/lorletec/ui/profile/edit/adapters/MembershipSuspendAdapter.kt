/*
 * Lists a membership's pending changes as text rows and provides a link row for adding a new
 * suspension. setSuspendPeriods rebuilds the rows from PendingChange entries, storing each entry's
 * id on its row. This lets removeItemById drop one row with a targeted removal notice instead of a
 * full refresh. A tap on the link row goes through onAddClicked to the adapter's listener, using
 * the holder's position at the time of the tap.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import de.lorletec.core.api.model.PendingChange
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import app.forms.FormField
import app.forms.ListItem
import app.util2.ResourceHelper

class MembershipSuspendAdapter(context: Context?, settings: SessionState, profile: UserProfile?, prefs: AppSettings?) :
        ProfileEditAdapter(context, profile, settings.imageLoader(), prefs) {

    private val session: SessionState = settings

    private val helper = ResourceHelper(context)

    /**
     * Removes only the first row with a matching id; an unknown id or an empty list leaves
     * everything unchanged. Returning right after removeAt avoids stepping over indices that have
     * shifted.
     */
    fun removeItemById(id: String) {
        if (isItemsEmpty) return
        val items = mItems
        for (i in items.indices) {
            val item = items[i]
            if (item.id == id) {
                items.removeAt(i)
                notifyItemRemoved(i)
                return
            }
        }
    }

    /**
     * Null or empty input clears all rows. Entries whose data is null are skipped, so there can be
     * fewer rows than els.size, which only sets the initial capacity.
     */
    fun setSuspendPeriods(els: List<PendingChange<*>>?) {
        if (els.isNullOrEmpty()) {
            clearItems()
            return
        }
        mItems = ArrayList(els.size)
        for (e in els) {
            if (e.data == null) continue
            // displayText receives these string resources and the helper to build the row text.
            val displayValue: CharSequence = e.displayText(
                    helper, R.string.contract_status_frozen, R.string.contract_status_pending, R.string.contract_status_active, R.string.edit_member_card_activate_support,
                    R.string.common_period, R.string.common_period_until, R.string.chape_date_has_been_set_to,
                    R.string.common_deleted, R.string.common_effective_to, R.string.common_from, R.string.common_to,
                    R.string.purchase_details_edit, R.string.subcontract_unfreeze, R.string.subcontract_unfreeze_now, R.string.membership_gdpr_obsolete)

            // id and value both hold the change's id; removeItemById matches on id.
            val mli = ListItem<Any?>(displayValue, FormField.membership_suspend_period_item).apply { id = e.id; value = e.id }
            mItems.add(mli)
        }
        notifyDataSetChanged()
    }

    private fun onAddClicked(holder: ClickableHolder, adapter: MembershipSuspendAdapter, view: View?) {
        // The position is read at tap time, not at bind time, so it reflects later moves. If
        // getItem returns null, nothing is sent.
        val pos = holder.bindingAdapterPosition
        val item = adapter.getItem(pos)
        if (item != null && adapter.listener != null) {
            adapter.listener!!.onItemClick(item, pos, view, holder)
        }
    }

    override fun onBindLink(view: TextView?, holder: ClickableHolder) {
        session.imageLoader().load(holder.clickableView)
        holder.clickableView.setText(R.string.membership_suspend_aufsetzen)
        holder.clickableView.visibility = View.VISIBLE
        // The listener receives the link row's own item and position, together with the tapped
        // view and the holder.
        holder.clickableView.setOnClickListener { onAddClicked(holder, this, it) }
    }
}
