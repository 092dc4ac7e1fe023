package de.lorletec.ui.auth

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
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
 * Log in: the sign-in screen asks for the cookie choice, then shows the select screen; user name and password are
 * sent to api/auth/login, the session is stored and the screen hands over to the start screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private lateinit var api: AuthTestServer

    @Before
    fun setUp() {
        api = AuthTestServer().start()
    }

    @After
    fun tearDown() = api.shutdown()

    @Test
    fun userLogsInWithNameAndPassword() {
        api.answer("/api/auth/login", """{"data":{"token":"tok-1","refreshToken":"ref-1","user":{"_id":"usr1","username":"anna","email":"anna@example.com"},
            "profile":{"_id":"prf1","user":"usr1","username":"anna","country":"de","first_name":"Anna"},"user_confirmed":true}}""")
        api.answer("/api/countries", """{"data":[{"code":"de","name":"Deutschland","project":"prj::de"}]}""")

        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        val activity = controller.get()

        // the cookie choice comes first
        AuthTestServer.waitFor("cookie dialog") {
            activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        val cookies = activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment
        cookies.requireView().findViewById<android.view.View>(R.id.cookies_accept).performClick()
        assertTrue(AppInjector.get(AppSettings::class.java).areCookiesEnabled())

        AuthTestServer.waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        activity.findViewById<EditText>(R.id.username_input).setText("anna")
        activity.findViewById<EditText>(R.id.password_input).setText("secret12")
        activity.findViewById<android.view.View>(R.id.login).performClick()

        AuthTestServer.waitFor("login finished") { activity.isFinishing }

        val login = api.request("POST", "/api/auth/login")
        assertNotNull(api.paths().toString(), login)
        val body = login!!.body.readUtf8()
        assertTrue(body, body.contains("\"username\":\"anna\"") && body.contains("\"password\":\"secret12\""))
        val prefs = AppInjector.get(AppSettings::class.java)
        assertEquals("tok-1", prefs.authToken)
        assertEquals("prf1", prefs.profileId)
        assertTrue(prefs.isLoggedIn)
        // the start screen follows (intro enabled in this app)
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
