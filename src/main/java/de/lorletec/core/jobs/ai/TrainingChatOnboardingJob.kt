/*
 * Sends the onboarding and profile changes gathered by a training chat to the server and stores
 * the results locally. A caller sets api, gson and settings, passes the inputs through configure,
 * and the base job then runs execute. execute builds up to two deferred tasks, one for the
 * onboarding record and one for the profile, and passes both to awaitBlocking.
 */
package de.lorletec.core.jobs.ai

import android.util.Log

import androidx.lifecycle.LifecycleOwner

import app.api.QueryUtils
import app.contracts.SessionState
import app.onboarding.OnboardingProfile
import app.payment.NameValuePair

import com.google.gson.Gson

import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class TrainingChatOnboardingJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    companion object {

        private val debugLogging = false
    }

    /**
     * Must be assigned before execute runs, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ProfileApi
    lateinit var gson: Gson
    lateinit var settings: SessionState

    private var onboardingData: OnboardingProfile? = null
    private var onboardingFields: List<NameValuePair>? = null
    private var profileFields: List<NameValuePair>? = null

    /**
     * Non-empty onboardingFields take priority and patch the record whose id is stored under
     * "profile_onboarding", so onboardingData is ignored. Returns null when neither input is
     * present.
     */
    private fun createPatchOnboardingJob(scope: CoroutineScope): Deferred<Unit>? {
        if (!onboardingFields.isNullOrEmpty()) {
            return scope.async {
                val json = QueryUtils.toJsonRequestBody(gson, onboardingFields)
                val newOnboardingProfile = api.updateOnboarding(prefs.getString("profile_onboarding"), json)
                    .data
                newOnboardingProfile?.save(prefs)
            }
        } else if (onboardingData != null) {
            return scope.async {
                val newOnboardingProfile = api.createOnboarding(onboardingData).data
                // The profile is linked and the record saved only when the server returns a
                // non-empty id.
                if (!newOnboardingProfile?.id.isNullOrEmpty()) {
                    // Link the newly created onboarding record to the profile
                    api.update(
                        prefs.getProfileId(), QueryUtils.toJsonRequestBody(
                            gson,
                            listOf(NameValuePair.of("profile_onboarding", newOnboardingProfile?.id))
                        )
                    )
                    newOnboardingProfile?.save(prefs)
                }
            }
        }
        return null
    }

    /**
     * Returns null when profileFields is null or empty, so no profile request is sent.
     */
    private fun createPatchProfileJob(scope: CoroutineScope): Deferred<Unit>? {
        if (!profileFields.isNullOrEmpty()) {
            return scope.async {
                val profile = api.update(prefs.getProfileId(), QueryUtils.toJsonRequestBody(gson, profileFields)).data
                // Only the first routine type counts as the goal. If the response has no profile,
                // both values are null and are written whenever the stored values differ.
                val newRoutineGoals = profile?.routine_types?.firstOrNull()
                if (settings.getRoutineSettings().getRoutineGoal() != newRoutineGoals) {
                    if (debugLogging) {
                        Log.d(
                            "DBG.TrainingChatOnboardingJob",
                            "createPatchProfileJob: newRoutineGoals: $newRoutineGoals"
                        )
                    }
                    settings.getRoutineSettings().setRoutineGoal(newRoutineGoals)
                    settings.saveRoutineSettings()
                }
                val newTrainingLevel = profile?.training_level
                if (settings.getTrainingSettings().getTrainingLevel() != newTrainingLevel) {
                    if (debugLogging) {
                        Log.d(
                            "DBG.TrainingChatOnboardingJob",
                            "createPatchProfileJob: newTrainingLevel: $newTrainingLevel"
                        )
                    }
                    settings.getTrainingSettings().setTrainingLevel(newTrainingLevel)
                    settings.saveTrainingSettings()
                }
            }
        }
        return null
    }

    fun configure(
        newOnboardingData: OnboardingProfile?,
        newOnboardingFields: List<NameValuePair>?,
        newProfileFields: List<NameValuePair>?
    ): TrainingChatOnboardingJob {
        // Each call replaces all three inputs, so passing null clears a value set earlier. Returns
        // this so the call can be chained.
        this.onboardingData = newOnboardingData
        this.onboardingFields = newOnboardingFields
        this.profileFields = newProfileFields
        return this
    }

    override suspend fun execute(scope: CoroutineScope) {
        // async starts both deferreds before awaitBlocking is called, so the two requests can run
        // at the same time.
        awaitBlocking(createPatchOnboardingJob(scope), createPatchProfileJob(scope))
    }
}
