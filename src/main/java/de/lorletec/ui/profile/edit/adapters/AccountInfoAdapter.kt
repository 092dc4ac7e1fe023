/*
 * Shows three read-only account rows in the profile edit list: balance, consumption credit and
 * dunning level, filled from an AccountBalanceResult that may be absent. The constructor builds
 * the rows through onDetachView. setAccountInfo only stores the result and does not notify, so the
 * caller has to refresh the list afterwards.
 */
package de.lorletec.ui.profile.edit.adapters

import androidx.activity.ComponentActivity
import de.lorletec.core.api.model.AccountBalanceResult
import app.contracts.ItemStyle
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import app.forms.FormField
import app.forms.ListItem

class AccountInfoAdapter(activity: ComponentActivity?, itemStyle: ItemStyle?) : ProfileEditAdapter(activity, itemStyle, null, null) {

    private var accountInfo: AccountBalanceResult? = null

    init {
        onDetachView()
    }

    fun setAccountInfo(info: AccountBalanceResult?) {
        accountInfo = info
    }

    override fun onDetachView() {
        // A new list is assigned on each call, so calling this again replaces the rows instead of
        // adding duplicates.
        mItems = ArrayList<ListItem<Any?>>()

        addItem(FormField.account_balance)
        addItem(FormField.account_consumption_credit)
        addItem(FormField.account_dunning_level)
    }

    override fun onBindMultiLine(holder: MultiLineTextHolder, item: ListItem<Any?>, position: Int) {
        when (item.type) {
            // "---" is shown both when no result has been set and when the field itself is null.
            FormField.account_balance -> holder.setTextValue(accountInfo?.accountBalance?.toString() ?: "---")
            FormField.account_consumption_credit -> holder.setTextValue(accountInfo?.consumptionCredit?.toString() ?: "---")
            FormField.account_dunning_level -> holder.setTextValue(accountInfo?.dunningLevel ?: "---")
            else -> {}
        }
    }
}
