/*
 * Tests social sign-in against a MockWebServer whose dispatcher answers each request with the
 * first stored response whose path prefix matches. Otherwise it answers with a 200 and
 * {"data":null}. The @Before hook points AuthDataStore at that server. Each test queues answers
 * with answer(), opens the sign-in screen, and enqueues a SocialLoginJob carrying the activity's
 * eventId. It then drives whichever dialog the server's reply triggers, and finally reads recorded
 * request bodies back through sent(). Answers can be replaced mid-test, so the retry after a
 * dialog sees different replies than the first attempt did.
 */
package de.lorletec.ui.auth

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.di.AppInjector
import auth.AuthAccount
import com.birbit.android.jobqueue.JobManager
import de.lorletec.R
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.core.jobs.auth.SocialLoginJob
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.dialog.AskEmailDialogFragment
import backend.TestBackend.Companion.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in with a social account (the provider's own sign-in hands over its token, which the back end stand-in can't
 * check, so a MockWebServer answers as the server would):
 * an account that exists with the same e-mail is linked with the user's password (link accounts); a sign-in that
 * lacks the e-mail asks for it and tries again (ask e-mail).
 */
@RunWith(RobolectricTestRunner::class)
class SocialAccountTest {

    private val api = MockWebServer()
    /**
     * Insertion order decides which prefix wins when several match; assigning an existing key
     * replaces its response but keeps its original position.
     */
    private val answers = java.util.Collections.synchronizedMap(LinkedHashMap<String, MockResponse>())
    /**
     * Each entry pairs "METHOD path", with the query still attached, with the request body.
     */
    private val requests = java.util.Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    private fun answer(pathPrefix: String, body: String, code: Int = 200) {
        answers[pathPrefix] = MockResponse().setResponseCode(code).setBody(body)
    }

    /** Bodies of the requests whose "METHOD path" starts with [call]. */
    private fun sent(call: String) = synchronized(requests) { requests.filter { it.first.startsWith(call) }.map { it.second } }

    @Before
    fun setUp() {
        // The dispatcher runs on the server's thread, so both collections are synchronized, and
        // iterating the map is locked as well.
        api.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add("${request.method} ${request.path}" to request.body.readUtf8())
                // The body is read once here, because readUtf8 consumes it.
                return synchronized(answers) { answers.entries.firstOrNull { request.path!!.startsWith(it.key) }?.value }
                    ?: MockResponse().setBody("{\"data\":null}")
            }
        }
        // Every API call of the app under test now reaches this server instead of the TestBackend.
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(api.url("/").toString())
    }

    @After
    fun tearDown() = api.shutdown()

    private fun signInScreen(): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        acceptCookies(activity)
        return activity
    }

    private fun socialSignIn(activity: RegisterActivity, provider: String?) {
        // eventId is private to AbstractLoginActivity, so reflection reads it. The job is then
        // enqueued with the same value the activity holds.
        val eventId = AbstractLoginActivity::class.java.getDeclaredField("eventId").apply { isAccessible = true }.get(activity) as String
        AppInjector.get(JobManager::class.java)
            .addJobInBackground(SocialLoginJob("fb-token", AuthAccount("", "Carla", provider), eventId))
    }

    @Test
    fun existingAccountIsLinkedWithPassword() {
        // Register fails with HTTP 409 and code 4102, which is expected to bring up the link
        // dialog.
        answer("/api/auth/facebook/register", """{"code":4102,"message":"account exists"}""", 409)
        answer("/api/auth/facebook/link", """{"data":{"token":"tok-3","user":{"_id":"usr3","username":"carla"},
            "profile":{"_id":"prf3","user":"usr3","username":"carla","country":"de"},"user_confirmed":true}}""")
        val activity = signInScreen()
        socialSignIn(activity, "facebook")

        waitFor("link dialog") {
            (activity.supportFragmentManager.findFragmentByTag("TAG_LINK_FRAGMENT") as? DialogFragment)?.view != null
        }
        val link = activity.supportFragmentManager.findFragmentByTag("TAG_LINK_FRAGMENT") as DialogFragment
        link.requireView().findViewById<EditText>(R.id.linkInput).setText("secret12")
        link.requireView().findViewById<View>(R.id.linkButton).performClick()

        waitFor("signed in") { activity.isFinishing }
        // single() requires exactly one link POST; a repeated or missing call fails here.
        val body = sent("POST /api/auth/facebook/link").single()
        assertTrue(body, body.contains("\"password\":\"secret12\"") && body.contains("fb-token"))
    }

    @Test
    fun missingEmailIsAskedForAndSignInRetried() {
        // A 400 with code 4407 for register, with a null provider account, is expected to bring up
        // the ask-e-mail dialog.
        answer("/api/auth/facebook/register", """{"code":4407,"message":"e-mail missing"}""", 400)
        val activity = signInScreen()
        socialSignIn(activity, null)

        waitFor("ask e-mail dialog") {
            activity.supportFragmentManager.fragments.any { it is AskEmailDialogFragment && it.view != null }
        }
        val ask = activity.supportFragmentManager.fragments.first { it is AskEmailDialogFragment }
        // The answers change only after the dialog is showing. The retried register then gets
        // {"data":null}, and "/api/auth/facebook?" matches only a path with a query directly after
        // "facebook", never "/register".
        answer("/api/auth/facebook/register", """{"data":null}""")
        answer("/api/auth/facebook?", """{"data":{"token":"tok-4","user":{"_id":"usr4","username":"carla"},
            "profile":{"_id":"prf4","user":"usr4","username":"carla","country":"de"},"user_confirmed":true}}""")
        ask.requireView().findViewById<EditText>(R.id.ask_email_input).setText("carla@example.com")
        ask.requireView().findViewById<View>(R.id.ask_email_submit).performClick()

        waitFor("signed in") { activity.isFinishing }
        val registers = sent("POST /api/auth/facebook/register")
        // Two register POSTs are expected: the refused first one and the retry, which carries the
        // entered e-mail.
        assertTrue(registers.toString(), registers.size == 2 && registers[1].contains("carla@example.com"))
    }
}
