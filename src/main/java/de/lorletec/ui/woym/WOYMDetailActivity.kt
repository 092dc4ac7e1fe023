/*
 * Shows one activity post, or a paged run of a profile's photos, with its comments, and picks
 * between two launch paths. Builder.start() writes EXTRA_BUILDER, and onCreate then reads mode,
 * flags and a shared key. Launcher.start() and startForTarget() skip that marker and go down the
 * direct path. Either way a WoymDetailHandler holds the data, and a StreamController built by
 * initCommentsList owns the list and the comment input. Jobs are queued under eventId, and their
 * results come back to the @Subscribe handlers, which fill the adapter that the controller's
 * callbacks stored in streamsAdapter.
 */
package de.lorletec.ui.woym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import adapters.StreamsAdapterLS
import content.ContentType
import de.lorletec.R
import de.lorletec.api.modelnoproguard.activity.BaseModel
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.ApiJob
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.activity.GetActivityByIdJob
import de.lorletec.core.jobs.profile.GetUserPhotos
import de.lorletec.core.jobs.profile.stream.StreamCommentsJob
import de.lorletec.core.jobs.profile.stream.StreamMapRequest
import de.lorletec.core.model.ActivityType
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.ActivityWoymDetailBinding
import de.lorletec.ui.base.BaseBindingActivity3
import de.lorletec.ui.home.model.StreamItem
import app.request2.UserActivityDetailRequest
import org.greenrobot.eventbus.Subscribe
import feed.StreamAdapter
import feed.StreamController
import app.util.getParcelableArgument
import app.util.getScreenWidth
import suggest.PhotoMissionType
import notifications.ReplyNotifier
import org.greenrobot.eventbus.ThreadMode
import parcel.ParcelableWrapper as ParcelWrapper
import photos.UserPhotosRequest
import comments.CommentsRequest
import images.ImageSize
import app.request.SessionStore as SharedStorage
import app.web.EventProvider as StreamDateFormatter
import app.web.StreamFilter
import streams.ThumbnailSizes
import app.util2.ResourceHelper as ItemResources
import app.util2.StringUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import java.util.ArrayList
import javax.inject.Inject

/**
 * Most of the state below is set once in onCreate from the intent extras, and the event handlers
 * and controller callbacks read it afterwards.
 */
class WOYMDetailActivity : BaseBindingActivity3<ActivityWoymDetailBinding>() {

    /**
     * Turns date values into display text when onGetActivityByIdEvent builds a StreamItem from a
     * fetched activity.
     */
    @Inject
    lateinit var streamDateFormatter: StreamDateFormatter
    /**
     * Passed to the handler so it can look up whatever a Builder stored under its shared key.
     */
    @Inject
    lateinit var sharedStorage: SharedStorage

    /**
     * lateinit, because it is only built once an onCreate branch calls initCommentsList; every
     * lifecycle override except onBackPressed checks isInitialized first.
     */
    private lateinit var commentsList: StreamController
    /**
     * Id still waiting to be shown or highlighted; it is set to null once the activity or a
     * matching comment has arrived, so each of those happens only once.
     */
    private var targetId: String? = null
    /**
     * Passed to highlightItem when the target comment is found.
     */
    private var replyMode = false
    /**
     * Is 0 only when Launcher.start opened the screen, and -1 when the direct path finds no extra;
     * 0 switches on the user-photos loading and empties buildStreamItems.
     */
    private var modelType = 0
    /**
     * Set inside the createStreamAdapter callback, so it stays null until the controller asks for
     * an adapter.
     */
    private var streamsAdapter: StreamsAdapterLS? = null
    private var loadComments = false
    private var loadDetails = false
    /**
     * Item id that onHeightChanged scrolls to.
     */
    private var currentId: String? = null
    private var mode: PhotoMissionType? = null
    private lateinit var detailHandler: WoymDetailHandler
    private var streamType: Int = 0
    private var commentsRequest: CommentsRequest? = null

    /**
     * Page of the profile's photos the opening list came from; onGetUserPhotosEvent compares
     * result pages against it.
     */
    private var listPage: Int = 0

    private var sharedKey: String? = null
    /**
     * Set from EXTRA_TITLE only in standard and photomissions modes; getScreenName and showItem
     * read it.
     */
    private var pageTitle: String? = null

