/*
 * Shows the body composition part of a user profile as a list of form rows and writes edits
 * straight back into profile.appearanceData. onAttachContext builds the rows. onBindTextInput and
 * onBindLabel fill them from the profile, and onTextChanged and the visceral fat popup write new
 * values back. Visceral fat is picked from a popup and stored as a score from 0 to 5, which
 * ProfileFormatter turns back into a label when the row is bound. A click on muscle distribution
 * is passed to the view model instead of being handled here.
 */
package de.lorletec.ui.profile.edit.training.adapter

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import app.forms.FormField.*
import app.forms.ListItem
import app.search.PopupItem
import app.util2.UiUtils
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.ProfileFormatter
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import recycler.FieldViewAdapter
import popup.PopupMenuHelper
import java.util.ArrayList

/**
 * activityCommands receives the clicks that this adapter does not handle itself; the other
 * arguments go unchanged to ProfileEditAdapter.
 */
class BodyCompositionAdapter(
    lifecycleOwner: LifecycleOwner,
    private val activityCommands: ProfileEditViewModel,
    itemStyle: ItemStyle?,
    settings: AppSettings?,
    profile: UserProfile?
) : ProfileEditAdapter(lifecycleOwner, itemStyle, settings, profile) {

    override fun onItemClicked(item: ListItem<Any?>, position: Int, v: View, holder: BaseHolder) {
        // The keyboard is hidden before a popup opens; the cast fails with ClassCastException if
        // the adapter's context is not an Activity.
        UiUtils.hideKeyboard(context as Activity)
        when (item.type) {
            health_fat_visceral -> {
                val items = ArrayList<PopupItem>(6)
                items.add(PopupItem(context, R.string.fat_visceral_perfect))
                items.add(PopupItem(context, R.string.fat_visceral_amazing))
                items.add(PopupItem(context, R.string.fat_visceral_good))
                items.add(PopupItem(context, R.string.fat_visceral_critical))
                items.add(PopupItem(context, R.string.fat_visceral_bad))
                // The dash entry has no string resource id; a choice whose item id matches none of
                // the five strings resets the score to 0 in onVisceralFatSelected.
                items.add(PopupItem("-", -1))
                PopupMenuHelper.show(context, v, items) { menuItem: MenuItem -> this.onVisceralFatSelected(position, menuItem) }
            }
            // Only the field type is posted; the profile is not changed here.
            health_muscle_distribution -> activityCommands.post(health_muscle_distribution)
            else -> {
            }
        }
    }

    /**
     * Maps the chosen string id to a stored score: perfect 1, amazing 2, good 3, critical 4, bad
     * 5, anything else 0. For example, picking "good" stores 3f.
     */
    private fun onVisceralFatSelected(position: Int, item: MenuItem): Boolean {
        when (item.itemId) {
            R.string.fat_visceral_perfect -> profile.appearanceData.fat_visceral = 1f
            R.string.fat_visceral_good -> profile.appearanceData.fat_visceral = 3f
            R.string.fat_visceral_amazing -> profile.appearanceData.fat_visceral = 2f
            R.string.fat_visceral_bad -> profile.appearanceData.fat_visceral = 5f
            R.string.fat_visceral_critical -> profile.appearanceData.fat_visceral = 4f
            else -> profile.appearanceData.fat_visceral = 0f
        }
        // Redraws the row so onBindLabel shows the label for the new score.
        notifyItemChanged(position)
        return false
    }

    override fun onTextChanged(holder: FieldViewAdapter.BaseViewHolder, item: ListItem<Any?>, value: String) {
        // Empty or unparsable input is stored as 0
        when (item.type) {
            // Parsing does not depend on locale, so "72,5" makes toFloat throw and 0 is stored,
            // while "72.5" becomes 72.5f.
            health_water -> profile.appearanceData.water = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            health_muscle_mass -> profile.appearanceData.muscle_mass = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            health_fat_mass -> profile.appearanceData.fat_mass = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            health_fat_reserve -> profile.appearanceData.fat_reserve = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            health_fat_visceral_kg -> profile.appearanceData.fat_visceral_rate = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            training_bmi -> profile.appearanceData.body_mass_index = if (value.isNotEmpty()) (try { value.toFloat() } catch (e: Exception) { 0f }) else 0f
            else -> {
            }
        }
    }

    override fun onAttachContext(context: Context) {
        // The list is rebuilt from scratch with the header first; the order of these calls sets
        // the row positions that notifyItemChanged later uses.
        this.items = ArrayList()
        items.add(ListItem.ProfileItemBuilder(training_body_composition).defaults().build())
        addItem(health_water)
        addItem(health_muscle_mass)
        addItem(health_fat_mass)
        addItem(health_fat_visceral_kg)
        addItem(health_fat_visceral)
        addItem(health_fat_reserve)
        addItem(health_muscle_distribution)
        addItem(training_bmi)
    }

    override fun onBindLabel(holder: LabelHolder, item: ListItem<Any?>, i: Int) {
        val type = item.type
        if (type == health_fat_visceral) {
            // The float score is cut to an Int before formatting, so 3f gives label 3.
            holder.bindLabelText(ProfileFormatter.visceralFatLabel(profile.appearanceData.fat_visceral.toInt(), context), item)
        }
    }

    override fun onBindTextInput(holder: TextInputHolder, item: ListItem<Any?>, i: Int) {
        when (item.type) {
            // These six types are the same ones onTextChanged writes, so a typed value is shown
            // again when the row is bound.
            health_water -> holder.bindNumberItem(profile.appearanceData.water, item)
            health_muscle_mass -> holder.bindNumberItem(profile.appearanceData.muscle_mass, item)
            health_fat_mass -> holder.bindNumberItem(profile.appearanceData.fat_mass, item)
            health_fat_reserve -> holder.bindNumberItem(profile.appearanceData.fat_reserve, item)
            health_fat_visceral_kg -> holder.bindNumberItem(profile.appearanceData.fat_visceral_rate, item)
            training_bmi -> holder.bindNumberItem(profile.appearanceData.body_mass_index, item)
            else -> {
            }
        }
    }
}
