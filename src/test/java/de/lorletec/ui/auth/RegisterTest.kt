package de.lorletec.ui.auth

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer

/**
 * Register: "create account" on the sign-in screen opens the form; the filled form goes to api/auth/register (the back
 * end stand-in stores the user) and the new member is signed in, on the main screen. Log out: a registration whose e-mail is not confirmed yet asks to verify it (the
 * stand-in confirms every user, so a MockWebServer gives that answer); "log out" there ends the session and returns to
 * the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @get:Rule
    val backend = TestBackend()

    private fun register(): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        acceptCookies(activity)
        val select = activity.supportFragmentManager.fragments.first { it is RegisterSelectFragment }
        select.requireView().findViewById<View>(R.id.create_account).performClick()
        waitFor("register form") {
            (select.childFragmentManager.findFragmentByTag("RegisterFragment") as? DialogFragment)?.dialog?.isShowing == true
        }
        val form = select.childFragmentManager.findFragmentByTag("RegisterFragment") as DialogFragment
        val root = form.dialog!!.window!!.decorView
        // the terms are accepted once: the checkbox's line, the legal links below name the documents
        val terms = listOf(R.id.register_tos_cb, R.id.register_tos).map { root.findViewById<android.widget.TextView>(it).text.toString() }
        assertEquals(terms.toString(), 1, terms.count { it == activity.getString(R.string.register_accept_terms) })
        root.findViewById<EditText>(R.id.register_first_name).setText("Ben")
        root.findViewById<EditText>(R.id.register_last_name).setText("Berg")
        root.findViewById<EditText>(R.id.register_username).setText("ben")
        root.findViewById<EditText>(R.id.register_email).setText("ben@example.com")
        root.findViewById<EditText>(R.id.register_password).setText("secret12")

        // birth date: the picker's OK takes the offered date
        root.findViewById<View>(R.id.register_birthdate).performClick()
        waitFor("date picker") { form.childFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } }
        val picker = (form.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog as DatePickerDialog
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("birth date set") { root.findViewById<android.widget.TextView>(R.id.register_birthdate).text.isNotEmpty() }

        // gender: first entry of the menu
        root.findViewById<View>(R.id.register_gender).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val menu = popupList(activity)
        assertNotNull("gender menu", menu)
        menu!!.performItemClick(null, 0, menu.adapter.getItemId(0))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        root.findViewById<CheckBox>(R.id.register_tos_cb).isChecked = true
        root.findViewById<View>(R.id.register_create).performClick()
        return activity
    }

    private fun popupList(activity: RegisterActivity): ListView? {
        val wm = Shadow.extract<ShadowWindowManagerImpl>(activity.getSystemService(WindowManager::class.java))
        fun find(v: View): ListView? = when (v) {
            is ListView -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return wm.views.reversed().firstNotNullOfOrNull { find(it) }
    }

    @Test
    fun newUserRegistersAndEndsSignedInOnTheMainScreen() {
        val activity = register()
        waitFor("form closed") {
            activity.supportFragmentManager.fragments.filterIsInstance<RegisterSelectFragment>()
                .all { it.childFragmentManager.findFragmentByTag("RegisterFragment") == null }
        }
        val stored = backend.get("api/profile?username=ben")
        assertTrue(stored, stored.contains("\"email\":\"ben@example.com\"") && stored.contains("\"first_name\":\"Ben\""))

        // signed in as a login is: the session is kept and the main screen stays open
        waitFor("signed in") { activity.isFinishing }
        val prefs = AppInjector.get(AppSettings::class.java)
        assertNotNull(prefs.authToken)
        assertTrue(stored, stored.contains("\"_id\":\"${prefs.profileId}\""))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
    }

    @Test
    fun unconfirmedUserLogsOut() {
        val api = MockWebServer()
        val calls = java.util.Collections.synchronizedList(mutableListOf<String>())
        api.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                calls.add("${request.method} ${request.path!!.substringBefore('?')}")
                return MockResponse().setBody(if (!request.path!!.startsWith("/api/auth/register")) """{"data":null}""" else
                    """{"data":{"token":"tok-2","user":{"_id":"usr2","username":"ben"},"profile":{"_id":"prf2","user":"usr2",
                    "username":"ben","country":"de"},"user_confirmed":false}}""")
            }
        }
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(api.url("/").toString())
        val activity = register()
        // the screen's own "registration finished" prompt may come first or last: the question is the one offering log out
        fun ask() = ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().singleOrNull {
            it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == activity.getString(R.string.action_logout)
        }
        waitFor("verify e-mail question") { ask() != null }
        val prefs = AppInjector.get(AppSettings::class.java)
        // a stored session of this device
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("new_prefs", 0).edit().putBoolean("LOGGEDIN", true).putString("AUTH_TOKEN", "tok-2")
            .putString("API_DEVICE_ID", "dev7").commit()
        ask()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("sign-in screen again") {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == RegisterActivity::class.java.name
        }
        assertFalse(prefs.isLoggedIn)
        assertEquals(null, prefs.authToken)
        // the device was signed off on the server first
        assertTrue(calls.toString(), calls.contains("POST /api/devices/dev7/logout"))
        api.shutdown()
    }
}
