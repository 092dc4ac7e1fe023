package de.lorletec.ui.auth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * The api for the sign-in tests: answers by path (first matching prefix), everything else with an empty envelope.
 * Records every request.
 */
class AuthTestServer {
    val server = MockWebServer()
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    private val answers = Collections.synchronizedMap(LinkedHashMap<String, MockResponse>())

    fun answer(pathPrefix: String, body: String, code: Int = 200) {
        answers[pathPrefix] = MockResponse().setResponseCode(code).setBody(body)
    }

    fun start(): AuthTestServer {
        // a fresh default bus: the old one's main-thread poster stays blocked when a test ends with a delivery queued
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path ?: ""
                synchronized(answers) {
                    for ((prefix, response) in answers) {
                        if (path.startsWith(prefix)) return response
                    }
                }
                return MockResponse().setBody("{\"data\":null}")
            }
        }
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        return this
    }

    fun paths(): List<String> = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }

    fun request(method: String, pathPrefix: String): RecordedRequest? =
        synchronized(requests) { requests.firstOrNull { it.method == method && (it.path ?: "").startsWith(pathPrefix) } }

    fun shutdown() = server.shutdown()

    companion object {
        fun waitFor(what: String, condition: () -> Boolean) {
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            throw AssertionError("not reached: $what")
        }
    }
}
