/*
 * Shows one course's details: a weekly schedule in a day pager, holiday slots, description, video,
 * comments and livestream access, and lets the user book slots or join a waiting list. onPreCreate
 * reads the intent extras into courseSchedule and stamps each slot with its weekday and start
 * hour. onCreate then builds the schedule views and, when the waiting list is on, observes the
 * view model. onContentReady queues background jobs whose results come back on the main thread
 * through EventBus subscribers, which fill the bookings and show or hide the book and livestream
 * buttons. The chosen bookings live in selectedBookings and go back to the caller through
 * setResultData.
 */
package de.lorletec.ui.gyms.courses

import recycler.FieldViewAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import de.lorletec.BuildConfig
import availability.AvailabilityStatus
import de.lorletec.ui.comments.CommentsAdapter
import app.util2.BundleUtils
import app.util2.ResourceHelper
import app.util2.StringUtils
import app.util2.TextUtils2
import app.util.gone
import app.util.visible
import content.ActivityAction
import content.ContentType
import de.lorletec.R
import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel
import de.lorletec.api.modelnoproguard.courses.Booking
import de.lorletec.api.modelnoproguard.courses.CourseSchedule
import de.lorletec.api.modelnoproguard.courses.Schedule
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.tag
import de.lorletec.core.jobs.activity.ActivityListJob as ActivityJobs
import de.lorletec.core.jobs.course.GetBookingsJob as CourseJobs
import de.lorletec.core.jobs.course.WaitingListJob
import de.lorletec.core.jobs.livestreams.LivestreamJobs
import de.lorletec.core.jobs.poi.GetPoiByIdJob as PoiJobs
import de.lorletec.core.model.base.BaseTitleMediaModel
import de.lorletec.core.model.courses.GetLivestreamsResult
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.ActivityCourseDetailsBinding
import de.lorletec.ui.gyms.courses.dialogs.BookingsListDialog
import de.lorletec.ui.gyms.courses.dialogs.WaitingListDialog
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.livestreams.LivestreamsListActivity
import de.lorletec.ui.videos.FullScreenPlayerActivity
import de.lorletec.ui.webview.WebViewActivity
import app.ui.details.BaseDetailActivity
import app.ui.details.DetailActivityWithMenu
import bookingevents.BookingsSubmittedEvent as RefreshBookingsEvent
import feed.StreamAdapter
import feed.StreamController
import app.util.getParcelableExtra
import app.util.showShortToast
import app.contracts.ImageLoader
import java.util.UUID
import javax.inject.Inject
import comments.CommentsRequest
import images.ImageSize
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels
import parcel.ParcelableWrapper
import poievents.PoiByIdEvent
import posts.PostType
import app.request2.UserActivityRequest
import schedule.DayPagerAdapter
import schedule.SlotAdapter
import schedule.WeekdayAdapter
import search.SearchField
import app.web.ApiEndpoints
import app.util2.DateUtils
import app.web.EventProvider
import de.lorletec.common.images.ImageSizes
import app.web.ShareHelper
import app.web.StreamFilter
import waitinglist.WaitingListRequest
import waitinglist.WaitingListViewModel

class CourseDetailsActivity : BaseDetailActivity(), DetailActivityWithMenu, BookingSelectionListener {

    /**
     * Wraps binding.slotList around slotAdapter; showDay swaps the slots shown in it whenever the
     * pager page changes.
     */
    private var scheduleAdapter: FieldViewAdapter<Schedule, SlotAdapter.Holder>? = null
    /**
     * Only assigned when the WeekdayAdapter has entries; otherwise the weekday views are hidden
     * and this stays null.
     */
    private var weekdayAdapter: FieldViewAdapter<Schedule, WeekdayAdapter.Holder>? = null
    /**
     * Built in setupScheduleViews only when hasHolidays is true, from holidayListAdapter.
     */
    private var holidayAdapter: FieldViewAdapter<Schedule, SlotAdapter.Holder>? = null
    private var slotAdapter: SlotAdapter? = null
    /**
     * Created in onPreCreate from courseSchedule.holidays, and only when that list is non-empty.
     */
    private var holidayListAdapter: SlotAdapter? = null

