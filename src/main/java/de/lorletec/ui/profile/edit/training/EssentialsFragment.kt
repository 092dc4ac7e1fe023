/*
 * Saves the training essentials edited in TrainingProfileAdapter by comparing its existing and new
 * values and sending the differences with one TrainingChatOnboardingJob. When the
 * profile_onboarding preference is non-empty, workout changes are diffed into name-value pairs;
 * otherwise a new OnboardingProfile is built from the new values. Routine goal and training level
 * changes are sent as separate pairs. With no changes, editing finishes without a request.
 */
package de.lorletec.ui.profile.edit.training

import de.lorletec.core.jobs.ai.TrainingChatOnboardingJob
import de.lorletec.ui.profile.edit.MenuFragment
import de.lorletec.ui.profile.edit.training.adapter.TrainingProfileAdapter
import app.onboarding.OnboardingProfile
import app.onboarding.WorkoutProfile
import app.payment.NameValuePair
import app.util.ConditionalStringPicker
import app.api.QueryUtils
import app.util2.StringUtils

class EssentialsFragment : MenuFragment() {

    override fun initAdapter() {
        dataSource = TrainingProfileAdapter(this, settings, prefs, this)
    }

    override fun getTitle(): String = "Essentials"

    override fun confirmSave() {

        val dataSource = this.dataSource as TrainingProfileAdapter

        var healthGoalUpdate: NameValuePair? = null

        // A changed routine goal becomes a removal when the new value is null or empty, else a
        // change with a one-element list. For example, old yoga and new empty gives a removal,
        // while new run gives a change to [run].
        val routineGoalUpdate = if (!StringUtils.isEqual(dataSource.existingValues.healthRoutineGoal,
                        dataSource.newValues.healthRoutineGoal)) {
            if(dataSource.newValues.healthRoutineGoal.isNullOrEmpty()) {
                NameValuePair.remove("routine_types")
            } else{
                NameValuePair.change("routine_types", listOf(dataSource.newValues.healthRoutineGoal))
            }
        } else {
            null
        }

        if (routineGoalUpdate != null) {
            healthGoalUpdate = routineGoalUpdate
        }

        val trainingLevelUpdate = if (!StringUtils.isEqual(dataSource.existingValues.routine,
                        dataSource.newValues.routine)) {
            NameValuePair.change("training_level", dataSource.newValues.routine)
        } else {
            null
        }

        var list: List<NameValuePair>? = null
        var onboardingProfile: OnboardingProfile? = null

        if (!prefs.getStringOrNull("profile_onboarding").isNullOrEmpty()) {
            list = QueryUtils.diffAnnotatedParams("workout/", dataSource.existingValues, dataSource.newValues, 0)
        } else {
            // This branch always creates an OnboardingProfile, so updatesPresent is set and a job
            // is sent even when no value changed.
            onboardingProfile = OnboardingProfile()

            val workoutProfile = WorkoutProfile();

            workoutProfile.personal_goal = ConditionalStringPicker.pick(dataSource.newValues.goal)
            workoutProfile.personal_goal_secondary = ConditionalStringPicker.pick(dataSource.newValues.secondaryGoal)

            workoutProfile.training_at = dataSource.newValues.trainingAt
            workoutProfile.days_per_week = dataSource.newValues.daysPerWeek
            workoutProfile.include_classes = dataSource.newValues.includeClasses

            onboardingProfile.workout = workoutProfile
        }

        // Example: with the preference set, an empty diff and unchanged goal and level,
        // updatesPresent stays false and finishEditing runs.
        val hasListChanges = !list.isNullOrEmpty()
        var updatesPresent = hasListChanges
        if (!listOfNotNull<NameValuePair>(healthGoalUpdate, trainingLevelUpdate).isEmpty()) {
            updatesPresent = true
        }
        if (onboardingProfile != null) {
            updatesPresent = true
        }

        if(updatesPresent) {
            showProgress()
            // Only one of onboardingProfile and list is non-null here, depending on the branch
            // above.
            val job = TrainingChatOnboardingJob(this@EssentialsFragment).configure(onboardingProfile, list, listOfNotNull<NameValuePair>(healthGoalUpdate, trainingLevelUpdate))
            job.setErrorUiCallback { _, _ -> onSaveError() }
                    .runWithCallback { onSaveSuccess() }
        } else {
            finishEditing()
        }
    }

}
