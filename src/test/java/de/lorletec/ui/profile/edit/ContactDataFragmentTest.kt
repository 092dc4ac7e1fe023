package de.lorletec.ui.profile.edit

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import app.projectstate.ListUtils
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The contact data screen of the profile editor: it loads the contact fields, a changed value is saved with a profile patch
 * and the saved toast follows.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDataFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        // a fresh event bus: the default one keeps its main-thread poster blocked after an earlier test
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.start()
        AppInjector.init(ApplicationProvider.getApplicationContext())
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url("/").toString())
        AppInjector.get(AppSettings::class.java).edit().putString("PROFILE_ID", "pro::1").commit()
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
    fun changedPhoneIsSavedAsProfilePatch() {
        val stored = UserProfile().apply { id = "pro::1"; phone = "0301"; fitnessFacility = FitnessFacility() }
        stored.save()
        assertNotNull(ListUtils.findProfile("pro::1"))
        val session = AppInjector.get(SessionState::class.java)
        (session.userProfile as UserProfile).apply { id = "pro::1"; phone = "0301"; fitnessFacility = FitnessFacility() }

        server.enqueue(MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\",\"address\":{\"phone\":\"0301\",\"zip\":\"10115\"}}}"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = ContactDataFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val load = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("GET", load.method)
        assertTrue(load.path!!.startsWith("/api/profile/pro::1?select="))
        waitFor { fragment.profile.zip == "10115" }

        server.enqueue(MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\",\"address\":{\"phone\":\"0302\"}}}"))
        fragment.profile.phone = "0302"
        fragment.confirmSave()

        val r = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PATCH", r.method)
        assertEquals("/api/profile/pro::1", r.path)
        assertTrue(r.body.readUtf8().contains("0302"))
        waitFor { ShadowToast.getTextOfLatestToast() == host.getString(R.string.msg_profile_saved) }
    }
}
