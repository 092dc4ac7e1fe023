package de.lorletec.ui.profile

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The personal data export screen: it lists the exports of the user and requests a new one.
 */
@RunWith(RobolectricTestRunner::class)
class ExportPersonalDataActivityTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun exportsAreListedAndANewOneCanBeRequested() {
        server.enqueue(MockResponse().setBody("{\"data\":[{\"id\":\"e1\",\"created\":\"2026-12-01T10:00:00.000Z\",\"status\":\"done\",\"url\":\"https://files.example/e1.zip\"}]}"))
        val activity = Robolectric.buildActivity(ExportPersonalDataActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("/api/profile/data-export", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        server.enqueue(MockResponse().setBody("{\"data\":{\"id\":\"e2\",\"status\":\"open\"}}"))
        server.enqueue(MockResponse().setBody("{\"data\":[{\"id\":\"e2\",\"created\":\"2026-12-15T10:00:00.000Z\",\"status\":\"open\"},{\"id\":\"e1\",\"created\":\"2026-12-01T10:00:00.000Z\",\"status\":\"done\"}]}"))
        activity.findViewById<android.view.View>(R.id.request_button).performClick()

        waitFor { list.adapter?.itemCount == 2 }
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/api/profile/data-export", request.path)
    }
}
