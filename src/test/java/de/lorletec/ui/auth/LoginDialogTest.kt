/*
 * Drives the intro-to-login-dialog path under Robolectric against the TestBackend rule. The
 * @Before hook writes preference flags before any activity is built. openLoginDialog then starts
 * IntroActivity, follows its login button's recorded intent into RegisterActivity and waits until
 * the dialog fragment has a view. Each test types into that view. Success is judged by the
 * activity finishing and AppSettings reporting the session. Failure is judged by the form locking
 * during the request, unlocking afterwards, and no session being stored.
 */
package de.lorletec.ui.auth

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import de.lorletec.ui.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login dialog: the intro screen's "Log in" opens the sign-in screen with the login dialog over it; e-mail and
 * password sign in through api/auth/login (the back end stand-in) and the sign-in screen hands over.
 */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {

    @get:Rule
    val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun introSeenAndCookiesChosen() {
        // commit() finishes the write before it returns, so both flags are in place when the
        // activities below are built; this is why openLoginDialog never goes through
        // acceptCookies.
        context.getSharedPreferences("new_prefs", 0).edit()
            .putBoolean("INTRO_SHOWN", true).putBoolean("COOKIES_ENABLED", true).commit()
    }

    /** The intro's login button: answers the sign-in screen and its login dialog. */
    private fun openLoginDialog(): Pair<RegisterActivity, LoginDialogFragment> {
        val intro = Robolectric.buildActivity(IntroActivity::class.java,
            Intent(context, IntroActivity::class.java).putExtra("EXTRA_MANUAL", true)).setup().get()
        intro.findViewById<View>(R.id.login_button).performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)

        // Robolectric only records started intents, so the recorded intent is built by hand to get
        // the real RegisterActivity.
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, next).setup().get()
        // The dialog can be attached after setup() returns; the safe cast keeps the check false
        // until the fragment exists and its view is created.
        waitFor("login dialog") {
            (activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment") as? LoginDialogFragment)?.view != null
        }
        return activity to activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment") as LoginDialogFragment
    }

    @Test
    fun introLoginSignsInThroughTheDialog() {
        val (activity, dialog) = openLoginDialog()
        dialog.requireView().findViewById<EditText>(R.id.nameInput).setText("demo")
        dialog.requireView().findViewById<EditText>(R.id.confirmInput).setText("demo1234")
        dialog.requireView().findViewById<View>(R.id.loginButton).performClick()

        waitFor("signed in") { activity.isFinishing }
        val prefs = AppInjector.get(AppSettings::class.java)
        assertTrue(prefs.isLoggedIn)
        assertEquals("p00000000000000000000001", prefs.profileId)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun missingOrWrongCredentialsKeepTheDialog() {
        val (activity, dialog) = openLoginDialog()
        val root = dialog.requireView()
        // nothing entered: told so, nothing is sent
        root.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(activity.getString(R.string.auth_please_enter_credentials), ShadowToast.getTextOfLatestToast())

        root.findViewById<EditText>(R.id.nameInput).setText("demo")
        root.findViewById<EditText>(R.id.confirmInput).setText("wrong")
        root.findViewById<View>(R.id.loginButton).performClick()
        // This is checked right after the click, without waiting: the input is already disabled
        // while the login request is still pending.
        assertFalse(root.findViewById<View>(R.id.nameInput).isEnabled)
        // the refusal is shown and the form can be used again
        waitFor("login refused") { root.findViewById<View>(R.id.nameInput).isEnabled }
        assertTrue(root.findViewById<View>(R.id.loginButton).isEnabled)
        assertTrue(dialog.isAdded)
        assertFalse(activity.isFinishing)
        assertFalse(AppInjector.get(AppSettings::class.java).isLoggedIn)
    }
}
