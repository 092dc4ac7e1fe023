package de.lorletec.core.jobs.conversation

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The AI coach screen's state job: whether the training onboarding is done (stored on the user)
 * and, while it is not, whether an AI plan already exists.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationAiJobTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: MockWebServer
    private lateinit var host: Host

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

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
        server.enqueue(MockResponse().setBody("{\"data\":{\"training_onboarding_completed\":true}}"))

        val result = run(ConversationAiJob(host).setPlanType(3))

        assertFalse(result.completed)
        assertEquals(1, server.requestCount)
        assertEquals("/api/profile/pro::1/ai", server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!.encodedPath())
        val user = AppInjector.get(SessionState::class.java).getUserSettings() as UserProfile
        assertNotNull(user.trainingOnboardingDate)
    }

    @Test
    fun withoutOnboardingAnExistingTrainingPlanCountsAsCompleted() {
        server.enqueue(MockResponse().setBody("{\"data\":{\"training_onboarding_completed\":false}}"))
        server.enqueue(MockResponse().setBody("{\"data\":[{\"_id\":\"act::plan\"}]}"))

        val result = run(ConversationAiJob(host).setPlanType(3))

        assertTrue(result.completed)
        assertEquals(2, server.requestCount)
    }
}
