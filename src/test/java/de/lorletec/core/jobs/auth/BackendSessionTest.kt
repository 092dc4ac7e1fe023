/*
 * Runs the register job, the LoginViewModel sign-in and the logout helper against the TestBackend
 * server. It checks AuthEvents, AppSettings and the UserProfile and FitnessFacility tables.
 * Register results arrive as AuthEvents on EventBus and are collected under a lock, since the
 * subscriber may run on a thread other than the test's. Login results come through the view
 * model's observer on a RegisterActivity. The first test runs register, login and logout in that
 * order, each step needing the state the one before left.
 */
package de.lorletec.core.jobs.auth

import app.contracts.SessionState
import app.di.AppInjector
import auth.RegisterCredentials
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import com.birbit.android.jobqueue.JobManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import events.AuthEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in jobs against the back end stand-in (stubs/backend): register, log in, the signed-in profile stored in the
 * database and removed by the logout, and a wrong password answered with the app's login error.
 */
@RunWith(RobolectricTestRunner::class)
class BackendSessionTest {

    @get:Rule
    val backend = TestBackend()
    /**
     * Every AuthEvent received; read and written only inside synchronized(events).
     */
    private val events = mutableListOf<AuthEvent>()

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onAuth(event: AuthEvent) {
        synchronized(events) { events.add(event) }
    }

    private lateinit var activity: RegisterActivity

    /**
     * Builds a new RegisterActivity on each call and keeps it in activity for the logout, observes
     * the view model's results on it, starts the login with the remaining arguments null and
     * false, waits, and returns the first result.
     */
    private fun login(user: String, password: String): AuthErrorMessage {
        activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val results = mutableListOf<AuthErrorMessage>()
        LoginViewModel().apply {
            observeResults(activity) { results.add(it) }
            login(activity, user, password, null, false)
        }
        waitFor("login answered") { results.isNotEmpty() }
        return results[0]
    }

    @Test
    fun registeredUserLogsInTheProfileIsStoredAndLogoutClearsIt() {
        AppInjector.get(JobManager::class.java).addJobInBackground(RegisterJob(
            RegisterCredentials("Anna", "Berg", "anna", "secret12", "anna@example.com", null, null, "female"), "reg1"))
        // Waits until any collected event has authenticated set, which marks the register as done.
        waitFor("registered") { synchronized(events) { events.any { it.authenticated } } }

        assertTrue(login("anna", "secret12").isSuccess())
        val prefs = AppInjector.get(AppSettings::class.java)
        assertTrue(prefs.isLoggedIn)
        val stored = SQLite.select().from(UserProfile::class.java).queryList()
        assertEquals(listOf("anna"), stored.map { it.username })
        // The id of the stored profile row must equal the profileId kept in AppSettings.
        assertEquals(stored[0].id, prefs.profileId)

        // log out: the stored profile and facility rows and the login flag go
        AuthFragmentHelper.clearUserDataAndExit(activity, AppInjector.get(SessionState::class.java), prefs)
        assertFalse(prefs.isLoggedIn)
        assertTrue(SQLite.select().from(UserProfile::class.java).queryList().isEmpty())
        assertTrue(SQLite.select().from(FitnessFacility::class.java).queryList().isEmpty())
    }

    @Test
    fun wrongPasswordEndsInTheLoginError() {
        val result = login("demo", "wrong")
        assertFalse(result.isSuccess())
        // resolveMessage turns the error into text with the injected Context; the expected string
        // is the app's English login error, and the login flag must stay off.
        assertEquals("Wrong user name or password",
            result.resolveMessage(AppInjector.get(android.content.Context::class.java)))
        assertFalse(AppInjector.get(AppSettings::class.java).isLoggedIn)
    }
}
