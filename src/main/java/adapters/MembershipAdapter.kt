package adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField
import app.forms.ListItem
import app.util2.DateUtils
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import java.util.Date

/**
 * The membership of the user: plan, dates and limits, fees, the family members and the actions
 * (renew, payment history, contact and bank data, add-ons, suspend, cancel, manage members).
 */
class MembershipAdapter(owner: LifecycleOwner, style: ItemStyle?, settings: AppSettings?, profile: UserProfile?) :
    ProfileEditAdapter(owner, style, settings, profile) {

    override fun populateItems(context: Context) {
        items = ArrayList<ListItem<Any>>()
        addItem(FormField.membership_title_header)
        addItem(FormField.member_id_readonly)
        // the plan name's row is a section title (no value view): its title is the plan, without one the label
        items.add(ListItem<Any>(profile.membershipPlanTitle?.ifEmpty { null }, FormField.membership_plan_name))
        addItem(FormField.membership_fee_variant)
        addItem(FormField.membership_start)
        addItem(FormField.membership_join)
        addItem(FormField.membership_vaidity)
        addItem(FormField.membership_next_payment)
        addItem(FormField.membership_checkin_limit)
        addItem(FormField.membership_renew)
        // the open membership fees GetMembershipJob loads (the fragment refreshes this row then)
        addItemWithFlag(FormField.membership_open_fees, profile.hasOpenFees())
        addItem(FormField.membership_payment_history)
        // the account balance (AccountBalanceFragment, opened for this row)
        addItem(FormField.account_balance_header)
        // the pages MembershipFragment opens for a tapped row
        addItem(FormField.contact_data)
        addItem(FormField.bank_data)
        addItem(FormField.membership_addons)
        addItem(FormField.membership_suspend)
        addItem(FormField.membership_cancel)
        if (profile.isMultimember) {
            addItem(FormField.membership_multimember_allowed)
            addItem(FormField.membership_multimember_limit)
            addItem(FormField.membership_multimember_count)
            addItemWithFlag(FormField.membership_manage_members, profile.isMultimemberOwner)
        }
    }

    /** Rebuilds the rows from the current profile. */
    override fun onDetachView() {
        populateItems(context)
    }

    /** A row not listed yet (its flag was off when the rows were built: open fees, members) comes with the rows rebuilt. */
    override fun refreshItemOfType(type: FormField?) {
        if (items.any { it.type == type }) return super.refreshItemOfType(type)
        populateItems(context)
        notifyDataSetChanged()
    }

    override fun onBindMultiLine(holder: MultiLineTextHolder, item: ListItem<*>, position: Int) {
        val p = profile
        val value: String? = when (item.type) {
            FormField.member_id_readonly -> p.memberId
            FormField.membership_fee_variant -> if (p.fee > 0) String.format("%.2f %s", p.fee, p.currency ?: "") else null
            FormField.membership_start -> date(p.startDate)
            FormField.membership_join -> date(p.joinDate)
            FormField.membership_vaidity -> date(p.expirationDate)
            FormField.membership_next_payment -> date(p.nextPayment)
            FormField.membership_checkin_limit -> if (p.checkinDayLimit > 0) p.checkinDayLimit.toString() else null
            FormField.membership_multimember_allowed -> getStringRes(if (p.isMultimember) de.lorletec.R.string.yes else de.lorletec.R.string.no)
            FormField.membership_multimember_limit -> p.multiLimit.toString()
            FormField.membership_multimember_count -> (p.multiMembers?.members?.size ?: 0).toString()
            else -> null
        }
        holder.setTextValueItem(value ?: "---", item)
    }

    private fun date(d: Date?): String? = d?.let { DateUtils.formatDate(it) }
}
