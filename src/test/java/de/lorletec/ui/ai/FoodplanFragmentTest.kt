/*
 * Signs in against a TestBackend, opens the food plan from MainActivity's nutrition button and
 * checks what FoodplanFragment shows for the user's subscription and consent. subscribe() sets
 * both flags on the session's stored UserProfile. post() writes onboarding state straight to the
 * back end with the session's access token. loadedPage() reads the last URL loaded into the
 * fragment's WebView. The tests cover a completed onboarding, an onboarding started and finished
 * through the page's JavaScript bridge, a missing subscription and a missing consent.
 */
package de.lorletec.ui.ai

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.contracts.SessionState
import app.di.AppInjector
import app.util2.JsBridge
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * The AI food plan: the home screen's nutrition button opens FoodplanFragment, which asks the back end stand-in for
 * the user's nutrition onboarding and plan and shows the plan page, or the onboarding once the user starts it.
 */
@RunWith(RobolectricTestRunner::class)
class FoodplanFragmentTest {

    @get:Rule val backend = TestBackend()
    /**
     * Taken from the session right after login; used in the request path and in the expected plan
     * URL.
     */
    private lateinit var profileId: String

    @Before
    fun setUp() {
        backend.login()
        profileId = AppInjector.get(SessionState::class.java).getProfileId()
    }

    /**
     * Any status other than 200 fails at once, so a rejected seed does not surface later as a
     * wrong page.
     */
    private fun post(path: String, body: String) {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("x-access-token", AppInjector.get(SessionState::class.java).accessToken())
        c.setRequestProperty("Content-Type", "application/json")
        c.doOutput = true
        // use closes the stream after writing; reading responseCode below sends the request and
        // waits for the answer.
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    private fun subscribe(consent: Boolean) {
        // Changes the session's own UserProfile and saves it before the screen opens, so the
        // fragment reads these flags. consent false is the case that must ask first.
        val user = AppInjector.get(SessionState::class.java).getUserSettings() as UserProfile
        user.has_fn_subscription_access = true
        user.has_ai_profiling = consent
        user.save()
    }

    /**
     * The first idle runs the activity's start, and the second runs the fragment change the click
     * queued; single() then requires exactly one FoodplanFragment.
     */
    private fun openFoodplan(): FoodplanFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.buttonNutrition).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<FoodplanFragment>().single()
    }

    /**
     * Null while the fragment has no WebView or its WebView has loaded nothing yet.
     */
    private fun loadedPage(fragment: FoodplanFragment): String? =
        fragment.webView?.let { shadowOf(it as WebView).lastLoadedUrl }

    @Test
    fun completedOnboardingShowsThePlanPage() {
        subscribe(true)
        post("api/profile/$profileId/ai", "{\"nutrition_onboarding_completed\":true}")

        val fragment = openFoodplan()

        // The fragment asks the back end for the onboarding state and plan off the test thread, so
        // the test polls for a loaded URL.
        waitFor("plan page loaded") { loadedPage(fragment) != null }
        assertTrue(loadedPage(fragment)!!.contains("nutrition/plan/$profileId"))
    }

    @Test
    fun startedOnboardingEndsOnThePlanPageOnceThePlanIsMade() {
        subscribe(true)

        val fragment = openFoodplan()
        val start = fragment.primaryButton
        // The click is made only once the start button is both visible and enabled.
        waitFor("ready to start") { start.isEnabled && start.isShown }
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loadedPage(fragment)!!.contains("nutrition/onboarding"))

        // the onboarding page reports the generated plan
        (shadowOf(fragment.webView as WebView).getJavascriptInterface("ZFNMobile") as JsBridge).planGenerationCompleted()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loadedPage(fragment)!!.contains("nutrition/plan/$profileId"))
        // Besides the page switch, the session's user now counts the food plan as created.
        assertTrue(AppInjector.get(SessionState::class.java).getUserSettings().isFoodplanCreated())
    }

    @Test
    fun withoutSubscriptionThePromoShowsInsteadOfTheStart() {
        val fragment = openFoodplan()

        assertTrue(fragment.contentView.isShown)
        assertFalse(fragment.primaryButton.isShown)
        // When the promo shows, no WebView is created at all.
        assertNull(fragment.webView)
    }

    @Test
    fun withoutConsentTheStartAsksForItAndOpensNothing() {
        subscribe(false)

        val fragment = openFoodplan()
        fragment.primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertNull(fragment.webView)
    }
}
