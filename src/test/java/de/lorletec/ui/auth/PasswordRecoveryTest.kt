package de.lorletec.ui.auth

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import de.lorletec.R
import de.lorletec.ui.auth.fragment.ForgotPasswordDialog
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Forgot password: the link on the sign-in screen opens the recovery dialog; the typed e-mail goes to
 * api/auth/reset-password and the dialog closes when the server confirms.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {

    private lateinit var api: AuthTestServer

    @Before
    fun setUp() {
        api = AuthTestServer().start()
    }

    @After
    fun tearDown() = api.shutdown()

    @Test
    fun recoveryMailIsRequestedAndDialogCloses() {
        api.answer("/api/auth/reset-password", """{"data":null,"message":"sent"}""")
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        AuthTestServer.waitFor("cookie dialog") {
            activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        (activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment)
            .requireView().findViewById<android.view.View>(R.id.cookies_accept).performClick()
        AuthTestServer.waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        val select = activity.supportFragmentManager.fragments.first { it is RegisterSelectFragment }
        // what the "forgot password" link of the screen does
        AuthNavigator.showRecoveryFromFragment(select)

        AuthTestServer.waitFor("recovery dialog") {
            (activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") as? DialogFragment)?.view != null
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") as ForgotPasswordDialog
        dialog.requireView().findViewById<EditText>(R.id.recoveryInput).setText("anna@example.com")
        dialog.requireView().findViewById<android.view.View>(R.id.recoveryButton).performClick()

        AuthTestServer.waitFor("dialog closed") { activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") == null }
        val request = api.request("POST", "/api/auth/reset-password")
        assertNotNull(api.paths().toString(), request)
        val body = request!!.body.readUtf8()
        assertTrue(body, body.contains("\"username\":\"anna@example.com\""))
    }
}
