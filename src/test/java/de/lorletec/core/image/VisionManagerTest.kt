package de.lorletec.core.image

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.contracts.SelectionCallback
import app.contracts.SessionState
import app.di.AppInjector
import app.web.ApiEndpoints
import app.web.DeviceUuid
import com.birbit.android.jobqueue.JobManager
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** What a scanned code does (the scanner's result as WebViewActivity hands it to VisionManager.handleVisionResult). */
@RunWith(RobolectricTestRunner::class)
class VisionManagerTest {

    private lateinit var server: MockWebServer
    private lateinit var activity: FragmentActivity
    private lateinit var manager: VisionManager
    private val selected = mutableListOf<String>()

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        manager = VisionManager(activity)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun scan(code: String, isQr: Boolean = true) {
        val data = Intent().putExtra("VISION_RESULT_CODE", code).putExtra("VISION_RESULT_IS_QR", isQr)
        manager.handleVisionResult(239, Activity.RESULT_OK, data, AppInjector.get(Gson::class.java),
            AppInjector.get(SessionState::class.java), dagger.Lazy { AppInjector.get(DeviceUuid::class.java) },
            AppInjector.get(ApiEndpoints::class.java), AppInjector.get(AppSettings::class.java),
            AppInjector.get(JobManager::class.java), EventBus.getDefault(), object : SelectionCallback {
                override fun onSelected(id: String?, fromUser: Boolean) { selected.add(id!!) }
                override fun onCleared() {}
            })
    }

    @Test
    fun signInCodeIsConfirmedWithItsToken() {
        server.enqueue(MockResponse().setBody("{\"data\":{}}"))
        scan("{\"type\":\"auth\",\"token\":\"t-42\"}")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/auth/qr-login", request.path)
        assertEquals("{\"token\":\"t-42\"}", request.body.readUtf8())
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(30)
        }
        assertEquals(activity.getString(R.string.auth_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exerciseLibraryCodeOpensTheExerciseOfItsCategory() {
        server.enqueue(MockResponse().setBody("{\"data\":{\"_id\":\"ex1\",\"refId\":\"cat9\"}}"))
        scan("{\"type\":\"ea-exercise-library\",\"_id\":\"ex1\"}")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path, request.path!!.contains("ex1"))
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(30)
        }
        assertEquals(de.lorletec.ui.webview.WebViewActivity::class.java.name, started!!.component!!.className)
        val url = started.getStringExtra("key_url")!!
        assertTrue(url, url.contains("cat9") && url.contains("ex1"))
    }

    @Test
    fun unknownCodeIsRefusedAndBarCodesGoToTheCallerUnread() {
        scan("just some text")
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())

        scan("4006381333931", isQr = false)
        assertEquals(listOf("4006381333931"), selected)
        assertEquals(0, server.requestCount)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
