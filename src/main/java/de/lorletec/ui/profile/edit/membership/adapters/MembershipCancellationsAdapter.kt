package de.lorletec.ui.profile.edit.membership.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField
import app.forms.ListItem
import app.util2.DateUtils
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import membership.Membership

/**
 * The cancellation of the membership: the link to cancel it and one row per period of the
 * membership it can be cancelled for (its payment date; the row's value is the period id), from the
 * profile or from the answer to a cancel. A requested cancellation shows its date.
 */
class MembershipCancellationsAdapter(owner: LifecycleOwner, style: ItemStyle?, settings: AppSettings?, profile: UserProfile?) :
    ProfileEditAdapter(owner, style, settings, profile) {

    private var periods: List<Any?>? = null

    override fun populateItems(context: Context) {
        items = ArrayList<ListItem<Any>>()
        addItemWithResource(FormField.membership_cancel_title, de.lorletec.R.string.membership_cancellation)
        val p = profile
        if (p.cancellationRequest.isNullOrEmpty()) {
            addItem(FormField.membership_cancel)
        } else {
            addTextItem(DateUtils.formatDate(p.cancellationDate))
        }
        (periods ?: p.cancellationPeriods)?.forEach { period ->
            val item = period as? Membership.Period ?: return@forEach
            items.add(ListItem<Any>(DateUtils.formatDate(item.payment_date), FormField.membership_cancel_period_item).apply { value = item._id })
        }
    }

    /** Shows the cancellation periods the server offered. */
    fun setCancellations(list: List<Any?>?) {
        periods = list
        populateItems(context)
        notifyDataSetChanged()
    }

    override fun onBindClickable(item: ListItem<*>, position: Int, holder: ClickableHolder) {
        holder.clickableView.text = item.label
        // the period shows once, in the link
        holder.titleView.visibility = android.view.View.GONE
    }
}
