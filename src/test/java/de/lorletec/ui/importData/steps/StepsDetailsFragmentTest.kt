package de.lorletec.ui.importData.steps

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import de.lorletec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The steps history (today, week, month, half year, year) opened from the main screen. */
@RunWith(RobolectricTestRunner::class)
class StepsDetailsFragmentTest {

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun withoutPermissionTheStepsScreenSaysSoWithoutLooping() {
        // MainActivity.openStepsDetails adds the fragment like this (MainActivity itself needs the home tab, not built yet)
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = StepsDetailsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals(5, view.findViewById<TabLayout>(2131363984).tabCount)
        assertEquals(5, view.findViewById<ViewPager2>(2131363414).adapter!!.itemCount)

        // no steps permission granted: the load fails with the missing permission
        idle(1500)
        val toasts = ShadowToast.shownToastCount()
        assertEquals(activity.getString(R.string.health_connect_no_permission), ShadowToast.getTextOfLatestToast())
        // ... the check runs once more, then it is not retried over and over without anything the user could do
        idle(1500)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertTrue(toasts.toString(), toasts in 1..4)
    }

    @Test
    fun grantedStepsShowTheSeededDaysOfHealthConnect() {
        // the member allowed the steps in the import wizard before
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions("android.permission.health.READ_STEPS")
        app.di.AppInjector.get(de.lorletec.core.settings.AppSettings::class.java).getPreferences().edit()
            .putBoolean("settings_gfit_steps", true).commit()
        val fragment = StepsDetailsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // today's page shows the steps of today (the first number of stubs/health/health-connect-seed.json)
        val pager = fragment.requireView().findViewById<ViewPager2>(2131363414)
        val pages = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        fun value(page: Int) = pages.findViewHolderForAdapterPosition(page)?.itemView
            ?.findViewById<android.widget.TextView>(R.id.value)?.text?.toString()
        backend.TestBackend.waitFor("today's steps") { value(0) == "4210" }
        // the days page averages the seeded days of this week (from Monday), today's and yesterday's too; the year's
        // page all days of this year over the days since new year
        val today = java.time.LocalDate.now()
        val seed = com.google.gson.JsonParser.parseString(java.io.File("stubs/health/health-connect-seed.json").readText())
            .asJsonObject["stepsPerDay"].asJsonArray.map { it.asLong }
        fun seeded(where: (java.time.LocalDate) -> Boolean) =
            seed.withIndex().filter { where(today.minusDays(it.index.toLong())) }.sumOf { it.value }
        val days = seeded { !it.isBefore(today.with(java.time.DayOfWeek.MONDAY)) } / 7
        pager.setCurrentItem(1, false)
        backend.TestBackend.waitFor("days' steps $days") { value(1) == "$days" }
        val year = seeded { it.year == today.year } / maxOf(1, today.dayOfYear - 1)
        pager.setCurrentItem(4, false)
        backend.TestBackend.waitFor("year's steps $year") { value(4) == "$year" }
    }
}
