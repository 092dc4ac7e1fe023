/*
 * Edits the nutrition part of a profile and saves it through one TrainingChatOnboardingJob.
 * initAdapter builds a TrainingNutritionAdapter, and confirmSave compares or copies its calculator
 * and nutritionCalculator values. If the "profile_onboarding" setting holds a value, the save
 * sends a list of changed nutrition paths; otherwise it sends a fully filled new
 * OnboardingProfile. Either form is sent together with the general profile changes, and the screen
 * closes at once when there is nothing to send.
 */
package de.lorletec.ui.profile.edit.training

import app.onboarding.NutritionProfile
import app.onboarding.OnboardingProfile
import app.payment.NameValuePair
import app.util.showLongToast
import app.util2.StringUtils
import de.lorletec.R
import de.lorletec.core.jobs.ai.TrainingChatOnboardingJob
import de.lorletec.core.jobs.profile.ProfileChanges
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.training.adapter.TrainingNutritionAdapter

class NutritionStyleFragment : ProfileEditBaseFragment() {

    override fun initAdapter() {
        dataSource = TrainingNutritionAdapter(this, session.getItemStyle(), userSettings, profile)
    }

    override fun getScreenName() = "Nutrition Style"

    override fun loadProfile() {
        super.loadProfile()
        // Loads the fitness facility right after the base load, and only when a profile is
        // present.
        profile?.let { it.fitnessFacility.load() }
    }

    override fun confirmSave() {
        // These are the general profile changes, computed apart from the nutrition values below
        // and sent to the same job.
        val changes = ProfileChanges.changesFor(loggedInProfile, profile)
        val ds = dataSource as TrainingNutritionAdapter
        // A non-empty stored value selects the partial path; a null or empty value selects the
        // full new profile.
        val s = userSettings.getStringOrNull("profile_onboarding")
        // an existing onboarding profile only gets the changed values
        val wq: OnboardingProfile?
        val changelist = if (!s.isNullOrEmpty()) {
            wq = null
            ArrayList<NameValuePair>().also {
                // A field is added only when areSame reports that calculator and
                // nutritionCalculator disagree. For example, if only optimize differs, the list
                // holds the single pair "nutrition/optimize".
                if (!StringUtils.areSame(ds.calculator.personalGoal, ds.nutritionCalculator.personalGoal))
                    it.add(NameValuePair.change("nutrition/personal_goal", ds.nutritionCalculator.personalGoal))
                if (!StringUtils.areSame(ds.calculator.personalGoalSecondary, ds.nutritionCalculator.personalGoalSecondary))
                    it.add(NameValuePair.change("nutrition/personal_goal_secondary", ds.nutritionCalculator.personalGoalSecondary))
                if (!StringUtils.areSame(ds.calculator.personalNutritionStyle, ds.nutritionCalculator.personalNutritionStyle))
                    it.add(NameValuePair.change("nutrition/personal_nutrition_style", ds.nutritionCalculator.personalNutritionStyle))
                if (!StringUtils.areSame(ds.calculator.optimize, ds.nutritionCalculator.optimize))
                    it.add(NameValuePair.change("nutrition/optimize", ds.nutritionCalculator.optimize))
                if (!StringUtils.areSame(ds.calculator.totalCaloric, ds.nutritionCalculator.totalCaloric))
                    it.add(NameValuePair.change("nutrition/total_caloric", ds.nutritionCalculator.totalCaloric))
                if (!StringUtils.areSame(ds.calculator.totalCaloricRequirements, ds.nutritionCalculator.totalCaloricRequirements))
                    it.add(NameValuePair.change("nutrition/total_caloric_requirements", ds.nutritionCalculator.totalCaloricRequirements))
            }
        } else {
            // send changes to a new onboarding profile
            wq = OnboardingProfile()
            // All six values are copied without comparing them, and this branch leaves changelist
            // null.
            val n = NutritionProfile()
            wq.nutrition = n
            n.personal_goal = ds.nutritionCalculator.personalGoal
            n.personal_goal_secondary = ds.nutritionCalculator.personalGoalSecondary
            n.personal_nutrition_style = ds.nutritionCalculator.personalNutritionStyle
            n.optimize = ds.nutritionCalculator.optimize
            n.total_caloric = ds.nutritionCalculator.totalCaloric
            n.total_caloric_requirements = ds.nutritionCalculator.totalCaloricRequirements
            null
        }

        // nothing to save
        if (changelist.isNullOrEmpty() && changes.isNullOrEmpty() && wq == null) {
            finishEditing()
            return
        }

        // On failure the error callback hides the progress; on success the screen closes after the
        // toast.
        showProgress()
        TrainingChatOnboardingJob(this)
            .configure(wq, changelist, changes)
            .setErrorUiCallback { _, _ -> hideProgress() }
            .runWithCallback {
                showLongToast(R.string.update_profile_success)
                finishEditing()
            }

    }
}
