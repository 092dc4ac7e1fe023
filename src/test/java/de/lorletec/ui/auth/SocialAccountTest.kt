package de.lorletec.ui.auth

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.di.AppInjector
import auth.AuthAccount
import com.birbit.android.jobqueue.JobManager
import de.lorletec.R
import de.lorletec.core.jobs.auth.SocialLoginJob
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.dialog.AskEmailDialogFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in with a social account (the provider's own sign-in hands over its token, which no stand-in produces here):
 * an account that exists with the same e-mail is linked with the user's password (link accounts); a sign-in that
 * lacks the e-mail asks for it and tries again (ask e-mail).
 */
@RunWith(RobolectricTestRunner::class)
class SocialAccountTest {

    private lateinit var api: AuthTestServer

    @Before
    fun setUp() {
        api = AuthTestServer().start()
    }

    @After
    fun tearDown() = api.shutdown()

    private fun signInScreen(): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        AuthTestServer.waitFor("cookie dialog") {
            activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
        }
        (activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.cookies_accept).performClick()
        AuthTestServer.waitFor("select screen") {
            activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
        }
        return activity
    }

    private fun socialSignIn(activity: RegisterActivity, provider: String?) {
        val eventId = AbstractLoginActivity::class.java.getDeclaredField("eventId").apply { isAccessible = true }.get(activity) as String
        AppInjector.get(JobManager::class.java)
            .addJobInBackground(SocialLoginJob("fb-token", AuthAccount("", "Carla", provider), eventId))
    }

    @Test
    fun existingAccountIsLinkedWithPassword() {
        api.answer("/api/auth/facebook/register", """{"code":4102,"message":"account exists"}""", 409)
        api.answer("/api/auth/facebook/link", """{"data":{"token":"tok-3","user":{"_id":"usr3","username":"carla"},
            "profile":{"_id":"prf3","user":"usr3","username":"carla","country":"de"},"user_confirmed":true}}""")
        val activity = signInScreen()
        socialSignIn(activity, "facebook")

        AuthTestServer.waitFor("link dialog") {
            (activity.supportFragmentManager.findFragmentByTag("TAG_LINK_FRAGMENT") as? DialogFragment)?.view != null
        }
        val link = activity.supportFragmentManager.findFragmentByTag("TAG_LINK_FRAGMENT") as DialogFragment
        link.requireView().findViewById<EditText>(R.id.linkInput).setText("secret12")
        link.requireView().findViewById<View>(R.id.linkButton).performClick()

        AuthTestServer.waitFor("signed in") { activity.isFinishing }
        val request = api.request("POST", "/api/auth/facebook/link")
        assertNotNull(api.paths().toString(), request)
        val body = request!!.body.readUtf8()
        assertTrue(body, body.contains("\"password\":\"secret12\"") && body.contains("fb-token"))
    }

    @Test
    fun missingEmailIsAskedForAndSignInRetried() {
        api.answer("/api/auth/facebook/register", """{"code":4407,"message":"e-mail missing"}""", 400)
        val activity = signInScreen()
        socialSignIn(activity, null)

        AuthTestServer.waitFor("ask e-mail dialog") {
            activity.supportFragmentManager.fragments.any { it is AskEmailDialogFragment && it.view != null }
        }
        val ask = activity.supportFragmentManager.fragments.first { it is AskEmailDialogFragment }
        api.answer("/api/auth/facebook/register", """{"data":null}""")
        api.answer("/api/auth/facebook?", """{"data":{"token":"tok-4","user":{"_id":"usr4","username":"carla"},
            "profile":{"_id":"prf4","user":"usr4","username":"carla","country":"de"},"user_confirmed":true}}""")
        ask.requireView().findViewById<EditText>(R.id.ask_email_input).setText("carla@example.com")
        ask.requireView().findViewById<View>(R.id.ask_email_submit).performClick()

        AuthTestServer.waitFor("signed in") { activity.isFinishing }
        val registers = synchronized(api.requests) {
            api.requests.filter { it.path!!.startsWith("/api/auth/facebook/register") }.map { it.body.readUtf8() }
        }
        assertTrue(registers.toString(), registers.size == 2 && registers[1].contains("carla@example.com"))
    }
}