    /**
     * For example, mode photomissions with EXTRA_TITLE "Run" gives "Photochallenge images (Run)";
     * photochallenge_dailies never sets pageTitle, so it always gives the plain form.
     */
    override fun getScreenName(): String {
        if (mode != PhotoMissionType.photomissions && mode != PhotoMissionType.photochallenge_dailies) {
            return "WOYM Detail Screen"
        }
        if (!pageTitle.isNullOrEmpty()) {
            return "Photochallenge images ($pageTitle)"
        }
        return "Photochallenge images"
    }

    /**
     * Assigning toolbar here lets the base class use it; the dailies modes hide it again in
     * onCreate.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWoymDetailBinding {
        binding = ActivityWoymDetailBinding.inflate(layoutInflater)
        toolbar = binding.toolbar
        return binding
    }

    override fun contentRoot(): ViewGroup {
        return binding.root
    }

    /**
     * The ad is placed in bottomView, the same view loadUserPhotos shows and onGetUserPhotosEvent
     * hides.
     */
    override fun setupAds() {
        super.setupAds()
        if (adsHelper.isAdsEnabled) {
            adsHelper.show(this, binding.bottomView)
        }
    }

    /**
     * The controller may not exist yet, for example when onCreate finished early because there
     * were no extras, so the result is forwarded only once it is built.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (::commentsList.isInitialized) {
            commentsList.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Closing an open comment input uses up the back press; only then does the screen close.
     */
    override fun onBackPressed() {
        if (commentsList.hideCommentInput()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every launch path puts extras, so a missing bundle means there is nothing to show.
        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }

        // Built before the branch split because both paths, and initCommentsList, rely on it.
        detailHandler = WoymDetailHandler.create(this, extras, binding.progressBar, sharedStorage, eventId)

        // Builder.start always writes EXTRA_BUILDER, so this branch covers every Builder launch
        // and the else branch covers Launcher.start and startForTarget.
        if (extras.containsKey("EXTRA_BUILDER")) {
            // opened through Builder
            mode = BundleCompat.getSerializable(extras, "EXTRA_MODE", PhotoMissionType::class.java)

            // Dailies modes get a full-screen look: no toolbar, a recolored status bar and root,
            // 16dp side padding, and a separate close button.
            if (mode == PhotoMissionType.dailies || mode == PhotoMissionType.photochallenge_dailies) {
                streamType = extras.getInt("EXTRA_STREAM_TYPE")
                UiUtils.setStatusBarColor(this, -0x1)
                UiUtils.setLightStatusBar(this)
                toolbar?.let { ViewUtils.gone(it) }
                binding.root.background = ColorDrawable(-0x1)
                val d = UiUtils.dpToPx(this, 16)
                binding.recyclerView.setPaddingRelative(d, 0, d, 0)
                val closeBtn = this.findViewById<View>(R.id.btnBack)
                closeBtn.setOnClickListener { finish() }
            }

            loadComments = extras.getBoolean("EXTRA_LOAD_COMMENTS", false)
            val commentsInsidePost = extras.getBoolean("EXTRA_COMMENTS_INSIDE_POST", false)
            detailHandler.setCommentsInside(commentsInsidePost)
            loadDetails = extras.getBoolean("EXTRA_LOAD_DETAILS", false)
            currentId = extras.getString("EXTRA_CURRENT_ID")
            val videoAutoplay = extras.getBoolean("EXTRA_VIDEO_AUTOPLAY", false)
            sharedKey = extras.getString("EXTRA_SHARED_KEY")
            detailHandler.setSharedKey(sharedKey)
            initCommentsList(videoAutoplay)
            // Records whether a comment job went out; if so, the change observer is registered
            // later in onGetStreamCommentsEvent instead of here.
            var commentsRequested = false
            // Choice order: fetching details for a known id comes first, then batched comment
            // loading in list mode, then comments handed over in the intent.
            if (loadDetails && detailHandler.hasDetailId()) {
                loadActivity(detailHandler.detailId)
            } else if (loadComments) {
                if (detailHandler.isListMode) {
                    val ids = ArrayList<String>()
                    // Items A (3 comments, not loaded), B (0 comments) and C (2 comments, already
                    // loaded) give ids [A], and all three are marked loaded so later passes skip
                    // them.
                    detailHandler.streamItems?.forEach { item ->
                        if (!item.commentsLoaded && item.commentsCount > 0) ids.add(item.id)
                        item.commentsLoaded = true
                    }
                    if (!ids.isEmpty()) {
                        loadCommentsFor(ids)
                        commentsRequested = true
                    }
                }
            } else if (extras.containsKey("EXTRA_MODEL_COMMENTS")) detailHandler.loadModelComments()
            if (!commentsRequested) commentsList.registerChangeObserver()
        } else {
            // The direct path never waits on the handler's progress, so the bar is hidden at once
            // and the mode is fixed to standard.
            ViewUtils.gone(binding.progressBar)
            mode = PhotoMissionType.standard

            targetId = extras.getString("EXTRA_TARGET_ID")
            modelType = extras.getInt("EXTRA_MODEL_TYPE", -1)
            replyMode = extras.getBoolean("EXTRA_MODE_REPLY", false)
            loadComments = extras.getBoolean("EXTRA_LOAD_COMMENTS", false)
            // A reply opened from a notification clears that notification unless the id is -1.
            if (replyMode) {
                val id = extras.getInt("EXTRA_ID")
                if (id != -1) ReplyNotifier.clear(this, id)
            }

            // startForTarget takes this route: the activity is fetched by id, and
            // onGetActivityByIdEvent later calls showItem with it.
            if (!targetId.isNullOrEmpty()) {
                // trying to load by id
                loadActivity(targetId)
                initCommentsList(false)
            } else {
                // builder not being used - just load the single item
                val model = getParcelableArgument<StreamItem>(extras, "EXTRA_MODEL") ?: return finish()

                var itemComments: ArrayList<StreamItem>? = null
                if (extras.containsKey("EXTRA_MODEL_COMMENTS")) {
                    itemComments = getParcelableArgument(extras, "EXTRA_MODEL_COMMENTS")
                    initCommentsList(false)
                } else if (extras.containsKey("EXTRA_LIST_MODELS")) {
                    setTitle(R.string.woym)

                    val list = getParcelableArgument<List<StreamItem>>(extras, "EXTRA_LIST_MODELS")
                    val profileId = extras.getString("EXTRA_PROFILE_ID")
                    val profileName = extras.getString("EXTRA_PROFILE_NAME")
                    val profileAvatar = extras.getString("EXTRA_PROFILE_AVATAR")
                    listPage = extras.getInt("EXTRA_LIST_PAGE")
                    val startIndx = extras.getInt("EXTRA_LIST_START_INDX")

                    detailHandler.setList(model, list, profileId, profileName, profileAvatar)

                    initCommentsList(false)

                    // startIndx is passed as the page argument, which becomes the job's
                    // startIndex, while listPage goes to page().
                    loadUserPhotos(profileId, profileName, profileAvatar, startIndx)
                    return
                }
                showItem(model, itemComments, BundleCompat.getParcelable(extras, "EXTRA_MODEL_SOURCE", BaseModel::class.java))
                if (loadComments) loadCommentFor(model.id)
            }
        }

        // On the direct path loadDetails is always false here.
        detailHandler.bindComments(commentsList, loadDetails)

        // The direct path is always standard, so a title is applied only when the launcher put
        // EXTRA_TITLE; Launcher.start and startForTarget do not.
        if (mode == PhotoMissionType.standard || mode == PhotoMissionType.photomissions) {
            val title = extras.getString("EXTRA_TITLE")
            pageTitle = title

            val subTitle = extras.getString("EXTRA_SUB_TITLE")
            if (!title.isNullOrEmpty()) setTitle(title)

            if (!subTitle.isNullOrEmpty()) setSubTitle(subTitle)
        } else if (mode == PhotoMissionType.dailies || mode == PhotoMissionType.photochallenge_dailies) {
            if (detailHandler.isListMode) {
                val item = detailHandler.currentItem
                if (item != null) {
                    val title = getString(R.string.challenge_dailie_header, item.userName)
                    // The font size applies only to the user's own entry; Builder always writes
                    // EXTRA_FONT_SIZE with a default of 0, and any value of 0 or less keeps the
                    // header's auto-sizing.
                    if (item.profileId == session.userId) {
                        val fontSize = extras.getFloat("EXTRA_FONT_SIZE", 0f)
                        if (fontSize > 0) {
                            // Auto-sizing is turned off first, otherwise it would replace the
                            // fixed pixel size set next.
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.headerText, 0)
                            binding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        }
                    }
                    binding.headerText.text = title
                    binding.headerText.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Used when the activity lookup returns no result, so the caller gets RESULT_OK with
     * EXTRA_RESULT true instead of an empty screen.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra("EXTRA_RESULT", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * A null id is ignored; the comments request is built first so the job carries the image sizes
     * for the comments it loads.
     */
    private fun loadActivity(id: String?) {
        if (id == null) return
        ensureCommentsRequest()
        enqueueJob(
            GetActivityByIdJob.builder(eventId)
                .detailed()
                .commentsRequest(commentsRequest)
                .populate("owner,relations,relations.activity_tags", true)
                .prepare()
                .id(id)
                .build()
        )
    }

    private fun loadCommentFor(id: String) {
        ensureCommentsRequest()
        // Wraps one id in a list so single and batched loads use the same job.
        loadCommentsFor(ArrayList<String>(1).apply { add(id) })
    }

    private fun loadCommentsFor(ids: ArrayList<String>) {
        // Ensures commentsRequest is set, so the !! below cannot fail; its imageSize and padding
        // size the comment images.
        ensureCommentsRequest()
        commentsRequest.let { request ->
            enqueueJob(
                StreamCommentsJob(ids, request!!.imageSize, request.padding, eventId)
            )
        }
    }

    private fun loadUserPhotos(profileId: String?, profileName: String?, profileAvatar: String?, page: Int) {
        ensureCommentsRequest()
        // only for lists opened through start()
        if (modelType == 0) {
            ViewUtils.visible(binding.bottomView)
            enqueueJob(GetUserPhotos.builder(eventId)
                .startIndex(page)
                .profile(profileName, profileAvatar)
                .ownProfile(profileId == session.userId)
                .photosOnly()
                .select("relations.activity_tags.tag,relations.activity_tags.refId,created,updated,body_str,act_lke_count,act_share_count,act_cmn_count,media,activity_type,target")
                .populate("target,relations", true)
                .prepare()
                .commentsRequest(commentsRequest)
                .id(profileId)
                .page(listPage)
                .limit(50)
                .build())
        }
    }

    /**
     * Can run more than once per screen (in onCreate, then again from showItem), and each run
     * replaces commentsList with a new controller.
     */
    private fun initCommentsList(videoAutoplay: Boolean) {
        val controller = StreamController.StreamBuilder(this)
                .setProfileSession(session.profileSession)
                .setOwnerId(session.userId)
                .setRecycler(binding.recyclerView)
                .setRootContainer(binding.root)
                .setLoadMore(videoAutoplay)
                .setContainerView(binding.inputContainer)
                .setDefaultStreamType(streamType)
                .setListMode(detailHandler.isRecyclerEnabled)
                .setStreamType(7)
                .setStreamKind(mode)
                .setCallbacksHelper(object : StreamController.StreamCallbacks() {
                    // The controller calls this to get its adapter; keeping it in streamsAdapter
                    // gives the event handlers a way to fill it, and attachAdapter gives the
                    // handler the same instance.
                    override fun createStreamAdapter(activity: Activity, prefs: AppSettings, parent: StreamController,
                                                     commentsList: StreamAdapter.AdapterListener, mUserProfile: UserProfile): StreamAdapter {
                        streamsAdapter = StreamsAdapterLS(activity, prefs, commentsList, session.profileSession, false, false, true)
                        streamsAdapter?.maxItems = 50
                        detailHandler.attachAdapter(streamsAdapter)
                        return streamsAdapter as StreamsAdapterLS
                    }

                    // A job prepared by the handler for this id and page is used first; only if
                    // none exists does the controller build its default job.
                    override fun getLoadDataJob(insidePost: Boolean, id: String?, contentType: ContentType?, sharedKey: String?, request: CommentsRequest?, page: Int?, pageSize: Int?): BaseJob<*> {
                        val job = detailHandler.findJob(id, page)
                        if (job != null) return job
                        return super.getLoadDataJob(insidePost, id, contentType, sharedKey,
                                request, page, pageSize)
                    }

                    // The handler is told every time items are built; when modelType is 0 the list
                    // is filled by setPhotos and updateItems from onGetUserPhotosEvent, so an
                    // empty list comes back here.
                    override fun buildStreamItems(list: List<UserActivity>?, filter: StreamFilter?,
                                                  request: CommentsRequest?, resources: ItemResources?): List<StreamItem> {
                        detailHandler.onItemsBuilt()
                        if (modelType == 0) return emptyList()
                        return StreamItem.fromList(list, filter, false, request?.imageSize, request?.padding ?: 0, resources)
                    }

                    override fun onTouchItem(v: View, item: StreamItem, i: Int): Boolean {
                        return detailHandler.onItemTouched(item)
                    }

                    override fun onHeightChanged() {
                        // Looks for currentId in the adapter and passes the first matching
                        // position to recyclerView.scrollToPosition; nothing happens without a current id or
                        // items.
                        val c = currentId
                        if (!c.isNullOrEmpty()) {
                            val list = streamsAdapter!!.items
                            if (!list.isNullOrEmpty()) {
                                val size = list.size
                                for (i in 0 until size) {
                                    if (StringUtils.isEqual(streamsAdapter!!.items[i].id, currentId)) {
                                        binding.recyclerView.scrollToPosition(i)
                                        break
                                    }
                                }
                            }
                        }
                    }
                })
        // Page size and footer come from the handler, which picks them from how the screen was
        // opened.
        controller.setPageSize(detailHandler.pageSize)
                .setFooter(detailHandler.footer)

        // Dailies lists have no pull-to-refresh and no header, but keep a footer and load more on
        // their own.
        if (mode == PhotoMissionType.dailies || mode == PhotoMissionType.photochallenge_dailies) {
            controller.setPullEnabled(false)
                    .setShowHeader(false).setShowFooter().setAutoLoad(true)
        }
        commentsList = controller.build()
    }

    /**
     * A default title by activity type is set only when no page title exists; on the direct path
     * pageTitle is still null here, and the title block in onCreate may replace it afterwards.
     */
    private fun showItem(model: StreamItem, comments: ArrayList<StreamItem>?, sourceModel: Any?) {
        if (pageTitle.isNullOrEmpty()) {
            when (model.type) {
                ActivityType.WORKOUT -> setTitle(R.string.workout)
                ActivityType.MEAL -> setTitle(R.string.meal_of_the_day)
                else -> setTitle(R.string.photo)
            }
        }

        // The data is given to the handler before the controller is rebuilt, so the new
        // controller's callbacks see it.
        detailHandler.setData(model, comments, sourceModel)

        initCommentsList(false)
        detailHandler.bindComments(commentsList, false)
    }

    /**
     * Built lazily, once, and shared by every job this screen queues and by StreamItem
     * construction.
     */
    private fun ensureCommentsRequest() {
        if (commentsRequest == null) {
            commentsRequest = CommentsRequest()
            commentsRequest!!.let {
                val res = resources
                it.screenWidth = getScreenWidth(res)
                val margin = 36
                // For example, a 1080 px screen at density 3 minus 36dp (108 px) minus a 24 px
                // thumbnail padding gives a thumbnail width of 948 px.
                val thumbnailSize = it.screenWidth - UiUtils.dpToPx(res, margin) - UiUtils.getPixelDimension(res, R.dimen.thumbnail_padding)
                it.thumbSize = ThumbnailSizes.forWidth(it.screenWidth)
                val height = UiUtils.getPixelDimension(res, R.dimen.home_sticky_max_height)
                it.imageSize = ImageSize(thumbnailSize, height)
                it.padding = UiUtils.getPixelDimension(res, R.dimen.thumbnail_padding)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::commentsList.isInitialized) {
            commentsList.onDestroy()
        }
    }

    /**
     * Each handler returns early when handleError reports the event as handled, using this
     * screen's eventId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetActivityByIdEvent(event: UserActivityDetailRequest) {
        if (event.handleError(this, eventId)) return

        val activity = event.result
        // No activity was found for the id, so the screen closes and reports the result to the
        // caller.
        if (activity == null) {
            finishWithResult()
            return
        }
        if (targetId == activity.id) targetId = null
        val model = StreamItem(activity, streamDateFormatter, false, true, commentsRequest)
        // With no comments there is nothing to fetch, so the item starts out as loaded; it also
        // starts with details loaded because it came from a detailed fetch.
        if (model.commentsCount == 0) model.commentsLoaded = true
        model.detailsLoaded = true
        showItem(model, null, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetStreamCommentsEvent(event: StreamMapRequest) {
        if (event.handleError(this, eventId)) return
        val map = event.result
        // Empty results, or results that arrive before the adapter exists, are dropped.
        if (map == null || map.isEmpty() || streamsAdapter == null) return

        // This is the deferred registration from onCreate, done once comments are actually there.
        commentsList.registerChangeObserver()
        streamsAdapter?.setCommentsMap(map)
        // The first comment whose id matches the pending target, across all comment lists, is
        // highlighted, and targetId is cleared so this happens only once.
        if (targetId != null) {
            for (list in map.values) {
                for (it in list) {
                    if (targetId == it.id) {
                        targetId = null
                        commentsList.highlightItem(it.id, replyMode)
                        return
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGetUserPhotosEvent(event: UserPhotosRequest) {
        if (event.handleError(this, eventId)) return
        ViewUtils.gone(binding.bottomView)
        // A result for the page the list was opened from goes to setPhotos; results for other
        // pages, or with no page, go to updateItems.
        if (event.page != null && event.page == listPage) {
            streamsAdapter?.setPhotos(event.result)
            return
        }
        streamsAdapter?.updateItems(event.result)
    }

    /**
     * The controller gets the menu item first and the base class only sees items it does not
     * handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (commentsList.onOptionsItemSelected(item)) return true
        return super.onOptionsItemSelected(item)
    }

    /**
     * The handler is paused only once onCreate got far enough to create it.
     */
    override fun onPause() {
        super.onPause()
        if (::detailHandler.isInitialized) {
            detailHandler.onPause()
        }
    }

    /**
     * Launches that skip the Builder and take the direct path in onCreate.
     */
    companion object Launcher {
        @JvmStatic
        fun start(activity: Activity, profileId: String?, profileName: String?,
                  profileAvatar: String?, item: StreamItem, startIndx: Int,
                  streamItems: List<StreamItem>, page: Int) {
            val intent = Intent(activity, WOYMDetailActivity::class.java)
            intent.putExtra("EXTRA_MODEL", ParcelWrapper.wrap(item))
            // modelType 0 is what turns on loadUserPhotos and the empty buildStreamItems in the
            // opened screen.
            intent.putExtra("EXTRA_MODEL_TYPE", 0)
            intent.putExtra("EXTRA_PROFILE_ID", profileId)
            intent.putExtra("EXTRA_PROFILE_NAME", profileName)
            intent.putExtra("EXTRA_PROFILE_AVATAR", profileAvatar)
            val list = ArrayList<StreamItem>()
            for (i in startIndx + 1 until streamItems.size) list.add(streamItems[i])
            intent.putExtra("EXTRA_LIST_MODELS", ParcelWrapper.wrap(list))
            intent.putExtra("EXTRA_LIST_START_INDX", startIndx)
            intent.putExtra("EXTRA_LIST_PAGE", page)
            activity.startActivityForResult(intent, 243)
        }

        @JvmStatic
        fun startForTarget(context: Context, target: String?) {
            val intent = Intent(context, WOYMDetailActivity::class.java)
            intent.putExtra("EXTRA_TARGET_ID", target)
            // An Activity context can receive a result; any other context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity, and CLEAR_TASK also clears that task.
            if (context is Activity) {
                context.startActivityForResult(intent, 244)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Collects options and writes them all as extras in start(); the presence of EXTRA_BUILDER is
     * what sends onCreate down the Builder path.
     */
    class Builder {

        private var item: StreamItem? = null
        private var loadComments: Boolean = false
        private var loadDetails: Boolean = false
        private var videoAutoplay: Boolean = false
        private var sharedKey: String? = null
        private var title: String? = null
        private var subTitle: String? = null
        private var fontSize = 0f
        private var streamType = 0
        private var currentId: String? = null
        /**
         * Defaults to standard, so a Builder launch without a mode uses the toolbar title and
         * subtitle rules.
         */
        private var mode: PhotoMissionType? = PhotoMissionType.standard
        private var comments: ArrayList<StreamItem>? = null
        private var commentsInsidePost = false
        private val activity: Activity?
        private val fragment: Fragment?
        private val intent: Intent

        constructor(activity: Activity) {
            this.activity = activity
            this.fragment = null
            this.intent = Intent(activity, WOYMDetailActivity::class.java)
        }

        /**
         * When built from a fragment, start() launches through the fragment, so the fragment
         * receives the result.
         */
        constructor(fragment: Fragment) {
            this.activity = null
            this.fragment = fragment
            this.intent = Intent(fragment.activity, WOYMDetailActivity::class.java)
        }

        fun withComments(comments: ArrayList<StreamItem>?): Builder {
            this.comments = comments
            return this
        }

        fun withCommentsInsidePost(): Builder {
            this.commentsInsidePost = true
            return this
        }

        fun withCurrentId(currentId: String?): Builder {
            this.currentId = currentId
            return this
        }

        fun withItem(item: StreamItem?): Builder {
            this.item = item
            return this
        }

        fun withLoadComments(): Builder {
            this.loadComments = true
            return this
        }

        fun withLoadDetails(): Builder {
            this.loadDetails = true
            return this
        }

        fun withMode(mode: PhotoMissionType?): Builder {
            this.mode = mode
            return this
        }

        /**
         * The data goes into shared storage under the key, and only the key travels in the intent;
         * the handler is given the key in onCreate.
         */
        fun withSharedKey(sharedKey: String?, sharedStorage: SharedStorage?, data: Any?): Builder {
            sharedStorage?.put(sharedKey, data)
            this.sharedKey = sharedKey
            return this
        }

        /**
         * The job is stored under the key plus "_job" (key "feed" gives "feed_job"), next to the
         * result stored under the key itself.
         */
        fun withSharedKeyJob(sharedKey: String, sharedStorage: SharedStorage, result: Any?, job: ApiJob<*>?): Builder {
            sharedStorage.put(sharedKey + "_job", job)
            return withSharedKey(sharedKey, sharedStorage, result)
        }

        fun start() {
            intent.putExtra("EXTRA_BUILDER", true)
            item?.let { intent.putExtra("EXTRA_MODEL", ParcelWrapper.wrap(it)) }
            intent.putExtra("EXTRA_FONT_SIZE", fontSize)
            intent.putExtra("EXTRA_MODE", mode)
            intent.putExtra("EXTRA_LOAD_COMMENTS", loadComments)
            intent.putExtra("EXTRA_LOAD_DETAILS", loadDetails)
            intent.putExtra("EXTRA_SHARED_KEY", sharedKey)
            intent.putExtra("EXTRA_VIDEO_AUTOPLAY", videoAutoplay)
            intent.putExtra("EXTRA_TITLE", title)
            intent.putExtra("EXTRA_SUB_TITLE", subTitle)
            intent.putExtra("EXTRA_STREAM_TYPE", streamType)
            intent.putExtra("EXTRA_CURRENT_ID", currentId)
            intent.putExtra("EXTRA_COMMENTS_INSIDE_POST", commentsInsidePost)
            // Only a non-empty list is written, because onCreate decides on containsKey whether to
            // call loadModelComments.
            if (!comments.isNullOrEmpty()) {
                // only put in the intent if not null or empty
                intent.putExtra("EXTRA_MODEL_COMMENTS", ParcelWrapper.wrap(comments))
            }
            if (fragment != null) fragment.startActivityForResult(intent, 243) else activity!!.startActivityForResult(intent, 243)
        }

        fun withStreamType(streamType: Int): Builder {
            this.streamType = streamType
            return this
        }

        fun withSubTitle(subtitle: String?): Builder {
            this.subTitle = subtitle
            return this
        }

        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun withFontSize(fontSize: Float): Builder {
            this.fontSize = fontSize
            return this
        }

        fun withVideoAutoplay(): Builder {
            this.videoAutoplay = true
            return this
        }

        // The names the feed, search and gym screens open the detail screen with.
        fun withSource(key: String?, storage: SharedStorage?, item: Any?): Builder = withSharedKey(key, storage, item)

        fun setItem(key: String?, storage: SharedStorage?, item: Any?): Builder = withSharedKey(key, storage, item)

        fun setItem(item: StreamItem?): Builder = withItem(item)

        fun loadComments(): Builder = withLoadComments()

        fun loadDetails(): Builder = withLoadDetails()

        fun withPhotoMissionType(mode: PhotoMissionType?): Builder = withMode(mode)

        fun withTextSize(size: Float): Builder = withFontSize(size)

        /** The entry alone, with its comments inside the post. */
        fun showSingle(): Builder = withCommentsInsidePost()

        fun singleItem(): Builder = withCommentsInsidePost()

        /** The entry's children (a day's photos) as the list. */
        fun showChildren(): Builder {
            intent.putExtra("EXTRA_SHOW_CHILDREN", true)
            return this
        }

        fun launch() = start()
    }
}
