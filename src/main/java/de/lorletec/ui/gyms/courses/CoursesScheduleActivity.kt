/*
 * Shows a gym's course schedule as day pages, lets the user select bookable courses, and passes
 * the selection on to a web confirmation page. onCreate registers with EventBus and the bus
 * manager, and the first onStart queues the courses job. The courses event fills the adapter and
 * the day scheduler, then queues a bookings job for the returned period, whose event marks
 * existing bookings in the adapter. selectedBookings is the shared selection state: adapter
 * callbacks, dialog results and submission all read or replace it, and updateSelectionUi mirrors
 * it in the toolbar counter. Fully booked courses are sent to the waiting-list view model instead
 * of being selected, unless Ralvanex is enabled.
 */
package de.lorletec.ui.gyms.courses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.Observer
import bookingevents.BookingsSubmittedEvent
import app.brand.BrandThemeController
import courselist.GetCoursesListEvent
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.Booking
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.tag
import de.lorletec.core.jobs.course.GetBookingsJob
import de.lorletec.core.jobs.course.GetCoursesJob
import de.lorletec.core.jobs.course.WaitingListJob
import de.lorletec.databinding.ActivityCoursesScheduleBinding
import de.lorletec.databinding.ActivityCoursesScheduleInlineBinding
import de.lorletec.ui.base.BaseBindingActivity
import de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog
import de.lorletec.ui.gyms.courses.dialogs.WaitingListDialog
import de.lorletec.ui.home.HomeToolbarController
import de.lorletec.ui.webview.WebViewActivity
import app.util.getParcelableExtra
import app.util.showShortToast
import messages.MessageHelper
import navigation.ActivityLaunchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import schedule.CourseAdapter
import schedule.DayScheduler
import app.util2.BundleUtils
import app.util2.MapUtils
import app.util2.ViewUtils
import waitinglist.WaitingListViewModel as CoursesViewModel
import app.web.ApiEndpoints
import javax.inject.Inject
import androidx.activity.result.ActivityResultCaller
import app.contracts.SessionState

class CoursesScheduleActivity : BaseBindingActivity<ActivityCoursesScheduleBinding>(), CourseSelectionListener {
    private lateinit var toolbarController: HomeToolbarController
    /**
     * Bound to the same root view as binding, so both bindings refer to the same views; its views
     * are optional, hence the ?. calls throughout.
     */
    private var inlineBinding: ActivityCoursesScheduleInlineBinding? = null
    private lateinit var helper: MessageHelper
    /**
     * Stays true until onCreate reads the Ralvanex feature flag; it then gates both observing the
     * view model's events and handling waiting-list job results.
     */
    private var waitingListAllowed = true
    /**
     * Only ever 0 or 1; toggleListMode flips it and passes the new value to both the adapter and
     * the day scheduler so they stay in step.
     */
    private var viewMode = 0

    @Inject
    lateinit var configuration: BrandThemeController

    private val viewModel: CoursesViewModel by viewModels()

    @Inject
    lateinit var webUtils: ApiEndpoints

    @Inject
    lateinit var busManager: BusManager
    private var dayScheduler: DayScheduler? = null
    private var courseAdapter: CourseAdapter? = null
    /**
     * Makes onStart load courses only the first time, so coming back from the web view or a dialog
     * does not reload and reset the schedule.
     */
    private var started = false

    companion object {
        fun start(caller: ActivityResultCaller) {
            ActivityLaunchers.startForResult(caller, CoursesScheduleActivity::class.java, 266)
        }
    }

    /**
     * some of the courses are checked for booking
     */
    private var selectedBookings: HashMap<String, Booking>? = null
    /**
     * Lives inside emptyView and shows how many bookings are selected.
     */
    private var counterView: TextView? = null
    /**
     * The toolbar filter menu view; it is hidden while nothing is selected, and tapping it opens
     * the bookings dialog.
     */
    private var emptyView: View? = null
    override fun getScreenName(): String
        {
            return "Classes"
        }

    /** The session, under the name this screen uses. */
    private val settings: SessionState get() = sessionProvider.get()

    override fun createOwnBinding(layoutInflater: LayoutInflater): ActivityCoursesScheduleBinding {
        binding = ActivityCoursesScheduleBinding.inflate(layoutInflater)
        // The toggle listener is attached here, before onCreate sets up the adapter, but the
        // adapter and scheduler are reached with ?. so an early tap does nothing.
        inlineBinding = ActivityCoursesScheduleInlineBinding.bind(binding.root).apply {
            //listener
            ivToggle?.setOnClickListener { toggleListMode() }
        }
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe handlers below receive job results on the main thread.
        EventBus.getDefault().register(this)

        val appSession = session

        helper = MessageHelper(this, appSession)

        val toolbar = binding.toolbar
        toolbarController = HomeToolbarController(toolbar, this, layoutInflater,
                isLoggedInAndNotRestricted, settings, prefs).apply {
            // Tapping the added menu view opens the list of selected bookings.
            emptyView = addMenuView(R.layout.view_toolbar_with_filter, false) { showBookingsDialog() }
        }
        counterView = emptyView?.findViewById(R.id.tv_counter)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // With a gym name the title is the name and "Courses" moves to the subtitle; otherwise
            // "Courses" is the title.
            if (!settings.gym().name().isNullOrEmpty()) {
                title = settings.gym().name()
                setSubtitle(R.string.Courses)
            } else {
                setTitle(R.string.Courses)
            }
        }

