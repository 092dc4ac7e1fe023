/*
 * Shows the body data part of a user profile (age, training height, weight and maximum heart rate)
 * as form rows. The adapter also acts as the ProfileFieldSource for the age and heart rate rows. A
 * click on heart rate estimates the value as 220 minus the age. Reading that row through getString
 * fills in the same estimate when none is stored. A click on weight is passed to the view model,
 * and height and heart rate text are parsed back into profile.fitnessFacility.
 */
package de.lorletec.ui.profile.edit.training.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField
import app.forms.FormField.*
import app.forms.ListItem
import app.util2.UiUtils
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.dialog.DialogHelper
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileFieldSource
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import recycler.FieldViewAdapter
import java.util.ArrayList

class BodyDataAdapter(
    lifecycleOwner: LifecycleOwner,
    private val activityCommands: ProfileEditViewModel,
    itemStyle: ItemStyle?,
    settings: AppSettings?,
    profile: UserProfile?
) : ProfileEditAdapter(lifecycleOwner, itemStyle, settings, profile), ProfileFieldSource {

    override fun onItemClicked(item: ListItem<Any?>, position: Int, v: View, holder: BaseHolder) {
        UiUtils.hideKeyboard(context as Activity)
        when (item.type) {
            training_weight -> activityCommands.post(training_weight)
            training_heart_rate -> {
                // A null birthdate or one at epoch 0 counts as unknown; the user gets a message
                // and nothing is changed.
                if (profile.birthdate == null || profile.birthdate!!.time == 0L) {
                    DialogHelper.showMessage(context, null, getStringRes(R.string.start_training_height_error))
                    return
                }
                // Estimated maximum heart rate from the age
                profile.fitnessFacility.maxHeartRate = 220 - profile.age
                notifyItemChanged(position)
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(holder: FieldViewAdapter.BaseViewHolder, item: ListItem<Any?>, value: String) {
        when (item.type) {
            training_height -> profile.fitnessFacility.trainingHeight = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            // This value is parsed as an Int, so "72.5" throws and 0 is stored.
            training_heart_rate -> profile.fitnessFacility.maxHeartRate = if (value.isNotEmpty()) (try { value.toInt() } catch (e: Exception) { 0 }) else 0
            else -> {
            }
        }
    }

    override fun onAttachContext(context: Context) {
        this.items = ArrayList()
        items.add(ListItem.ProfileItemBuilder(training_body_data).defaults().build())
        // Rows added with this as the source get their text from getString below.
        addItemWithOptions(age, this)
        addItem(training_height)
        addItem(training_weight)
        addItemWithOptions(training_heart_rate, this)
    }

    override fun getString(type: FormField): String {
        return when (type) {
            training_heart_rate -> {
                // Reading the row has a side effect: a stored 0 with a known birthdate is replaced
                // by the estimate, so the first bind saves it.
                if (profile.fitnessFacility.maxHeartRate == 0 &&
                    (profile.birthdate != null && profile.birthdate!!.time != 0L)) {
                    profile.fitnessFacility.maxHeartRate = 220 - profile.age
                }
                profile.fitnessFacility.maxHeartRate.toString()
            }
            // Age is shown as text from profile.age and is not written back by onTextChanged.
            age -> profile.age.toString()
            else -> ""
        }
    }

    override fun onBindLabel(holder: LabelHolder, item: ListItem<Any?>, i: Int) {
        // Weight is only shown here; it is changed through the view model command posted on click.
        if (item.type == training_weight) {
            holder.bindLabelText(profile.appearanceData.weight.toString(), item)
        }
    }

    override fun onBindTextInput(holder: TextInputHolder, item: ListItem<Any?>, i: Int) {
        if (item.type == training_height) {
            holder.bindNumberItem(profile.fitnessFacility.trainingHeight, item)
        }
    }
}
