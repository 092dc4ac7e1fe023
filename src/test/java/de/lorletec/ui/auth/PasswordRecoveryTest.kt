package de.lorletec.ui.auth

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.ui.auth.fragment.ForgotPasswordDialog
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Forgot password: the link on the sign-in screen opens the recovery dialog; the typed e-mail goes to
 * api/auth/reset-password (the back end stand-in) and the dialog closes when the server confirms; an unknown
 * address keeps the dialog open for another try. "Need help signing in?" sends the e-mail the same way; an unknown
 * address shows the server's refusal and Send can be tapped again.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {

    @get:Rule
    val backend = TestBackend()

    private fun signInScreen(): Pair<RegisterActivity, Fragment> {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        acceptCookies(activity)
        return activity to activity.supportFragmentManager.fragments.first { it is RegisterSelectFragment }
    }

    private fun recover(email: String): RegisterActivity {
        val (activity, select) = signInScreen()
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

    @Test
    fun helpWithUnknownAddressShowsTheErrorAndAllowsAnotherTry() {
        val (_, select) = signInScreen()
        select.requireView().findViewById<android.view.View>(R.id.loginButton).performClick()
        waitFor("help sheet") {
            (select.childFragmentManager.findFragmentByTag("RegisterRalvanexFragment") as? DialogFragment)?.dialog?.isShowing == true
        }
        val sheet = (select.childFragmentManager.findFragmentByTag("RegisterRalvanexFragment") as DialogFragment).dialog!!.window!!.decorView
        sheet.findViewById<EditText>(R.id.ralvanex_email).setText("nobody@example.com")
        val send = sheet.findViewById<android.view.View>(R.id.ralvanex_submit)
        send.performClick()
        waitFor("Send enabled again") { send.isEnabled }
        assertEquals("No such user", ShadowToast.getTextOfLatestToast())
    }
}
