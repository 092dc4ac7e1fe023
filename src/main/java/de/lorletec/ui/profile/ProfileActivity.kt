/*
 * Shows one user's profile as a header above a tabbed pager of stream pages, with pull-to-refresh,
 * menu actions and a phone-call shortcut. onCreate creates the toolbar, reads the intent and
 * builds the views, the pager controller (tabsView) and swipe refresh; onStart then runs the first
 * loadProfile once. The GetProfileJob result returns through onProfileLoaded, which starts a
 * ProfileExtrasJob, and applyLoadResult merges that job's extra data into the profile and rebinds
 * the tabs. Most callbacks read the shared tabsView with a null check, because it exists only
 * after setupPager. Event bus subscriptions and activity results also feed back into tabsView.
 */
package de.lorletec.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import com.google.android.material.appbar.AppBarLayout
import app.contracts.ItemStyle as AppConfiguration
import de.lorletec.R
import de.lorletec.beacons.BeaconsStarter as BeaconsController
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.db.model.ProfileDetails
import de.lorletec.core.db.model.ServiceItem
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.activity.CreateActivityJob
import de.lorletec.core.jobs.profile.GetProfileJob
import de.lorletec.core.jobs.profile.ProfileExtrasJob
import de.lorletec.core.jobs.profile.ProfileRelationsJob
import de.lorletec.core.jobs.profile.RelationsListJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.gyms.Service
import de.lorletec.core.model.user.Profile
import de.lorletec.databinding.ActivityProfileBinding
import de.lorletec.databinding.ActivityProfileListHeaderBinding
import de.lorletec.ui.ServiceDetailsActivity
import de.lorletec.ui.base.ContentViewsProvider
import de.lorletec.ui.base.LoadingIndicator
import dialogs.ConfirmDialog
import de.lorletec.ui.dialog.MessageDialog
import de.lorletec.ui.gyms.GymDetailsActivity
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.image.PhotosActivity
import de.lorletec.ui.messages.ChatActivity
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.videos.VideoActivity
import de.lorletec.ui.woym.model.WOYM
import profiles.BlockUserEvent
import events.ProfileDataEvent
import profiles.ProfileUpdatedOnServerEvent
import org.parceler.Parcels
import header.ProfileHeaderView
import java.util.ArrayList
import javax.inject.Inject
import links.LinkOpener
import app.streams.FeedMode as ProfilePageMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import pager.ProfilePagerControllerImpl
import app.util2.PermissionUtils
import permissions.RationaleListener
import app.model.StreamType as RelationType
import app.request.SessionStore as SharedStorage
import feed.StreamAdapter
import feed.StreamController
import stream.StreamItemsAdapter
import tabs.ProfileTabsController
import toolbar.ToolbarHelper
import app.util2.StringUtils as Equality
import app.util2.MenuUtils
import app.util2.ResourceUtils as ResUtils
import app.util2.ViewUtils as ViewAnimations

