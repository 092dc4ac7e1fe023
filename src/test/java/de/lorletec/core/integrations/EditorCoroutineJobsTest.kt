package de.lorletec.core.integrations

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.EditProfileJob
import de.lorletec.core.jobs.profile.MembershipMembersJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import membership.MembershipMember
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
import prefs.PrefsDatabase
import ralvanex.jobs.RalvanexPendingChangesJob
import java.util.concurrent.TimeUnit

/**
 * The editor's screen jobs (integrations, heart rate sensor, family members, Ralvanex pending
 * changes), run on a screen against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class EditorCoroutineJobsTest {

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

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun polarStatusIsStoredAndReported() {
        server.enqueue(MockResponse().setBody("{\"data\":{\"connected\":true}}"))
        var result: PolarConnectJob.PolarJobResult? = null

        PolarConnectJob(host).withGetStatus().runWithCallback { result = it }

        waitFor { result != null }
        assertTrue(result!!.isConnected)
        assertTrue(AppInjector.get(PrefsDatabase::class.java).isPolarEnabled)
        assertEquals("/api/polar/status", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun polarAuthHandsTheLoginPage() {
        server.enqueue(MockResponse().setBody("{\"data\":{\"link\":\"https://polar.example/auth\"}}"))
        var result: PolarConnectJob.PolarJobResult? = null

        PolarConnectJob(host).withAuth().runWithCallback { result = it }

        waitFor { result != null }
        assertEquals("https://polar.example/auth", result!!.authUrl)
    }

    @Test
    fun sensorIdsAreSentAndKeptLocally() {
        server.enqueue(MockResponse().setBody("{\"data\":{\"_id\":\"pro::1\"}}"))
        var done = false

        EditProfileJob(host).setSensorIds("polar-1", "sensor-2").runWithCallback { done = it }

        waitFor { done }
        val r = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PATCH", r.method)
        val body = r.body.readUtf8()
        assertTrue(body, body.contains("settings/polar_device") && body.contains("polar-1"))
        assertTrue(body, body.contains("settings/sensor_id") && body.contains("sensor-2"))
        val data = AppInjector.get(SessionState::class.java).userData()
        assertEquals("polar-1", data.polarDevice)
        assertEquals("sensor-2", data.hrSensorId)
    }

    @Test
    fun familyMembersAreLoadedAndCached() {
        val session = AppInjector.get(SessionState::class.java)
        (session.userProfile as UserProfile).membershipId = "mem1"
        server.enqueue(MockResponse().setBody("{\"data\":[{\"email\":\"kid@example.org\",\"profile\":\"pro::2\"}]}"))
        var members: List<MembershipMember>? = null

        MembershipMembersJob(host).loadMembers { members = it }

        waitFor { members != null }
        assertEquals("kid@example.org", members!![0].email)
        assertEquals("/api/membership/mem1/members", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals(1, (session.userProfile as UserProfile).multiMembers.members.size)
    }

    @Test
    fun removingAFamilyMemberDropsItFromTheCache() {
        val session = AppInjector.get(SessionState::class.java)
        val user = session.userProfile as UserProfile
        user.multiMembers = membership.MultimemberInfo(listOf(MembershipMember().apply { profile = "pro::2" }))
        server.enqueue(MockResponse().setBody("{\"data\":null}"))
        var done = false

        MembershipMembersJob(host).deleteMember("mem1", "pro::2") { done = true }

        waitFor { done }
        assertEquals("DELETE", server.takeRequest(5, TimeUnit.SECONDS)!!.method)
        assertTrue(user.multiMembers.members.isEmpty())
    }

    @Test
    fun ralvanexPendingChangesAreListed() {
        server.enqueue(MockResponse().setBody("{\"data\":[{\"_id\":\"chg1\",\"data\":{\"status\":\"frozen\"}}]}"))
        var changes: List<*>? = null

        RalvanexPendingChangesJob(host).setChangesCallback { changes = it ?: emptyList<Any>() }.run()

        waitFor { changes != null }
        assertEquals(1, changes!!.size)
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
    }

    @Test
    fun serverErrorOfAJobIsShownAndEndsTheJob() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("{\"code\":5000,\"message\":\"down\"}"))
        var ended = false
        var failed = false

        PolarConnectJob(host).withDisconnect().setErrorUiCallback { _, _ -> failed = true }.setOnEndUi { ended = true }.run()

        waitFor { failed || ended }
        assertFalse(AppInjector.get(PrefsDatabase::class.java).isPolarEnabled)
    }
}
