/*
 * Builds a detail screen for an item, with points of interest and news handled specially, that
 * ties one shared view binding to header animation, like, share and rate actions, photo, video and
 * attendee grids, and a comment stream. onCreate runs a fixed chain: setupViews builds the
 * adapters and the StreamController, setupAppBar picks a scroll listener, and busManager.attach
 * comes before onContentReady starts loading. User actions queue jobs through busManager, and
 * @Subscribe handlers take the answers on the main thread. The handlers filter by busManager.tag
 * or this instance's request ids, then update model and the views. Fields such as model,
 * mediaContainer, itemId and contentType are shared state that subclasses fill, often through
 * bindNews or bindPoi, and that the click, share and media methods read.
 */
package app.ui.details

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import intents.IntentExtras
import de.lorletec.R
import de.lorletec.api.modelnoproguard.activity.BaseModel
import de.lorletec.api.modelnoproguard.activity.Rating
import de.lorletec.api.modelnoproguard.base.PoiSimple
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple
import de.lorletec.api.modelnoproguard.news.MobileContent
import de.lorletec.api.modelnoproguard.news.News
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.ApiJob
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.tag
import de.lorletec.core.jobs.activity.ActivityJob
import de.lorletec.core.jobs.activity.UnlikeActivityJob
import de.lorletec.core.jobs.poi.PoiLoadJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.media.MediaContainer
import de.lorletec.core.model.user.Profile
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.model.common.Image
import de.lorletec.ui.base.BaseBindingActivity
import de.lorletec.ui.base.BaseImageUploadDialogFragment
import de.lorletec.ui.base.MapActivity
import de.lorletec.ui.dialog.InformationDialogFragment
import de.lorletec.ui.gyms.BaseDetailsActivityBinding
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.image.GalleryActivity
import de.lorletec.ui.image.GalleryResults
import de.lorletec.ui.image.MediasActivity
import de.lorletec.ui.profile.ProfileActivity
import de.lorletec.ui.profile.ProfilesActivity
import de.lorletec.ui.videos.FullScreenPlayerActivity
import de.lorletec.ui.woym.WOYMActivity
import de.lorletec.ui.woym.model.WOYM
import de.lorletec.utils.ImageCompat
import app.request2.ActionRequest
import events.CommentsListEvent
import app.request2.UserActivityRequest
import gyms.MembersEvent
import app.web.ImageUrlHelper
import app.web.MediaModelMapper
import app.web.ShareHelper
import app.web.StreamFilter
import helpers.WebViewHelper
import gallery.ImageGridAdapter
import news.NewsLoadJob
import news.NewsPhotosEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import images.ImageSize
import comments.CommentsRequest
import poi.AddPhotoEvent
import poi.PoiPhotosEvent
import app.stream.ProfileAdapter
import recycler.FieldViewAdapter
import feed.LikedStreamAdapter
import feed.StreamAdapter
import feed.StreamController
import content.ActivityAction
import content.ContentType
import posts.PostType
import app.util2.MapUtils
import app.util2.ResourceHelper
import app.util2.TextUtils2
import app.util2.UiUtils
import app.util2.ViewAnimator
import app.util2.ViewUtils
import java.util.UUID

/**
 * Subclasses must set viewBinding in inflateViewBinding to a BaseDetailsActivityBinding, because
 * every view access in this class goes through the private binding getter, which casts it.
 */
abstract class BaseDetailActivity : BaseBindingActivity<BaseDetailsActivityBinding>() {

    @JvmField
    protected var model: BaseModel? = null
    @JvmField
    protected var mediaContainer: MediaContainer? = null
    @JvmField
    protected var simpleMedia: MediaContainerSimple? = null
    @JvmField
    protected var poiSimple: PoiSimple? = null
    @JvmField
    protected var location: DoubleArray? = null
    @JvmField
    var title: String? = null
    @JvmField
    protected var hasStatusChanged = false
    @JvmField
    protected var contentType: ContentType? = null

    /**
     * Set only when setupAppBar finds an app bar, so it stays null in parallax mode.
     */
    protected var scrollInterpolator: Interpolator? = null
        private set
    /**
     * Replaced on every showVideos call with a non-empty list; openVideos and onVideoItemClicked
     * read its items.
     */
    private var videoAdapter: ImageGridAdapter? = null
    /**
     * Built by createMediaAdapter in showImages; openMedia and onMediaClicked read its items.
     */
    private var mediaAdapter: FieldViewAdapter.BaseItemAdapter<Image, *>? = null
    /**
     * Backs photoGrid; the gallery, photo clicks and the image result for request code 204 all use
     * its items.
     */
    private var photoAdapter: ImageGridAdapter? = null
    @JvmField
    protected var profileSource: FieldViewAdapter.BaseItemAdapter<Profile, ProfileAdapter.ProfileViewHolder>? = null
    /**
     * Toolbar top offset, measured on the first parallax scroll event; 0 means not measured yet,
     * so the parallax range is worked out again while it stays 0.
     */
    private var headerTop = 0
    /**
     * Scroll distance over which the parallax header fades, equal to headerHeight minus
     * toolbarHeight and headerTop.
     */
    private var headerScrollRange = 0f
    @JvmField
    protected var toolbarColor: Int = 0
    @JvmField
    protected var categoryId: String? = null
    /**
     * Last toolbar background state applied in parallax mode, so setBackgroundColor runs only when
     * the threshold is crossed and not on every scroll event.
     */
    private var toolbarOpaque = false
    @JvmField
    protected var ownActivity: UserActivity? = null
    @JvmField
    protected var ownStatusChanged = false
    /**
     * When set before setupViews, the toolbar and app bar skip the animateViews call.
     */
    private var transparentHeader = false
    /**
     * Zero doubles as not yet resolved, so the getter looks the color up again on each read while
     * the resolved value is 0.
     */
    private var cachedStatusBarColor = 0
    /**
     * Measured lazily from the toolbar on the first parallax scroll event.
     */
    private var toolbarHeight = 0
    private var headerHeight = 0
    /**
     * Gate for loadActivities: set true on page 1 and cleared by populatePhotos when a page brings
     * back fewer than 20 images.
     */
    private var hasMorePages = false
    private var cachedExpandedStatusBarColor = 0

    /**
     * Must be set before onCreate reaches busManager.attach; its tag marks the jobs this screen
     * queues and the events it accepts.
     */
    lateinit var busManager: BusManager

    /** The item's title under the name the POI screens use. */
    protected var itemTitle: String?
        get() = title
        set(value) {
            title = value
        }

    /** The session, under the name the detail screens use. */
    protected val settings: app.contracts.SessionState
        get() = sessionState()

    @JvmField
    protected var actionBar: androidx.appcompat.app.ActionBar? = null
    /**
     * Member photo list, built only when the layout has photosRecycler; its load-more listener
     * drives paging through loadActivities.
     */
    private var photoGrid: FieldViewAdapter<Image, ImageGridAdapter.ImageViewHolder>? = null
    /**
     * Comment stream, built only when streamRecycler exists; scroll paging, activity results and
     * onDestroy are passed on to it.
     */
    private var streamController: StreamController? = null
    /**
     * Wraps profileSource and serves both the profile recycler and updateAttendees, so attendees
     * are shown through this grid.
     */
    private var profileGrid: FieldViewAdapter<Profile, ProfileAdapter.ProfileViewHolder>? = null
    @JvmField
    protected var logoUrl: String? = null
    private var mediaGrid: FieldViewAdapter<Image, *>? = null
    @JvmField
    protected var watermarkUrl: String? = null
    private var videoGrid: FieldViewAdapter<Image, ImageGridAdapter.ImageViewHolder>? = null
    @JvmField
    protected var useVideoHeader = false
    @JvmField
    protected var itemId: String? = null
    @JvmField
    protected var scrollListener: NestedScrollView.OnScrollChangeListener? = null
    @JvmField
    var viewBinding: androidx.viewbinding.ViewBinding? = null
    /**
     * Random per instance, so onGetCommentsListEvent can tell its own attendee and comment answers
     * from those of other screens on the same bus.
     */
    private val attendeesRequestId = UUID.randomUUID().toString()
    private val commentsRequestId = UUID.randomUUID().toString()
    @JvmField
    protected val activityRequestId = UUID.randomUUID().toString()
    @JvmField
    protected var hasHeaderSection = true
    /**
     * App bar offset above which the header controls count as shown; -1 until the first offset
     * change sets it to half the header view height.
     */
    protected var scrollThreshold = -1
    /**
     * Starts true, so the first offset at or below the threshold runs the hide animation once.
     */
    protected var controlsVisible = true
    /**
     * True until the first populatePhotos call picks a layout manager; onReloadRequested sets it
     * again so the layout is chosen afresh.
     */
    private var initialLoad = true