        busManager.attach(this, this)

        initViews()

        // With Ralvanex enabled, waiting-list events are neither observed here nor acted on in
        // onWaitingListJobEvent.
        waitingListAllowed = !settings.features().enableRalvanex()
        // Event type 1 opens the waiting-list dialog and type 2 queues a WaitingListJob for that
        // event; any other type is ignored.
        if (waitingListAllowed) {
            viewModel.events?.observe(this, Observer {

                if (it.type == 1) { //open waiting-list dialog
                    WaitingListDialog.FACTORY.show(supportFragmentManager)
                } else if (it.type == 2) { //join waiting-list
                    busManager.addJob(WaitingListJob(0, it, busManager.tag))
                }
            })
        }
    }

    override fun onPostLayout() {
        if (configuration.isThemeEnabled) {
            MapUtils.applyBackground(configuration.secondaryColor, counterView, inlineBinding?.ivToggle)
            MapUtils.applyTextColor(configuration.buttonTextColor, counterView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 245 returns a booking map; the adapter applies it and returns the map that
        // becomes the new selection.
        if (requestCode == 245 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("EXTRA_RESULT")) {
            val result = getParcelableExtra<HashMap<String, Booking>>(data, "EXTRA_RESULT")
            //ui & adapter
            selectedBookings = courseAdapter?.applySelection(result)
            updateSelectionUi()
        } else if (requestCode == 237 && data?.hasExtra("EXTRA_ARGS") == true) {
            val args = IntentCompat.getParcelableExtra(data, "EXTRA_ARGS", Bundle::class.java)
            if (args != null && args.containsKey("EXTRA_COURSE_IDS")) {
                sendBookingRequest(args.getString("EXTRA_COURSE_IDS"), args.getString("EXTRA_BOOKING_IDS"))
            }
        }
    }

    /**
     * initialize views
     */
    private fun initViews() {

        courseAdapter = CourseAdapter(this,
                settings.gym().name(),
                settings.features().isBookingAllowed
            )
        inlineBinding?.viewPager?.adapter = courseAdapter
        //initialize day-scheduler
        dayScheduler = DayScheduler(resources, inlineBinding?.tvDay!!, inlineBinding?.viewPager!!,).apply {
            //scroll to today's page
            selectDay(DateTime.now().dayOfWeek - 1)
        }


        inlineBinding?.apply {
            //listener
            btnPrevious?.setOnClickListener { dayScheduler?.previous() }
            btnNext?.setOnClickListener { dayScheduler?.next() }
        }
    }

    /**
     * open dialog listing all booked + selected items
     */
    private fun showBookingsDialog() {
        BookingsListDialog.FACTORY.show(supportFragmentManager, selectedBookings?.values?.toList())
    }

    private fun loadCourses() {
        busManager.addJob(GetCoursesJob.get(busManager.tag).forGym(settings.gym().id()).build())
    }

    private fun toggleListMode() {
        if (viewMode == 1) {
            viewMode = 0
            inlineBinding?.ivToggle?.setImageResource(R.drawable.ic_schedule_list)
        } else {
            viewMode = 1
            inlineBinding?.ivToggle?.setImageResource(R.drawable.ic_schedule_icons)
        }

        courseAdapter?.setViewMode(viewMode)
        dayScheduler?.setViewMode(viewMode)
    }

    protected fun updateSelectionUi() {
        // Null and empty are treated alike; with three selected bookings the counter reads "3" and
        // the menu view is shown.
        if (selectedBookings.isNullOrEmpty()) {
            // update data on view
            emptyView?.let { ViewUtils.hide(it) }
        } else {
            counterView?.text = selectedBookings?.size.toString()
            emptyView?.let { ViewUtils.show(it) }
        }
    }

    // region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCoursesListEvent(event: GetCoursesListEvent) {
        // Events are handled only when canDeliver returns false.
        if (!busManager.canDeliver(event)) {
            val data = event.data
            courseAdapter?.setCourses(data, false)
            // With no dated courses the scheduler is cleared and the list/icon toggle is hidden,
            // since there is nothing to switch.
            if (data?.coursesByDate.isNullOrEmpty()) {
                dayScheduler?.clear()
                inlineBinding?.ivToggle?.let { ViewUtils.hide(it) }
            } else {
                dayScheduler?.setDays(data?.coursesByDate?.keys)
                inlineBinding?.ivToggle?.let { ViewUtils.show(it) }
            }

            // The bookings load is chained only when course data arrived, and it uses that data's
            // period so booking marks match the days on screen.
            data?.apply {
                //immediately after getting list -> load bookings for this specific period
                busManager.addJob(GetBookingsJob.get(busManager.tag)
                        .dateFrom(periodStart())
                        .dateTo(periodEnd)
                        .filter(null)
                        .build()
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBookingsEvent(event: GetBookingsJob.BookingsEvent) {
        // Both the data and the adapter must exist; the data is cast to BookingsResult, and
        // isAdditive tells the adapter whether to add to or replace its bookings.
        if (!busManager.canDeliver(event)
                && event.data != null
                && courseAdapter != null) {
            event.data.let {
                courseAdapter?.setBookings((it as GetBookingsJob.BookingsResult).bookings, event.isAdditive)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaitingListJobEvent(event: WaitingListJob.WaitingListEvent) {
        if (!busManager.canDeliver(event)) {
            // With Ralvanex enabled the result is dropped silently, with no state update and no
            // toast.
            if (waitingListAllowed) {
                viewModel.updateState(4, event.data)
                showShortToast(R.string.waiting_list_success)
            }
        }
    }

    private fun sendBookingRequest(courseIds: String?, bookingIds: String?) {
        // A null or empty course id string sends nothing; otherwise this confirm variant of
        // GetBookingsJob carries both id lists.
        courseIds?.takeIf { it.isNotEmpty() }?.apply {
            busManager.addJob(GetBookingsJob.get(busManager.tag)
                .confirm()
                .courseIds(this)
                .bookingIds(bookingIds)
                .build()
            )
        }
    }
    // endregion

    override fun onStart() {
        super.onStart()
        if (!started) {
            started = true
            loadCourses()
        }
    }

    // region EVENT - handle results from booking onItemClick
    override fun canSelect(item: Booking): Boolean {
        // A fully booked course is never selectable. It only triggers a join request when waiting
        // lists are allowed, the course enables them and the user is not already waiting.
        if (item.fullyBooked()) {
            if (waitingListAllowed && item.enableWaitingList && !item.inWaitingList) {
                viewModel.joinWaitingList(item,
                    session,
                    settings.user().firstName,
                        settings.user().lastName,
                        settings.user().email,
                        settings.user().phone
                )
            }
            return false
        }
        return true
    }

    override fun getSelection() = selectedBookings

    /**
     * An empty incoming map clears the whole selection. Otherwise new items are merged first and
     * removals applied after, so a key in both ends up removed: {a} plus {b} with removed [a]
     * gives {b}. Every non-empty change reopens the bookings dialog.
     */
    override fun onSelectionChanged(selectedItems: HashMap<String, Booking>, removed: List<String>?) {
        if (selectedItems.isEmpty()) {
            selectedBookings = null
            updateSelectionUi()
            return
        }
        if (selectedBookings == null) {
            selectedBookings = HashMap()
        }
        selectedBookings?.putAll(selectedItems)
        if (removed != null) {
            removed.forEach { selectedBookings?.remove(it) }
        }
        // update data on view
        updateSelectionUi()
        //show dialog listing all selected bookings
        BookingsListDialog.FACTORY.show(supportFragmentManager, selectedBookings?.values?.toList())
    }

    /**
     * Replaces the selection with the caller's map itself rather than merging it.
     */
    override fun setSelection(items: HashMap<String, Booking>) {
        selectedBookings = items
        // update data on view
        updateSelectionUi()
    }

    /**
     * A null or empty confirmation only clears the selection and UI; a non-empty one is submitted.
     */
    override fun onBookingsConfirmed(items: HashMap<String, Booking>?) {
        selectedBookings = items
        if (!items.isNullOrEmpty()) {
            submitBookings(items)
        }
        updateSelectionUi()
    }

    private fun submitBookings(items: HashMap<String, Booking>) {
        // Booking ids are joined in map iteration order, for example "b1,b2".
        val bookingIds = items.values.joinToString(separator = ",") { it._id }

        // The set drops duplicates and blank ids, so two bookings of course c1 and one with no
        // course id give "c1".
        val courseIds = androidx.collection.ArraySet<String>().apply {
            items.values.forEach {
                if (!it.courseId.isNullOrEmpty()) {
                    add(it.courseId)
                }
            }
        }.joinToString(separator = ",")

        // These keys match the ones onActivityResult reads for request 237.
        val extras = BundleUtils.create("EXTRA_COURSE_IDS", courseIds).apply {
            putString("EXTRA_BOOKING_IDS", bookingIds)
        }

        WebViewActivity.start(this,
                getString(R.string.courses_terms_text), webUtils.getBookingUrl(bookingIds), extras)

        EventBus.getDefault().post(BookingsSubmittedEvent(true))

        //uncheck selected items
        selectedBookings?.apply { entries.forEach { it.value.selected = false } }
        //clear selection
        selectedBookings?.clear()
        updateSelectionUi()
    }
    // endregion
}
