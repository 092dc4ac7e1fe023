/*
 * Drives a nutrition form inside a profile edit list built on ProfileEditAdapter. onAttachContext
 * lays out the rows, and the text, switch and bind callbacks tie each row to one storage slot, on
 * either profile.appearanceData or nutritionCalculator. Goals, nutrition style, both calorie
 * figures and the optimize switch live on nutritionCalculator; everything else is written into the
 * profile passed to the constructor. Binding reads the same slots back, so a row shows whatever
 * the last edit stored.
 */
package de.lorletec.ui.profile.edit.training.adapter

import recycler.FieldViewAdapter
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import app.forms.FormField
import app.forms.ListItem
import app.goals.NutritionGoals
import app.model.Gender
import app.util2.ViewUtils

/**
 * Nutrition adapter
 */
class TrainingNutritionAdapter(lifecycle: LifecycleOwner,
                               itemStyle: ItemStyle?,
                               settings: AppSettings?,
                               profile: UserProfile?) : ProfileEditAdapter(lifecycle, itemStyle, settings, profile) {

    /**
     * Built from the settings; after nutritionCalculator is taken from it, nothing in this class
     * reads or writes it.
     */
    val calculator: NutritionGoals = NutritionGoals(settings)
    // value copy -> edits modify only this copy
    val nutritionCalculator = calculator.copy()

    /**
     * Rebuilds the rows into a new list, so repeated calls don't stack duplicates; the on-screen
     * order follows the order of the addItem calls.
     */
    override fun onAttachContext(context: Context) {
        items = ArrayList()

        items.add(ListItem.ProfileItemBuilder(FormField.training_nutrition).asHeader().build())
        addItem(FormField.training_total_caloric_need)
        addItem(FormField.training_metabolic_calories)
        addItem(FormField.training_nutrition_main_goal)
        addItem(FormField.training_nutrition_secondary_goal)
        addItem(FormField.training_nutrition_optimize)
        addItem(FormField.training_what_is_always_available)
        addItem(FormField.training_food_preferences)
        addItem(FormField.training_food_intolerances)
        addItem(FormField.training_non_preferred_foods)
        addItem(FormField.training_social_cultural_adjustments)
        addItem(FormField.training_vitamin_or_mineral_deficiency)
        // Only Gender.male skips the menstruation row; any other value keeps it. A male profile
        // gets the header plus 20 addItem rows, any other profile the header plus 21.
        if (profile.gender != Gender.male) {
            addItem(FormField.training_menstruation)
        }
        addItem(FormField.training_pregnancy_or_nursing)
        addItem(FormField.training_diabetes)
        addItem(FormField.training_heart_disease)
        addItem(FormField.training_nurtition_nutrition_style)
        addItem(FormField.training_number_of_main_meals_per_day)
        addItem(FormField.training_number_of_snacks)
        addItem(FormField.training_training_time)
        addItem(FormField.training_include_office_meal)
        addItem(FormField.training_easy_quick_to_prepare)
    }

    /**
     * Maps the row's field to one property and stores the text, converting it to a number for the
     * four numeric rows. Fields without a case fall to the empty else and change nothing.
     */
    override fun onTextChanged(holder: FieldViewAdapter.BaseViewHolder, item: ListItem<Any>, text: String) {
        when (item.field) {
            FormField.training_total_caloric_need -> {
                // A numeric row never keeps unparsable input: empty text stores 0, and text that
                // toFloat rejects throws, is caught and also stores 0. For example, "2500.5"
                // stores 2500.5f, while "2,500" stores 0f.
                if (text.isEmpty()) {
                    nutritionCalculator.totalCaloric = 0f

                } else {
                    try {
                        nutritionCalculator.totalCaloric = text.toFloat()
                    } catch (e: Exception) {
                        nutritionCalculator.totalCaloric = 0f
                    }

                }
            }
            FormField.training_metabolic_calories -> {
                if (text.isEmpty()) {
                    nutritionCalculator.caloricRequirements = 0f

                } else {
                    try {
                        nutritionCalculator.caloricRequirements = text.toFloat()
                    } catch (e: Exception) {
                        nutritionCalculator.caloricRequirements = 0f
                    }

                }
            }
            FormField.training_number_of_snacks -> {
                if (text.isEmpty()) {
                    // Uses the same empty and invalid fallback, but through toInt, so a decimal
                    // such as "2.5" stores 0 instead of being rounded.
                    profile.appearanceData.snaks_per_day = 0
                } else {
                    try {
                        profile.appearanceData.snaks_per_day = text.toInt()
                    } catch (e: Exception) {
                        profile.appearanceData.snaks_per_day = 0
                    }

                }
            }
            FormField.training_number_of_main_meals_per_day -> {
                if (text.isEmpty()) {
                    profile.appearanceData.meals_per_day = 0
                } else {
                    try {
                        profile.appearanceData.meals_per_day = text.toInt()
                    } catch (e: Exception) {
                        profile.appearanceData.meals_per_day = 0
                    }

                }
            }
            // Free-text rows store the text exactly as typed, with no trimming; an empty field
            // stores an empty string.
            FormField.training_what_is_always_available -> profile.appearanceData.stock = text
            FormField.training_food_preferences -> profile.appearanceData.pref = text
            FormField.training_food_intolerances -> profile.appearanceData.intolers = text
            FormField.training_non_preferred_foods -> profile.appearanceData.non_prefs = text
            FormField.training_social_cultural_adjustments -> profile.appearanceData.social_cultural_adjust = text
            FormField.training_vitamin_or_mineral_deficiency -> profile.appearanceData.vitamins = text
            FormField.training_training_time -> profile.appearanceData.training_time = text
            FormField.training_nutrition_main_goal -> nutritionCalculator.goal = text
            FormField.training_nutrition_secondary_goal -> nutritionCalculator.secondaryGoal = text
            FormField.training_nurtition_nutrition_style-> nutritionCalculator.nutritionStyle = text
            else -> {}
        }
    }

    /**
     * The base class handles the toggle first. The new state is then mirrored into the property
     * that onBindSwitch reads, so a later rebind shows it.
     */
    override fun setCheckedValue(item: ListItem<Any>?, id: Int, value: Boolean) {
        super.setCheckedValue(item, id, value)

        // item must be non-null here: for a null item the !! throws a NullPointerException.
        when (item!!.field) {
            FormField.training_menstruation -> profile.appearanceData.is_menstruation = value
            FormField.training_pregnancy_or_nursing -> profile.appearanceData.body_specifics = value
            FormField.training_diabetes -> profile.appearanceData.diabetes = value
            FormField.training_heart_disease -> profile.appearanceData.heart_desease = value
            FormField.training_include_office_meal -> profile.appearanceData.office_meal = value
            FormField.training_easy_quick_to_prepare -> profile.appearanceData.easy_prepare = value
            FormField.training_nutrition_optimize -> nutritionCalculator.optimize = value
            else -> {}
        }
    }

    // the switch texts: "No" when off, "Yes" when on
    override fun onBindSwitch(holder: ProfileEditAdapter.SwitchHolder, item: ListItem<Any>, position: Int) {
        // The base binding runs first. Listed fields then get their texts from the current value
        // of the same property that setCheckedValue writes, and other fields keep only the base
        // binding.
        super.onBindSwitch(holder, item, position)
        when (item.field) {
            FormField.training_menstruation -> holder.bindSwitchTexts(profile.appearanceData.is_menstruation, item, R.string.no, R.string.yes)
            FormField.training_pregnancy_or_nursing -> holder.bindSwitchTexts(profile.appearanceData.body_specifics, item, R.string.no, R.string.yes)
            FormField.training_diabetes -> holder.bindSwitchTexts(profile.appearanceData.diabetes, item, R.string.no, R.string.yes)
            FormField.training_heart_disease -> holder.bindSwitchTexts(profile.appearanceData.heart_desease, item, R.string.no, R.string.yes)
            FormField.training_include_office_meal -> holder.bindSwitchTexts(profile.appearanceData.office_meal, item, R.string.no, R.string.yes)
            FormField.training_easy_quick_to_prepare -> holder.bindSwitchTexts(profile.appearanceData.easy_prepare, item, R.string.no, R.string.yes)
            FormField.training_nutrition_optimize -> holder.bindSwitchTexts(nutritionCalculator.optimize, item, R.string.no, R.string.yes)
            else -> {}
        }
    }

    override fun onBindTextInput(holder: ProfileEditAdapter.TextInputHolder, item: ListItem<Any>, position: Int) {
        // The recycled EditText goes through ViewUtils.reset before any value is bound, even for
        // fields with no case below.
        holder.editText?.let { ViewUtils.reset(it) }
        when (item.field) {
            // Numeric rows read the properties that onTextChanged fills, so after invalid input a
            // rebind shows the stored fallback 0, not the text that was typed.
            FormField.training_total_caloric_need -> holder.bindNumberItem(nutritionCalculator.totalCaloric, item)
            FormField.training_metabolic_calories -> holder.bindNumberItem(nutritionCalculator.caloricRequirements, item)
            FormField.training_number_of_snacks -> holder.bindNumberItem(profile.appearanceData.snaks_per_day, item)
            FormField.training_number_of_main_meals_per_day -> holder.bindNumberItem(profile.appearanceData.meals_per_day, item)

            // Text rows bind through bindTextItem, each reading the property that its
            // onTextChanged case writes.
            FormField.training_what_is_always_available -> holder.bindTextItem(profile.appearanceData.stock, item)
            FormField.training_food_preferences -> holder.bindTextItem(profile.appearanceData.pref, item)
            FormField.training_food_intolerances -> holder.bindTextItem(profile.appearanceData.intolers, item)
            FormField.training_non_preferred_foods -> holder.bindTextItem(profile.appearanceData.non_prefs, item)
            FormField.training_social_cultural_adjustments -> holder.bindTextItem(profile.appearanceData.social_cultural_adjust, item)
            FormField.training_vitamin_or_mineral_deficiency -> holder.bindTextItem(profile.appearanceData.vitamins, item)
            FormField.training_training_time -> holder.bindTextItem(profile.appearanceData.training_time, item)
            FormField.training_nutrition_main_goal -> holder.bindTextItem(nutritionCalculator.goal, item)
            FormField.training_nutrition_secondary_goal -> holder.bindTextItem(nutritionCalculator.secondaryGoal, item)
            FormField.training_nurtition_nutrition_style-> holder.bindTextItem(nutritionCalculator.nutritionStyle, item)
            else -> {}
        }
    }
}