    private val binding: BaseDetailsActivityBinding
        get() = viewBinding as BaseDetailsActivityBinding

    protected val menuRes: Int
        get() = 0
    protected open val defaultTitle: String
        get() = getString(2131952809)
    protected val statusBarColorRes: Int
        get() = 2131101149
    protected open val defaultStatusBarColor: Int
        get() = ContextCompat.getColor(this, statusBarColorRes)
    protected val collapsedStatusBarColor: Int
        get() {
            if (cachedStatusBarColor == 0) {
                cachedStatusBarColor = defaultStatusBarColor
            }
            return cachedStatusBarColor
        }
    private val expandedStatusBarColor: Int
        get() {
            if (cachedExpandedStatusBarColor == 0) {
                cachedExpandedStatusBarColor = ContextCompat.getColor(this, 2131101171)
            }
            return cachedExpandedStatusBarColor
        }
    protected open val activeColorRes: Int
        get() = 2131100364
    protected open val inactiveColorRes: Int
        get() = 2131099759
    protected open val commentsLabelRes: Int
        get() = 2131952052

    /**
     * Tint for the like and share icons when the model marks them as applied.
     */
    protected open fun getActiveColor(): Int {
        return ContextCompat.getColor(this, activeColorRes)
    }

    override fun getContentGroup(): ViewGroup? =
        binding.rootView

    /**
     * The binding has to exist before setContentView reads rootView and before click listeners are
     * attached, so these steps keep this order.
     */
    override fun setupContentView() {
        val li = layoutInflater
        inflateViewBinding(li)
        setContentView(binding.rootView)
        setupClickListeners()
    }

    /**
     * Implementations inflate their layout with li and store the result in viewBinding; a binding
     * of another type fails with a cast exception at the first view access.
     */
    protected abstract fun inflateViewBinding(li: LayoutInflater)

    /**
     * Attach all of your click listeners here
     */
    protected open fun setupClickListeners() {
        // Each listener is set through a safe call, so layouts without that view simply skip it.
        binding.scrollToContent?.setOnClickListener {
            scrollToContent()
        }

        binding.like?.setOnClickListener {
            likeItem()
        }

        binding.share?.setOnClickListener {
            shareItem()
        }

        binding.map?.setOnClickListener {
            openMap()
        }

        binding.photos?.setOnClickListener {
            openMedias()
        }

        binding.profiles?.setOnClickListener {
            openProfiles()
        }

        binding.gallery?.setOnClickListener {
            openGallery()
        }

        binding.upload?.setOnClickListener {
            uploadImage()
        }
    }

