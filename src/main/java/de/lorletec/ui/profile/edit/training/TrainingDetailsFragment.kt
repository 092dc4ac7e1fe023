/*
 * Edits the training questionnaire and saves it. confirmSave checks the user setting
 * "profile_onboarding". When it is present, only a diff of the existing and new values, under the
 * "workout/" prefix, is sent. When it is absent, a new onboarding profile is built, and its
 * workout part copies the questionnaire's fields. With nothing to send, editing just finishes.
 * Otherwise a progress indicator shows while TrainingChatOnboardingJob runs; it is hidden on
 * error, and onSaveSuccess follows success.
 */
package de.lorletec.ui.profile.edit.training

import app.api.QueryUtils
import app.goals.FitnessQuestionnaire
import app.onboarding.OnboardingProfile
import app.onboarding.WorkoutProfile
import de.lorletec.core.jobs.ai.TrainingChatOnboardingJob
import de.lorletec.ui.profile.edit.MenuFragment
import de.lorletec.ui.profile.edit.training.adapter.TrainingFitnessAdapter

class TrainingDetailsFragment : MenuFragment() {

    override fun initAdapter() {
        dataSource = TrainingFitnessAdapter(this, session.getItemStyle(), userSettings, this)
    }

    override fun getScreenName() = "Training-Training"

    override fun confirmSave() {
        val ds = dataSource as TrainingFitnessAdapter
        val s = userSettings.getStringOrNull("profile_onboarding")
        // an existing onboarding profile only gets the changed values
        val wq: OnboardingProfile?
        val changelist = if (!s.isNullOrEmpty()) {
            wq = null
            // wq stays null here, so an empty diff counts as nothing to save.
            QueryUtils.diffAnnotatedParams("workout/", ds.existingValues, ds.newValues, 0)
        } else {
            // send changes to a new onboarding profile
            wq = OnboardingProfile()
            val w = WorkoutProfile()
            wq.workout = w
            val q = ds.newValues as FitnessQuestionnaire
            w.experience_strength_endurance = q.experienceStrengthEndurance
            w.endurance_capacity = q.enduranceCapacity
            w.flexibility = q.flexibility
            w.medical_conds = q.medicalConditions
            w.injury_history = q.injuryHistory
            w.body_structure_joint_problems = q.bodyStructureJointProblems
            w.sleep_quality = q.sleepQuality
            w.sleep_duration = q.sleepDuration
            w.outdoor_activities = q.outdoorActivities
            w.preferred_types = q.preferredTypes
            w.interest_in_competitions_events = q.competitionInterest
            w.fitness_with_hobbies = q.fitnessWithHobbies
            // This branch yields no change list; the whole new profile in wq is what gets sent.
            null
        }

        // nothing to save
        if (changelist.isNullOrEmpty() && wq == null) {
            finishEditing()
            return
        }

        // In this method, hideProgress is called only from the job's error callback.
        showProgress()
        TrainingChatOnboardingJob(this)
            .configure(wq, changelist, null)
            .setErrorUiCallback { _, _ -> hideProgress() }
            .runWithCallback {
                onSaveSuccess()
            }

    }

}
