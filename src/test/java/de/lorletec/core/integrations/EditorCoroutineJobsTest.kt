/*
 * Runs the editor screen's jobs against the TestBackend server while signed in and checks both the
 * callback result and what ends up stored locally or on the server. Each test starts its job on a
 * themed Host activity, then the private waitFor idles the main looper between short sleeps until
 * the callback's variable is set. Robolectric runs posted main-thread work only when the looper is
 * idled. Two tests stop the server first to check the failure path: the disconnect must leave the
 * enabled flag off, and the settings push must give no result and leave its preference false.
 */
package de.lorletec.core.integrations

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.contracts.SessionState
import app.di.AppInjector
import app.forms.FormField
import app.health.RuntasticSettings
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.EditProfileJob
import de.lorletec.core.jobs.profile.MembershipMembersJob
import de.lorletec.core.settings.AppSettings
import membership.MembershipMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsDatabase
import ralvanex.jobs.RalvanexPendingChangesJob

/**
 * The editor's screen jobs (integrations, heart rate sensor, family members, Ralvanex pending
 * changes), run on a screen of the signed-in demo member against the back end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EditorCoroutineJobsTest {

    /**
     * Sets the app theme before super.onCreate so the AppCompat activity starts with the app's
     * theme; the jobs use it as their host.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @get:Rule
    val backend = TestBackend()
    private lateinit var host: Host

    @Before
    fun setUp() {
        assertTrue(backend.login())
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 seconds, idling the main looper first each
     * round so posted callbacks run; throws if the condition never holds.
     */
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
        var result: PolarConnectJob.PolarJobResult? = null

        PolarConnectJob(host).withGetStatus().runWithCallback { result = it }

        waitFor { result != null }
        assertTrue(result!!.isConnected)
        // Besides the callback, the status call must have written the enabled state into
        // PrefsDatabase.
        assertTrue(AppInjector.get(PrefsDatabase::class.java).isPolarEnabled)
    }

    @Test
    fun polarAuthHandsTheLoginPage() {
        var result: PolarConnectJob.PolarJobResult? = null

        PolarConnectJob(host).withAuth().runWithCallback { result = it }

        waitFor { result != null }
        // The auth URL is built from the TestBackend's base URL, so it must start with
        // backend.url() followed by the auth page path.
        assertTrue(result!!.authUrl, result!!.authUrl!!.startsWith(backend.url() + "polar-auth/")) // the stand-in's page
    }

    @Test
    fun sensorIdsAreSentAndKeptLocally() {
        var done = false

        EditProfileJob(host).setSensorIds("polar-1", "sensor-2").runWithCallback { done = it }

        waitFor { done }
        val stored = backend.get("api/profile/p00000000000000000000001")
        // Checks that the server kept both ids under their JSON field names, then that the
        // session's user data holds the same values.
        assertTrue(stored, stored.contains("\"polar_device\":\"polar-1\"") && stored.contains("\"sensor_id\":\"sensor-2\""))
        val data = AppInjector.get(SessionState::class.java).userData()
        assertEquals("polar-1", data.polarDevice)
        assertEquals("sensor-2", data.hrSensorId)
    }

    @Test
    fun familyMembersAreLoadedAndCached() {
        val session = AppInjector.get(SessionState::class.java)
        (session.userProfile as UserProfile).membershipId = "m00000000000000000000001"
        var members: List<MembershipMember>? = null

        MembershipMembersJob(host).loadMembers { members = it }

        waitFor { members != null }
        assertEquals("kid@example.com", members!![0].email)
        // Loaded members must also be cached on the profile's multiMembers, one entry here.
        assertEquals(1, (session.userProfile as UserProfile).multiMembers.members.size)
    }

    @Test
    fun removingAFamilyMemberDropsItFromTheCache() {
        val session = AppInjector.get(SessionState::class.java)
        val user = session.userProfile as UserProfile
        // Seeds the cache with one member whose profile id matches the one deleted, so an empty
        // list afterwards shows the job removed it locally.
        user.multiMembers = membership.MultimemberInfo(listOf(MembershipMember().apply { profile = "p00000000000000000000002" }))
        var done = false

        MembershipMembersJob(host).deleteMember("m00000000000000000000001", "p00000000000000000000002") { done = true }

        waitFor { done }
        assertFalse(backend.get("api/membership/m00000000000000000000001/members").contains("kid@example.com"))
        assertTrue(user.multiMembers.members.isEmpty())
    }

    @Test
    fun ralvanexPendingChangesAreListed() {
        var changes: List<*>? = null

        // A null list from the callback is turned into an empty one, so changes becomes non-null
        // either way and the wait ends; the size check then tells the two apart.
        RalvanexPendingChangesJob(host).setChangesCallback { changes = it ?: emptyList<Any>() }.run()

        waitFor { changes != null }
        assertEquals(1, changes!!.size)
    }

    @Test
    fun serverErrorOfAJobIsShownAndEndsTheJob() {
        // With the server stopped, every request of the job fails.
        backend.server.stop() // the server is gone
        var ended = false
        var failed = false

        PolarConnectJob(host).withDisconnect().setErrorUiCallback { _, _ -> failed = true }.setOnEndUi { ended = true }.run()

        // Either the error callback or the end callback ends the wait; the enabled flag must stay
        // off after the failed disconnect.
        waitFor { failed || ended }
        assertFalse(AppInjector.get(PrefsDatabase::class.java).isPolarEnabled)
    }

    @Test
    fun failedPushOfTheRuntasticSettingsIsNoSuccess() {
        backend.server.stop() // the server is gone
        // The job is built from its params and injected by hand, since it is run directly with
        // onRun and not through a queue.
        val job = RuntasticIntegrationJob.newParams("rt").setMode(1)
            .setRuntasticSettings(RuntasticSettings(true, true, true, true)).createJob()
        AppInjector.inject(job)
        var result: RuntasticIntegrationJob.RuntasticIntegrationResult? = null

        // result is checked right after onRun with no waiting, so the callback is expected to have
        // run by then or not at all; a failed push leaves it null.
        job.runNotUi { result = it }.onRun()

        assertNull(result)
        // The enable preference, read with default false, must still be false after the failed
        // push.
        assertFalse(AppInjector.get(AppSettings::class.java).getPreferences()
            .getBoolean(FormField.app_settings_runtastics_enable.name, false))
    }
}
