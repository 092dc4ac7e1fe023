/*
 * Robolectric tests of the course details screen, reached the way a member reaches it: sign in,
 * open the schedule from the main screen, tap a course row, and build CourseDetailsActivity from
 * the intent the schedule starts for a result. The TestBackend rule serves and records the calls,
 * and waitFor polls a condition while that work lands. From there the tests walk the dates dialog,
 * the confirm button, the terms page's result and the back press, the waiting list of a full date,
 * a bookings event for another course, and the share chooser. View helpers find text depth first
 * and force a layout so lists bind their rows.
 */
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
import app.contracts.SessionState
import app.di.AppInjector
import app.util.getParcelableExtra
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.Booking
import de.lorletec.core.db.model.ProjectData
import de.lorletec.ui.MainActivity
import de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog
import de.lorletec.ui.gyms.courses.dialogs.WaitingListDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import de.lorletec.core.jobs.course.GetBookingsJob
import android.util.Log
import schedule.CourseAdapter
import de.lorletec.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import org.junit.Rule

/**
 * Course details opened from the studio's schedule (a tapped course): the course's week and its date, and booking
 * a seat (dates dialog, terms page, confirm) or joining the waiting list of a full date through the back end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDetailsActivityTest {

    /**
     * A new back end for each test, since JUnit makes a new test object per test; its login, get
     * and send calls set up and inspect the served data.
     */
    @get:Rule val backend = TestBackend()

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null; partial matches do not count.
     */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun layout(list: RecyclerView) {
        // Measuring with zero specs, which means unspecified, and laying out at 1000 by 1000 gives
        // the RecyclerView room to bind rows, so getChildAt can return them.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
    }

    /** "Book" opens the course's dates; its only date is picked. */
    private fun pickTheOnlyDate(details: CourseDetailsActivity, book: View) {
        book.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails the test if no dates dialog is attached, or more than one.
        val dates = details.supportFragmentManager.fragments.filterIsInstance<BookingsListDialog>().single()
        layout(dates.requireView().findViewById(R.id.recycler_view))
        // Row 0 is the course's only date, so it is picked without reading its text.
        dates.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in, opens the schedule and taps the course: the details start for a result (245). */
    private fun openDetails(title: String): Pair<CoursesScheduleActivity, CourseDetailsActivity> {
        backend.login()
        val schedule = openSchedule()
        return schedule to detailsOf(schedule, title)
    }

    /** The course schedule (from the main screen), its courses loaded. */
    private fun openSchedule(): CoursesScheduleActivity {
        (AppInjector.get(SessionState::class.java).project as ProjectData).isBookingAllowed = true
        // Setup runs create, start and resume; the schedule is then built from the intent the main
        // screen started.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CoursesScheduleActivity.start(main)
        val schedule = Robolectric.buildActivity(CoursesScheduleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pager = schedule.findViewById<ViewPager>(R.id.view_pager)
        // Polls until the pager adapter has at least one page; a missing adapter counts as zero
        // pages.
        waitFor("courses loaded") { (pager.adapter?.count ?: 0) > 0 }
        return schedule
    }

    /** Taps the course in the schedule: its details, started for a result (245). */
    private fun detailsOf(schedule: CoursesScheduleActivity, title: String): CourseDetailsActivity {
        val pager = schedule.findViewById<ViewPager>(R.id.view_pager)
        pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = pager.getChildAt(0) as RecyclerView
        layout(page)
        var row = find(page, title)!!
        // The matched TextView may not take clicks itself, so the walk climbs to the nearest
        // clickable ancestor, the course's row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()

        val started = shadowOf(schedule).nextStartedActivityForResult
        assertEquals(CourseDetailsActivity::class.java.name, started.intent.component!!.className)
        // The details must have been started for a result, and under request code 245.
        assertEquals(245, started.requestCode)
        return Robolectric.buildActivity(CourseDetailsActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun theScheduleOpensACourseWithItsWeekAndItsDate() {
        val (_, details) = openDetails("Yoga")

        val book = details.findViewById<TextView>(R.id.action_button)
        // The action button becomes visible once the course's date has arrived, so its visibility
        // serves as the signal that loading has finished.
        waitFor("the course's date loaded") { book.visibility == View.VISIBLE }
        assertEquals(details.getString(R.string.book_course), book.text.toString())
        assertEquals("Yoga", details.findViewById<TextView>(R.id.header_text).text.toString())
        assertEquals("Details", details.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        // the week: Monday 18:00 - 19:00 (the only slot, so the header reads as times)
        val week = details.findViewById<RecyclerView>(R.id.weekday_list)
        layout(week)
        assertTrue(find(week, "Monday: 18:00 - 19:00") != null)
        assertEquals(details.getString(R.string.opening_hours_based), details.findViewById<TextView>(R.id.weekday_title).text.toString())
    }

    @Test
    fun aSeatIsBookedFromTheDetailsAndTheScheduleGetsTheSelection() {
        val (schedule, details) = openDetails("Yoga")
        val book = details.findViewById<View>(R.id.action_button)
        waitFor("the course's date loaded") { book.visibility == View.VISIBLE }

        // the course's only date: picked at once, then shown for confirmation
        pickTheOnlyDate(details, book)
        // After the pick, the same single dates dialog carries the confirm button.
        val confirm = details.supportFragmentManager.fragments.filterIsInstance<BookingsListDialog>().single()
        confirm.requireView().findViewById<View>(R.id.btn_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the terms page returns the ids it was given; then the seat is booked
        val terms = shadowOf(details).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, terms.intent.component!!.className)
        // The terms page gets an args bundle; Bundle(args) below hands back a copy, so the result
        // does not share the request's bundle object.
        val args = terms.intent.getBundleExtra("EXTRA_ARGS")!!
        assertEquals("c00000000000000000000001", args.getString("EXTRA_COURSE_IDS"))
        shadowOf(details).receiveResult(terms.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_ARGS", Bundle(args)))
        // Polls the back end's course bookings until they hold the picked date's booking id.
        waitFor("seat booked") { backend.get("api/course-bookings").contains("b00000000000000000000001") }

        // leaving the details hands the schedule its (now empty) selection
        details.onBackPressed()
        // The result intent and code are read from the details' shadow after the back press;
        // EXTRA_RESULT comes back as a map keyed by strings.
        val result = shadowOf(details).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertTrue(getParcelableExtra<HashMap<String, Booking>>(result, "EXTRA_RESULT")!!.isEmpty())

        // opened again, the date reads as booked, and booking it again asks first
        val again = detailsOf(schedule, "Yoga")
        val bookAgain = again.findViewById<View>(R.id.action_button)
        waitFor("the course's date loaded") { bookAgain.visibility == View.VISIBLE }
        bookAgain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dates = again.supportFragmentManager.fragments.filterIsInstance<BookingsListDialog>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        layout(dates)
        // The date's seats label now shows the booked text.
        assertEquals(again.getString(R.string.course_booked), dates.getChildAt(0).findViewById<TextView>(R.id.booking_seats).text.toString())
        dates.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // ShadowDialog returns the dialog shown last, which here is the question raised by the tap
        // on the already booked date.
        val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(again.getString(R.string.Thisbookingisalreadypartofyourmembership), ask.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aFullDateOffersTheWaitingList() {
        val (_, details) = openDetails("Pilates")
        val book = details.findViewById<View>(R.id.action_button)
        waitFor("the course's date loaded") { book.visibility == View.VISIBLE }

        pickTheOnlyDate(details, book)

        // the date is full: the member's contact data is asked for, then sent
        val dialog = details.supportFragmentManager.fragments.filterIsInstance<WaitingListDialog>().single()
        // The waiting list form is filled in advance from the signed-in member's data; the first
        // name is checked.
        assertEquals("Demo", dialog.requireView().findViewById<TextView>(R.id.first_name).text.toString())
        // The title joins the course name and the date's time span with the exact spacing the
        // dialog builds.
        assertEquals("Pilates   19:30 - 20:30", dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_submit).performClick()
        // The submit finishes in the background; the waiting list toast marks its end.
        waitFor("on the waiting list") { ShadowToast.getTextOfLatestToast() == details.getString(R.string.waiting_list_info) }
        // The back end stored the entry under the full date's booking id, with the member's first
        // name.
        assertTrue(backend.get("api/bookings/b00000000000000000000002/waiting-lists").contains("\"first_name\":\"Demo\""))

        // the schedule opened again knows the member waits for that date
        val courses = openSchedule().findViewById<ViewPager>(R.id.view_pager).adapter as CourseAdapter
        // A freshly opened schedule is polled until some booking of its first page's courses has
        // that id and its waiting-list flag set.
        waitFor("the date known as waited for") {
            courses.getCourses(0).flatMap { it.bookings }.any { it._id == "b00000000000000000000002" && it.inWaitingList }
        }
    }

    @Test
    fun aSecondJoinOfTheWaitingListKeepsBothEntries() {
        val (_, details) = openDetails("Pilates")
        val book = details.findViewById<View>(R.id.action_button)
        waitFor("the course's date loaded") { book.visibility == View.VISIBLE }
        // Two rounds on the same details screen; each submit adds one toast, so after round n the
        // toast count is n.
        for (n in 1..2) {
            pickTheOnlyDate(details, book)
            // last picks the most recently added waiting list dialog, in case the first round's
            // dialog is still attached.
            details.supportFragmentManager.fragments.filterIsInstance<WaitingListDialog>().last().requireView().findViewById<View>(R.id.btn_submit).performClick()
            waitFor("on the waiting list") { ShadowToast.shownToastCount() == n }
        }
        // Reads the screen's private bookings field by reflection.
        val bookings = CourseDetailsActivity::class.java.getDeclaredField("bookings").apply { isAccessible = true }.get(details) as List<*>
        // Two submits must leave two waiting-list entries on the full date's booking.
        assertEquals(2, (bookings.single { (it as Booking)._id == "b00000000000000000000002" } as Booking).waiting_lists.size)
    }

    /**
     * Set by onSynced from the last bookings event's isUpdate, and read by the sync test's
     * waitFor.
     */
    private var synced = false

    /**
     * Delivered on the main thread, and only while the test object is registered in the sync test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSynced(event: GetBookingsJob.BookingsEvent) {
        synced = event.isUpdate
    }

    @Test
    fun aBookingSyncOfAnotherCoursesDateIsPassedOver() {
        val (_, details) = openDetails("Yoga")
        val book = details.findViewById<View>(R.id.action_button)
        waitFor("the course's date loaded") { book.visibility == View.VISIBLE }
        pickTheOnlyDate(details, book)
        details.supportFragmentManager.fragments.filterIsInstance<BookingsListDialog>().single().requireView().findViewById<View>(R.id.btn_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the group booking page comes back with a date of Pilates only
        val args = Bundle().apply { putString("EXTRA_COURSE_IDS", "c00000000000000000000003"); putString("EXTRA_BOOKING_IDS", "b00000000000000000000002") }
        // Registered before the result is delivered, so the bookings event that follows is not
        // missed.
        EventBus.getDefault().register(this)
        // The result answers the request the details just started, but it carries the course and
        // booking ids of another course's date.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_ARGS", args))
        waitFor("the details got the synced date") { synced }
        EventBus.getDefault().unregister(this)
        // No error entry under the EventBus log tag means EventBus reported no failure while
        // delivering the event.
        assertTrue(ShadowLog.getLogsForTag("EventBus").none { it.type == Log.ERROR })
    }

    @Test
    fun theShareButtonTakesTapsAgainOnceTheChooserIsClosed() {
        val (_, details) = openDetails("Yoga")
        val share = details.findViewById<View>(R.id.share_button)
        share.performClick()
        val chooser = shadowOf(details).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertTrue(!share.isClickable)
        // the member backs out of the chooser
        shadowOf(details).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        // A cancelled chooser result with no data is enough for the button to take taps again.
        assertTrue(share.isClickable)
    }
}
