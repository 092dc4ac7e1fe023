package de.lorletec.ui.gyms.courses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.AppInjector
import de.lorletec.R
import app.contracts.SessionState
import de.lorletec.core.db.model.ProjectData
import de.lorletec.ui.MainActivity
import de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog
import de.lorletec.api.modelnoproguard.courses.Booking
import org.parceler.Parcels
import de.lorletec.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedule.CourseAdapter
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import org.junit.Rule

/**
 * The course schedule of the member's studio: the seeded courses of a weekday, and booking the dates a course's
 * details handed back (terms page, then the confirm call) - through the back end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CoursesScheduleActivityTest {

    @get:Rule val backend = TestBackend()

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }


    private fun clickable(v: View): View {
        var view = v
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }

    private fun openSchedule(): CoursesScheduleActivity {
        backend.login()

        // The home tab's plan button opens the schedule only when the brand has one studio; this build's brand lets
        // the member pick a studio first (SelectPoiActivity). So the schedule is started with its caller's form.
        // the studio's project takes course bookings in the app
        (AppInjector.get(SessionState::class.java).project as ProjectData).isBookingAllowed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CoursesScheduleActivity.start(main)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CoursesScheduleActivity::class.java.name, started.component!!.className)

        val schedule = Robolectric.buildActivity(CoursesScheduleActivity::class.java, started).setup().get()
        val pager = schedule.findViewById<ViewPager>(R.id.view_pager)
        waitFor("courses and dates loaded") {
            val adapter = pager.adapter as CourseAdapter
            adapter.count > 0 && adapter.getCourses(0).any { it.bookings.isNotEmpty() }
        }
        return schedule
    }

    /** Monday's page (the seeded courses of the studio start on Mondays). */
    private fun mondayPage(schedule: CoursesScheduleActivity): View {
        val pager = schedule.findViewById<ViewPager>(R.id.view_pager)
        pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        return pager.getChildAt(0)
    }

    /** A tapped course opens its details for a result; they hand back the picked dates. */
    private fun pickInDetails(schedule: CoursesScheduleActivity, title: String, bookingId: String) {
        val page = mondayPage(schedule) as RecyclerView
        page.measure(0, 0); page.layout(0, 0, 1000, 2000)
        clickable(find(page, title)!!).performClick()
        val details = shadowOf(schedule).nextStartedActivityForResult
        assertEquals(CourseDetailsActivity::class.java.name, details.intent.component!!.className)
        val picked = hashMapOf(bookingId to Booking().apply { _id = bookingId })
        shadowOf(schedule).receiveResult(details.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_RESULT", Parcels.wrap(picked)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theStudioScheduleListsTheSeededCoursesOfADay() {
        val schedule = openSchedule()

        val monday = (schedule.findViewById<ViewPager>(R.id.view_pager).adapter as CourseAdapter).getCourses(0)
        assertEquals(listOf("Yoga", "Pilates"), monday.map { it.course.title })
        val page = mondayPage(schedule)
        assertTrue(find(page, "Yoga") != null && find(page, "Pilates") != null)
        assertEquals("Monday", schedule.findViewById<TextView>(R.id.tv_day).text.toString())
    }

    @Test
    fun theDatesPickedInACoursesDetailsAreBookedAfterTheTermsPage() {
        val schedule = openSchedule()

        // the details hand back the course's date: the counter shows it, a tap lists it for confirmation
        pickInDetails(schedule, "Yoga", "b00000000000000000000001")
        val counter = schedule.findViewById<TextView>(R.id.tv_counter)
        assertEquals("1", counter.text.toString())
        clickable(counter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = schedule.supportFragmentManager.fragments.filterIsInstance<BookingsListDialog>().single()
        confirm.requireView().findViewById<View>(R.id.btn_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the terms page returns the ids it was given; then the booking is confirmed
        val terms = shadowOf(schedule).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, terms.intent.component!!.className)
        val args = terms.intent.getBundleExtra("EXTRA_ARGS")!!
        shadowOf(schedule).receiveResult(terms.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_ARGS", Bundle(args)))
        waitFor("booking confirmed") { backend.get("api/course-bookings").contains("b00000000000000000000001") }
        assertTrue(backend.get("api/course-bookings").contains("c00000000000000000000001"))

        // the course's row reads as booked; the pager builds new page views when the booked dates arrive, so the
        // page is looked up again on each try
        waitFor("the course booked") {
            val page = mondayPage(schedule) as RecyclerView
            page.measure(0, 0); page.layout(0, 0, 1000, 2000)
            find(page, schedule.getString(R.string.course_booked)) != null
        }
    }
}
