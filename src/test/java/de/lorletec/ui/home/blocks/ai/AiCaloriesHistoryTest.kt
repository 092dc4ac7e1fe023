/*
 * Robolectric tests of the calorie history. `setUp` signs in, posts two `calorie_counting`
 * activities and then builds a themed host activity. One test adds `AiCaloriesHistoryFragment` to
 * the host and waits until the pager lays out a page with a height. The other runs `AiCaloriesJob`
 * with a list callback and checks the two days and the average entry that follows them.
 */
package de.lorletec.ui.home.blocks.ai

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import backend.TestBackend
import de.lorletec.R
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.core.jobs.ai.NutritionLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI calorie history: the week's calorie counting days are loaded for the user, each day's
 * remaining budget is worked out, and the week's average comes last (days kept by the back end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class AiCaloriesHistoryTest {

    class Host : AppCompatActivity() {
        /**
         * The theme is set before `super.onCreate`, so it is in place when the fragment's views
         * are inflated.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @get:Rule
    val backend = TestBackend()
    private lateinit var host: Host

    /** Two calorie counting days of the demo member. */
    private val week = listOf(
        "{\"created\":\"2024-03-04T10:00:00.000Z\",\"calories_data\":{\"target_calories\":2000,\"calories\":1500,\"exercise_calories\":300,\"carbohydrate\":100,\"protein\":80,\"fat\":50}",
        "{\"created\":\"2024-03-05T10:00:00.000Z\",\"calories_data\":{\"target_calories\":1800,\"calories\":2000,\"exercise_calories\":0,\"carbohydrate\":200,\"protein\":60,\"fat\":70}")

    @Before
    fun setUp() {
        // The activities are posted as the signed-in user, so login must succeed first.
        assertTrue(backend.login())
        week.forEach {
            // Each day string stops before its closing brace; this line appends the activity type
            // and owner and then closes the object.
            backend.send("POST", "api/activities", "$it,\"activity_type\":\"calorie_counting\",\"owner\":\"p00000000000000000000001\"}")
        }
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Polls up to 300 times, 50 ms apart, idling the main looper each round; fails with an
     * `AssertionError` after about 15 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun historyScreenLoadsTheUsersCalorieDays() {
        val fragment = AiCaloriesHistoryFragment()
        // `0xff2196f3` is above `Int.MAX_VALUE`, so Kotlin types it as `Long`; `toInt()` keeps the
        // bits as a negative ARGB `Int`.
        fragment.arguments = Bundle().apply { putInt("PRIMARY_COLOR", 0xff2196f3.toInt()) }
        // `commitNow` attaches the fragment synchronously, so its view can be checked straight
        // away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertNotNull(fragment.view)
        // the day's and the week's pages are laid out in the pager (a page that does not fill it throws)
        val pages = fragment.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).getChildAt(0)
            as androidx.recyclerview.widget.RecyclerView
        waitFor { pages.childCount > 0 && pages.getChildAt(0).height > 0 }
    }

    @Test
    fun eachDayKeepsItsRemainingBudgetAndTheAverageComesLast() {
        var result: List<NutritionLog>? = null

        // The list callback stores the result, which is null until the job delivers it.
        AiCaloriesJob(host).withListCallback { result = it }.run()

        waitFor { result != null }
        val days = result!!
        // Three entries: one for each posted day, plus the average.
        assertEquals(3, days.size)
        // 2000 - 1500 + 300 and 1800 - 2000 + 0
        assertEquals(800, days[0].targetCalories)
        assertEquals(-200, days[1].targetCalories)
        val average = days[2]
        assertTrue(average.isCompleted)
        // `calories` of the average is the mean of the remaining budgets, (800 + -200) / 2 = 300,
        // not the mean of the eaten 1500 and 2000.
        assertEquals(300, average.calories)
        // Carbs (100 + 200) / 2 = 150, protein (80 + 60) / 2 = 70 and fat (50 + 70) / 2 = 60 are
        // plain means of the two days.
        assertEquals(150, average.carbs)
        assertEquals(70, average.protein)
        assertEquals(60, average.fat)
    }
}
