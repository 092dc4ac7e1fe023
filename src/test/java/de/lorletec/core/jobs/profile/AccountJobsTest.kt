package de.lorletec.core.jobs.profile

import app.di.AppInjector
import app.events.DeleteUserEvent
import backend.TestBackend
import com.birbit.android.jobqueue.JobManager
import de.lorletec.core.jobs.user.UserJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profileevents.ExportUserDataRequest

/**
 * The account jobs of the profile editor's privacy page, run by the app's job queue for the signed-in demo member
 * at the back end stand-in: the account deletion deletes the profile, a data export request answers the new export.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @get:Rule
    val backend = TestBackend()

    private val events = java.util.concurrent.CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onDeleted(event: DeleteUserEvent) = events.add(event)

    @Subscribe
    fun onExport(event: ExportUserDataRequest) = events.add(event)

    @Before
    fun setUp() {
        assertTrue(backend.login())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private inline fun <reified E> run(job: com.birbit.android.jobqueue.Job): E {
        AppInjector.get(JobManager::class.java).addJobInBackground(job)
        TestBackend.waitFor(E::class.java.simpleName) { events.any { it is E } }
        return events.first { it is E } as E
    }

    @Test
    fun accountDeletionDeletesTheProfile() {
        val event = run<DeleteUserEvent>(UserJob("delete"))

        assertNull(event.error)
        val gone = runCatching { backend.get("api/profile/p00000000000000000000001") }
        assertTrue(gone.exceptionOrNull() is java.io.FileNotFoundException) // 404
        // the deleted account can't sign in again
        assertFalse(backend.login())
    }

    @Test
    fun dataExportRequestAnswersTheNewExport() {
        val event = run<ExportUserDataRequest>(DataExportJob("export"))

        assertNull(event.error)
        assertEquals("open", event.data.status)
    }
}
