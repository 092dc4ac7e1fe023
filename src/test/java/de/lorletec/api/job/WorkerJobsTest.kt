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
import app.di.AppInjector
import app.payment.PaymentEvent
import app.payment.PaymentEventHolder
import de.lorletec.common.lifecycle.Observer
import de.lorletec.common.lifecycle.ViewModelFactory
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The QR-scan workers: ApiFactory enqueues them on WorkManager, they call the api and post the
 * outcome to the screens as a PaymentEvent.
 */
@RunWith(RobolectricTestRunner::class)
class WorkerJobsTest {

    private lateinit var app: Application
    private lateinit var server: MockWebServer
    private val events = mutableListOf<PaymentEvent>()

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = MockWebServer()
        server.start()
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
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

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Runs the unique work through the test driver (constraints met) until it finished. */
    private fun runUnique(name: String): WorkInfo {
        val wm = WorkManager.getInstance(app)
        val info = wm.getWorkInfosForUniqueWork(name).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(info.id)
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val now = wm.getWorkInfoById(info.id).get()!!
            if (now.state.isFinished || System.currentTimeMillis() > deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                return now
            }
            Thread.sleep(20)
        }
    }

    @Test
    fun roomCheckinQrChecksInAndReportsSuccess() {
        server.enqueue(MockResponse().setBody("{\"data\":null}"))

        ApiFactory.startCheckinQrJob(app, "room-7")
        val info = runUnique("CheckinQR_room-7")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/api/rooms/room-7/checkin", request.path)
        val event = events.single()
        assertEquals("de.lorletec.ACTION_CHECKIN_DONE", event.action)
        assertEquals(Activity.RESULT_OK, event.resultCode)
    }

    @Test
    fun poiCheckinQrSendsTheDeviceIds() {
        server.enqueue(MockResponse().setBody("{\"data\":null}"))

        ApiFactory.startPoiCheckinQrJob(app, "hw-1", "app-2", "poi-3", "kiosk-4")
        val info = runUnique("CheckinQR_poi-3")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/poi/poi-3/checkin", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"hw_device_id\":\"hw-1\""))
        assertTrue(body, body.contains("\"app_device_id\":\"app-2\""))
        assertTrue(body, body.contains("\"kiosk_id\":\"kiosk-4\""))
    }

    @Test
    fun failedCheckoutIsReportedAsCancelledWithTheMessage() {
        server.enqueue(MockResponse().setResponseCode(409)
            .setBody("{\"code\":409,\"message\":\"already checked out\"}"))

        ApiFactory.startPoiCheckoutJob(app, false, "visit-9", "poi-3")
        val info = runUnique("PoiCheckoutWorkerJob")

        assertEquals(WorkInfo.State.FAILED, info.state)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/activities/visit-9/checkout?poi=poi-3&action=false", request.path)
        val event = events.single()
        assertEquals("de.lorletec.ACTION_CHECKOUT_DONE", event.action)
        assertEquals(Activity.RESULT_CANCELED, event.resultCode)
        assertNotNull(event.label)
    }

    @Test
    fun solariumQrStartsTheSession() {
        server.enqueue(MockResponse().setBody("{\"data\":null}"))

        ApiFactory.startSolariumQrJob(app, "sol", "fac-1", "prod-2", "scan-3", "prj-4")
        val info = runUnique("SolariumQrWorkerJob")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/shop/solarium/fac-1/start", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"product_id\":\"prod-2\""))
    }
}
