package de.lorletec.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.brand.BrandThemeController
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.fragment.RegisterLucyFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.webview.WebViewDialogFragment
import backend.TestBackend.Companion.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Studio sign-in: the studio button of the sign-in screen opens the studio flow; after picking the studio the
 * studio's login page (its url from api/poi/{id}/luci-login) opens; the page's answer logs in via
 * api/auth/login-lucy and the sign-in screen hands over to the start screen. The studio's page and the code it hands
 * out can't be had, so a MockWebServer answers as the server would.
 */
@RunWith(RobolectricTestRunner::class)
class StudioLoginTest {

    private val api = MockWebServer()
    private val answers = java.util.Collections.synchronizedMap(LinkedHashMap<String, MockResponse>())
    private val requests = java.util.Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    private fun answer(pathPrefix: String, body: String, code: Int = 200) {
        answers[pathPrefix] = MockResponse().setResponseCode(code).setBody(body)
    }

    /** Bodies of the requests whose "METHOD path" starts with [call]. */
    private fun sent(call: String) = synchronized(requests) { requests.filter { it.first.startsWith(call) }.map { it.second } }

    @Before
    fun setUp() {
        api.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add("${request.method} ${request.path}" to request.body.readUtf8())
                return synchronized(answers) { answers.entries.firstOrNull { request.path!!.startsWith(it.key) }?.value }
                    ?: MockResponse().setBody("{\"data\":null}")
            }
        }
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(api.url("/").toString())
    }

    @After
    fun tearDown() = api.shutdown()

    @Test
    fun memberLogsInThroughStudioPage() {
        answer("/api/poi/poi9/luci-login", """{"data":"https://studio.example/login"}""")
        answer("/api/auth/login-lucy", """{"data":{"token":"tok-5","user":{"_id":"usr5","username":"dana"},
            "profile":{"_id":"prf5","user":"usr5","username":"dana","country":"de"},"user_confirmed":true}}""")
        // the app's brand settings allow studio sign-in
        AppInjector.get(BrandThemeController::class.java).settings.enableLucy = true

        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        acceptCookies(activity)
        activity.findViewById<View>(R.id.btn_lucy_support).performClick()
        waitFor("studio screen") {
            (activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG"))?.view != null
        }
        val studio = activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG") as RegisterLucyFragment

        // tap on the studio field opens the studio list; it answers with the picked studio
        val now = SystemClock.uptimeMillis()
        studio.requireView().findViewById<View>(R.id.lucy_poi)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(picker)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_POI", "poi9").putExtra("EXTRA_POI_TITLE", "Studio Nord"))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        studio.requireView().findViewById<View>(R.id.lucy_register).performClick()
        waitFor("studio page") {
            studio.childFragmentManager.fragments.any { it is WebViewDialogFragment }
        }
        assertEquals(1, sent("GET /api/poi/poi9/luci-login").size)

        // the studio page reports the member's tariff id
        studio.onSuccess("/tarif-77")
        waitFor("signed in") { activity.isFinishing }
        val body = sent("POST /api/auth/login-lucy").single()
        assertTrue(body, body.contains("tarif-77") && body.contains("poi9"))
        assertEquals("tok-5", AppInjector.get(de.lorletec.core.settings.AppSettings::class.java).authToken)
    }
}
