/*
 * Runs ConversationAiJob on a themed Host activity while signed in and checks its completed flag
 * and what it stores on the user. Tests first write server state with backend.send: the onboarding
 * flag on the profile, a completion activity, or both, then run the job with the same plan type
 * and read the result. The private run method idles the main looper between short sleeps, because
 * the callback is only delivered when that looper runs.
 */
package de.lorletec.core.jobs.conversation

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI coach screen's state job: whether the training onboarding is done (stored on the user)
 * and, while it is not, whether an AI plan already exists - as the back end stand-in keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationAiJobTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @get:Rule
    val backend = TestBackend()
    private lateinit var host: Host

    @Before
    fun setUp() {
        assertTrue(backend.login())
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Polls up to 300 rounds of 50 ms, about 15 seconds, idling the main looper first so the
     * posted callback runs, and throws if no result arrives.
     */
    private fun run(job: ConversationAiJob): ConversationAiJob.ConversationResult {
        var result: ConversationAiJob.ConversationResult? = null
        job.runWithCallback { result = it }
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) return result!!
            Thread.sleep(50)
        }
        throw AssertionError("no result")
    }

    @Test
    fun doneOnboardingIsStoredAndNoPlanIsLookedUp() {
        backend.send("PUT", "api/profile/p00000000000000000000001/ai", "{\"training_onboarding_completed\":true}")
        backend.send("POST", "api/activities", PLAN)

        val result = run(ConversationAiJob(host).setPlanType(3))

        // With onboarding done, completed is false even though a plan was posted, and
        // trainingOnboardingDate must be set on the session's user.
        assertFalse(result.completed)
        val user = AppInjector.get(SessionState::class.java).getUserSettings() as UserProfile
        assertNotNull(user.trainingOnboardingDate)
    }

    @Test
    fun withoutOnboardingAnExistingTrainingPlanCountsAsCompleted() {
        // Before the plan is posted the job reports not completed; after, the same call reports
        // completed, so the posted plan alone changes the flag.
        assertFalse(run(ConversationAiJob(host).setPlanType(3)).completed)

        backend.send("POST", "api/activities", PLAN)
        assertTrue(run(ConversationAiJob(host).setPlanType(3)).completed)
    }

    private companion object {
        /** A workout plan the AI coach made for the demo member. */
        const val PLAN = """{"activity_type":"completion","sub_type":"workout","owner":"p00000000000000000000001"}"""
    }
}
