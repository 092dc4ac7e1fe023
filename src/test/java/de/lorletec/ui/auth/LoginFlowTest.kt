package de.lorletec.ui.auth

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Log in: the sign-in screen asks for the cookie choice, then shows the select screen; user name and password are
 * sent to api/auth/login (the back end stand-in), the session is stored and the screen hands over to the start screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun userLogsInWithNameAndPassword() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        val activity = controller.get()

        // the cookie choice comes first
        waitFor("cookie dialog") {
            activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        val cookies = activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment
        cookies.requireView().findViewById<android.view.View>(R.id.cookies_accept).performClick()
        assertTrue(AppInjector.get(AppSettings::class.java).areCookiesEnabled())

        waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        activity.findViewById<EditText>(R.id.username_input).setText("demo")
        activity.findViewById<EditText>(R.id.password_input).setText("demo1234")
        activity.findViewById<android.view.View>(R.id.login).performClick()

        waitFor("login finished") { activity.isFinishing }

        val prefs = AppInjector.get(AppSettings::class.java)
        assertNotNull(prefs.authToken)
        assertEquals("p00000000000000000000001", prefs.profileId)
        assertTrue(prefs.isLoggedIn)
        // the start screen follows (the main screen)
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
