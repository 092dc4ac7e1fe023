package de.lorletec.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.brand.BrandThemeController
import app.di.AppInjector
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.fragment.RegisterLucyFragment
import de.lorletec.ui.webview.WebViewDialogFragment
import backend.TestBackend.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * Studio sign-in: the studio button of the sign-in screen opens the studio flow; after picking the studio its login
 * button opens the studio's sign-in page (its url from api/poi/{id}/luci-login, served by the back end stand-in); the
 * member signs in there, the page hands its code to the app's deep link, api/auth/login-lucy exchanges it with the
 * studio for the member's session and the sign-in screen hands over to the main screen, which greets the member.
 */
@RunWith(RobolectricTestRunner::class)
class StudioLoginTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun memberLogsInThroughStudioPage() {
        // the app's brand settings allow studio sign-in
        AppInjector.get(BrandThemeController::class.java).settings.enableLucy = true

        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        acceptCookies(activity)
        activity.findViewById<View>(R.id.btn_lucy_support).performClick()
        waitFor("studio screen") {
            (activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG"))?.view != null
        }
        val studio = activity.supportFragmentManager.findFragmentByTag("LUCY_FRAGMENT_TAG") as RegisterLucyFragment

        // tap on the studio field opens the studio list; it answers with the picked studio
        val now = SystemClock.uptimeMillis()
        studio.requireView().findViewById<View>(R.id.lucy_poi)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(picker)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_POI", "g00000000000000000000002").putExtra("EXTRA_POI_TITLE", "Studio Nord"))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val login = studio.requireView().findViewById<View>(R.id.lucy_register)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        waitFor("studio page") {
            studio.childFragmentManager.fragments.any { it is WebViewDialogFragment && it.view != null }
        }
        val page = studio.childFragmentManager.fragments.first { it is WebViewDialogFragment }
            .requireView().findViewById<WebView>(R.id.webView)

        // the member signs in on the page (its form sent as the page's browser sends it); it answers with the deep link
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, URL(url).readText().contains("name=\"password\""))
        val form = URL(url).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("username=demo&password=demo1234".toByteArray()) }
        assertEquals(302, form.responseCode)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, form.getHeaderField("Location"))

        waitFor("signed in") { activity.isFinishing }
        assertEquals("You are signed in with your studio.", ShadowToast.getTextOfLatestToast())
        assertEquals("p00000000000000000000001", AppInjector.get(AppSettings::class.java).profileId)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        // the stored login is the member's (not the page's code), and the main screen stays open and greets the
        // member, also on the next start
        assertEquals("demo", AppInjector.get(AuthDataStore::class.java).username)
        repeat(2) {
            shadowOf(activity.application).clearNextStartedActivities()
            val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            waitFor("member greeted") { "Welcome, Demo Member" in texts(screen.window.decorView) }
            assertFalse(screen.isFinishing)
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    /** The texts of the shown text views under [view]. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