class ProfileActivity : ProfileBaseActivity<ActivityProfileBinding>(), StreamItemsAdapter.Listener,
    ProfileHeaderView.Listener, ContentViewsProvider, ProfileTabsController.Callback, StreamController.StreamHost {

    /**
     * Request code shared by both requestPermissions calls and checked in
     * onRequestPermissionsResult; only the phone call permission uses it.
     */
    private val permissionRequestCode = 1
    private val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)

    /**
     * Set only in onProfileLoaded for a full profile event. loadProfile combines it with fromCache
     * to choose the smaller "poi" relation set for later loads.
     */
    private var profileLoaded = false
    /**
     * Bound in inflateBinding from the collapsing container inside appBarContent;
     * showHeaderIfTopLevel dereferences it with !!.
     */
    private var headerBinding: ActivityProfileListHeaderBinding? = null
    private var toolbarHelper: ToolbarHelper? = null
    /**
     * Read from EXTRA_HIDE_EDIT in parseIntent; onPrepareOptionsMenu checks it only when
     * isSelectMode is true.
     */
    private var hideEdit = false

    @Inject
    private lateinit var configuration: AppConfiguration

    @Inject
    lateinit var sharedStorage: SharedStorage

    @Inject
    lateinit var linkOpener: LinkOpener

    /**
     * Evaluated on every access, so the link and phone handlers read the details the data source
     * holds at the time of the click.
     */
    private val profileData: ProfileDetails get() = profileDataSource.details

    /**
     * bind(h) must come first, because requireBinding() is used right after it to find the
     * progress bar and the header container.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityProfileBinding {
        val h = ActivityProfileBinding.inflate(layoutInflater)
        bind(h)
        progressBar = requireBinding().progress
        headerBinding = ActivityProfileListHeaderBinding.bind(requireBinding().appBarContent.findViewById(R.id.collapsing_container))
        return requireBinding()
    }

    override fun getScreenName(): String {
        return "Profile Details"
    }

    override fun getMenuRes(): Int {
        return R.menu.activity_profile_single
    }

    override fun onLikeClick(v: View, item: StreamItem?) {}

    override fun onItemClick(v: View, item: StreamItem) {}

    override fun onItemLongClick(v: View, item: StreamItem) {}

    override fun onShareClick(v: View, item: StreamItem) {}

    override fun onProfileItemClick(adapter: StreamAdapter, v: View, profileItem: StreamItem) {}

    /**
     * On the services page the item's mSource is cast to Service, which throws ClassCastException
     * if it holds anything else. Every other page goes through openStreamItem with pendingTab.
     */
    override fun onItemImageClick(v: View, imageView: ImageView, item: StreamItem) {
        if (item.profilePageType === ProfilePageMode.MODE_SERVICES) {
            val service = item.mSource as Service
            ServiceDetailsActivity.start(this, ServiceItem(service))
        } else {
            openStreamItem(item, imageView, pendingTab)
        }
    }

    /**
     * In select mode, SelectPoiActivity opens with the current user's poi preselected only when
     * poiId is non-null and non-empty; otherwise nothing is preselected. The ok flag is not read.
     */
    override fun onHomeGymClick(ok: Boolean) {
        if (isSelectMode) {
            val n = data.currentUser().poiId()
            SelectPoiActivity.startFromActivity(this, if (n != null && n.length > 0) ProfilePoi(data.currentUser().poi() as Poi?) else null, 0)
        } else {
            openHomeGym(false)
        }
    }

    override fun openHomeGym(ok: Boolean) {
        // Does nothing when homePoiId is null or empty.
        if (profileData.homePoiId?.isNotEmpty() == true) {
            GymDetailsActivity.open(this, profileData.homePoi())
        }
    }

    override fun onLoadingChanged(ok: Boolean) {
        LoadingIndicator.update(this, ok)
    }

    override fun onFollowersRequested() {
        // Select mode ignores the request. An own profile (by isOwnProfile on profile and
        // currentProfileId) runs ProfileRelationsJob; any other runs RelationsListJob. Both ask
        // for FOLLOWERS of targetId under targetId2.
        if (isSelectMode) return

        if (ProfileBaseActivity.isOwnProfile(profile, currentProfileId)) {
            val task = ProfileRelationsJob(ProfileApi.ProfileRequest(targetId, RelationType.FOLLOWERS), targetId2)
            runJob(task)
        } else {
            val task = RelationsListJob.builder(targetId2).type(RelationType.FOLLOWERS).profileId(targetId).build()
            runJob(task)
        }
    }

    override fun onFollowingClick() {
        ProfilesActivity.startForStrategy(this, targetId, ProfilesActivity.ProfilesStrategy.FOLLOWING)
    }

    override fun onFollowersClick() {
        ProfilesActivity.startForStrategy(this, targetId, ProfilesActivity.ProfilesStrategy.FOLLOWERS)
    }

    override fun onTrainTogetherClick() {
        ProfilesActivity.startForStrategy(this, targetId, ProfilesActivity.ProfilesStrategy.TRAIN2GETHER)
    }

    override fun onVideosClick() {
        VideoActivity.start(this, targetId)
    }

    override fun onPhotosClick() {
        PhotosActivity.start(this, targetId, profileDataSource.photoCount(), profileDataSource.fullName())
    }

    override fun onModeSelected(mode: ProfilePageMode) {
        // The events filter is the extra view handed to the pager controller in setupPager; only
        // the events page shows it.
        if (mode == ProfilePageMode.MODE_EVENTS) {
            requireBinding().eventsFilter.visibility = View.VISIBLE
        } else {
            requireBinding().eventsFilter.visibility = View.GONE
        }
    }

    /**
     * The three social link handlers pass their stored link to openSocialLink, and the website
     * handler uses openWebsite.
     */
    override fun onSecondaryLinkClick() {
        val medium = profileData.secondaryLink
        LinkOpener.openSocialLink(this, medium)
    }

    override fun onPrimaryLinkClick() {
        val medium = profileData.primaryLink
        LinkOpener.openSocialLink(this, medium)
    }

    override fun onExtraLinkClick() {
        val medium = profileData.extraLink
        LinkOpener.openSocialLink(this, medium)
    }

    override fun onWebsiteClick() {
        val medium = profileData.website
        LinkOpener.openWebsite(this, medium)
    }

    fun onStateChanged(enabled: Boolean) {
    }

    /**
     * Three paths: permission already held calls right away; when a rationale is due, a dialog
     * asks first, confirm requests the permission and cancel shows the default error; otherwise
     * the request goes straight out. The answer arrives in onRequestPermissionsResult.
     */
    override fun onPhoneClick() {
        if (PermissionUtils.hasPermissions(this, *callPermissions)) {
            callPhone()
        } else if (PermissionUtils.shouldShowRationale(this, *callPermissions)) {
            super.showPermissionRationale(object : RationaleListener {
                override fun onConfirm() {
                    ActivityCompat.requestPermissions(this@ProfileActivity, callPermissions, permissionRequestCode)
                }

                override fun cancel() {
                    showDefaultError()
                }
            }, getString(R.string.dialog_message_permission_needed_phone))
        } else {
            ActivityCompat.requestPermissions(this@ProfileActivity, callPermissions, permissionRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // After a grant the call goes ahead. After a denial where Android no longer offers a
            // rationale (the user chose not to be asked again), only the app settings can grant
            // it, so those open; otherwise the default error shows.
            if (PermissionUtils.allGranted(*grantResults)) {
                callPhone()
            } else if (!PermissionUtils.shouldShowRationale(this, *callPermissions)) {
                openAppSettings()
            } else showDefaultError()
        }
    }

    fun callPhone() {
        // ACTION_CALL dials without user confirmation, which is why CALL_PHONE is checked before
        // every call to this method.
        startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + profileData.phone)))
    }

    override fun openPendingTab() {
        // Selects the tab for defaultMode and collapses the app bar, then clears defaultMode and
        // the controller's pending mode so this runs once. If tabsView is null or the mode has no
        // tab (idx -1), defaultMode stays set for a later call.
        if (defaultMode != null) {
            val idx = tabsView?.indexOf(defaultMode!!) ?: -1
            if (idx >= 0) {
                requireBinding().pager.currentItem = idx
                requireBinding().appBar.setExpanded(false)
                defaultMode = null
                tabsView!!.setPendingMode(null)
            }
        }
    }

    override
    fun parseIntent(): Boolean {
        // hideEdit is read before delegating; the base result decides whether onCreate builds the
        // views or finishes.
        hideEdit = intent.getBooleanExtra("EXTRA_HIDE_EDIT", false)
        return super.parseIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each step checks isFinishing because the base onCreate or parseIntent may already be
        // closing the activity. The first load is left to onStart, after the views and pager
        // exist.
        super.onCreate(savedInstanceState)
        if (!isFinishing) {
            val helper = ToolbarHelper(this, configuration)
            toolbarHelper = helper
            helper.setTitle("")
            if (parseIntent()) {
                initViews()
                setupPager()
                setupSwipeRefresh()
                return
            }
            if (!isFinishing) {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // initialLoadStarted keeps repeated onStart calls, such as returning from another screen,
        // from starting another non-refresh load.
        if (!skipInitialLoad && !initialLoadStarted) {
            initialLoadStarted = true
            loadProfile(false)
        }
    }

    private fun setupPager() {
        // StreamItem.init(resources) runs before the controller is built, so pages created by it
        // have resources available. The controller receives this activity twice, as two listener
        // roles.
        profileSelected = true

        StreamItem.init(resources)

        val f = ArrayList<View>().apply {
            add(requireBinding().eventsFilter)
        }

        // also assigns tabsView before setPendingMode runs, so the field is set once the
        // controller exists.
        ProfilePagerControllerImpl(
            this, configuration, supportFragmentManager, profileDataSource, isSelectMode,
            currentProfileId, requireBinding().tabs, requireBinding().pager, pendingTab, this, this, f
        ).also { tabsView = it }.setPendingMode(defaultMode)

        // Called on every back stack change; the header is restored only once all pushed fragments
        // are gone.
        supportFragmentManager.addOnBackStackChangedListener { showHeaderIfTopLevel() }
    }

    // Restores the header once the last pushed fragment is gone
    private fun showHeaderIfTopLevel() {
        // Skipped while fragments remain or when the current page is MODE_MY_FEED. Swipe refresh
        // is re-enabled only if the header was hidden, and the list is scrolled to the top before
        // the header is shown.
        if (supportFragmentManager.backStackEntryCount == 0 && tabsView!!.currentMode() !== ProfilePageMode.MODE_MY_FEED) {
            if (headerBinding!!.headerMainRoot.visibility == View.GONE) {
                requireBinding().swipeRefresh.isEnabled = true
            }
            tabsView!!.scrollTo(0)
            ViewAnimations.show(headerBinding!!.headerMainRoot)
        }
    }

    /**
     * Set after a state restore; the next non-consumed activity result recreates the activity
     * instead of being processed.
     */
    private var stateRestored: Boolean = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        stateRestored = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Order matters: handleResult may consume the result entirely; a restored instance is
        // recreated before any tab logic; code 270 only refreshes content and is not forwarded to
        // tabsView.
        if (handleResult(requestCode, intent)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, intent)

        if (stateRestored) {
            stateRestored = false
            ActivityCompat.recreate(this)
            return
        }

        if (requestCode == 270) {
            tabsView!!.refreshContent()
            return
        }

        tabsView?.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            220 -> refreshAppointment()
            214 -> if (resultCode == Activity.RESULT_OK) {
                refreshProfileState()
            }
            243 -> {
                // Reads the StreamItem stored in sharedStorage under targetId2; onDestroy removes
                // that key.
                val streamItem = sharedStorage.get(targetId2) as StreamItem?
                if (streamItem != null)
                    tabsView?.updateItem(streamItem, ProfilePageMode.MODE_POSTS)
            }
            242 -> if (resultCode == Activity.RESULT_OK && intent != null) {
                // The WOYM arrives as a Parcels-wrapped extra and must be unwrapped before use.
                showWoym(Parcels.unwrap<WOYM>(intent.getParcelableExtra("EXTRA_WOYM")))
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProfileUpdatedOnServerEvent(event: ProfileUpdatedOnServerEvent) {
        // The sticky event is removed at once, so a later subscriber does not receive it again;
        // settingsChanged is cleared after handling.
        eventBus.removeStickyEvent(event)
        if (!event.hasError() && event.settingsChanged) {
            refreshProfileState()
            event.settingsChanged = false
        }

    }

    /**
     * Rebinds the tabs with the current profile and appointment setting. If beacons are enabled in
     * the user's settings but not running, a dialog suggests restarting the app; if they are
     * disabled, the stored flag is cleared and the controller stopped.
     */
    private fun refreshProfileState() {
        tabsView?.bindProfile(data.profile() as UserProfile, data.settings().enableAppointment())
        if (data.currentUser().isBeaconsEnabled()) {
            if (!sharedStorageOrThrow.areBeaconsRunning()) {
                ConfirmDialog.show(this, null, getString(
                    R.string.dialog_messgae_suggest_restart_app,
                    ResUtils.string(
                        resources,
                        R.string.app_version
                    )
                ), getString(
                    R.string.common_close
                ), null, null, null)
            }
        } else {
            sharedStorageOrThrow.setBeaconsEnabled(false)
            BeaconsController.stop()
        }
    }

    override fun getRootLayout(): ViewGroup {
        return requireBinding().root
    }

    override fun getCommentView(): View {
        return requireBinding().commentView
    }

    // The stream pages built without explicit views (the Activities page) take these as StreamHost.
    override fun getContainerView(): ViewGroup = getRootLayout()

    override fun getHeaderView(): View = getCommentView()

    /**
     * Null until inflateBinding has run.
     */
    override fun getLoadingView(): ProgressBar? {
        return progressBar
    }

    override fun applyCustomColors() {
        // Styling is applied only when the configuration reports custom colors; otherwise the
        // layout's defaults remain.
        if (configuration.hasCustomColors()) {
            configuration.styleSwipeRefresh(this, requireBinding().swipeRefresh)
            configuration.styleBackground(this, requireBinding().root)
        }
    }

    private fun setupSwipeRefresh() {
        // The spinner's start and end offsets come from one theme dimension; for a 48px value it
        // travels from 48 to 96.
        var off = ResUtils.attrDimension(this, R.attr.swipe_loader_offset)
        requireBinding().swipeRefresh.setProgressViewOffset(true, off, off * 2)

        requireBinding().appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0),
                // so a downward drag on a collapsed bar expands it instead.
                requireBinding().swipeRefresh.isEnabled = verticalOffset == 0
            }

        })

        requireBinding().swipeRefresh.setColorSchemeResources(R.color.col_accent)
        requireBinding().swipeRefresh.setOnRefreshListener {
            // Does nothing before the pager exists. When the pages require login, a prompt shows
            // instead. Otherwise loadProfile(true) skips the hourly cache window before the pages
            // refresh themselves.
            val adapter = tabsView ?: return@setOnRefreshListener
            if (adapter.isLoginRequired()) {
                showLoginRequired()
                return@setOnRefreshListener
            }
            refreshing = true
            loadProfile(true)
            tabsView!!.onSwipeRefresh()
        }
    }

    /**
     * Same rebinding as refreshProfileState without the beacon handling; used for request code 220
     * and after editing the profile.
     */
    private fun refreshAppointment() {
        tabsView?.bindProfile(data.profile() as UserProfile, data.settings().enableAppointment())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent?) {
        // The tabs are told about the block only when isBlockHandled returns false for this event
        // and targetId2.
        if (!isBlockHandled(event, targetId2)) {
            tabsView?.onUserBlocked()
        }
    }

    override fun onProfileLoaded(event: ProfileDataEvent) {
        // An event with isVerified set only updates verification and returns without marking the
        // profile loaded. A full event replaces profile and title outside select mode; enableHC
        // and ownProfile are true only in select mode. The tabs are bound at once, while
        // ProfileExtrasJob runs silently and its result reaches applyLoadResult, which hides the
        // progress shown here.
        event.isVerified?.let {
            tabsView?.setVerified(it)
            tabsView?.setVerification(event.verification)
            return
        }
        profileLoaded = true
        if (!isSelectMode) {
            profile = UserProfile(event.profile)
            title = profile.displayName
        }
        val enableHC: Boolean
        val ownProfile: Boolean
        if (isSelectMode) {
            enableHC = data.settings().enableHC()
            ownProfile = true
        } else {
            enableHC = false
            ownProfile = false
        }

        showProgress()

        ProfileExtrasJob(this)
            .silent(true)
            .poi(event.profile?.poi)
            .params(isSelectMode, profile, profileDataSource.membershipIds(), profileDataSource.poiIds(), enableHC, ownProfile)
            .forProfile(targetId)
            .execute { applyLoadResult(it) }
        tabsView?.setProfile(event.profile)
        if (isSelectMode) {
            tabsView?.bindProfile(profileDataSource, data.settings().enableAppointment())
        } else {
            tabsView?.bindProfile(profileDataSource, false)
        }

    }

    private fun applyLoadResult(result: ProfileExtrasJob.Result) {
        // In select mode a changed result only stops beacons. Otherwise membership and member
        // groups are copied when they differ, marking the result changed, and the fitpoint flag
        // follows the poi's deepest sub-project, defaulting to false. Example: unchanged result
        // outside select mode with appointments enabled still rebinds with true, sets updated, and
        // so suppresses refreshContent even if hasNewContent is true.
        hideProgress()
        var updated = false
        if (isSelectMode) {
            if (result.isProfileChanged()) {
                stopBeacons()
            }
        } else {
            if (!Equality.same(result.getMembership(), profile.membership)) {
                result.setProfileChanged(true)
                profile.membership = result.getMembership()
            }
            if (!Equality.same(result.getMemberGroups(), profile.memberGroups)) {
                result.setProfileChanged(true)
                profile.memberGroups = result.getMemberGroups()
            }
            val enableFitpoint = result.getPoi()?.deepestSubProject?.settings?.enableFitpoint ?: false
            if (!Equality.sameFlag(enableFitpoint, profile.fitpointEnabled)) {
                profile.fitpointEnabled = enableFitpoint
                tabsView?.onFitpointChanged()
            }
        }
        val adapter = tabsView
        if (adapter != null) {
            if (result.isProfileChanged() || !isSelectMode && result.isAppointmentEnabled()) {
                if (isSelectMode) {
                    adapter.bindProfile(profileDataSource, data.settings().enableAppointment())
                } else {
                    adapter.bindProfile(profileDataSource, result.isAppointmentEnabled())
                }
                updated = true
            }
            if (result.hasNewContent() && !updated) {
                adapter.refreshContent()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Outside select mode, edit is hidden and appointment shown; in select mode, chat is
        // always hidden and edit only when hideEdit is set. Icons are tinted after the visibility
        // changes.
        if (!isSelectMode) {
            menu.findItem(R.id.menu_profile_edit)?.isVisible = false
            menu.findItem(R.id.menu_profile_appointment)?.isVisible = true
        } else {
            if (hideEdit) menu.findItem(R.id.menu_profile_edit)?.isVisible = false
            menu.findItem(R.id.menu_profile_chat)?.isVisible = false
        }
        MenuUtils.tintIcons(menu, R.color.col_loader, this)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is consumed only when onHomePressed returns true; every other case, including
            // handled items, still returns super's result.
            android.R.id.home -> {
                if (onHomePressed()) {
                    return true
                }
            }
            R.id.menu_profile_chat -> ChatActivity.start(this, profileDataSource.chatPartner())
            R.id.menu_profile_edit -> EditProfileActivity.start(this, 0, callback = {
                refreshAppointment()
            })
            R.id.menu_profile_appointment -> {
                CreateActivityJob.launch(this, targetId, 2, activitySource, targetId2)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun stopBeacons() {
        // Acts only in select mode and only when the current user's beacon setting is off.
        if (isSelectMode && !data.currentUser().isBeaconsEnabled()) {
            sharedStorageOrThrow.setBeaconsEnabled(false)
            BeaconsController.stop()
        }
    }

    override fun onDestroy() {
        // Releases the pager controller and removes the stream item kept under targetId2 for
        // request code 243.
        super.onDestroy()
        tabsView?.release()
        sharedStorage.remove(targetId2)
    }

    override fun releaseData() {
        super.releaseData()
        tabsView?.release()
    }

    protected fun loadProfile(isRefreshing: Boolean) {
        // In select mode, a non-refresh load within one hour (3,600,000 ms) of the stored time
        // runs a cached GetProfileJob and returns without updating the time. Example: last full
        // load 20 minutes ago, then onStart takes the cached path, while a swipe refresh takes the
        // full path and stores the new time.
        if (isSelectMode) {
            // within an hour of the last full load only the cached data is requested
            if (!isRefreshing && !sharedStorageOrThrow.hasTimePassed("LAST_GET_PROFILE_DATA_TIME", (60 * 60 * 1000).toLong())) {
                runJob(GetProfileJob.builder(targetId2).own(false).cached(profileDataSource.fromCache).fields(null).profileId(targetId).build())
                tabsView?.setLoading(true, profileDataSource.fromCache)
                return
            }
            sharedStorageOrThrow.putLong("LAST_GET_PROFILE_DATA_TIME", DateTime.now().millis)
        }
        val task = GetProfileJob.builder(targetId2)
        // After a full non-cached load only "poi" is requested; the first load or a load following
        // cached data also asks for the pusher channels field and services.
        if (profileLoaded && !profileDataSource.fromCache) {
            task.withRelations("poi", true)
        } else {
            task.fields("pusher_channels").withRelations("services,poi", true)
        }
        // Select mode appends member-group relations when that setting is on, and membership
        // relations always, each with a leading comma onto the current relations.
        if (isSelectMode) {
            if (data.settings().enableMemeberGroup()) {
                task.relations = task.relations + ",member_groups,member_groups.facilities"
            }
            task.relations = task.relations + ",membership,membership.membership_plan,membership.periods"
        }
        runJob(task.own(isSelectMode).profileId(targetId).build())
        tabsView?.setLoading(true, profileDataSource.fromCache)
    }

    companion object {

        /** The name the home score block opens a profile by id with. */
        @JvmStatic
        fun start(activity: Activity, profileId: String?, hideEdit: Boolean) = launchById(activity, profileId, hideEdit)

        /**
         * Started for result with request code 202; parseIntent reads EXTRA_HIDE_EDIT back.
         */
        fun launchById(activity: Activity, profileId: String?, hideEdit: Boolean) {
            val i = Intent(activity, ProfileActivity::class.java)
            i.putExtra("EXTRA_PROFILE_ID", profileId)
            i.putExtra("EXTRA_HIDE_EDIT", hideEdit)
            activity.startActivityForResult(i, 202)
        }

        fun launch(context: Context?, profile: Profile?, currentUserProfileId: String) {
            // Does nothing when profile or context is null or canOpen rejects the context. A
            // profile that blocks the current user gets an error dialog instead, and the screen
            // opens without expecting a result.
            if (profile != null && context != null && ProfileBaseActivity.canOpen(context)) {
                if (profile.isBlocks(currentUserProfileId))
                    MessageDialog.show(context, context.getString(R.string.dialog_messgae_error_blocked), null)
                else {
                    val i = Intent(context, ProfileActivity::class.java)
                    i.putExtra("EXTRA_PROFILE", profile)
                    context.startActivity(i)
                }
            }
        }

    }

}
