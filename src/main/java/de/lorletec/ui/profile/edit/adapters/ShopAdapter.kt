/*
 * Lists five shop entries in the profile edit screen and forwards every tap to the view model as
 * the tapped row's FormField type. No switch values or profile fields are changed here.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileEditAdapter.BaseHolder
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import app.forms.FormField
import app.forms.ListItem

class ShopAdapter(
    lifecycleOwner: LifecycleOwner,
    activityCommands: ProfileEditViewModel, style: ItemStyle?, settings: AppSettings?, profile: UserProfile?
) : ProfileEditAdapter(lifecycleOwner, style, settings, profile) {

    private val activityCommands: ProfileEditViewModel = activityCommands

    /**
     * Each call builds a new list, and the call order below is the display order.
     */
    public override fun populateItems(context: Context) {
        items = ArrayList<ListItem<Any>>()
        addItem(FormField.shop_my_orders)
        addItem(FormField.shop_addresses)
        addItem(FormField.shop_cards)
        addItem(FormField.shop_wish_list)
        addItem(FormField.shop_bonus)
    }

    override fun onItemClick(item: ListItem<Any>, pos: Int, view: View, holder: BaseHolder) {
        // Every row type is posted unchanged, including any row the base class might add.
        activityCommands.post(item.type)
    }

}
