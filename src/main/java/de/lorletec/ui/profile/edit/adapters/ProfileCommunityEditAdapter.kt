/*
 * Builds and binds an editable list of community profile fields and writes each edit straight back
 * into profile.fitnessFacility. onAttachContext fills items in display order and adds the
 * partner-search rows only while isSeekingPartner is true; the partner switch later adds or
 * removes the description, sports and preferences rows at runtime. Two chip groups are built from
 * the stored sports and preference strings, attached to their text inputs during binding, and read
 * back through getSportsValues, getPrefsValues and isAnyChipChecked. Label, text, click and switch
 * callbacks all dispatch on item.field.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import chips.ChipSelectionGroup
import app.payment.ChipItem
import app.contracts.ItemStyle
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.model.WorkoutTrainingLevelEnum
import de.lorletec.core.model.healthCheck.HealthGoalsNew
import de.lorletec.core.model.user.GenderPreference
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileEditAdapter.BaseHolder
import de.lorletec.ui.profile.edit.ProfileEditAdapter.LabelHolder
import de.lorletec.ui.profile.edit.ProfileEditAdapter.SwitchHolder
import de.lorletec.ui.profile.edit.ProfileEditAdapter.TextInputHolder
import recycler.FieldViewAdapter.BaseViewHolder
import app.forms.FormField
import app.forms.ListItem
import resources.ColorResources
import stringlist.StringListUtils
import app.util2.UiUtils
import app.util2.ViewUtils

class ProfileCommunityEditAdapter(
    lifecycleOwner: LifecycleOwner,
    profile: UserProfile,
    style: ItemStyle,
    settings: AppSettings
) : ProfileEditAdapter(lifecycleOwner, style, settings, profile) {

    /**
     * Placeholder text for the sports and preferences rows; it stays null until onAttachContext
     * runs, so rows added before that would get no placeholder.
     */
    private var defaultText: String? = null
    /**
     * Stays null until createChipGroups runs while partner search is on. After that it is kept, so
     * switching partner search off and on again reuses the same group and its chips.
     */
    private var sportsChips: ChipSelectionGroup? = null
    private var prefsChips: ChipSelectionGroup? = null

    /**
     * Only the partner-search switch is handled here. It updates the profile flag first and then
     * changes the visible rows; every other switch goes to the base adapter.
     */
    override fun setCheckedValue(item: ListItem<*>?, id: Int, checked: Boolean) {
        if (item?.field == FormField.training_looking_for_partner) {
            profile.fitnessFacility.isSeekingPartner = checked
            if (!checked) {
                // Hides the partner details while partner search is off. The gender preference row
                // is not in this list.
                removeItemsOfTypes(
                    FormField.training_looking_for_partner_descr,
                    FormField.training_looking_for_partner_sports,
                    FormField.training_looking_for_partner_prefs
                )
            } else {
                // The groups must exist before the sports and preferences rows are bound, because
                // binding attaches them to the row's text input.
                createChipGroups()
                // A missing sports row is the sign that the details are not shown, which stops a
                // repeated "on" from adding the rows twice.
                if (indexOfType(FormField.training_looking_for_partner_sports) < 0) {
                    addItem(FormField.training_looking_for_partner_descr)
                    addItemIf(FormField.training_looking_for_partner_sports, defaultText, true)
                    addItemIf(FormField.training_looking_for_partner_prefs, defaultText, true)
                    // Reports the last three positions as inserted, which assumes the three rows
                    // were appended at the end. With 12 items, for example, it notifies positions
                    // 9, 10 and 11.
                    notifyItemRangeInserted(items.size - 3, 3)
                }
            }
        } else {
            super.setCheckedValue(item, id, checked)
        }
    }

    /**
     * Rebuilds the whole item list from scratch. defaultText is set first so that the addItemIf
     * calls below can use it.
     */
    override fun onAttachContext(context: Context) {
        items = ArrayList()
        defaultText = context.getString(R.string.select_plus)
        // Training looking for partner
        addItemWithResource(FormField.header, R.string.community_lookingforpartner)
        addItem(FormField.training_looking_for_partner)
        addItemWithFlag(
            FormField.training_looking_for_partner_gender_pref,
            profile.fitnessFacility.isSeekingPartner
        )
        addItemWithFlag(
            FormField.training_looking_for_partner_descr,
            profile.fitnessFacility.isSeekingPartner
        )
        addItemIf(
            FormField.training_looking_for_partner_sports,
            defaultText,
            profile.fitnessFacility.isSeekingPartner
        )
        addItemIf(
            FormField.training_looking_for_partner_prefs,
            defaultText,
            profile.fitnessFacility.isSeekingPartner
        )
        // Community
        addItem(FormField.community_height)
        addItem(FormField.community_weight)
        addItem(FormField.community_fat)
        addItem(FormField.community_nutrition)
        addItem(FormField.community_training_goal)
        addItem(FormField.community_training_level)
        // Creates nothing when partner search is off; setCheckedValue creates the groups later if
        // the switch is turned on.
        createChipGroups()
    }

    /**
     * Runs its body once, guarded by sportsChips being null. Both groups are created together, so
     * prefsChips is set whenever sportsChips is. The border is 2dp wide and uses blue_dark, or the
     * theme's secondary colour when theming is enabled.
     */
    private fun createChipGroups() {
        if (sportsChips == null && profile.fitnessFacility.isSeekingPartner) {
            val strokeWidth = UiUtils.dpToPx(context, 2)
            val textSize = context.resources.getDimensionPixelSize(R.dimen.mtrl_chip_text_size)
            val strokeColor = if (!imageLoader.isThemeEnabled)
                ColorResources.getColorStateList(context, R.color.blue_dark)
            else
                imageLoader.colorSecondaryStateList

            // Starting chips come from the stored string. When split yields null or an empty list,
            // null is passed so the group starts empty. The trailing lambda gives each chip the
            // theme's secondary colour when theming is enabled.
            sportsChips = ChipSelectionGroup(
                context,
                null,
                StringListUtils.split(profile.fitnessFacility.train2getherSports)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { names -> names.mapTo(ArrayList(names.size)) { ChipItem(it) } },
                R.color.chip_background, textSize, strokeWidth, strokeColor
            ) { chip ->
                if (imageLoader.isThemeEnabled) {
                    chip.setTextColor(imageLoader.secondaryColor)
                    chip.chipIconTint = imageLoader.colorSecondaryStateList
                }
            }.also {
                // Lets the user type new chips and remove existing ones.
                it.editable = true
                it.removable = true
            }
            prefsChips = ChipSelectionGroup(
                context,
                null,
                StringListUtils.split(profile.fitnessFacility.train2getherPrefs)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { names -> names.mapTo(ArrayList(names.size)) { ChipItem(it) } },
                R.color.chip_background, textSize, strokeWidth, strokeColor
            ) { chip ->
                if (imageLoader.isThemeEnabled) {
                    chip.setTextColor(imageLoader.secondaryColor)
                    chip.chipIconTint = imageLoader.colorSecondaryStateList
                }
            }.also {
                it.editable = true
                it.removable = true
            }
        }
    }

    /**
     * Returns null when the groups were never created, that is when partner search was off for
     * this adapter's whole life.
     */
    fun getPrefsValues(): List<String>? {
        return prefsChips?.getSelectedItems()?.map { it.title }
    }

    fun getSportsValues(): List<String>? {
        return sportsChips?.getSelectedItems()?.map { it.title }
    }

    /**
     * The return inside each let is non-local, so it ends isAnyChipChecked itself. If the sports
     * group has input, its validity is the result and the preferences group is never checked. For
     * example, if sports has no input and preferences has invalid input, the result is false; if
     * neither has input, it is false as well.
     */
    fun isAnyChipChecked(): Boolean {
        return sportsChips?.let {
            if (it.hasInput()) {
                return it.isValid()
            }
            false
        } == true || prefsChips?.let {
            if (it.hasInput()) {
                return it.isValid()
            }
            false
        } == true
    }

    /**
     * Turns the stored goal, level and gender values into display titles. Other label rows are
     * left unchanged.
     */
    override fun onBindLabel(holder: LabelHolder, item: ListItem<Any>, position: Int) {
        when (item.field) {
            FormField.community_training_goal -> {
                bindLabelText(
                    HealthGoalsNew.getTitleSafe(context, profile.fitnessFacility.communityTrainingGoal),
                    holder,
                    item
                )
            }

            FormField.community_training_level -> {
                bindLabelText(
                    WorkoutTrainingLevelEnum.getTitle(context, profile.fitnessFacility.communityTrainingLevel),
                    holder,
                    item
                )
            }

            FormField.training_looking_for_partner_gender_pref -> {
                bindLabelText(
                    GenderPreference.getTitleSafe(
                        context,
                        profile.fitnessFacility.genderPreference
                    ), holder, item
                )
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Holders are recycled between rows, so every branch must set the layout state it needs. reset
     * restores the default single-line constraints, and dispose removes the chip wiring left
     * behind by an earlier sports or preferences binding.
     */
    override fun onBindTextInput(holder: TextInputHolder, item: ListItem<*>, position: Int) {
        var reset: Boolean
        var dispose = true
        when (item.field) {
            // The description is laid out from the guideline down to the parent's bottom, starts
            // its text at the start edge, and shows a character counter against 128.
            FormField.training_looking_for_partner_descr -> {
                holder.bindTextItem(profile.fitnessFacility.train2getherDescr, item)
                reset = false

                (holder.inputLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.also {
                    it.topToBottom = R.id.horizontalGuideline
                    it.bottomToBottom = ConstraintSet.PARENT_ID
                    it.topToTop = ConstraintSet.UNSET
                    it.startToStart = ConstraintSet.UNSET
                }
                holder.editText?.gravity = Gravity.START
                holder.inputLayout?.isCounterEnabled = true
                holder.inputLayout?.counterMaxLength = 128
            }

            FormField.training_looking_for_partner_sports -> {
                holder.bindTextItem(profile.fitnessFacility.train2getherSports, item)
                reset = true
                dispose = false

                holder.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                // The stored value appears as chips in the group, so the raw string bound just
                // above is cleared from the input.
                holder.editText?.text?.clear()
                // dispose stays false for this row so the attachment survives the cleanup step
                // below.
                sportsChips?.attach(holder.editText, holder.chipGroup, -1, null, 0)
            }

            FormField.training_looking_for_partner_prefs -> {
                holder.bindTextItem(profile.fitnessFacility.train2getherPrefs, item)
                reset = true
                dispose = false

                holder.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                holder.editText?.text?.clear()
                prefsChips?.attach(holder.editText, holder.chipGroup, -1, null, 0)
            }

            FormField.community_height -> {
                holder.bindNumberItem(profile.fitnessFacility.communityHeight, item)
                reset = true
            }

            FormField.community_weight -> {
                holder.bindNumberItem(profile.fitnessFacility.communityWeight, item)
                reset = true
            }

            FormField.community_fat -> {
                holder.bindNumberItem(profile.fitnessFacility.communityFat, item)
                reset = true
            }

            FormField.community_nutrition -> {
                holder.bindTextItem(profile.fitnessFacility.communityNutrition, item)
                reset = true
            }

            else -> {
                reset = true
            }
        }
        // Gravity and the counter are restored only when the layout params are ConstraintLayout
        // params, because both are set inside this block.
        if (reset) {
            (holder.inputLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.also {
                it.topToBottom = ConstraintSet.UNSET
                it.bottomToBottom = ConstraintSet.UNSET
                it.topToTop = R.id.horizontalGuideline
                it.startToStart = ConstraintSet.PARENT_ID
                holder.editText?.gravity = Gravity.BOTTOM or Gravity.END
                holder.inputLayout?.isCounterEnabled = false
            }
        }
        // Detaches both groups and hides the chip area, so a recycled holder that last showed
        // chips becomes a plain input again.
        if (dispose) {
            holder.editText?.apply {
                imeOptions = EditorInfo.IME_ACTION_NEXT
                setOnFocusChangeListener(null)
                setOnEditorActionListener(null)
                sportsChips?.detach(holder.editText)
                prefsChips?.detach(holder.editText)
                ViewUtils.hide(holder.chipGroup)
            }
        }
    }

    /**
     * Only the partner switch is bound; any other switch row is left as it is.
     */
    override fun onBindSwitch(holder: SwitchHolder, item: ListItem<*>, position: Int) {
        if (item.field == FormField.training_looking_for_partner) {
            holder.bindSwitchValue(profile.fitnessFacility.isSeekingPartner, item)
        }
    }

    /**
     * Each field opens bindFieldValues with its choices. Goal and level are stored as enum names
     * in String fields, while gender preference is stored as the enum value itself.
     */
    override fun onItemClicked(item: ListItem<*>, position: Int, anchor: View?, holder: BaseHolder?) {
        when (item.field) {
            FormField.community_training_goal -> {
                bindFieldValues(position, anchor, HealthGoalsNew.entries.toList()) {
                    profile.fitnessFacility.communityTrainingGoal = (it.value as HealthGoalsNew).name
                }
            }

            FormField.community_training_level -> {
                bindFieldValues(
                    position,
                    anchor,
                    WorkoutTrainingLevelEnum.getAvailableEntries()
                ) {
                    profile.fitnessFacility.communityTrainingLevel = (it.value as WorkoutTrainingLevelEnum).name
                }
            }

            FormField.training_looking_for_partner_gender_pref -> {
                bindFieldValues(position, anchor, GenderPreference.entries.toList()) {
                    profile.fitnessFacility.genderPreference = it.value as GenderPreference
                }
            }
            else -> {}
        }
    }

    /**
     * Sports and preferences text is not stored here; those values are read from the chip groups
     * instead. Numeric fields go through parseFloatOrZero.
     */
    override fun onTextChanged(holder: BaseViewHolder, item: ListItem<*>, value: String) {
        when (item.field) {
            FormField.training_looking_for_partner_descr -> {
                profile.fitnessFacility.train2getherDescr = value
            }

            FormField.community_height -> {
                profile.fitnessFacility.communityHeight = parseFloatOrZero(value)
            }

            FormField.community_weight -> {
                profile.fitnessFacility.communityWeight = parseFloatOrZero(value)
            }

            FormField.community_fat -> {
                profile.fitnessFacility.communityFat = parseFloatOrZero(value)
            }

            FormField.community_nutrition -> {
                profile.fitnessFacility.communityNutrition = value
            }

            else -> {
                // ignore
            }
        }
    }

    companion object {

        /**
         * Any parse failure gives 0. For example, "72.5" gives 72.5f, while "", "abc" and "72,5"
         * all give 0f because toFloat accepts only a dot as the decimal separator.
         */
        private fun parseFloatOrZero(value: String): Float {
            return try {
                value.toFloat()
            } catch (e: Exception) {
                0f
            }
        }
    }
}