    /**
     * Set in onPreCreate together with holidayListAdapter, so setupScheduleViews can rely on that
     * adapter being non-null whenever this is true.
     */
    private var hasHolidays = false
    /**
     * Replaced by a full bookings event. An update event only merges into the entries already
     * here, and the waiting-list event appends a status to one matching entry.
     */
    private var bookings: List<Booking>? = null
    /**
     * Comes from the intent. If it is empty, onContentReady requests the poi so onGetPoiByIdEvent
     * can fill it; shareItem puts it into the location line.
     */
    private var poiTitle: String? = null
    private var imageSize: ImageSize? = null
    /**
     * Keyed by booking id: onBookSelected joins these keys into the booking id list. setResultData
     * returns this map to the caller.
     */
    private var selectedBookings: HashMap<String, Booking>? = null

    @Inject
    internal lateinit var dateFormatterPrettyTime: EventProvider
    @Inject
    internal lateinit var webUtils: ApiEndpoints
    /**
     * Set once in onPreCreate. Many methods dereference it with !!, so they depend on onPreCreate
     * having found an EXTRA_COURSE instead of finishing.
     */
    private var courseSchedule: CourseSchedule? = null

    private var commentsFragment: StreamController? = null
    private var commentsList: CommentsAdapter? = null
    private var pagerAdapter: DayPagerAdapter? = null

    /**
     * Builds one line per weekday that has slots, e.g. "<day name>: 09:00 - 10:00, 18:00 - 19:00".
     * Schedule days are keyed 1 to 7, while the day name array is zero-based, hence i - 1. Slots
     * with an empty start are skipped.
     */
    private fun scheduleText(): String {
        val dayNames = resources.getStringArray(R.array.day_of_week)
        val text: StringBuilder = StringBuilder()
        for (i in 1..7) {

            val schedule = courseSchedule!!.schedule[i]
            if (schedule?.isNotEmpty() == true) {
                val b = StringBuilder()
                schedule.filterNotNull().filter { !it.start.isNullOrEmpty() }.forEach {
                    b.append(String.format(", %s - %s", it.start, it.stop).format())
                }
                // Each slot was appended with a leading ", ", so dropping the first two characters
                // removes only the separator before the first slot.
                val scheduleTimes = b.toString().substring(2)
                val s = String.format("%s: %s", dayNames[i - 1], scheduleTimes)
                text.append(s)
                text.appendLine()
            }
        }
        return text.toString()
    }

    /**
     * Does nothing when booking is not allowed. Otherwise it queues a course job with this
     * course's id and its disabled slots; the bookings it produces arrive in onGetBookingsEvent.
     */
    private fun updateDisabledSlots() {
        if (!allowBook) return
        val job = CourseJobs.builder(busManager.tag)
                .courseId(itemId)
                .disabledSlots(courseSchedule?.disabledSlots)
                .build()
        busManager.addJob(job)
    }

    /**
     * Called from onActivityResult with comma-joined course and booking ids, and asks the course
     * job to sync those bookings.
     */
    private fun startJob(courseIds: String?, bookingIds: String?) {
        val j = CourseJobs.builder(busManager.tag)
                .syncBookings()
                .courseIds(courseIds)
                .bookingIds(bookingIds)
                .build()
        enqueueJob(j)
    }

    /**
     * Skipped when livestreams are off in the config. Only the "_id" field is requested, because
     * onGetLivestreamsEvent only checks whether any regular stream exists.
     */
    private fun loadLivestreams() {
        if (!settings.config.isLivestreamsAllowed) return
        val j = LivestreamJobs.builder(busManager.tag)
                .courseId(itemId)
                .fields("_id")
                .build()
        busManager.addJob(j)
    }

    /**
     * Runs only when the course has a non-empty poiId and requests just the title;
     * onGetPoiByIdEvent stores it in poiTitle.
     */
    private fun loadPoi() {
        courseSchedule?.poiId?.let {
            if (it.isNotEmpty()) {
                val j = PoiJobs.builder(busManager.tag)
                        .id(courseSchedule?.poiId)
                        .fields("title")
                        .build()
                busManager.addJob(j)
            }
        }
    }

    /**
     * Requires a login. It makes the root fit the system windows and then opens the keyboard on
     * the comment input.
     */
    private fun expandBar() {
        if (!checkLogin()) return
        binding.root.fitsSystemWindows = true
        binding.commentInput.showKeyboard()
    }

    /**
     * Does nothing until bookings have been loaded, or when booking is not allowed for this
     * screen.
     */
    private fun showBookingsDialog() {
        if (allowBook && !bookings.isNullOrEmpty()) {
            BookingsListDialog.show(supportFragmentManager, courseSchedule!!, bookings)
        }
    }

