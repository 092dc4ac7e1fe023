/*
 * Drives the check-in, check-out and solarium workers through the WorkManager test setup. setUp
 * starts a test WorkManager with a SynchronousExecutor and subscribes to the app's
 * PaymentEventHolder through a lifecycle owner held at RESUMED. Each test signs in through the
 * TestBackend rule unless it needs a refusal, then starts a job with an ApiFactory start method.
 * runUnique runs that job's unique work until it finishes. The assertions then check the final
 * WorkInfo state, the body the backend got on the job's path, and the single event collected.
 */
package de.lorletec.api.job

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.ApiFactory
import app.payment.PaymentEvent
import app.payment.PaymentEventHolder
import de.lorletec.common.lifecycle.Observer
import de.lorletec.common.lifecycle.ViewModelFactory
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The QR-scan workers: ApiFactory enqueues them on WorkManager, they call the api and post the
 * outcome to the screens as a PaymentEvent; the back end stand-in keeps what they sent.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerJobsTest {

    private lateinit var app: Application
    @get:Rule
    val backend = TestBackend()
    /**
     * Events are kept in arrival order; the tests call single(), which also fails if more than one
     * was posted.
     */
    private val events = mutableListOf<PaymentEvent>()

    /**
     * The registry starts INITIALIZED; setUp moves it to RESUMED before observing, so the observer
     * sees an active lifecycle.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // With a SynchronousExecutor a worker runs on the thread that makes its constraints met,
        // so runUnique finds it finished soon after.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        owner.registry.currentState = Lifecycle.State.RESUMED
        (app as ViewModelFactory).create(PaymentEventHolder::class.java).observe(owner, object : Observer<PaymentEvent> {
            override fun onChanged(value: PaymentEvent): Boolean {
                events.add(value)
                return true
            }
        })
    }

    /** Runs the unique work through the test driver (constraints met) until it finished. */
    private fun runUnique(name: String): WorkInfo {
        val wm = WorkManager.getInstance(app)
        // single() requires exactly one work item under that name, so the ApiFactory start method
        // must already have enqueued it.
        val info = wm.getWorkInfosForUniqueWork(name).get().single()
        // Until its constraints are met through the test driver, the work stays enqueued and never
        // runs.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(info.id)
        // The loop waits at most 10 s, polling every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val now = wm.getWorkInfoById(info.id).get()!!
            if (now.state.isFinished || System.currentTimeMillis() > deadline) {
                // The looper is idled before returning so events posted to the main thread are
                // delivered before the test asserts on them; after a timeout the unfinished
                // WorkInfo is still returned, so the state assertion reports it.
                shadowOf(Looper.getMainLooper()).idle()
                return now
            }
            Thread.sleep(20)
        }
    }

    @Test
    fun roomCheckinQrChecksInAndReportsSuccess() {
        assertTrue(backend.login())
        ApiFactory.startCheckinQrJob(app, "room-7")
        // The unique name is "CheckinQR_" plus the room id, so "room-7" gives "CheckinQR_room-7".
        val info = runUnique("CheckinQR_room-7")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(backend.get("api/rooms/room-7/checkin").contains("\"_rooms\":\"room-7\""))
        val event = events.single()
        assertEquals("de.lorletec.ACTION_CHECKIN_DONE", event.action)
        assertEquals(Activity.RESULT_OK, event.resultCode)
    }

    @Test
    fun poiCheckinQrSendsTheDeviceIds() {
        assertTrue(backend.login())
        ApiFactory.startPoiCheckinQrJob(app, "hw-1", "app-2", "poi-3", "kiosk-4")
        // The point-of-interest check-in uses the same prefix with the poi id, the third argument,
        // and not the device ids.
        val info = runUnique("CheckinQR_poi-3")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val body = backend.get("api/poi/poi-3/checkin")
        assertTrue(body, body.contains("\"hw_device_id\":\"hw-1\""))
        assertTrue(body, body.contains("\"app_device_id\":\"app-2\""))
        assertTrue(body, body.contains("\"kiosk_id\":\"kiosk-4\""))
    }

    @Test
    fun failedCheckoutIsReportedAsCancelledWithTheMessage() {
        // not signed in: the server refuses the checkout
        ApiFactory.startPoiCheckoutJob(app, false, "visit-9", "poi-3")
        val info = runUnique("PoiCheckoutWorkerJob")

        // The failed work still posts exactly one event, cancelled and with a label, so screens
        // hear of failures too.
        assertEquals(WorkInfo.State.FAILED, info.state)
        val event = events.single()
        assertEquals("de.lorletec.ACTION_CHECKOUT_DONE", event.action)
        assertEquals(Activity.RESULT_CANCELED, event.resultCode)
        assertNotNull(event.label)
    }

    @Test
    fun solariumQrStartsTheSession() {
        assertTrue(backend.login())
        ApiFactory.startSolariumQrJob(app, "sol", "fac-1", "prod-2", "scan-3", "prj-4")
        // Solarium and check-out work use fixed unique names, not ones built from their arguments.
        val info = runUnique("SolariumQrWorkerJob")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The facility id "fac-1" goes into the path, while the product id travels in the body.
        val body = backend.get("api/shop/solarium/fac-1/start")
        assertTrue(body, body.contains("\"product_id\":\"prod-2\""))
    }
}
