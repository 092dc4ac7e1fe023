/*
 * Shows a title row and five number fields, one for each body part, and writes each edit straight
 * into the profile's appearance data. onAttachContext builds the rows. onBindTextInput fills each
 * field from the matching appearance value. onTextChanged stores the typed number back under the
 * same field type, so binding and editing share one mapping from field type to value.
 */
package de.lorletec.ui.profile.edit.training.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField.health_left_arm_muscles
import app.forms.FormField.health_left_leg_muscles
import app.forms.FormField.health_muscle_distribution
import app.forms.FormField.health_right_arm_muscles
import app.forms.FormField.health_right_leg_muscles
import app.forms.FormField.health_torso_muscles
import app.forms.ListItem
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import recycler.FieldViewAdapter

/**
 * Edits the muscle mass of the body parts (profile.appearanceData) as the user types.
 */
class MuscleDistributionAdapter(
    lifecycleOwner: LifecycleOwner,
    itemStyle: ItemStyle?,
    settings: AppSettings?,
    profile: UserProfile?
) : ProfileEditAdapter(lifecycleOwner, itemStyle, settings, profile) {

    override fun onAttachContext(context: Context) {
        items = ArrayList()
        // The title row is built directly with the builder's defaults. Its type matches no branch
        // in onBindTextInput or onTextChanged, so it is neither filled from nor written into the
        // appearance data.
        items.add(ListItem.ProfileItemBuilder(health_muscle_distribution).defaults().build())
        addItem(health_left_arm_muscles)
        addItem(health_right_arm_muscles)
        addItem(health_left_leg_muscles)
        addItem(health_right_leg_muscles)
        addItem(health_torso_muscles)
    }

    override fun onBindTextInput(holder: TextInputHolder, item: ListItem<Any?>, i: Int) {
        // The appearance data is read again on every bind, so a rebound field shows the value that
        // onTextChanged stored last.
        val a = profile.appearanceData
        when (item.type) {
            health_left_arm_muscles -> holder.bindNumberItem(a.left_arm_muscles, item)
            health_right_arm_muscles -> holder.bindNumberItem(a.right_arm_muscles, item)
            health_left_leg_muscles -> holder.bindNumberItem(a.left_leg_muscles, item)
            health_right_leg_muscles -> holder.bindNumberItem(a.right_leg_muscles, item)
            health_torso_muscles -> holder.bindNumberItem(a.torso_muscles, item)
            else -> {}
        }
    }

    override fun onTextChanged(holder: FieldViewAdapter.BaseViewHolder, item: ListItem<Any?>, value: String) {
        // Empty or unparsable input is stored as 0
        val v = value.toFloatOrNull() ?: 0f
        val a = profile.appearanceData
        // Each keystroke overwrites the value at once. For example, "12.5" stores 12.5f, while
        // "12," does not parse and stores 0f until the text becomes a valid number again.
        when (item.type) {
            health_left_arm_muscles -> a.left_arm_muscles = v
            health_right_arm_muscles -> a.right_arm_muscles = v
            health_left_leg_muscles -> a.left_leg_muscles = v
            health_right_leg_muscles -> a.right_leg_muscles = v
            health_torso_muscles -> a.torso_muscles = v
            else -> {}
        }
    }
}