    private fun openLivestreams() {
        LivestreamsListActivity.start(this, itemId)
    }

    private fun playVideo() {
        FullScreenPlayerActivity.start(this, courseSchedule?.video, true)
    }

    /**
     * Uses the configured book button text in custom apps when one is set, and the default string
     * otherwise; in both cases the button is made visible.
     */
    private fun updateBookButton() {
        if (BuildConfig.CUSTOM_APP && !configuration.texts().bookButtonText().isNullOrEmpty()) {
            binding.actionButton.text = configuration.texts().bookButtonText()
        } else {
            binding.actionButton.setText(R.string.book_course)
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    /**
     * Needs courseSchedule from onPreCreate, so it runs from onCreate after super.onCreate.
     */
    private fun setupScheduleViews() {
        imageSize = ImageSizes.forScreen(resources)
        slotAdapter = SlotAdapter(this)
        scheduleAdapter = FieldViewAdapter(binding.slotList, slotAdapter!!)

        val weekdayAdapter = WeekdayAdapter(this, courseSchedule)
        if (weekdayAdapter.isEmpty()) {
            binding.weekdayList.gone()
            binding.weekdayTitle.gone()
        } else {
            // With a single weekday entry, the section title switches to the opening_hours_based
            // string.
            if (weekdayAdapter.size() == 1) {
                binding.weekdayTitle.setText(R.string.opening_hours_based)
            }
            this.weekdayAdapter = FieldViewAdapter(binding.weekdayList, weekdayAdapter, false, false)
        }

        pagerAdapter = DayPagerAdapter(resources, courseSchedule)

        // The pager keeps up to 8 pages on each side alive off screen.
        binding.dayPager.offscreenPageLimit = 8
        binding.dayPager.adapter = pagerAdapter
        binding.dayTabs.setupWithViewPager(binding.dayPager)
        binding.dayPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                showDay(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        // The page listener reacts only to page changes, so the slots of the first page are loaded
        // here.
        showDay(0)

        if (hasHolidays) {
            binding.holidayTitle.visible()
            binding.holidayList.visible()
            // The !! holds because hasHolidays is only set in the branch that creates
            // holidayListAdapter.
            holidayAdapter = FieldViewAdapter(binding.holidayList, holidayListAdapter!!)
        }
    }

    /**
     * Maps the pager position to a schedule day through pagerAdapter.dayAt, falling back to day 0
     * when there is no pager adapter. It returns early when the schedule exists but has no days.
     * The day's list is changed in place, so the leading entry also stays in courseSchedule. For
     * example, [A, B] becomes [blank, A, B], and a later visit leaves it as is.
     */
    private fun showDay(position: Int) {
        val schedule = courseSchedule?.schedule
        if (schedule != null && schedule.size() == 0) return
        val day = pagerAdapter?.dayAt(position) ?: 0
        val daySchedule = courseSchedule!!.schedule[day]
        // insert an empty leading entry unless the list already starts with one
        if (!daySchedule[0].isNull) {
            daySchedule.add(0, Schedule())
        }
        slotAdapter?.setItems(daySchedule)
    }

    /**
     * Points the comments controller at this course as COURSES content and switches it to grid
     * mode; both calls are skipped while commentsFragment is null.
     */
    override fun setupViews() {
        super.setupViews()
        setupAppBar()
        commentsFragment?.setTarget(ContentType.COURSES, courseSchedule!!.courseId, null)
        commentsFragment?.gridMode = true
    }

    override fun setupClickListeners() {
        super.setupClickListeners()

        binding.videoImage.setOnClickListener { playVideo() }
        binding.playButton.setOnClickListener { playVideo() }
        binding.livestreamsButton.setOnClickListener { openLivestreams() }
        binding.commentButton.setOnClickListener { expandBar() }
        binding.actionButton.setOnClickListener { showBookingsDialog() }
        binding.shareButton.setOnClickListener { shareItem() }
    }

    /**
     * Loads the next comments page when the view is scrolled to the bottom while moving down.
     * Example: last child 3000 px tall, view 1000 px, scrollY 2000 greater than oldScrollY 1950,
     * gives 2000 >= 2000, so page loadedPageCount + 1 is requested.
     */
    override fun onScrollLoadMore(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (v.getChildAt(v.childCount - 1) != null) {
            if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                    scrollY > oldScrollY) {

                // canLoadMore keeps this from requesting pages past the end when bottom-scroll
                // events repeat.
                if (commentsFragment != null && commentsFragment!!.canLoadMore()) {
                    loadStreamPage((commentsFragment?.loadedPageCount ?: 0) + 1)
                }
            }
        }
    }

    /**
     * Requires a login and an item id. The text shared is a location line followed by the course
     * title and the per-day schedule from scheduleText.
     */
    protected fun shareItem() {
        if (!checkLogin()) return
        if (itemId.isNullOrEmpty()) return
        // The share button is made unclickable so repeated taps do not start several shares, until
        // the chooser's result comes back (onActivityResult).
        binding.shareButton.isClickable = false

        // poiTitle is still null here if the poi request has not returned yet.
        val location = getString(R.string.course_location, poiTitle)
        val schedule = getString(R.string.course_dates, defaultTitle, scheduleText())

        val body = """
     $location
     $schedule
     """.trimIndent()
        ShareHelper.share(this, null, isLoggedIn, null, body, null, null, model, itemId, mediaContainer, null, null, null)
    }

    override fun applyThemeColors() {
        if (configuration.hasCustomColors()) {
            configuration.applyColors(this, binding.appBarLayout, binding.dayTabs, binding.actionButton, binding.livestreamsButton)
        }
    }

    /**
     * Comment pages are loaded through the comments controller; page 1 comes from onContentReady
     * and later pages from onScrollLoadMore.
     */
    override fun loadStreamPage(page: Int) {
        commentsFragment?.loadPage(page, false)
    }

    /**
     * Once content is ready, this loads the poi title only if the intent did not supply one, then
     * the first comments page, the bookings job and the livestream check.
     */
    override fun onContentReady() {
        if (poiTitle.isNullOrEmpty()) {
            loadPoi()
        }
        loadStreamPage(1)
        updateDisabledSlots()
        loadLivestreams()
    }

    /**
     * Opens the group booking web view for the chosen bookings. Example: {b1 -> course c1, b2 ->
     * course c1} gives booking ids "b1,b2" and course ids "c1", since the HashSet drops
     * duplicates. The same ids go into args under the keys onActivityResult reads back. A refresh
     * event is then posted. Finally every booking is deselected and the map is cleared;
     * selectedBookings is the caller's map instance, so the caller sees it emptied too.
     */
    override fun onBookSelected(selBookings: HashMap<String, Booking>?) {
        this.selectedBookings = selBookings
        if (!selBookings.isNullOrEmpty()) {
            val bookings = selBookings.values
            val bookingIdsStr = TextUtils2.join(',', selBookings.keys)

            val courseIds = HashSet<String>()
            bookings.forEach { booking ->
                if (!booking.courseId.isNullOrEmpty()) {
                    booking.courseId?.let {
                        courseIds.add(it)
                    }
                }
            }

            val args = BundleUtils.create("EXTRA_COURSE_IDS", TextUtils2.join(',', courseIds))
            args.putString("EXTRA_BOOKING_IDS", bookingIdsStr)

            WebViewActivity.start(this, getString(R.string.book_group),
                    webUtils.fetchGroupUrl(bookingIdsStr), args)
            EventBus.getDefault().post(RefreshBookingsEvent(true))

            selectedBookings?.values?.forEach { b -> b?.selected = false }
            selectedBookings?.clear()
        }
    }

    /**
     * Empty maps are ignored, so an earlier non-empty selection is not replaced by an empty one.
     */
    override fun onBookingsChanged(booking: HashMap<String, Booking>) {
        if (booking.isNotEmpty()) {
            selectedBookings = booking
        }
    }

    /**
     * Always returns RESULT_OK with a map under EXTRA_RESULT. When nothing was selected, the map
     * is empty rather than missing.
     */
    override fun setResultData() {
        val intent = Intent()
        val map = selectedBookings
        if (map != null) {
            intent.putExtra("EXTRA_RESULT", Parcels.wrap(map))
        } else {
            intent.putExtra("EXTRA_RESULT", Parcels.wrap(HashMap<String, Booking>(1)))
        }
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * A missing EXTRA_COURSE finishes the activity and stops here. EXTRA_ALLOW_BOOK, when present,
     * overrides the config's booking flag. Current bookings are read only when booking is allowed.
     */
    override fun onPreCreate() {
        hasHeaderSection = false

        val intent = this.intent
        val course = getParcelableExtra(intent, "EXTRA_COURSE") as CourseSchedule? ?: run {
            finish()
            return
        }

        allowBook = if (intent.hasExtra("EXTRA_ALLOW_BOOK")) {
            intent.getBooleanExtra("EXTRA_ALLOW_BOOK", false)
        } else {
            settings.config.isBookingAllowed
        }
        if (allowBook && intent.hasExtra("EXTRA_CURRENT_BOOKINGS")) {
            @Suppress("UNCHECKED_CAST")
            selectedBookings = getParcelableExtra(intent, "EXTRA_CURRENT_BOOKINGS") as HashMap<String, Booking>?
        }
        poiTitle = intent.getStringExtra("EXTRA_POI_TITLE")
        val parent = course.parent
        // When the course has a parent, the parent is shown, and the child's disabled slots are
        // copied onto it so updateDisabledSlots sends them.
        if (parent != null) {
            this.courseSchedule = parent
            parent.disabledSlots = course.disabledSlots
        } else {
            this.courseSchedule = course
        }
        contentType = ContentType.COURSES
        itemId = courseSchedule?.courseId
        model = BaseTitleMediaModel.fromCourse(courseSchedule)

        if (!courseSchedule?.holidays.isNullOrEmpty()) {
            hasHolidays = true
            holidayListAdapter = SlotAdapter(this, courseSchedule?.holidays)
        }

        // Stamps every slot of days 1 to 7 with its day number and its start hour parsed from
        // start, before any view or booking code reads them.
        if (courseSchedule?.schedule != null) {
            for (j in 1..7) {
                val schedule = courseSchedule!!.schedule[j]
                if (schedule?.isNotEmpty() == true) {
                    schedule.forEach {
                        it?.apply { dayOfWeek = j }
                        it.startHour = DateUtils.parseHour(it.start)
                    }
                }
            }
        }
    }

    /**
     * Example: a course model titled "Yoga" yields "Course Details (Yoga)". Without a title, only
     * the tracking tag is used.
     */
    override fun getScreenName(): String {
        model?.let {
            if (it is BaseTitleMediaModel) {
                if (!it.title.isNullOrEmpty()) {
                    return getTrackingTag() + " (${it.title})"
                }
            }
        }
        return getTrackingTag()
    }

    override fun getTrackingTag(): String {
        return "Course Details"
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater) {
        viewBinding = CourseDetailsActivityBinding(layoutInflater)
    }

    /**
     * Uses the configured active color when custom colors exist, otherwise the base class value.
     */
    override fun getActiveColor(): Int {
        return if (configuration.hasCustomColors()) {
            configuration.activeColor()

        } else {
            super.getActiveColor()
        }
    }

    /**
     * Refreshes the like, share and comment counts. The video preview and play button are shown
     * only when a video exists. The description text is hidden when empty. The header image uses
     * the thumb URL, or null when there is no thumb.
     */
    override fun onPrepareLayout(reload: Boolean) {
        updateLikeCount()
        updateShareCount()
        showCount(courseSchedule!!.commentCount)

        courseSchedule?.video?.let {
            binding.videoImage.visible()
            binding.playButton.visible()
            ImageLoader.load(this, it.previewUrl, binding.videoImage, false, false)
        }

        if (!courseSchedule?.description.isNullOrEmpty()) {
            binding.infoText.text = courseSchedule?.description
        } else {
            binding.infoText.gone()
        }

        courseSchedule?.thumb?.let {
            showHeaderImage(it.url)
        } ?: run {
            showHeaderImage(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the share chooser is closed (shared or not): the share button takes taps again
        if (requestCode == ShareHelper.REQUEST_SHARE) binding.shareButton.isClickable = true
        // EXTRA_ARGS carries the bundle startJob needs. A sync starts only when it holds
        // EXTRA_COURSE_IDS, the key onBookSelected put into the web view's args.
        if (requestCode == 237 && data != null &&
                data.hasExtra("EXTRA_ARGS")) {

            val extras = IntentCompat.getParcelableExtra(data, "EXTRA_ARGS", Bundle::class.java)
            if (extras != null) {
                if (extras.containsKey("EXTRA_COURSE_IDS")) {
                    val bookingIds = extras.getString("EXTRA_BOOKING_IDS")
                    val courseIds = extras.getString("EXTRA_COURSE_IDS")
                    startJob(courseIds, bookingIds)
                }
            }
        }
    }

    /**
     * Schedule views are built after super.onCreate so the binding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupScheduleViews()

        // When enableRalvanex is on, waitingListEnabled stays false, so onBookingClicked never
        // starts a waiting-list join.
        val enableRalvanex = settings.config.enableRalvanex()
        // The waiting list is only used when enableRalvanex is off, and the result observer is
        // only registered in that case.
        waitingListEnabled = !enableRalvanex
        if (!enableRalvanex) {
            viewModel.waitingListResult.observe(this) { data ->
                val state = data.state
                // State 1 shows the waiting-list dialog, and state 2 queues a WaitingListJob with
                // the result data; any other state is ignored.
                if (state == 1) {
                    WaitingListDialog.show(supportFragmentManager)
                } else if (state == 2) {
                    busManager.addJob(WaitingListJob(0, data, busManager.tag))
                }
            }
        }

    }

    /**
     * Events carry an instance id, and isNotFor filters out those meant for another screen. A
     * matching event is turned into a stream item for the comments adapter, and the shown count is
     * then taken from the adapter size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCreateActivityEvent(event: UserActivityRequest) {
        super.onCreateActivityEvent(event)

        if (event.isNotFor(this, instanceId)) return

        commentsList?.addItem(StreamItem(event.data,
                settings.profile as UserProfile, dateFormatterPrettyTime, false,
                CommentsRequest.from(imageSize), ResourceHelper(this)), true)
        showCount(commentsList?.size() ?: 0)
    }

    /**
     * Releases the comments controller after the base teardown.
     */
    public override fun onDestroy() {
        super.onDestroy()
        commentsFragment?.release(true)
    }

    /**
     * The course title is written both to the header and to the title text.
     */
    override fun updateActionBarTitle() {
        super.updateActionBarTitle()
        binding.headerText.text = courseSchedule?.title
        binding.titleText.text = courseSchedule?.title
    }

    /**
     * Builds the comments controller for this course: 20 items per page, activity comments as post
     * type, binding.listView as the list and binding.commentInput as the input container.
     */
    override fun updateStreamFragment() {
        commentsFragment = StreamController.StreamBuilder(this)
                .setFragmentManager(supportFragmentManager)
                .setProfileSession(settings.profile)
                .setOwnerId(prefs.profileId)
                .setRecycler(binding.listView)
                .setRootContainer(binding.root)
                .setContainerView(binding.commentInput)
                .setListMode(false)
                .setMaxItems(20)
                .setTargetAndType(courseSchedule?.courseId, ContentType.COURSES)
                .setPostType(PostType.ACTIVITY_COMMENT)
                .setCallbacksHelper(object : StreamController.StreamCallbacks() {
                    // Turns each fetched activity into a stream item with its comment text built.
                    // Null or empty data gives an empty list.
                    override fun buildStreamItems(data: List<UserActivity>?, filter: StreamFilter?, availHelper: CommentsRequest?, resources: ResourceHelper?): List<StreamItem> {
                        if (data != null && data.isNotEmpty()) {
                            val comments = ArrayList<StreamItem>()
                            for (activity in data) {
                                val streamItem = StreamItem(activity, filter, true, true,
                                        availHelper, resources)
                                streamItem.buildCommentText()
                                comments.add(streamItem)
                            }
                            return comments
                        } else {
                            return ArrayList()
                        }
                    }

                    override fun onItemAdded(item: StreamItem) {
                        item.buildCommentText()
                    }

                    // Keeps the CommentsAdapter it creates in commentsList, because
                    // onCreateActivityEvent adds new comments through that field.
                    override fun createStreamAdapter(activity: Activity, b: AppSettings,
                            parent: StreamController,
                            commentsList: StreamAdapter.AdapterListener,
                            settings: UserProfile): StreamAdapter? {

                        this@CourseDetailsActivity.commentsList = CommentsAdapter(activity, b, commentsList, settings, false, true, true)
                        this@CourseDetailsActivity.commentsList?.expanded = true
                        return this@CourseDetailsActivity.commentsList
                    }

                    override fun createCommentJob(reload: Boolean,
                            gymId: String?, targetType: ContentType?,
                            targetId: String?, helper: CommentsRequest?,
                            page: Int?, maxItems: Int?): BaseJob<*> {

                        // Requests comments on the target, newest update first, with the listed
                        // fields, the owner included, a total count and paging by limit and page.
                        return ActivityJobs.builder(gymId).targetType(targetType).action(ActivityAction.COMMENTS)
                                .sort(SearchField.UPDATED_DESC.value()).id(targetId)
                                .fields("name,show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.images.cloudinary_id,media.images.cloudinary_name,media.images.width,media.images.height,media.images.media_type,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
                                .withTotalCount().include("owner", true).limit(maxItems).page(page).build()
                    }
                }).build()
    }

    /**
     * On an error, the existing poiTitle is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPoiByIdEvent(event: PoiByIdEvent) {
        if (busManager.hasError(event))
            return

        val poi = event.data as Poi?
        poiTitle = poi?.title
    }

    /**
     * An update event merges fresh data into the bookings already loaded. A full event replaces
     * them, fills in slot times, restores the selection and sets the book button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBookingsEvent(event: CourseJobs.BookingsEvent) {
        if (busManager.hasError(event)) return

        val bookingsResult = event.data as CourseJobs.BookingsResult? ?: return
        if (event.isUpdate) {
            val bookingsMap = bookingsResult.bookingsByCourse
            // Updates are ignored until a full load has filled this.bookings.
            if (bookingsMap.isNullOrEmpty() || this.bookings.isNullOrEmpty()) return

            // Only the bookings filed under this course's id are merged.
            val bookings = (event.data!! as CourseJobs.BookingsResult).bookingsByCourse[courseSchedule!!.courseId]
            if (bookings.isNullOrEmpty()) return

            // Each incoming booking updates at most the first loaded booking with the same _id;
            // incoming ones without a match are dropped.
            for (b in bookings) {
                for (n in this.bookings!!) {
                    if (StringUtils.isEqual(b?._id, n._id)) {
                        n.update(b, false)
                        // the booking was updated, abort
                        break
                    }
                }
            }

        } else {
            bookings = bookingsResult.bookings
            // With no bookings there is nothing to book, so the action button is hidden.
            if (bookings.isNullOrEmpty()) {
                binding.actionButton.gone()
                return
            }

            // fill in course start/end of each booking from the schedule slots and holidays
            if (courseSchedule?.schedule != null) {
                // Keys are "<uid>_start" and "<uid>_end". Example: a slot with uid "s1", start
                // "09:00" and stop "10:00" gives any booking whose sub_target is "s1" courseStart
                // "09:00" and courseEnd "10:00". Holidays are written after the weekly slots, so a
                // holiday with the same uid wins.
                val map = HashMap<String, String>()

                for (i in 1..7) {
                    courseSchedule!!.schedule[i]?.filterNotNull()?.forEach {
                        it.apply {
                            if (!uid.isNullOrEmpty()) {
                                map[it.uid + "_start"] = start
                                map[it.uid + "_end"] = stop
                            }
                        }
                    }
                }

                courseSchedule?.holidays?.filterNotNull()?.forEach {
                    it.apply {
                        map[uid + "_start"] = start
                        map[uid + "_end"] = stop
                    }
                }

                bookings?.filterNotNull()?.forEach {
                    it.apply {
                        courseStart = map[sub_target + "_start"]
                        courseEnd = map[sub_target + "_end"]
                    }
                }
            }

            // Marks the newly loaded bookings whose _id matches a booking already selected, so the
            // selection survives a reload.
            if (!selectedBookings.isNullOrEmpty()) {
                for (selectedBooking in selectedBookings!!.values) {
                    bookings?.filterNotNull()?.forEach {
                        if (StringUtils.isEqual(it._id, selectedBooking._id)) {
                            it.selected = true
                        }
                    }
                }
            }
            // With exactly one booking, its availability decides the button: available shows the
            // book text, notAvailable hides it, and any other status shows the user_offline_state
            // text. With several bookings, the book button is always shown.
            if (bookings?.size == 1) {
                val status = bookings?.get(0)?.checkAvailability()
                if (status === AvailabilityStatus.available) {
                    updateBookButton()
                } else if (status === AvailabilityStatus.notAvailable) {
                    binding.actionButton.visibility = View.GONE
                } else {
                    binding.actionButton.setText(R.string.user_offline_state)
                    binding.actionButton.visibility = View.VISIBLE
                }

            } else {
                updateBookButton()
            }
        }
    }

    /**
     * The livestreams button is visible only when the result holds at least one regular stream.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetLivestreamsEvent(event: LivestreamJobs.LivestreamsEvent) {
        if (busManager.hasError(event)) return

        val liveStreamResult = event.data as GetLivestreamsResult?
        if (liveStreamResult?.regular.isNullOrEmpty()) {
            binding.livestreamsButton.gone()
        } else {
            binding.livestreamsButton.visible()
        }
    }

    /**
     * A click on a fully booked item that allows a waiting list, while the waiting list is on for
     * this screen, asks the view model to join it with the profile's name, email and phone, and
     * returns false. Every other click returns true.
     */
    override fun onBookingClicked(item: Booking): Boolean {
        if (waitingListEnabled && item.enableWaitingList && item.fullyBooked()) {
            val cfg = configuration

            viewModel.joinWaitingList(item._id, item.sub_target,
                    courseSchedule,
                    cfg, settings.profile.firstName, settings.profile.lastName,
                    settings.profile.email, settings.profile.phone)
            return false
        }
        return true
    }

    /**
     * Adds the selected items, then removes the ids in selectedItemIds. Example: selected {a, b}
     * with ids [b] leaves a plus any earlier entries in selectedBookings. The dialog still lists
     * both a and b, because it is built from selectedItems.
     */
    override fun onBookingsSelected(selectedItems: HashMap<String, Booking>, selectedItemIds: List<String>?) {
        if (selectedItems.isEmpty()) return
        if (selectedBookings == null) selectedBookings = HashMap()
        selectedBookings?.putAll(selectedItems)
        selectedItemIds?.forEach {
            selectedBookings?.remove(it)
        }
        // show dialog right away
        BookingsListDialog.show(supportFragmentManager, ArrayList(selectedItems.values))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaitingListJobEvent(event: WaitingListJob.WaitingListEvent) {
        // The info toast is shown for every event without an error, even if no loaded booking
        // matches below.
        if (busManager.hasError(event)) return
        showShortToast(this, R.string.waiting_list_info)
        val list = bookings ?: return
        val data = event.data ?: return

        // Adds one "open" waiting-list entry to the first loaded booking whose _id matches the
        // request's booking id, creating the list when it is null.
        val id = (data as WaitingListRequest?)?.booking
        for (booking in list) {
            if (booking != null && StringUtils.isSame(booking._id, id)) {
                val waitingLists = booking.waiting_lists
                if (waitingLists == null) {
                    booking.waiting_lists = mutableListOf(BaseStatusStrModel("open"))
                } else {
                    waitingLists.add(BaseStatusStrModel("open"))
                }
                // found it
                return
            }
        }
    }

    /**
     * Like icons use the plain text color.
     */
    override fun getLikeColorRes(): Int {
        return R.color.text_color
    }

    /**
     * Uses the configured status bar color when custom colors exist, otherwise the base class
     * value.
     */
    override val defaultStatusBarColor: Int get() {
        if (configuration.hasCustomColors()) {
            return configuration.statusBarColor()

        } else {
            return super.defaultStatusBarColor
        }
    }

    /**
     * The header view used by the base detail screen.
     */
    override val headerView: View get() {
        return binding.headerView
    }

    /**
     * Set in onPreCreate; it gates the bookings job, the bookings dialog and reading the caller's
     * current bookings.
     */
    private var allowBook = false
    /**
     * Set in onCreate from the config, and checked by onBookingClicked before any waiting-list
     * join.
     */
    private var waitingListEnabled = false
    private val viewModel: WaitingListViewModel by viewModels()

    /**
     * viewBinding is set in inflateViewBinding; this getter casts it each time and exposes its
     * content binding.
     */
    private val binding: ActivityCourseDetailsBinding
        get() = (viewBinding as CourseDetailsActivityBinding).content

    companion object {

        /**
         * Writes the extras under the keys onPreCreate reads. A null allowBook leaves
         * EXTRA_ALLOW_BOOK out, so the config's booking flag decides. The activity starts for a
         * result under request code 245, and setResultData supplies that result.
         */
        @JvmStatic
        fun start(activity: Activity, course: CourseSchedule,
                  bookings: HashMap<String, Booking>?, poiTitle: String?, allowBook: Boolean?) {
            val intent = Intent(activity, CourseDetailsActivity::class.java)
            intent.putExtra("EXTRA_COURSE", ParcelableWrapper.wrap(course))
            if (bookings != null) {
                intent.putExtra("EXTRA_CURRENT_BOOKINGS", Parcels.wrap(bookings))
            }
            intent.putExtra("EXTRA_POI_TITLE", poiTitle)
            allowBook?.also {
                intent.putExtra("EXTRA_ALLOW_BOOK", it)
            }
            activity.startActivityForResult(intent, 245)
        }
    }
    /**
     * Instance id used to identify this activity
     */
    private val instanceId = UUID.randomUUID().toString()
}
