/*
 * Robolectric tests of the home tab's AI calories block for a member whose saved profile grants
 * subscription access. Each test starts `MainActivity`, finds its `HomeFragment` and builds an
 * `AiCaloriesBlockHome` on that fragment's binding. The block's private `binding` field is read
 * through reflection. One test enters a meal through the add dialog and waits for the save toast.
 * The other saves a meal with `AiCaloriesJob` before the block loads, then checks the figures it
 * shows.
 */
package de.lorletec.ui.home.blocks.ai

import android.os.Looper
import android.view.View
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import calories.CaloriesInput
import com.birbit.android.jobqueue.JobManager
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.R
import de.lorletec.databinding.FragmentAiCaloriesAddBinding
import de.lorletec.databinding.FragmentHomeBinding
import de.lorletec.databinding.FrameFoodplanAiBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsDatabase

/**
 * The AI calories block of the home tab: a member with subscription access sees the day's calories that were
 * saved through the back end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AiCaloriesBlockHomeTest {

    @get:Rule val backend = TestBackend()

    /**
     * The profile is changed and saved before `MainActivity` is built, so the block reads the
     * subscription access when it is created.
     */
    private fun signInWithSubscription() {
        backend.login()
        val profile = AppInjector.get(SessionState::class.java).userProfile as UserProfile
        profile.has_fn_subscription_access = true
        profile.save()
    }

    /**
     * Kotlin's `first()` throws if the activity holds no `HomeFragment`.
     */
    private fun homeOf(main: MainActivity): HomeFragment =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    private fun openBlock(home: HomeFragment): Pair<AiCaloriesBlockHome, FrameFoodplanAiBinding> {
        // The block is built by hand on the home fragment's own binding; the string "home" is the
        // last constructor argument.
        val block = AiCaloriesBlockHome(home, AppInjector.get(PrefsDatabase::class.java),
            AppInjector.get(SessionState::class.java), home.viewBinding as FragmentHomeBinding,
            AppInjector.get(JobManager::class.java), "home")
        // `refreshContent(true)` starts loading the day; callers then poll the binding until the
        // expected figure appears.
        block.refreshContent(true)
        // The field is private, so it is read by name; renaming `binding` in the block breaks both
        // tests.
        val binding = AiCaloriesBlockHome::class.java.getDeclaredField("binding")
            .apply { isAccessible = true }.get(block) as FrameFoodplanAiBinding
        return block to binding
    }

    @Test
    fun mealAddedInTheDialogIsCountedAndSaved() {
        signInWithSubscription()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = homeOf(main)
        val (_, binding) = openBlock(home)
        // "+ 0" is the count text once the day has loaded with no calories entered yet.
        waitFor("day loaded") { binding.textDate.text.toString() == "+ 0" }

        binding.caloriesAdd.performClick()
        // Idling runs the fragment transaction, so the add dialog is attached as a child of the
        // home fragment.
        shadowOf(Looper.getMainLooper()).idle()
        // `single()` fails if the click opened no dialog or more than one.
        val dialog = home.childFragmentManager.fragments.filterIsInstance<AiCaloriesAddDialog>().single()
        val dialogBinding = dialog.viewBinding as FragmentAiCaloriesAddBinding
        dialogBinding.calories.setText("320")
        dialogBinding.save.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The count shows "+ 320" right after the save click, before the back end has confirmed
        // the save.
        assertEquals("+ 320", binding.textDate.text.toString())
        // The toast with the meal-added string marks the end of the save that runs through the
        // back end.
        waitFor("saved through the back end") {
            ShadowToast.getTextOfLatestToast()?.toString() == home.getString(R.string.foodplan_ai_calories_meal_added)
        }
    }

    @Test
    fun blockShowsTheCaloriesOfTheDayFromTheBackEnd() {
        signInWithSubscription()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = homeOf(main)

        // a meal entered earlier today
        var saved = false
        // The job saves a manual entry of 450 calories and 30 protein; the callback only sets the
        // flag polled below.
        AiCaloriesJob(home).withManualEntry(CaloriesInput.create().apply { calories = 450; protein = 30 })
            .runWithCallback { saved = true }
        // The wait has to finish before the block opens, so the block's load finds the saved meal.
        waitFor("meal saved") { saved }

        val (_, binding) = openBlock(home)
        assertEquals(View.VISIBLE, binding.layoutContent.visibility)
        waitFor("calories loaded") { binding.textDate.text.toString() == "+ 450" }
        // The unit text shows the protein of the saved entry, 30.
        assertEquals("30", binding.textUnit.text.toString())
        assertTrue(binding.caloriesAdd.isClickable)
    }
}
