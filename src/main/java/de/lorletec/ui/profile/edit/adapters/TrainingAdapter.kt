/*
 * Shows six training entries in the profile edit screen and forwards every tap to the view model
 * as the row's FormField type. The list is filled on construction, and the item style comes from
 * the given SessionState.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.view.View
import app.contracts.SessionState
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileEditAdapter.BaseHolder
import de.lorletec.ui.profile.edit.ProfileFieldSource
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import app.forms.FormField
import app.forms.ListItem

class TrainingAdapter(
    context: Context?,
    activityCommands: ProfileEditViewModel,
    profile: UserProfile?, settings: SessionState, appSettings: AppSettings?
) : ProfileEditAdapter(context, profile, settings.itemStyle(), appSettings), ProfileFieldSource {

    private val activityCommands: ProfileEditViewModel = activityCommands
    private val session: SessionState = settings

    init {
        // This fills the rows as soon as the adapter exists; a later initItems call replaces them
        // with a fresh list in the same order.
        initItems()
    }

    public override fun initItems() {
        items = ArrayList<ListItem<Any>>()
        addItem(FormField.training_body_data)
        addItem(FormField.training_body_composition)
        addItem(FormField.training_workout)
        addItem(FormField.training_nutrition)
        addItem(FormField.training_training)
        addItem(FormField.training_before_after)
    }

    override fun onItemClick(item: ListItem<Any>, pos: Int, view: View, holder: BaseHolder) {
        // Every row type is posted unchanged, with no filtering by type.
        activityCommands.post(item.type)
    }
}
