package de.lorletec.ui.auth

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Cookie consent: a declined choice is stored and not asked again on the next start.
 * Deep link lftsqt://?openlogin=<user>: shows the sign-in screen even to a signed-in user (who is otherwise sent on).
 */
@RunWith(RobolectricTestRunner::class)
class SignInEntryTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun declinedCookiesAreStoredAndNotAskedAgain() {
        val first = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitFor("cookie dialog") {
            first.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        (first.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.cookies_decline).performClick()
        waitFor("select screen") {
            first.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        val prefs = AppInjector.get(AppSettings::class.java)
        assertTrue(prefs.hasCookiesSetting())
        assertFalse(prefs.areCookiesEnabled())

        val second = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitFor("select screen") {
            second.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        assertNull(second.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment"))
    }

    @Test
    fun openLoginLinkShowsSignInToSignedInUser() {
        ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("new_prefs", 0).edit()
            .putBoolean("LOGGEDIN", true).putBoolean("COOKIES_ENABLED", true).commit()
        val prefs = AppInjector.get(AppSettings::class.java)
        assertTrue(prefs.isLoggedIn && prefs.hasCookiesSetting())
        // without the link a signed-in user is sent on at once
        assertTrue(Robolectric.buildActivity(RegisterActivity::class.java).setup().get().isFinishing)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lftsqt://login?openlogin=anna"))
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, link).setup().get()
        waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        assertFalse(activity.isFinishing)
    }
}
