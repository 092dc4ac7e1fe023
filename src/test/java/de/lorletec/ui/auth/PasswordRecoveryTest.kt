package de.lorletec.ui.auth

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.ui.auth.fragment.ForgotPasswordDialog
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Forgot password: the link on the sign-in screen opens the recovery dialog; the typed e-mail goes to
 * api/auth/reset-password (the back end stand-in) and the dialog closes when the server confirms; an unknown
 * address keeps the dialog open for another try.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {

    @get:Rule
    val backend = TestBackend()

    private fun recover(email: String): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitFor("cookie dialog") {
            activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        (activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment)
            .requireView().findViewById<android.view.View>(R.id.cookies_accept).performClick()
        waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        val select = activity.supportFragmentManager.fragments.first { it is RegisterSelectFragment }
        // what the "forgot password" link of the screen does
        AuthNavigator.showRecoveryFromFragment(select)

        waitFor("recovery dialog") {
            (activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") as? DialogFragment)?.view != null
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") as ForgotPasswordDialog
        dialog.requireView().findViewById<EditText>(R.id.recoveryInput).setText(email)
        dialog.requireView().findViewById<android.view.View>(R.id.recoveryButton).performClick()
        return activity
    }

    @Test
    fun recoveryMailIsRequestedAndDialogCloses() {
        val activity = recover("demo@example.com")
        waitFor("dialog closed") { activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") == null }
    }

    @Test
    fun unknownAddressKeepsTheDialogForAnotherTry() {
        val activity = recover("nobody@example.com")
        val dialog = activity.supportFragmentManager.findFragmentByTag("RECOVERY_FRAGMENT_TAG") as ForgotPasswordDialog
        val button = dialog.requireView().findViewById<android.view.View>(R.id.recoveryButton)
        waitFor("button enabled again") { button.isEnabled }
        assertTrue(dialog.isAdded)
    }
}
