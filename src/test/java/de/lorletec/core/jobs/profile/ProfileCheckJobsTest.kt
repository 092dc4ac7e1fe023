/*
 * Runs BodycheckJob and the ProfileUpdateJob professional check through the JobManager against the
 * TestBackend rule, after a login that setUp asserts. The run helper queues a job and polls with
 * TestBackend.waitFor until an event of the wanted class has been collected, then returns the
 * first one. Results are checked by reading the stored data back from the back end.
 */
package de.lorletec.core.jobs.profile

import app.di.AppInjector
import app.request.BaseRequest
import backend.TestBackend
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.google.gson.JsonParser
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.db.model.UserProfileAppearanceData
import events.ProfileJobResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The body check update from the profile editor and the professional check, run by the app's job queue for the
 * signed-in demo member at the back end stand-in (two body checks of demo are seeded).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileCheckJobsTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Every BaseRequest is collected here. The list is copy-on-write because the subscriber adds
     * on the job thread while waitFor reads on the test thread.
     */
    private val events = java.util.concurrent.CopyOnWriteArrayList<BaseRequest<*>>()

    @Subscribe
    fun onEvent(event: BaseRequest<*>) = events.add(event)

    @Before
    fun setUp() {
        assertTrue(backend.login())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun <E : BaseRequest<*>> run(job: Job, eventClass: Class<E>): E {
        AppInjector.get(JobManager::class.java).addJobInBackground(job)
        TestBackend.waitFor(eventClass.simpleName) { events.any(eventClass::isInstance) }
        // cast checks the type at runtime and returns the first collected event of that class.
        return eventClass.cast(events.first(eventClass::isInstance))
    }

    @Test
    fun changedBodyValuesAreStoredAsANewBodycheck() {
        val old = UserProfile().apply {
            appearanceData = UserProfileAppearanceData().apply { bodycheckId = "bs00000000000000000000001"; water = 46.3f }
        }
        val new = UserProfile().apply {
            appearanceData = UserProfileAppearanceData().apply { weight = 81f; height = 180f; water = 55f; muscle_mass = 40f }
        }
        // With the same profile on both sides, createIfChanged returns null and nothing is queued.
        assertNull("nothing changed", BodycheckJob.createIfChanged(old, old, "bc"))

        // The new values differ from the old ones, so a job is returned; the !! fails the test if
        // it is null.
        val event = run(BodycheckJob.createIfChanged(old, new, "bc")!!, BodycheckJob.BodycheckCallback::class.java)

        assertNull(event.error)
        val checks = JsonParser.parseString(backend.get("api/bodyscale?profile=p00000000000000000000001"))
            .asJsonObject["data"].asJsonArray.map { it.asJsonObject }
        // Two seeded checks plus the one just stored give three.
        assertEquals(3, checks.size)
        // The new check is expected last in the list the back end returns.
        val added = checks.last()
        assertEquals(81f, added["weight"].asFloat)
        assertEquals(55f, added["total_body_water"].asFloat)
        assertEquals(40f, added["skeletal_muscle_mass"].asFloat)
        // The body mass index is weight / height² with height in cm, scaled by 10000: 81 / (180 *
        // 180) * 10000 = 25.0, checked to within 0.01.
        assertEquals(81f / (180f * 180f) * 10000f, added["body_mass_index"].asFloat, 0.01f)
        assertEquals(78.4f, checks.first()["weight"].asFloat) // the last one stays
    }

    @Test
    fun professionalCheckReportsTheApproval() {
        // The approval is set on the back end first, so the job can read it and report isVerified
        // as true.
        backend.send("PUT", "api/profile/p00000000000000000000001", "{\"is_approved_professional\":true}")

        val event = run(ProfileUpdateJob.createJobParams("check").withProfessionalCheck(true)
            .setProfileId("p00000000000000000000001").createJob(), ProfileJobResult::class.java)

        assertNull(event.error)
        assertEquals(true, event.isVerified)
    }
}
