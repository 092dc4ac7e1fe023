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
import de.lorletec.ui.auth.fragment.RegisterLucyFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Cookie consent: a declined choice is stored and not asked again on the next start.
 * Deep link lftsqt://?openlogin=<user>: shows the sign-in screen even to a signed-in user (who is otherwise sent on).
 * Studio login: the project's app settings (the back end stand-in's project enables it) show the studio button on the
 * sign-in screen reached from the intro; it opens the studio login.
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

    @Test
    fun projectSettingsOfferTheStudioLoginOnTheSignInScreen() {
        val launcher = ApplicationProvider.getApplicationContext<android.content.Context>().let {
            it.packageManager.getLaunchIntentForPackage(it.packageName)!!
        }
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launcher).setup().get()
        val register = intro.findViewById<View>(R.id.register_button)
        waitFor("project loaded") { register.visibility == View.VISIBLE }
        register.performClick()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        acceptCookies(activity)
        val studio = activity.findViewById<View>(R.id.btn_lucy_support)
        assertEquals(View.VISIBLE, studio.visibility)
        studio.performClick()
        waitFor("studio login") {
            activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG") is RegisterLucyFragment
        }
    }
}
