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

/**
 * Edits the nutrition goals and style kept in the onboarding profile, together with ordinary
 * profile fields.
 */
class NutritionStyleFragment : ProfileEditBaseFragment() {

    override fun initAdapter() {
        dataSource = TrainingNutritionAdapter(this, session.getUser(), userSettings, profile)
    }

    override fun getScreenName() = "Nutrition Style"

    override fun loadProfile() {
        super.loadProfile()
        // Profile details are loaded once the base class has loaded the profile.
        profile?.let { it.fitnessFacility.load() }
    }

    override fun confirmSave() {
        // Plain profile field changes go to the job separately from the onboarding values.
        val changes = ProfileChanges.changesFor(loggedInProfile, profile)
        val ds = dataSource as TrainingNutritionAdapter
        // A stored onboarding profile decides the format. With one, only changed "nutrition/"
        // paths are sent; without one, a full object is built.
        val s = userSettings.getStringOrNull("profile_onboarding")
        // an existing onboarding profile only gets the changed values
        val wq: OnboardingProfile?
        val changelist = if (!s.isNullOrEmpty()) {
            wq = null
            ArrayList<NameValuePair>().also {
                // Each value from getCalculator is compared with the same value from
                // getNutritionCalculator. Only fields that differ are sent, so an unchanged form
                // yields an empty list.
                if (!StringUtils.areSame(ds.getCalculator().personalGoal, ds.getNutritionCalculator().personalGoal))
                    it.add(NameValuePair.change("nutrition/personal_goal", ds.getNutritionCalculator().personalGoal))
                if (!StringUtils.areSame(ds.getCalculator().personalGoalSecondary, ds.getNutritionCalculator().personalGoalSecondary))
                    it.add(NameValuePair.change("nutrition/personal_goal_secondary", ds.getNutritionCalculator().personalGoalSecondary))
                if (!StringUtils.areSame(ds.getCalculator().personalNutritionStyle, ds.getNutritionCalculator().personalNutritionStyle))
                    it.add(NameValuePair.change("nutrition/personal_nutrition_style", ds.getNutritionCalculator().personalNutritionStyle))
                if (!StringUtils.areSame(ds.getCalculator().optimize, ds.getNutritionCalculator().optimize))
                    it.add(NameValuePair.change("nutrition/optimize", ds.getNutritionCalculator().optimize))
                if (!StringUtils.areSame(ds.getCalculator().totalCaloric, ds.getNutritionCalculator().totalCaloric))
                    it.add(NameValuePair.change("nutrition/total_caloric", ds.getNutritionCalculator().totalCaloric))
                if (!StringUtils.areSame(ds.getCalculator().totalCaloricRequirements, ds.getNutritionCalculator().totalCaloricRequirements))
                    it.add(NameValuePair.change("nutrition/total_caloric_requirements", ds.getNutritionCalculator().totalCaloricRequirements))
            }
        } else {
            // send changes to a new onboarding profile
            wq = OnboardingProfile()
            val n = NutritionProfile()
            wq.nutrition = n
            n.personal_goal = ds.getNutritionCalculator().personalGoal
            n.personal_goal_secondary = ds.getNutritionCalculator().personalGoalSecondary
            n.personal_nutrition_style = ds.getNutritionCalculator().personalNutritionStyle
            n.optimize = ds.getNutritionCalculator().optimize
            n.total_caloric = ds.getNutritionCalculator().totalCaloric
            n.total_caloric_requirements = ds.getNutritionCalculator().totalCaloricRequirements
            null
        }

        // nothing to save
        if (changelist.isNullOrEmpty() && changes.isNullOrEmpty() && wq == null) {
            finishEditing()
            return
        }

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
