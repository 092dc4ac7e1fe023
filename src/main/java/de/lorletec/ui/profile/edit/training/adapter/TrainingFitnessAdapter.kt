/*
 * Builds the editable rows of a fitness questionnaire form on top of ProfileEditBaseFragment2. The
 * init block passes a new FitnessQuestionnaire to initValues and then calls onDetachView, which
 * here builds the rows instead of tearing anything down. Each row goes through createTrackedValue,
 * so it starts from a property of existingValues and writes edits into the matching property of
 * newValues.
 */
package de.lorletec.ui.profile.edit.training.adapter

import androidx.lifecycle.LifecycleOwner
import app.contracts.ItemStyle
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.MenuFragment
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment2
import app.forms.FormField
import app.forms.ListItem
import app.goals.FitnessQuestionnaire

class TrainingFitnessAdapter(lifecycle: LifecycleOwner,
                             itemStyle: ItemStyle?,
                             settings: AppSettings?,
                             changes: MenuFragment
) : ProfileEditBaseFragment2<FitnessQuestionnaire>(lifecycle, itemStyle, settings, changes) {

    init {
        // initValues is called before the rows are built, because the row builders below read
        // existingValues and write newValues.
        initValues(FitnessQuestionnaire(settings))
        onDetachView()
    }

    override fun onDetachView() {
        // A new list on every call, so calling this again replaces the rows instead of appending a
        // second set.
        items = ArrayList()

        items.add(ListItem.ProfileItemBuilder(FormField.training_training).asHeader().build())
        // Same pattern on every row: the first argument is the value shown from existingValues,
        // and the lambda copies the edited value into the same property of newValues. For example,
        // editing flexibility sets newValues.flexibility.
        addItemWithProvider(FormField.training2_experience_strength_endurance, createTrackedValue(existingValues.experienceStrengthEndurance) { newValues.experienceStrengthEndurance = it })
        addItemWithProvider(FormField.training2_endurance_capacity, createTrackedValue(existingValues.enduranceCapacity) { newValues.enduranceCapacity = it })
        addItemWithProvider(FormField.training2_flexibility, createTrackedValue(existingValues.flexibility) { newValues.flexibility = it })
        addItemWithProvider(FormField.training2_medical_conds, createTrackedValue(existingValues.medicalConditions) { newValues.medicalConditions = it })
        addItemWithProvider(FormField.training2_injury_history, createTrackedValue(existingValues.injuryHistory) { newValues.injuryHistory = it })
        addItemWithProvider(FormField.training2_body_structure_joint_problems, createTrackedValue(existingValues.bodyStructureJointProblems) { newValues.bodyStructureJointProblems = it })
        addItemWithProvider(FormField.training2_sleep_quality, createTrackedValue(existingValues.sleepQuality) { newValues.sleepQuality = it })
        addItemWithProvider(FormField.training2_sleep_duration, createTrackedValue(existingValues.sleepDuration) { newValues.sleepDuration = it })
        addItemWithProvider(FormField.training2_outdoor_activities, createTrackedValue(existingValues.outdoorActivities) { newValues.outdoorActivities = it })
        addItemWithProvider(FormField.training2_preferred_types, createTrackedValue(existingValues.preferredTypes) { newValues.preferredTypes = it })
        addItemWithProvider(FormField.training2_interest_in_competitions_events, createTrackedValue(existingValues.competitionInterest) { newValues.competitionInterest = it })
        addItemWithProvider(FormField.training2_fitness_with_hobbies, createTrackedValue(existingValues.fitnessWithHobbies) { newValues.fitnessWithHobbies = it })
    }
}
