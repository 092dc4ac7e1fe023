/*
 * Covers three ways into the sign-in screen, each on a freshly built RegisterActivity or
 * IntroActivity against the TestBackend rule. The cookie test builds two activities in one test,
 * so the second sees the first's stored choice. The deep-link test writes a logged-in session into
 * preferences, then compares a plain start with an ACTION_VIEW start. The studio test walks from
 * the launcher intent through the intro into RegisterLucyFragment. It presses Next repeatedly to
 * step through each field check in order, then reads the stored request back through backend.get.
 * The texts helper collects visible strings for the wording checks.
 */
package de.lorletec.ui.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.shadows.ShadowToast

/**
 * Cookie consent: a declined choice is stored and not asked again on the next start.
 * Deep link lftsqt://?openlogin=<user>: shows the sign-in screen even to a signed-in user (who is otherwise sent on).
 * Studio login: the project's app settings (the back end stand-in's project enables it) show the studio button on the
 * sign-in screen reached from the intro (its texts in English, each once); it opens the studio login, whose login
 * button shows, and whose member request (Next) checks its fields and is stored by the stand-in without a sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInEntryTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun declinedCookiesAreStoredAndNotAskedAgain() {
        // No cookie choice is stored yet, so the dialog must appear; it is declined here instead
        // of using acceptCookies.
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
        // hasCookiesSetting true with areCookiesEnabled false shows that a declined choice is
        // stored, as distinct from no choice at all.
        assertTrue(prefs.hasCookiesSetting())
        assertFalse(prefs.areCookiesEnabled())

        val second = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        waitFor("select screen") {
            second.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        // This is asserted only after the select screen is up, so an absent fragment means it was
        // skipped, not that it has not been added yet.
        assertNull(second.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment"))
    }

    @Test
    fun openLoginLinkShowsSignInToSignedInUser() {
        // Writing LOGGEDIN and COOKIES_ENABLED straight into the preference file makes AppSettings
        // report a signed-in user with a cookie choice, as the next assertion confirms.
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
        // With the link, the same signed-in state keeps the activity open, unlike the plain start
        // above, which finishes at once.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun projectSettingsOfferTheStudioLoginOnTheSignInScreen() {
        // The launcher intent comes from the package manager; the !! fails the test if the package
        // has none.
        val launcher = ApplicationProvider.getApplicationContext<android.content.Context>().let {
            it.packageManager.getLaunchIntentForPackage(it.packageName)!!
        }
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launcher).setup().get()
        val register = intro.findViewById<View>(R.id.register_button)
        // The register button only becomes visible once the project is loaded, so it is polled
        // rather than clicked at once.
        waitFor("project loaded") { register.visibility == View.VISIBLE }
        register.performClick()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        acceptCookies(activity)
        val shown = texts(activity.window.decorView)
        // Exactly one match is required, so showing this line twice fails just as missing it does.
        assertEquals(shown.toString(), 1, shown.count { it == "Sign in with your account or create a new one." })
        assertTrue(shown.toString(), "Welcome to your studio" in shown && "Forgot password?" in shown)
        val studio = activity.findViewById<View>(R.id.btn_lucy_support)
        assertEquals(View.VISIBLE, studio.visibility)
        studio.performClick()
        waitFor("studio login") {
            (activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG") as? RegisterLucyFragment)?.view != null
        }
        val lucy = activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG") as RegisterLucyFragment
        val screen = lucy.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lucy_register).visibility)
        assertEquals("Login", screen.findViewById<TextView>(R.id.lucy_register).text.toString())
        assertTrue(texts(screen).toString(),
            "By signing in you accept the privacy policy, the terms and conditions and the imprint." in texts(screen))

        // the member request of the studio: picked studio, Next to the form; each check names what is missing
        val now = SystemClock.uptimeMillis()
        // A lone ACTION_UP event at point (1,1) with down and event time both set to now is
        // dispatched, so the view's touch handling runs rather than performClick.
        screen.findViewById<View>(R.id.lucy_poi).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The picker is only recorded as started for a result; receiveResult answers it with
        // RESULT_OK and a studio id and title, as if one had been picked.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_POI", "g00000000000000000000002").putExtra("EXTRA_POI_TITLE", "Studio Nord"))
        val next = screen.findViewById<View>(R.id.lucy_next)
        // The first Next only moves on to the form, which the hint check confirms. Each later
        // press reports the first still-missing field: e-mail, then membership number, then birth
        // date, so the fields are filled in that order.
        next.performClick()
        assertEquals("Membership number", screen.findViewById<EditText>(R.id.lucy_name).hint.toString())
        next.performClick()
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.lucy_email).setText("nina@example.com")
        next.performClick()
        assertEquals("Please enter your membership number.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.lucy_name).setText("M-1001")
        next.performClick()
        assertEquals("Please enter your birth date.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.lucy_birthday).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The picker is a DialogFragment in the studio fragment's child manager; its positive
        // button takes the date the picker offers.
        waitFor("date picker") { lucy.childFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } }
        ((lucy.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog as DatePickerDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("birth date set") { screen.findViewById<TextView>(R.id.lucy_birthday).text.isNotEmpty() }
        screen.findViewById<CheckBox>(R.id.lucy_consent).isChecked = true
        next.performClick()
        // The request completes off the main thread, so the success toast is polled for.
        waitFor("request sent") { ShadowToast.getTextOfLatestToast() == "Your registration was sent to the studio." }
        val stored = backend.get("api/luci-register")
        assertTrue(stored, stored.contains("\"member_id\":\"M-1001\"") && stored.contains("nina@example.com")
            && stored.contains("\"is_confirm\":true") && stored.contains("g00000000000000000000002"))
    }

    /** The texts of the shown text views (buttons too) under [view]. */
    private fun texts(view: View): List<String> = when {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Buttons extend TextView, so their labels are collected too.
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
