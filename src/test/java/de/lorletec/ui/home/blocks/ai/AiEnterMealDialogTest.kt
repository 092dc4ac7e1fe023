/*
 * Robolectric tests of the AI meal entry dialog against a `BackendServer` started for each test
 * instance. `setUp` resets EventBus's default bus and points `AuthDataStore` at the server.
 * `openDialog` signs in through `LoginViewModel` and sets subscription access on the session
 * profile in memory. It then builds `MainActivity`, puts an `AiCaloriesBlockHome` on the home
 * fragment and clicks its enter-meal button. The test drives the dialog by passing `PusherEvent`s
 * straight to `onEvent`.
 */
package de.lorletec.ui.home.blocks.ai

import android.os.Looper
import android.view.View
import app.contracts.SessionState
import app.di.AppInjector
import backend.BackendServer
import backend.TestBackend
import com.birbit.android.jobqueue.JobManager
import com.pusher.client.channel.PusherEvent
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.databinding.FragmentAiEnterMealFragmentBinding
import de.lorletec.databinding.FragmentHomeBinding
import de.lorletec.databinding.FrameFoodplanAiBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.home.HomeFragment
import de.lorletec.ui.webview.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsDatabase

/**
 * Entering a meal as text for the AI analysis: an empty text is refused; a sent meal waits for the analysis, which opens
 * the answer page only for a completion that is a meal analysis.
 */
@RunWith(RobolectricTestRunner::class)
class AiEnterMealDialogTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * `tearDown` stops.
     */
    private val backend = BackendServer().start(0)

    @Before
    fun setUp() {
        // Clearing the static field makes `EventBus.getDefault()` build a new bus, so subscribers
        // left by an earlier test receive nothing.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The base URL is set before any sign-in, so every request goes to this test's server.
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        // a delivery still queued for the ended test's main thread must not hold up the next test's bus
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openDialog(): Pair<MainActivity, AiEnterMealDialog> {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var done = false
        LoginViewModel().apply {
            // The observer only sets the flag polled below; it ignores what the login result
            // holds.
            observeResults(register) { done = true }
            login(register, "demo", "demo1234", null, false)
        }
        TestBackend.waitFor("signed in") { done }
        (AppInjector.get(SessionState::class.java).userProfile as UserProfile).has_fn_subscription_access = true
        // `MainActivity` is built after the access flag is set, so the block sees a member with
        // subscription access.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val block = AiCaloriesBlockHome(home, AppInjector.get(PrefsDatabase::class.java),
            AppInjector.get(SessionState::class.java), home.viewBinding as FragmentHomeBinding,
            AppInjector.get(JobManager::class.java), "home")
        // The block's private binding is read by name, so renaming the field breaks this test.
        val binding = AiCaloriesBlockHome::class.java.getDeclaredField("binding")
            .apply { isAccessible = true }.get(block) as FrameFoodplanAiBinding
        // The click opens `AiEnterMealDialog` as a child of the home fragment; idling runs that
        // transaction.
        binding.enterMeal.performClick()
        idle()
        // `single()` fails if the click opened no dialog or more than one.
        return main to home.childFragmentManager.fragments.filterIsInstance<AiEnterMealDialog>().single()
    }

    @Test
    fun sentMealOpensTheAnswerOfItsAnalysis() {
        val (main, dialog) = openDialog()
        val binding = dialog.viewBinding as FragmentAiEnterMealFragmentBinding

        // Submitting with no text sets an error on the text field and keeps the input group shown.
        binding.submitButton.performClick()
        assertNotNull("an empty meal is refused", binding.mealText.error)
        assertEquals(View.VISIBLE, binding.inputGroup.visibility)

        binding.mealText.setText("Pasta with tomatoes")
        binding.submitButton.performClick()
        idle()
        // With text entered, submitting switches the dialog to its progress group while it waits
        // for the analysis.
        assertEquals(View.VISIBLE, binding.progressGroup.visibility)

        // another completion (no meal analysis) leaves the dialog waiting
        dialog.onEvent(PusherEvent("client-user_completion_created", "private-user", null, "{\"is_meal_analysis\":false}"))
        idle()
        // A completion whose `is_meal_analysis` is false starts no activity and leaves the dialog
        // attached.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(dialog.isAdded)

        // A meal analysis completion carries the `activity_id` that the answer page URL is built
        // from.
        dialog.onEvent(PusherEvent("client-user_completion_created", "private-user", null,
            "{\"is_meal_analysis\":true,\"activity_id\":\"act42\"}"))
        idle()
        val answer = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, answer.component?.className)
        // The `!!` makes a missing `key_url` extra fail the test; the URL must contain "act42".
        assertTrue(answer.getStringExtra("key_url")!!.contains("act42"))
        assertTrue("the dialog closes", !dialog.isAdded)
    }
}