    override fun onContentReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar becomes the support action bar before updateActionBarTitle runs inside
        // setupViews, which needs actionBar set.
        setSupportActionBar(binding.toolbar)
        val supportBar = supportActionBar
        actionBar = supportBar
        supportBar?.setDisplayHomeAsUpEnabled(true)
        // Runs before setupViews, so flags set here, such as setTransparentHeader, take effect in
        // this pass.
        onPreCreate()
        setupViews()
        // true marks the first layout pass; subclasses can tell it apart from later calls.
        onPrepareLayout(true)
        // Runs after setupViews so the stream and grids exist before scroll listeners can ask them
        // to page.
        setupAppBar()
        applyThemeColors()
        busManager.attach(this, this)
        // the screen's first loads run once the bus takes their answers (jobs added before are dropped)
        onContentReady()
        onPostLayout()
    }

    protected open fun onPreCreate() {}

    /** Colours of the brand on the screen's own views. */
    protected open fun applyThemeColors() {}

    /** The result handed back when the screen is left. */
    protected open fun setResultData() {}

    /**
     * Defaults to the runtime class's simple name, so each subclass gets its own tag.
     */
    protected open fun getTrackingTag(): String = javaClass.simpleName

    /**
     * Tint resource used by updateLikeCount when the item is not liked.
     */
    protected open fun getLikeColorRes(): Int = inactiveColorRes

    protected fun checkLogin(): Boolean = ensureAuthenticated()

    /**
     * Short name for showCommentsCount.
     */
    protected fun showCount(count: Int) = showCommentsCount(count)

    protected open fun onPrepareLayout(firstStart: Boolean) {}

    override fun onPostLayout() {}

    protected open fun setupViews() {
        // Skipped when setTransparentHeader(true) was called earlier, for example in onPreCreate.
        if (!transparentHeader) {
            ViewAnimator.animateViews(binding.toolbar, binding.appbar)
        }
        updateActionBarTitle()

        // Only an editable bar gets the listener; onRatingChanged drops changes not made by the
        // user, so setting the rating in code queues no job.
        if (binding.ratingBar != null && !binding.ratingBar.isIndicator) {
            binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser -> onRatingChanged(rating, fromUser) }
        }
        // Guests get a read-only bar so they cannot start a rating.
        if (!isLoggedIn && binding.ratingBar != null) binding.ratingBar.setIsIndicator(true)

        if (binding.photosRecycler != null) {
            // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling
            // and its listener sees every move.
            binding.photosRecycler.isNestedScrollingEnabled = false
            photoAdapter = ImageGridAdapter(this)
            photoGrid = FieldViewAdapter(binding.photosRecycler, photoAdapter, false, false)
            photoGrid!!.setOnItemClickListener { _, position, _, _ -> onPhotoClicked(position) }
            // Each load-more page goes to loadActivities, which still checks hasMorePages before
            // queuing a job.
            photoGrid?.setOnLoadMoreListener { page -> loadActivities(page) }
        }

        // Without a stream container, the comment input is attached straight to the root view.
        if (binding.stream == null && binding.commentInput != null)
            binding.commentInput.attach(binding.rootView, configuration)

        updateStreamFragment()

        if (binding.profileRecycler != null) {
            binding.profileRecycler.isNestedScrollingEnabled = false
            // Built through the overridable createProfileSource, so subclasses can swap the
            // adapter; openProfiles later reads its items.
            profileSource = createProfileSource()
            profileGrid = FieldViewAdapter(binding.profileRecycler, profileSource!!, false, false)
            // Profile taps open a profile only for signed-in users; guests get a grid without a
            // click listener.
            if (isLoggedIn) {
                profileGrid!!.setOnItemClickListener { profile, _, _, _ -> onProfileClicked(profile) }
            }
        }
    }

    /**
     * Does nothing without streamRecycler; the stream uses the stream view as its container when
     * there is one and falls back to commentInput otherwise.
     */
    protected open fun updateStreamFragment() {
        if (binding.streamRecycler == null) {
            return
        }
        streamController = StreamController.StreamBuilder(this)
                .setProfileSession(settings.profileSession)
                .setOwnerId(prefs.profileId)
                .setRecycler(binding.streamRecycler)
                .setRootContainer(binding.rootView)
                .setContainerView(if (binding.stream == null) binding.commentInput else binding.stream)
                .setTargetType(contentType)
                .setTargetId(itemId)
                .setHeaderView(binding.streamHeader)
                .setListMode(false)
                .setAutoLoad(true)
                .setCallbacksHelper(object : StreamController.StreamCallbacks() {

                    // Every stream here uses a LikedStreamAdapter in comment mode, whatever
                    // profile is passed in.
                    override fun createStreamAdapter(activity: Activity, prefs: AppSettings, parent: StreamController, listener: StreamAdapter.AdapterListener, profile: UserProfile): StreamAdapter {
                        val adapter: StreamAdapter = LikedStreamAdapter(activity, prefs, listener)
                        adapter.isCommentMode = true
                        return adapter
                    }

                    // A job from createLoadJob wins; a null result falls back to the controller's
                    // default loading job with the same arguments.
                    override fun getLoadDataJob(refresh: Boolean, targetId: String?, type: ContentType?, activityId: String?, request: CommentsRequest?, page: Int?, rpp: Int?): BaseJob<*> {
                        val job = createLoadJob(targetId)
                        if (job != null) {
                            return job
                        }
                        return super.getLoadDataJob(refresh, targetId, type, activityId, request, page, rpp)
                    }

                    // Items are built with this screen's itemId and the own profile id, so
                    // comments are tied to the shown item.
                    override fun buildStreamItems(activities: List<UserActivity>?, filter: StreamFilter?, request: CommentsRequest?, resHelper: ResourceHelper?): List<StreamItem> {
                        return StreamItem.fromCommentsList(activities, filter, itemId, prefs.profileId, resHelper)
                    }

                    // Comment text is built as each item is added rather than when the whole list
                    // is built.
                    override fun onItemAdded(item: StreamItem) {
                        item.buildCommentText()
                    }

                })
                .build()
    }

    /**
     * Create the job that will handle loading comments.
     * null means do default
     *
     * @return job if created
     */
    protected open fun createLoadJob(targetId: String?): BaseJob<Any>? = null

    /**
     * A successful photo upload opens a dialog; confirming it runs onReloadRequested, which
     * reloads the photos from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddPoiPhotoEvent(event: AddPhotoEvent) {
        if (busManager.hasError(event)) {
            return
        }

        showConfirmDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCreateActivityEvent(event: UserActivityRequest) {
        // share requests are not handled here
        if (ActivityAction.SHARE == event.action) {
            return
        }

        // The callback result must not be null; true leaves the model as it is, false applies the
        // action with toEnable true, for example a like adds one to likeCount.
        busManager.postEventWithCallback(event) { result: Boolean? ->
            applyActivityAction(event.action, true, !result!!, event.requestId, event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDeleteActivityEvent(event: ActionRequest) {
        // Same callback pattern as onCreateActivityEvent, but the action is applied with toEnable
        // false, and a null result counts as not applied.
        busManager.postEventWithCallback(event) { deleted: Boolean? ->
            val action = event.action
            // For RATE, a true result makes the bar editable again; otherwise the old user rating
            // is taken out of the totals and a new RATE job carries the bar's current value.
            if (action == ActivityAction.RATE) {
                if (deleted == true) {
                    binding.ratingBar.setIsIndicator(false)
                } else {
                    updateRatingState(false)
                    busManager.addJob(ActivityJob(contentType, itemId, ActivityAction.RATE, binding.ratingBar.rating, busManager.tag))
                }
            } else {
                applyActivityAction(action, false, deleted == false, busManager.tag, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCommentsListEvent(event: CommentsListEvent) {
        val requestId: CharSequence? = event.requestId
        if (!requestId.isNullOrEmpty()) {
            // Reads as (not the tag and not either request id) or shouldIgnore, so a foreign id or
            // an ignored event stops here.
            if (event.requestId != busManager.tag && attendeesRequestId != event.requestId && commentsRequestId != event.requestId || event.shouldIgnore(this)) {
                return
            }
            // The comments id routes to showComments; the tag and the attendees id both fall
            // through to handleAttendees.
            if (commentsRequestId == event.requestId) {
                showComments(event.data)
                return
            }
            handleAttendees(event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetGymMembersEvent(event: MembersEvent) {
        if (busManager.hasError(event)) {
            return
        }

        // Member lists go straight to updateAttendees, with no status filtering.
        updateAttendees(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMemberPhotosEventPoi(event: PoiPhotosEvent) {
        if (busManager.hasError(event)) {
            return
        }

        // The event's page number decides in populatePhotos whether the images replace the list or
        // are appended.
        populatePhotos(event.page.toInt(), ImageCompat.fromList(event.data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMemberPhotosEventNews(event: NewsPhotosEvent) {
        if (busManager.hasError(event)) {
            return
        }

        // News photos arrive as activities and are converted with toImageList before paging.
        populatePhotos(event.page.toInt(), toImageList(event.data))
    }

    /**
     * Walks the activities once; activities must not be null. Null statuses and owners already
     * collected (by equals) are skipped, the own activity is recorded, and only owners with the
     * yes status are kept. Example: A yes, A no, B maybe, C yes gives [A, C]; if B is the
     * signed-in profile, ownActivity becomes B's activity and ownStatusChanged turns true.
     */
    private fun handleAttendees(activities: List<UserActivity>?) {
        val attendees = ArrayList<Profile>()
        val statusYes = UserActivity.StatusEventRsvp.yes.toString()
        for (activity in activities!!) {
            if (activity.status == null) {
                continue
            }
            val owner = activity.safeReferences.owner
            if (attendees.contains(owner)) {
                continue
            }
            // The own check comes before the yes filter, so the own activity is recorded whatever
            // its status, unless its owner was already collected.
            if (owner.id == settings.myProfileId()) {
                ownActivity = activity
                if (activity.status != statusYes) {
                    ownStatusChanged = true
                }
            }
            if (activity.status != statusYes) {
                continue
            }
            attendees.add(owner)
        }
        @Suppress("UNCHECKED_CAST")
        updateAttendees(attendees as List<Profile>)
    }

    /**
     * Shows attendeesRecycler with the profiles through profileGrid and hides it when the list is
     * null or empty; profileGrid is built in setupViews only when profileRecycler exists, so
     * layouts with attendeesRecycler need that view too.
     */
    protected open fun updateAttendees(profiles: List<Profile>?) {
        if (binding.attendeesRecycler == null) {
            return
        }

        if (!profiles.isNullOrEmpty()) {
            ViewUtils.show(binding.attendeesRecycler)
            profileGrid!!.setItems(profiles)
            return
        }
        ViewUtils.hide(binding.attendeesRecycler)
    }

    /**
     * Page 1 with no images hides the whole photo section and ends paging. A page with fewer than
     * 20 images also ends paging; for example 12 images on page 2 are appended and no further page
     * is asked for.
     */
    private fun populatePhotos(page: Int, images: ArrayList<Image>) {
        photoGrid?.setLoadingMore(false)
        if (page == 1 && images.isEmpty()) {
            hasMorePages = false
            ViewUtils.hide(binding.memberPhotosContainer)
            return
        }
        ViewUtils.show(binding.memberPhotosContainer)
        if (images.size < 20) {
            hasMorePages = false
        }
        if (initialLoad) {
            initialLoad = false
            // Up to 2 images lay out in one horizontal row; more use a horizontal grid with 2
            // rows, as createLayoutManager does.
            val manager = if (images.size <= 2) LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            else GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
            photoGrid?.setLayoutManager(manager)
            photoGrid?.setItems(images)
        } else if (page == 1) {
            photoGrid?.setItems(images)
        } else {
            photoGrid?.addItems(images)
        }
    }

    /**
     * Page 1 turns paging back on and clears the grid; after that, a page loads only while
     * hasMorePages is true. POI loads ask for the owner to be included and for that page, while
     * the news job gets no page number.
     */
    protected open fun loadActivities(page: Int) {
        if (page == 1) {
            hasMorePages = true
            photoGrid?.reset()
        }

        if (hasMorePages) {
            if (contentType == ContentType.POI) {
                busManager.addJob(PoiLoadJob(ApiJob<PoiLoadJob>(busManager.tag).setInclude("owner", true).setPage(page).setTargetId(itemId)))
            } else if (contentType == ContentType.NEWS) {
                busManager.addJob(NewsLoadJob(itemId, busManager.tag))
            }
        }
    }

    private fun onRatingChanged(rating: Float, fromUser: Boolean) {
        // Only changes made by the user send a rating; setting the bar in code is ignored.
        if (!fromUser) return
        rateItem(rating)
    }

    protected open fun updateActionBarTitle() {
        // Does nothing until onCreate has copied the support action bar.
        val actionBar = actionBar ?: return
        actionBar.setTitle(defaultTitle)
    }

    /**
     * Does nothing without ratingReviews; a null rating clears the texts and sets the average bar
     * to 0. ratingAverage is only written together with averageRatingBar.
     */
    protected open fun showRating(rating: Rating?) {
        if (binding.ratingReviews == null) {
            return
        }

        if (rating != null) {
            if (binding.averageRatingBar != null) {
                binding.averageRatingBar.rating = rating.average
                binding.ratingAverage.text = TextUtils2.formatRating(rating.average)
            }
            // The count picks one of two strings through Rating.getRatingDescr.
            binding.ratingReviews.text = Rating.getRatingDescr(rating.count, getString(2131953425), getString(2131953428))
            return
        }
        if (binding.averageRatingBar != null) {
            binding.averageRatingBar.rating = 0f
            binding.ratingAverage.text = ""
        }
        binding.ratingReviews.text = ""
    }

    protected fun showConfirmDialog() {
        InformationDialogFragment.show(supportFragmentManager, 2131952674, 2131953288) { onReloadRequested() }
    }

    /**
     * Resetting initialLoad lets populatePhotos choose the layout manager again for the new image
     * count.
     */
    private fun onReloadRequested() {
        initialLoad = true
        loadActivities(1)
    }

    /**
     * Called before the activity is left via back or home.
     */
    protected open fun onExit() {
    }

    /**
     * onExit comes before setResultData and both come before finishing, the same order the home
     * button uses in onOptionsItemSelected.
     */
    override fun onBackPressed() {
        onExit()
        setResultData()
        super.onBackPressed()
    }

    /**
     * Does nothing offline or without itemId. The like button stays unclickable until
     * updateActionState runs for LIKE; an item already liked queues an unlike job instead of a
     * like job.
     */
    private fun likeItem() {
        if (!isConnected()) {
            return
        }

        if (!itemId.isNullOrEmpty()) {
            binding.like.isClickable = false

            if (model?.isLiked == true) {
                busManager.addJob(UnlikeActivityJob(contentType, itemId, ActivityAction.LIKE, busManager.tag))
                return
            }
            busManager.addJob(ActivityJob(contentType, itemId, ActivityAction.LIKE, busManager.tag))
        }
    }

    /**
     * The control is re-enabled first, even when nothing is applied. Counts move by one: likeCount
     * 4 with toEnable true becomes 5 and isLiked true, with false it becomes 3. RATE goes to
     * applyRating, and other actions change nothing in the model.
     */
    protected open fun applyActivityAction(action: ActivityAction?, toEnable: Boolean, isApplied: Boolean, requestId: String?, activity: UserActivity?) {
        updateActionState(toEnable, action)

        if (!isApplied || model == null || action == null) return

        when (action) {
            ActivityAction.LIKE -> {
                model?.isLiked = toEnable
                model?.likeCount = (model?.likeCount ?: 0) + if (toEnable) 1 else -1
                updateLikeCount()
            }
            ActivityAction.SHARE -> {
                model?.isShared = toEnable
                model?.shareCount = (model?.shareCount ?: 0) + if (toEnable) 1 else -1
                updateShareCount()
            }
            ActivityAction.RATE -> applyRating(toEnable, true)
            else -> {
            }
        }
    }

    /**
     * LIKE and SHARE always turn their buttons clickable again; RATE unlocks the bar only when
     * enabled is true.
     */
    protected fun updateActionState(enabled: Boolean, action: ActivityAction?) {
        if (action == ActivityAction.LIKE) {
            binding.like.isClickable = true
        } else if (action == ActivityAction.SHARE) {
            binding.share.isClickable = true
        } else if (action == ActivityAction.RATE && enabled) {
            binding.ratingBar.setIsIndicator(false)
        }
    }

    /**
     * Needs both likesCount and model; the icon takes the active color when liked and
     * getLikeColorRes otherwise.
     */
    protected fun updateLikeCount() {
        if (binding.likesCount != null && model != null) {
            binding.likesCount.text = model?.likeCount.toString()
            if (model?.isLiked == true) {
                MapUtils.tintColor(binding.like.drawable, getActiveColor())
                return
            }
            MapUtils.tintColorRes(binding.like.drawable, getLikeColorRes(), this)
        }
    }

    /**
     * Same pattern as updateLikeCount for the share count, with inactiveColorRes as the fallback
     * tint.
     */
    protected fun updateShareCount() {
        if (binding.sharesCount != null && model != null) {
            binding.sharesCount.text = model?.shareCount.toString()
            if (model?.isShared == true) {
                MapUtils.tintColor(binding.share.drawable, getActiveColor())
                return
            }
            MapUtils.tintColorRes(binding.share.drawable, inactiveColorRes, this)
        }
    }

    /**
     * Does nothing offline or without itemId. POI builds share text and goes on to
     * ShareHelper.share; NEWS opens WOYMActivity with a share-mode WOYM and returns before it. The
     * button is made clickable again in onActivityResult's 213 and 242 branches.
     */
    private fun shareItem() {
        var shareText: String? = null
        if (!isConnected()) return

        if (!itemId.isNullOrEmpty()) {
            binding.share.isClickable = false

            if (contentType == ContentType.POI) {
                shareText = ShareHelper.buildShareText(settings.profileData, model, resources)
            } else if (contentType == ContentType.NEWS) {
                // A second connection check here turns the button back on before returning, since
                // it was turned off just above.
                if (!isConnected()) {
                    binding.share.isClickable = true
                    return
                }

                val woym = WOYM()
                woym.type = 0
                woym.timelines = ArrayList()
                woym.timelines.add(0)
                woym.activityId = itemId
                woym.shareActivityType = ContentType.NEWS
                woym.shareMode = true
                woym.text = title
                // The header or thumbnail image is attached only when the container has one.
                if (mediaContainer?.headerOrThumbMedia != null)
                    woym.addImage(null, null, ImageUrlHelper.obtainThumbUrl(mediaContainer?.headerOrThumbMedia), false)

                WOYMActivity.launch(this, woym)

                return
            }
            ShareHelper.share(this, null, isLoggedIn, title, null, shareText, null, model, itemId, mediaContainer, null, null, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stream controller sees every result before this screen's own request codes are
        // handled.
        streamController?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The image result updates photoAdapter's items in place, with 17 as the code that
            // onPhotoClicked also uses.
            204 -> {
                val adapter = photoAdapter
                if (adapter != null) {
                    GalleryResults.applyImageResult(requestCode, resultCode, data, adapter, adapter.items, 17)
                }
            }

            213 -> if (binding.share != null) {
                binding.share.isClickable = true
                val shareResult = ShareHelper.handleShareResult(this, settings, busManager.bus, requestCode, data, contentType, itemId, busManager.tag, busManager.jobManager)
                // Only shareResult values 2 and 3 count as a share, and only for signed-in users;
                // shareCount then goes up by one.
                if (isLoggedIn && (shareResult == 2 || shareResult == 3)) {
                    model?.isShared = true
                    model?.shareCount = (model?.shareCount ?: 0) + 1
                    updateShareCount()
                }
            }

            242 -> {
                binding.share.isClickable = true
                // The returned WOYM is created from here, and a signed-in user's share count goes
                // up by one, as in the 213 branch.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("EXTRA_WOYM")) {
                    val woym = IntentExtras.getParcelable(data, "EXTRA_WOYM") as WOYM?
                    if (woym != null) {
                        woym.startCreating(this, settings, busManager.jobManager, busManager.bus, null)
                        if (isLoggedIn) {
                            model?.isShared = true
                            model?.shareCount = (model?.shareCount ?: 0) + 1
                            updateShareCount()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the stream controller after the activity itself is torn down.
        streamController?.destroy()
    }

    /**
     * A move of more than 10 px down calls onHeaderHidden and one of more than 10 px up calls
     * onHeaderVisibilityChanged(false); a move from 300 to 305 calls neither. Stream paging is
     * checked on every event.
     */
    private fun onNestedScrollHeader(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val scrollDelta = scrollY - oldScrollY

        if (scrollDelta > 10) {
            onHeaderHidden()
        } else if (scrollDelta < -10) {
            onHeaderVisibilityChanged(false)
        }

        onScrollLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    private fun onNestedScrollParallax(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Sizes are read on the first scroll event, when layout has run; 0 means not measured yet.
        if (toolbarHeight <= 0) {
            toolbarHeight = binding.toolbar.height
        }
        if (headerHeight <= 0) {
            // Without a parallax header, a fixed dimension resource stands in for the header
            // height.
            headerHeight = if (binding.parallaxHeader != null) binding.parallaxHeader.height else UiUtils.getPixelDimension(resources, 2131165442)
        }

        if (headerTop == 0) {
            headerTop = binding.toolbar.top
            // distance where animation happens
            headerScrollRange = (headerHeight - (toolbarHeight + headerTop)).toFloat()
        }

        // Fade fraction over the range. Example: header 600, toolbar 150 and top 50 give a range
        // of 400, so scrollY 200 gives 0.5 and the header alpha 0.5.
        val delta = UiUtils.clamp(scrollY / headerScrollRange, 0f, 1f)

        if (binding.parallaxHeader != null) binding.parallaxHeader.alpha = 1 - delta

        val scrollDelta = scrollY - oldScrollY

        if (scrollDelta > 10) {
            onHeaderHidden()
        } else if (scrollDelta < -10) {
            onHeaderVisibilityChanged(false)
        }

        // toolbar turns opaque once the header has scrolled under it
        if (-scrollY + headerHeight <= toolbarHeight + headerTop) {
            if (!toolbarOpaque) {
                toolbarOpaque = true
                binding.toolbar.setBackgroundColor(UiUtils.withAlpha(1f, toolbarColor))
            }
        } else if (toolbarOpaque) {
            toolbarOpaque = false
            binding.toolbar.setBackgroundColor(UiUtils.withAlpha(0f, toolbarColor))
        }

        // Subclasses get the fade fraction and the raw scroll position on every event.
        onHeaderScrolled(delta, scrollY)

        onScrollLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    protected open fun onHeaderScrolled(delta: Float, scrollY: Int) {
    }

    protected open fun onHeaderHidden() {
    }

    protected open fun onHeaderVisibilityChanged(show: Boolean) {
    }

    /**
     * Loads the next stream page while moving down at the bottom, when scrollY reaches the last
     * child's height minus the scroller's; a child of 3000 px in a 1200 px scroller starts at
     * scrollY 1800. Nothing happens without a stream controller or while canLoadMore is false.
     */
    protected open fun onScrollLoadMore(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // load more comments in the stream
        val controller = streamController
        if (controller != null) {
            if (controller.canLoadMore() && v.getChildAt(v.childCount - 1) != null
                    && scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                loadStreamPage(streamController!!.currentPage + 1)
            }
        }
    }

    protected open fun loadStreamPage(page: Int) {
        streamController?.loadPage(page, false)
    }

    /**
     * Does nothing without a scroller. With an app bar, the header fades by app bar offset;
     * without one, it fades by the scroller's own scrollY.
     */
    protected open fun setupAppBar() {
        if (binding.scroller == null) {
            return
        }
        if (binding.appbar != null) {
            scrollInterpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            binding.appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                    val scrollRange = appBarLayout.totalScrollRange
                    // A range of 0 means the app bar cannot collapse, so nothing is animated.
                    if (scrollRange != 0) {
                        // The threshold is set lazily from headerView; with no header view and no
                        // threshold, the listener returns early.
                        if (scrollThreshold <= 0) {
                            if (headerView == null) {
                                return
                            }
                            scrollThreshold = headerView!!.height / 2
                        }
                        // The offset runs from 0 down to minus the range, so totalOffset is how
                        // much of the app bar is still shown. Example: range 500 and offset -200
                        // give 300; with a threshold of 250, the header is animated in and
                        // headerContainer fades out.
                        val totalOffset = scrollRange + offset
                        if (totalOffset > scrollThreshold) {
                            if (!controlsVisible) {
                                controlsVisible = true
                                if (binding.headerContainer != null) {
                                    binding.headerContainer.animate().setDuration(200L).alpha(0f).setInterpolator(scrollInterpolator)
                                }
                                animateHeaderIn(scrollInterpolator)
                            }
                        } else if (controlsVisible) {
                            controlsVisible = false
                            if (binding.headerContainer != null) {
                                binding.headerContainer.animate().setDuration(200L).alpha(1f).setInterpolator(scrollInterpolator)
                            }
                            animateHeaderOut(scrollInterpolator)
                        }
                        // In this mode subclasses get 0 as the fraction and the shown part of the
                        // app bar in place of scrollY.
                        onHeaderScrolled(0f, totalOffset)
                    }
                }
            })

            scrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onNestedScrollHeader(v, scrollX, scrollY, oldScrollX, oldScrollY) }

        } else {
            headerTop = 0
            headerHeight = 0
            // Placeholder values; onNestedScrollParallax measures the real sizes on the first
            // scroll event because headerTop is 0.
            headerScrollRange = (0 - toolbarHeight).toFloat()

            // Color the toolbar takes, as fully opaque or fully clear, once the parallax header
            // passes under it.
            toolbarColor = ContextCompat.getColor(this, 2131099804)

            // bottom comments with parallax header
            scrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onNestedScrollParallax(v, scrollX, scrollY, oldScrollX, oldScrollY) }
        }

        binding.scroller.setOnScrollChangeListener(scrollListener)
    }

    /**
     * Null by default; the app bar listener does nothing while this is null and scrollThreshold is
     * unset.
     */
    protected open val headerView: View?
        get() = null

    /**
     * The view turns visible when the animation starts, so it can fade in, and the status bar
     * takes the expanded color.
     */
    protected open fun animateHeaderIn(interpolator: Interpolator?) {
        val header = headerView
        header!!.animate().setDuration(200L).alpha(1f).scaleY(1f).scaleX(1f).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                headerView?.visibility = View.VISIBLE
            }
        })
        updateStatusBar(false)
    }

    /**
     * true uses collapsedStatusBarColor, false expandedStatusBarColor, both cached after their
     * first lookup.
     */
    protected fun updateStatusBar(collapsed: Boolean) {
        if (collapsed) {
            window.statusBarColor = collapsedStatusBarColor
            return
        }
        window.statusBarColor = expandedStatusBarColor
    }

    /**
     * The view turns gone only when the shrink ends, so it stays on screen while fading; the
     * status bar takes the collapsed color.
     */
    protected open fun animateHeaderOut(interpolator: Interpolator?) {
        val header = headerView
        header!!.animate().setDuration(200L).alpha(0f).scaleX(0f).scaleY(0f).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                headerView?.visibility = View.GONE
            }
        })
        updateStatusBar(true)
    }

    /**
     * Loads the url with Glide, center-cropped into headerImage; subclasses can override it to
     * load another way.
     */
    protected open fun loadImage(url: String?) {
        com.bumptech.glide.Glide.with(this).load(url).centerCrop().into(binding.headerImage)
    }

    @JvmOverloads
    protected fun showWebViewContent(view: WebView, content: String?, mode: Int = -1) {
        WebViewHelper.showContent(view, content, mode)
    }

    /**
     * Process the click for menu items with ids that are unknown.
     *
     * @param itemId id for the menu item
     * @return TRUE if the item is handled
     */
    protected fun handleUnknownMenuItem(itemId: Int): Boolean {
        return false
    }

    /**
     * Has effect only when called before setupViews runs, for example from onPreCreate.
     */
    protected fun setTransparentHeader(transparentHeader: Boolean) {
        this.transparentHeader = transparentHeader
    }

    /**
     * Maps the news into the shared model; location follows the referenced POI and is null when
     * there is none.
     */
    protected open fun bindNews(news: News) {
        val mediaModel = MediaModelMapper.mapNews(news)
        model = mediaModel
        mediaContainer = mediaModel.getMedia()
        title = news.title
        categoryId = news.categoryId
        val referencesPoi = news.getReferencesPoi()
        poiSimple = referencesPoi
        location = referencesPoi?.location
    }

    /**
     * A null body leaves every field as it was.
     */
    protected fun bindPoi(body: Poi?) {
        if (body == null) {
            return
        }
        model = body
        mediaContainer = body.getMedia()
        location = body.getLocation()
        title = body.getTitle()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Tints the menu icons each time the menu is prepared, not only when it is created.
        MapUtils.tintMenuIcons(menu, 2131100700, this)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Screens of type DetailActivityWithMenu build their own menu, so menuRes is not inflated
        // for them.
        if (this is DetailActivityWithMenu) {
            return super.onCreateOptionsMenu(menu)
        }
        if (menuRes != 0) {
            menuInflater.inflate(menuRes, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Same order as onBackPressed, but finish is called directly.
            android.R.id.home -> {
                onExit()
                setResultData()
                finish()
                return true
            }
            R.id.action_comment_photos -> {
                // POI uploads go through uploadImage, with its connection check, logo and
                // watermark; NEWS opens the upload dialog with PostType.NEWS only.
                if (contentType == ContentType.POI) {
                    uploadImage()
                } else if (contentType == ContentType.NEWS) {
                    BaseImageUploadDialogFragment.newInstance(supportFragmentManager, busManager.tag)
                            .id(itemId)
                            .type(PostType.NEWS)
                            .show()
                }
                return true
            }
            else -> return handleUnknownMenuItem(item.itemId)
        }
    }

    /**
     * Does nothing before showImages has built mediaAdapter or when it has no items; the mode is
     * MEDIA unless contentType is null or EXERCISE.
     */
    protected fun openMedia() {
        val adapter = mediaAdapter ?: return
        val images = adapter.items
        if (!images.isNullOrEmpty()) {
            MediasActivity.launch(this, images, title, if (contentType != null && contentType != ContentType.EXERCISE) GalleryActivity.Mode.MEDIA else GalleryActivity.Mode.NONE, getString(2131951768), false, false, null)
        }
    }

    /**
     * Hook for subclasses; the result is kept in mediaAdapter and read by openMedia and
     * onMediaClicked.
     */
    protected open fun createMediaAdapter(images: List<Image>): FieldViewAdapter.BaseItemAdapter<Image, *> {
        return ImageGridAdapter(this, images)
    }

    /**
     * images must not be null. Up to 2 items use one horizontal row, more use a 2-row horizontal
     * grid.
     */
    protected open fun createLayoutManager(images: List<Image>?): LinearLayoutManager {
        if (images!!.size <= 2) {
            return LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        return GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Like openMedia but over videoAdapter's items, and passes true where openMedia passes false
     * in the sixth argument.
     */
    protected fun openVideos() {
        val adapter = videoAdapter ?: return
        val videos = adapter.items
        if (!videos.isNullOrEmpty()) {
            MediasActivity.launch(this, videos, title, if (contentType != null && contentType != ContentType.EXERCISE) GalleryActivity.Mode.MEDIA else GalleryActivity.Mode.NONE, getString(2131951768), true, false, null)
        }
    }

    /**
     * Rebuilds the list from mediaContainer on each click, photos first and videos after them,
     * always in MEDIA mode.
     */
    private fun openMedias() {
        val images = buildImages(mediaContainer)
        if (!images.isNullOrEmpty()) {
            MediasActivity.launch(this, images, title, GalleryActivity.Mode.MEDIA, getString(2131951768), false, false, null)
        }
    }

    /**
     * Does nothing while the photo list is empty; the action bar title goes along when there is an
     * action bar.
     */
    private fun openGallery() {
        val adapter = photoAdapter
        if (adapter != null && !adapter.isEmpty()) {
            if (supportActionBar != null) {
                MediasActivity.launch(this, photoAdapter?.items, supportActionBar!!.title, GalleryActivity.Mode.MEDIA, null, false, false, null)
                return
            }
            MediasActivity.launch(this, photoAdapter?.items, null, GalleryActivity.Mode.MEDIA, null, false, false, null)
        }
    }

    private fun openMap() {
        // Needs both coordinates; the zoom is whatever mapZoomLevel returns, null by default.
        val latLng = location
        if (latLng != null && latLng.size > 1) {
            MapActivity.launch(this, LatLng(latLng[0], latLng[1]), title, mapZoomLevel)
        }
    }

    protected open val mapZoomLevel: Int?
        get() = null

    /**
     * profileSource must have been built in setupViews, and its items are passed on cast to
     * ArrayList.
     */
    protected fun openProfiles() {
        val items = profileSource!!.items
        @Suppress("UNCHECKED_CAST")
        ProfilesActivity.startWithProfiles(this, items as ArrayList<Profile?>, title, getString(2131954064))
    }

    /**
     * Does nothing offline; the dialog carries this screen's bus tag, so the AddPhotoEvent that
     * follows reaches onAddPoiPhotoEvent here.
     */
    protected fun uploadImage() {
        if (!isConnected()) {
            return
        }
        BaseImageUploadDialogFragment.newInstance(supportFragmentManager, busManager.tag)
                .id(itemId)
                .type(postType)
                .logo(logoUrl)
                .watermark(watermarkUrl)
                .configuration(configuration)
                .show()
    }

    protected open val postType: PostType
        get() = PostType.POI

    /**
     * Does nothing offline; scrolls the scroller to the top of commentsSection.
     */
    protected open fun scrollToContent() {
        if (!isConnected()) {
            return
        }
        onHeaderVisibilityChanged(false)
        val top = binding.commentsSection.top
        UiUtils.scrollTo(binding.scroller, top)
    }

    /**
     * Request code 17 matches the one passed to GalleryResults.applyImageResult in
     * onActivityResult.
     */
    private fun onPhotoClicked(position: Int) {
        GalleryResults.GalleryIntentBuilder(this, 17)
                .withImages(photoAdapter?.items)
                .withPosition(position)
                .withSocialOptions(GalleryActivity.Mode.MEDIA)
                .start()
    }

    private fun onProfileClicked(profile: Profile) {
        val currentProfileId = settings.myProfileId()
        ProfileActivity.launch(this, profile, currentProfileId)
    }

    protected open fun createProfileSource(): FieldViewAdapter.BaseItemAdapter<Profile, ProfileAdapter.ProfileViewHolder> {
        return ProfileAdapter(this)
    }

    /**
     * Builds photos and videos together from the container and shows them in the media grid.
     */
    protected fun showMedia(container: MediaContainer?) {
        showImages(buildImages(container))
    }

    /**
     * Each non-empty call makes a new adapter and grid, so earlier items are replaced; an empty or
     * null list hides the recycler, its container and the photos button.
     */
    protected open fun showImages(images: List<Image>?) {
        if (!images.isNullOrEmpty()) {
            ViewUtils.show(binding.mediaRecycler)
            ViewUtils.show(binding.photoContainer)
            ViewUtils.show(binding.photos)

            if (binding.mediaRecycler != null) binding.mediaRecycler.isNestedScrollingEnabled = false
            mediaAdapter = createMediaAdapter(images)

            val lm = createLayoutManager(images)
            mediaGrid = FieldViewAdapter(binding.mediaRecycler, mediaAdapter, false, false, lm)
            mediaGrid!!.setOnItemClickListener { _, position, _, _ -> onMediaClicked(position) }
            return
        }
        ViewUtils.hide(binding.mediaRecycler)
        ViewUtils.hide(binding.photoContainer)
        ViewUtils.hide(binding.photos)
    }

    /**
     * The thumb and the main image are each skipped when their cloudinary id equals that of
     * headerOrThumbMedia, so the header picture is not shown twice; a video, when present, always
     * goes to the video grid.
     */
    protected fun showSimpleMedia(mediaContainer: MediaContainerSimple) {
        val headerOrThumbMedia = mediaContainer.headerOrThumbMedia
        val excludeId = if (headerOrThumbMedia == null || headerOrThumbMedia.cloudinary_id.isNullOrEmpty()) "" else headerOrThumbMedia.cloudinary_id

        val photos = ArrayList<Image>()

        val videos = ArrayList<Image>()

        val thumb = mediaContainer.thumb
        if (thumb != null && excludeId != thumb.cloudinary_id) {
            photos.add(Image(mediaContainer.thumb, false, 0))
        }

        val image = mediaContainer.image
        if (image != null && excludeId != image.cloudinary_id) {
            photos.add(Image(mediaContainer.image, false, 0))
        }

        val video = mediaContainer.video
        if (video != null) {
            videos.add(Image(video, true, 30))
        }

        showImages(photos)
        showVideos(videos)
    }

    /**
     * Images whose ids belong to the thumb or the headers are left out, and images from content
     * are added after the container's own.
     */
    protected fun showSimpleMediaWithContent(mediaContainer: MediaContainerSimple, content: MobileContent?) {
        showImages(buildSimpleImages(mediaContainer, content, collectMediaIds(mediaContainer)))
    }

    /**
     * Collects the cloudinary ids of the thumb and header media, which are left out of the image list.
     */
    private fun collectMediaIds(container: MediaContainerSimple): HashSet<String> {
        val thumb = container.thumb
        val headers = container.headers
        val excludeIds = HashSet<String>()
        if (thumb != null) {
            excludeIds.add(thumb.cloudinary_id)
        }
        if (!headers.isNullOrEmpty()) {
            for (media in headers) {
                // Null entries in headers are skipped.
                if (media != null) excludeIds.add(media.cloudinary_id)
            }
        }
        return excludeIds
    }

    /**
     * Removes excluded images first, then appends content images; excludeIds grows in
     * addNewsImages, so the caller's set is changed.
     */
    private fun buildSimpleImages(mediaContainer: MediaContainerSimple, content: MobileContent?, excludeIds: HashSet<String>): List<Image> {
        val photos = ImageCompat.fromMediaListSimple(mediaContainer.images)
        removeDuplicateImages(photos, excludeIds)
        if (content != null) {
            addNewsImages(content, photos, excludeIds)
        }
        return photos
    }

    /**
     * Removes null images and images whose cloudinary id is excluded.
     */
    private fun removeDuplicateImages(images: MutableList<Image>, excludeIds: HashSet<String>) {
        // When excludeIds is empty nothing is removed, not even nulls; images without a cloudinary
        // id are always kept.
        if (!excludeIds.isEmpty()) {
            val iterator = images.iterator()
            while (iterator.hasNext()) {
                val image: Image? = iterator.next()
                if (image != null) {
                    val cloudinaryId: CharSequence? = image.cloudinaryId
                    if (cloudinaryId.isNullOrEmpty() || !excludeIds.contains(image.cloudinaryId)) {
                        continue
                    }
                }
                iterator.remove()
            }
        }
    }

    /**
     * Filters ids in place, so the list handed in, such as the news content's image ids, shrinks
     * for its owner too.
     */
    private fun removeDuplicateIds(ids: List<String>, excludeIds: HashSet<String>?) {
        if (excludeIds != null && !excludeIds.isEmpty()) {
            // the list handed in is mutable, so entries are removed in place
            val iterator = ids.iterator() as MutableIterator<String>
            while (iterator.hasNext()) {
                if (excludeIds.contains(iterator.next())) {
                    iterator.remove()
                }
            }
        }
    }

    protected fun showSimpleVideos(mediaContainer: MediaContainerSimple, content: MobileContent?) {
        showVideos(buildSimpleVideos(mediaContainer, content))
    }

    /**
     * Zero widths and heights are replaced by thumbSize + 1 before conversion, for example 121 for
     * a 120 px thumbnail, and the media objects keep the new values.
     */
    private fun buildSimpleVideos(mediaContainer: MediaContainerSimple, content: MobileContent?): List<Image> {
        val thumbSize = UiUtils.getPixelDimension(resources, 2131165463)
        val imageSize = ImageSize(thumbSize, thumbSize, 30)
        val videos = mediaContainer.videos
        if (!videos.isNullOrEmpty()) {
            for (video in videos) {
                if (video.width == 0.0f) video.width = (thumbSize + 1).toFloat()
                if (video.height == 0.0f) video.height = (thumbSize + 1).toFloat()
            }
        }
        // true marks every converted item as a video; news content videos are appended after them.
        val images = ImageCompat.fromMediaListSimple(videos, imageSize, true)
        if (content != null) {
            addNewsVideos(content, images)
        }
        return images
    }

    /**
     * Each non-empty call makes a new adapter and grid; an empty or null list hides the whole
     * videos container.
     */
    protected fun showVideos(videos: List<Image>?) {
        if (!videos.isNullOrEmpty()) {
            ViewUtils.show(binding.videosContainer)
            if (binding.videosRecycler != null) binding.videosRecycler.isNestedScrollingEnabled = false
            videoAdapter = ImageGridAdapter(this, videos)
            val lm = createLayoutManager(videos)
            val grid = FieldViewAdapter<Image, ImageGridAdapter.ImageViewHolder>(binding.videosRecycler, videoAdapter, false, false, lm)
            videoGrid = grid
            grid.setOnItemClickListener { video, position, _, _ -> onVideoItemClicked(video, position) }
            return
        }
        ViewUtils.hide(binding.videosContainer)
    }

    /**
     * The order is: mediaContainer, trying its first video when useVideoHeader is set and
     * otherwise its header or thumb; then simpleMedia, video first; then the placeholder.
     */
    protected fun loadHeaderMedia() {
        val container = mediaContainer
        if (container != null) {
            if (useVideoHeader) {
                if (!mediaContainer?.getVideos().isNullOrEmpty() && mediaContainer!!.videos[0] != null) {
                    val video = mediaContainer!!.getVideos()[0]
                    showHeaderImage(ImageUrlHelper.obtainCloudinaryUrl(video.cloudinaryName, video.cloudinaryId, video.width.toInt(), video.height.toInt(), 0, 0, 30))
                    return
                }
            }
            showHeaderImage(ImageUrlHelper.obtainThumbUrl(mediaContainer?.headerOrThumbMedia))
            return
        }
        val simple = simpleMedia
        if (simple != null) {
            if (simple.video != null) {
                showHeaderImage(ImageUrlHelper.obtainCloudinaryUrl(simple.video.cloudinary_name, simpleMedia!!.video.cloudinary_id, simpleMedia!!.video.width.toInt(), simpleMedia!!.video.height.toInt(), 0, 0, 30))
                return
            }
            showHeaderImage(ImageUrlHelper.obtainSimpleThumbUrl(simple.headerOrThumbMedia))
            return
        }
        showHeaderImage("")
    }

    protected val placeholderRes: Int
        get() = 2131231287

    /**
     * A null or empty url shows the placeholder instead of loading.
     */
    protected fun showHeaderImage(url: String?) {
        if (!url.isNullOrEmpty()) {
            loadImage(url)
            return
        }
        binding.headerImage.setImageResource(placeholderRes)
    }

    /**
     * EXERCISE items open without social options; request code 18 is shared with
     * onVideoItemClicked.
     */
    private fun onMediaClicked(position: Int) {
        val mode = if (ContentType.EXERCISE == contentType) GalleryActivity.Mode.NONE else GalleryActivity.Mode.MEDIA
        GalleryResults.GalleryIntentBuilder(this, 18)
                .withParentId(itemId)
                .withImages(mediaAdapter!!.items)
                .withPosition(position)
                .withSocialOptions(mode)
                .withUsername(getString(2131951768))
                .start()
    }

    /**
     * EXERCISE videos play full screen; YouTube items go to ImageUrlHelper with this activity; the
     * rest open the gallery over videoAdapter's items.
     */
    private fun onVideoItemClicked(video: Image, position: Int) {
        if (ContentType.EXERCISE == contentType) {
            FullScreenPlayerActivity.launch(this, video, false)
            return
        }

        if (video.isYoutube) {
            ImageUrlHelper.obtainYoutubeUrl(video.url, this)
            return
        }

        GalleryResults.GalleryIntentBuilder(this, 18)
                .withParentId(itemId)
                .withImages(videoAdapter!!.items)
                .withPosition(position)
                .withSocialOptions(GalleryActivity.Mode.MEDIA)
                .withUsername(getString(2131951768))
                .start()
    }

    /**
     * Keeps the running totals in step with the user's own rating. Example: count 4 and sum 14
     * give 3.5; rating 5 gives count 5, sum 19 and average 3.8; undoing with userRating 5 returns
     * to 3.5.
     */
    protected fun updateRatingState(isRated: Boolean) {
        val baseModel = model
        if (baseModel != null) {
            baseModel.isRated = isRated
        }
        val rating = baseModel?.rating

        if (rating != null) {
            if (isRated) {
                rating.count = rating.count + 1
                rating.sum = rating.sum + binding.ratingBar.rating
            } else {
                rating.count = rating.count - 1
                rating.sum = rating.sum - (model?.userRating ?: 0f)
            }
            rating.average = rating.sum / rating.count
        }
    }

    /**
     * Does nothing while model is null; the user bar shows 0 when there is no user rating.
     */
    protected fun updateRatingViews() {
        if (model != null) {
            showRating(model?.rating)
            if (binding.ratingBar != null) {
                if (model?.userRating == null) {
                    binding.ratingBar.rating = 0f
                    return
                }
                binding.ratingBar.rating = model?.userRating ?: 0f
            }
        }
    }

    /**
     * The bar's value is stored as userRating only when rated, before updateRatingState reads it
     * into the sum; a missing rating is replaced by an empty Rating so showRating always has one.
     */
    protected fun applyRating(rated: Boolean, updateViews: Boolean) {
        if (rated) {
            model?.userRating = binding.ratingBar.rating
        }
        updateRatingState(rated)
        var rating = model?.rating
        if (rating == null) {
            rating = Rating()
            model?.rating = rating
        }
        if (updateViews) {
            showRating(rating)
            if (rated) {
                binding.ratingBar.setIsIndicator(false)
            }
        }
    }

    /**
     * Offline, the bar is locked and no job is sent. Otherwise the bar stays locked while the job
     * runs; an item already rated queues a removal job instead of a new rating.
     */
    private fun rateItem(rating: Float) {
        if (!isConnected()) {
            binding.ratingBar.setIsIndicator(true)
            return
        }

        if (model == null) {
            return
        }

        binding.ratingBar.setIsIndicator(true)

        if (model?.isRated == true) {
            busManager.addJob(UnlikeActivityJob(contentType, itemId, ActivityAction.RATE, busManager.tag))
            return
        }
        busManager.addJob(ActivityJob(contentType, itemId, ActivityAction.RATE, rating, busManager.tag))
    }

    /**
     * Ids of images already in the list join excludeIds, so content ids that repeat them are
     * dropped; content images get social actions turned off. cloudinaryImageIds must not be null.
     */
    private fun addNewsImages(content: MobileContent?, images: MutableList<Image>, excludeIds: HashSet<String>) {
        if (content != null) {
            val newsImages = content.images
            if (newsImages != null) {
                for (image in images) {
                    excludeIds.add(image.cloudinaryId)
                }
                val cloudinaryImageIds = newsImages.cloudinaryImageIds!!
                removeDuplicateIds(cloudinaryImageIds, excludeIds)
                val contentImages = ImageCompat.fromCloudinaryIds(cloudinaryImageIds, false, ContentType.NEWS)
                for (image in contentImages) {
                    image.disableSocial = true
                }
                images.addAll(contentImages)
            }
        }
    }

    /**
     * Hosted videos are added first with preview and source urls, then YouTube ids with their
     * thumbnails; all of them get social actions turned off and are typed as NEWS.
     */
    private fun addNewsVideos(content: MobileContent?, videos: MutableList<Image>) {
        if (content != null) {
            val newsVideos = content.videos
            if (newsVideos != null) {
                val videosList = newsVideos.videosList
                if (videosList != null) {
                    for (video in videosList) {
                        val image = Image()
                        image.cloudinaryId = video.cloudinary_id
                        image.disableSocial = true
                        image.type = ContentType.NEWS
                        image.previewUrl = ImageUrlHelper.obtainVideoPreviewUrl(video)
                        image.url = video.src
                        image.isVideo = true
                        videos.add(image)
                    }
                }
                for (youtubeId in newsVideos.youtubeVideosList) {
                    val image = Image(youtubeId)
                    image.cloudinaryId = youtubeId
                    image.disableSocial = true
                    image.type = ContentType.NEWS
                    image.previewUrl = ImageUrlHelper.obtainYoutubeThumbUrl(youtubeId)
                    image.isYoutube = true
                    image.isVideo = true
                    videos.add(image)
                }
            }
        }
    }

    /**
     * A null container gives null; otherwise photos come first and videos, sized to the thumbnail,
     * are appended after them.
     */
    private fun buildImages(container: MediaContainer?): List<Image>? {
        if (container == null) return null

        val photos = ImageCompat.fromMediaList(container.images)
        val thumbSize = UiUtils.getPixelDimension(resources, 2131165463)
        val imageSize = ImageSize(thumbSize, thumbSize, 30)

        val videos = container.getVideos()

        if (!videos.isNullOrEmpty()) {
            for (video in videos) {
                // Zero sizes become thumbSize + 1, as in buildSimpleVideos, and the media objects
                // keep the new values.
                if (video.width == 0.0f) video.setWidth(thumbSize + 1)
                if (video.height == 0.0f) video.setHeight(thumbSize + 1)
            }
        }
        val videoImages = ImageCompat.fromMediaList(videos, imageSize, true)
        if (!videoImages.isEmpty()) {
            photos.addAll(videoImages)
        }

        return photos
    }

    protected fun toImageList(activities: List<UserActivity>?): ArrayList<Image> {
        return ImageCompat.fromList(activities)
    }

    /**
     * The label is followed by the count in parentheses, for example 7 gives the label and then
     * "(7)"; the stream recycler is always shown.
     */
    protected fun showCommentsCount(count: Int) {
        if (hasHeaderSection) {
            ViewUtils.show(binding.commentsSection)
        }
        ViewUtils.show(binding.streamRecycler)
        binding.scrollToContent.text = String.format("%s (%s)", getString(commentsLabelRes), count)
    }

    /**
     * activities must not be null; only activities with a non-empty body count. When none do, the
     * section and the stream are hidden and the label goes back to the bare text; otherwise the
     * views are left as they are.
     */
    protected fun showComments(activities: List<UserActivity>?) {
        val comments = ArrayList<UserActivity>()
        for (activity in activities!!) {
            val body: CharSequence? = activity.body
            if (!body.isNullOrEmpty()) {
                comments.add(activity)
            }
        }
        if (comments.isEmpty()) {
            if (hasHeaderSection) {
                ViewUtils.hide(binding.commentsSection)
            }
            binding.scrollToContent.setText(commentsLabelRes)
            ViewUtils.hide(binding.streamRecycler)
        }
    }

    companion object
}
