/*
 * Runs one background request for an AI coaching conversation and returns a ConversationResult to
 * the UI job base. Callers configure it through the chaining setters setRequestParams and
 * setPlanType, then execute picks a branch: either retry flag sends a retry call and returns the
 * shared EMPTY result, otherwise buildResult reads the profile's onboarding state and its AI plan.
 * planType decides everywhere whether training or nutrition data is read and written, so it must
 * be set before the job executes.
 */
package de.lorletec.core.jobs.conversation

import androidx.lifecycle.LifecycleOwner
import chat.MemberIdsBody
import kotlinx.coroutines.CoroutineScope
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.api.interfaces.HealthApi
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.model.user.ProfileAi
import javax.inject.Inject
import app.contracts.SessionState
import app.util.firstOrNull

class ConversationAiJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<ConversationAiJob.ConversationResult>(lifecycleOwner) {
    @Inject lateinit var api: ConversationApi
    @Inject lateinit var profileApi: ProfileApi
    @Inject lateinit var healthApi: HealthApi
    @Inject lateinit var settings: SessionState

    private var retryAiConversation = false
    private var retryMessage = false
    private var memberIds: List<String>? = null
    private var conversationId: String? = null
    private var requestParams = RequestParams()
    // 3 selects the training plan, any other value the nutrition plan
    private var planType = 0

    /**
     * Result handed back to the UI; completed is writable so buildResult can fill it in after
     * construction, and isCompleted reads the same flag.
     */
    class ConversationResult {
        var conversationId: String? = null
            private set
        var completed = false
        val isCompleted get() = completed

        companion object {
            /**
             * Single shared instance returned by both retry paths; its completed flag starts as
             * false.
             */
            @JvmStatic
            val EMPTY = ConversationResult()
        }
    }

    private fun hasOnboardingCompleted(): Boolean {
        val r = profileApi.getProfileAi(prefs.getProfileId())
        // A null payload leaves profileAi null, which makes the method answer false.
        val profileAi = r.data as ProfileAi?
        return if (planType == 3) {
            profileAi?.isTrainingOnboardingCompleted ?: false
        } else {
            profileAi?.isNutritionOnboardingCompleted ?: false
        }
    }

    private fun buildResult(): ConversationResult {
        val res = ConversationResult()

        val completed = hasOnboardingCompleted()
        // When onboarding is not finished, completed reports whether an AI plan already exists;
        // when it is finished, the flag keeps its default of false.
        if (!completed) {
            res.completed = hasAiPlan()
        }

        // The session settings store the onboarding flag itself, not the plan check, under the
        // training or nutrition key chosen by planType.
        if (planType == 3) {
            settings.getUserSettings().setTrainingOnboardingCompleted(completed)
        } else {
            settings.getUserSettings().setNutritionOnboardingCompleted(completed)
        }

        return res
    }

    private fun hasAiPlan(): Boolean = if (planType == 3) {
        val r = healthApi.loadTrainingAiPlan(prefs.getProfileId(), requestParams.project)
        // True only when the first returned plan has a non-empty _id; a null at any step of the
        // chain falls back to false.
        firstOrNull(r.data)?._id?.length?.let { it > 0 } ?: false
    } else {
        val r = healthApi.loadNutritionAiPlan(prefs.getProfileId(), requestParams.project)
        firstOrNull(r.data)?._id?.length?.let { it > 0 } ?: false
    }

    private fun retryConversation(): ConversationResult {
        api.retryAiConversation(conversationId, MemberIdsBody(memberIds))
        return ConversationResult.EMPTY
    }

    private fun retryConversationMessage(): ConversationResult {
        api.retryAiConversationMessage(conversationId)
        return ConversationResult.EMPTY
    }

    fun setRequestParams(requestParams: RequestParams): ConversationAiJob {
        this.requestParams = requestParams
        return this
    }

    fun setPlanType(planType: Int): ConversationAiJob {
        this.planType = planType
        return this
    }

    /**
     * A retry of the whole conversation takes precedence over a retry of a single message.
     */
    override suspend fun execute(scope: CoroutineScope): ConversationResult = when {
        retryAiConversation -> retryConversation()
        retryMessage -> retryConversationMessage()
        else -> buildResult()
    }
}
