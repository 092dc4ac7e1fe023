/*
 * Drives the profile screen's header and pager as a ProfileTabsController. The profile arrives
 * through bindProfile, which refreshes the header on every call but builds the list of modes and
 * one ProfileFeed per mode only the first time; the pager adapter then lays each feed out into its
 * own FrameLayout. Follow and unfollow taps queue background jobs tagged with the activity's job
 * tag, and the EventBus handlers registered in init accept only replies with that tag before
 * updating the header. release must be called to unregister from the bus and tear the feeds down.
 */
package pager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.contracts.ItemStyle
import app.di.AppInjector
import app.model.StreamType
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import app.streams.FeedMode
import app.streams.NewsEventFragment
import app.streams.ProfileFeed
import app.streams.ProfileHeaderFeed
import app.streams.ProfileInfoFeed
import app.streams.ProfileRatingsFragment
import app.streams.ProfileServicesFragment
import app.streams.ProfileWoymFragment
import com.birbit.android.jobqueue.JobManager
import com.google.android.material.tabs.TabLayout
import de.lorletec.R
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.DeleteProfileJob
import de.lorletec.core.jobs.profile.PostProfileActivityJob
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.profile.ProfileDataSource
import app.request2.UserActivityListRequest
import events.CreateActivityRequest
import events.DeleteProfileActivityEvent
import header.ProfileHeaderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tabs.ProfileTabsController

/**
 * The header and the tab pages of the profile screen: binds the loaded profile into the header
 * (ProfileHeaderView, following a member), and shows one page per mode of the profile (its
 * stream, its services) in the pager with a tab each.
 */
class ProfilePagerControllerImpl(
    private val activity: Activity,
    private val configuration: ItemStyle,
    private val fragmentManager: FragmentManager,
    private val dataSource: ProfileDataSource,
    private val ownProfile: Boolean,
    private val currentProfileId: String?,
    private val tabs: TabLayout,
    private val pager: ViewPager,
    pendingTab: FeedMode?,
    private val headerListener: ProfileHeaderView.Listener,
    private val callback: ProfileTabsController.Callback,
    private val attachedViews: ArrayList<View>
) : ProfileTabsController {

    private var pendingMode: FeedMode? = pendingTab
    /**
     * Page order: position i in the pager is modes[i], and the adapter reads it directly. It stays
     * empty until buildPages runs, which is how bindProfile tells that the pages are not built
     * yet.
     */
    private val modes = ArrayList<FeedMode>()
    /**
     * One feed per mode, filled in the same loop that walks modes.
     */
    private val feeds = HashMap<FeedMode, ProfileFeed>()
    /**
     * Nullable because the layout may not contain the header; every header call goes through a
     * safe call.
     */
    private val header: ProfileHeaderView? = activity.findViewById(R.id.profile_header)
    /**
     * Null unless the activity is a BaseActivity; it tags the follow jobs and filters the follow
     * replies.
     */
    private val eventTag = (activity as? BaseActivity<*>)?.jobTag
    private val bus = EventBus.getDefault()
    /**
     * The last non-null profile bound; follow and updateFollowing return early while it is null.
     */
    private var shown: Profile? = null
    /** The request of the ratings page's first page (ProfileContentPresenter.loadContent). */
    private val ratingsTag = java.util.UUID.randomUUID().toString()

    init {
        header?.listener = headerListener
        header?.onFollowClick = { follow -> follow(follow) }
        tabs.setupWithViewPager(pager)
        // On each page change every feed is hidden first and then only the selected one is shown,
        // so at most one feed is visible; a position without a mode stops after hiding.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                feeds.values.forEach { it.onHide() }
                val mode = modes.getOrNull(position) ?: return
                feeds[mode]?.onShow()
                callback.onModeSelected(mode)
            }
        })
        // Undone only in release.
        bus.register(this)
    }

    override fun setPendingMode(mode: FeedMode?) {
        pendingMode = mode
    }

    override fun indexOf(mode: FeedMode): Int = modes.indexOf(mode)

    override fun currentMode(): FeedMode? = modes.getOrNull(pager.currentItem)

    fun scrollTo(position: Int) {
        // Out-of-range positions, including any position before the pages exist, are ignored.
        if (position in modes.indices) pager.currentItem = position
    }

    /** The loaded profile: the header shows it; the pages are built once. */
    fun setProfile(profile: Profile?) {
        // A null profile keeps the previously shown one and leaves the header untouched.
        shown = profile ?: return
        header?.bind(profile, ownProfile, currentProfileId)
    }

    fun bindProfile(source: ProfileDataSource, appointmentEnabled: Boolean) {
        val profile = source.profile ?: return
        setProfile(profile)
        // The tabs come from the first profile bound; later profiles update the header but never
        // change the set of pages.
        if (modes.isEmpty()) buildPages(profile)
    }

    /** The own profile again after the session's profile changed (a picked home gym): the header shows its studio. */
    fun bindProfile(profile: UserProfile, appointmentEnabled: Boolean) {
        val shown = dataSource.profile
        val facility = profile.fitnessFacility
        // Applies only to the own profile, and only when the session's studio id is set and
        // differs from the shown poi; the shown profile is changed in place so the rebind below
        // shows the new studio.
        if (ownProfile && shown != null && facility?.studioId != null && facility.studioId != shown.poi) {
            shown.poi = facility.studioId
            // References are created when missing so the new Poi, with the studio's title and id,
            // has a place to go.
            shown.references = (shown.references ?: de.lorletec.core.model.References()).apply {
                poi = de.lorletec.core.model.gyms.Poi(facility.studioTitle, facility.studioId)
            }
        }
        bindProfile(dataSource, appointmentEnabled)
    }

    /**
     * Example order: an own pro profile with a source id and services gets pro info, my feed,
     * events, news, saved, nutrition, workout, services and ratings, nine pages; another user's
     * plain profile gets feed, nutrition and workout.
     */
    private fun buildPages(profile: Profile) {
        if (profile.isPro) modes.add(FeedMode.MODE_PRO_INFO)
        modes.add(if (ownProfile) FeedMode.MODE_MY_FEED else FeedMode.MODE_FEED)
        if (!profile.source_id.isNullOrEmpty()) {
            modes.add(FeedMode.MODE_EVENTS)
            modes.add(FeedMode.MODE_NEWS)
        }
        if (ownProfile) modes.add(FeedMode.MODE_SAVED)
        modes.add(FeedMode.MODE_NUTRITION)
        modes.add(FeedMode.MODE_WORKOUT)
        if (!profile.references?.services.isNullOrEmpty()) modes.add(FeedMode.MODE_SERVICES)
        if (profile.isPro) modes.add(FeedMode.MODE_RATINGS)
        for (mode in modes) {
            // The modes not listed, here the two feed modes, get a ProfileHeaderFeed.
            val feed = when (mode) {
                FeedMode.MODE_SERVICES -> ProfileServicesFragment()
                FeedMode.MODE_PRO_INFO -> ProfileInfoFeed()
                FeedMode.MODE_RATINGS -> ProfileRatingsFragment()
                FeedMode.MODE_EVENTS, FeedMode.MODE_NEWS -> NewsEventFragment()
                FeedMode.MODE_SAVED, FeedMode.MODE_NUTRITION, FeedMode.MODE_WORKOUT -> ProfileWoymFragment()
                else -> ProfileHeaderFeed()
            }
            feed.mode = mode
            feed.isOwnProfile = ownProfile
            feed.profile = profile
            feed.userProfile = UserProfile(profile)
            feed.userId = profile.id
            feed.currentProfileId = currentProfileId
            feed.attachedViews = attachedViews
            // Modes without an entry in titles fall back to the activities label; titles is
            // declared further down, but it is initialised during construction, before bindProfile
            // can reach this loop.
            feed.feedTitle = activity.getString(titles[mode] ?: R.string.profile_tab_activities)
            feed.modeSelectionListener = ProfileFeed.ModeSelectionListener { callback.onModeSelected(it) }
            feeds[mode] = feed
        }
        // modes always holds at least the feed mode, so index 0 exists; the first page is shown
        // before the pager even has an adapter.
        feeds[modes[0]]?.onShow()
        // a pro's ratings: the first page is loaded here and handed to the page (the presenter's way)
        if (FeedMode.MODE_RATINGS in modes) {
            // Requests page 1 of the ratings under ratingsTag; onRatingsLoaded accepts only the
            // reply carrying that same tag.
            AppInjector.get(JobManager::class.java).addJobInBackground(ProfileRatingsFragment.buildRatingsJob(ratingsTag, profile.id, 1))
        }
        // With the limit equal to the page count, every page stays within range of any selected
        // position.
        pager.offscreenPageLimit = modes.size // the pages are built once and kept (ProfileFeed.createView)
        pager.adapter = PagesAdapter()
        // Runs after the adapter is set, so indexOf and scrollTo already see the built modes when
        // the callback uses them.
        callback.openPendingTab()
    }

    /** The tab title of each page. */
    private val titles = mapOf(
        FeedMode.MODE_SERVICES to R.string.profile_tab_services,
        FeedMode.MODE_PRO_INFO to R.string.string_7f130423,
        FeedMode.MODE_RATINGS to R.string.any_ratings,
        FeedMode.MODE_EVENTS to R.string.events,
        FeedMode.MODE_NEWS to R.string.news,
        FeedMode.MODE_SAVED to R.string.label_saved,
        FeedMode.MODE_NUTRITION to R.string.any_nutrition,
        FeedMode.MODE_WORKOUT to R.string.workout
    )

    private fun follow(follow: Boolean) {
        // Does nothing until a profile has been bound.
        val profileId = shown?.id ?: return
        val jobs = AppInjector.get(JobManager::class.java)
        if (follow) {
            // Both jobs carry eventTag so that only the reply handlers of this screen act on their
            // results.
            jobs.addJobInBackground(PostProfileActivityJob.newParams(eventTag).setActor(StreamType.FOLLOWERS).setProfileId(profileId).build())
        } else {
            jobs.addJobInBackground(DeleteProfileJob(ProfileApi.ProfileRequest(profileId, StreamType.FOLLOWERS), eventTag))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowed(event: CreateActivityRequest) {
        // Replies with another tag or another activity type are ignored; when handleError returns
        // true the follow state is left as it is.
        if (!event.isFor(eventTag) || event.activityType != StreamType.FOLLOWERS) return
        if (event.handleError(activity)) return
        updateFollowing(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnfollowed(event: DeleteProfileActivityEvent) {
        if (!event.isFor(eventTag)) return
        if (event.handleError(activity)) return
        updateFollowing(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRatingsLoaded(event: UserActivityListRequest) {
        // The reply becomes the ratings feed's first page only when it carries ratingsTag and
        // handleError returns false.
        if (!event.isFor(ratingsTag) || event.handleError(activity)) return
        feeds[FeedMode.MODE_RATINGS]?.setInitialResponse(event)
    }

    private fun updateFollowing(following: Boolean) {
        val profile = shown ?: return
        val me = currentProfileId ?: return
        // The followers list is edited in place together with the count, so the header and the
        // bound profile agree.
        val list = profile.getSafeFollowers()
        // The contains check keeps a repeated follow reply from counting twice; on unfollow the
        // count drops only when the id was really in the list, and never below zero, so a count of
        // 0 stays 0.
        if (following && !list.contains(me)) {
            list.add(me)
            profile.cnt_followers++
        } else if (!following && list.remove(me)) {
            profile.cnt_followers = maxOf(0, profile.cnt_followers - 1)
        }
        header?.setFollowing(following)
        header?.setFollowersCount(profile.cnt_followers)
    }

    fun updateItem(item: StreamItem, mode: FeedMode) {
        feeds[mode]?.addItem(item)
    }

    fun onSwipeRefresh() {
        // Only the page on screen reloads; before the pages exist currentMode is null and the
        // lookup finds no feed.
        feeds[currentMode()]?.reloadFirstPage()
    }

    /**
     * False when the activity is not a BaseActivity, because the comparison holds only for an
     * actual false.
     */
    fun isLoginRequired(): Boolean = (activity as? BaseActivity<*>)?.isLoggedIn == false

    override fun refreshContent() {
        feeds.values.forEach { it.reloadFirstPage() }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the feed of the page on screen receives the result.
        feeds[currentMode()]?.onActivityResult(requestCode, resultCode, intent)
    }

    fun onUserBlocked() {
        activity.finish()
    }

    fun setVerified(verified: Boolean) {}

    fun setVerification(verification: String?) {}

    fun setLoading(loading: Boolean, fromCache: Boolean) {
        callback.onLoadingChanged(loading)
    }

    fun onFitpointChanged() {}

    override fun release() {
        // The isRegistered check lets release run more than once without failing.
        if (bus.isRegistered(this)) bus.unregister(this)
        feeds.values.forEach { it.onDestroyView() }
    }

    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount(): Int = modes.size

        /**
         * instantiateItem returns the page frame itself as the key, hence the identity check.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getPageTitle(position: Int): CharSequence? = feeds[modes[position]]?.feedTitle

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = FrameLayout(activity)
            container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The feed builds its content into the fresh frame; a mode without a feed leaves the
            // frame empty.
            feeds[modes[position]]?.createView(activity, page, null)
            return page
        }

        private var firstShown = false

        // The page shown first is told so again once the other pages are built, as each
        // stream binds the screen's shared comment input when it is built.
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Only the adapter's first call is passed on; later selections reach the feeds through
            // the page change listener.
            if (!firstShown) {
                firstShown = true
                feeds[modes[position]]?.onShow()
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // getOrNull guards a position that no longer maps to a mode, and the frame is removed
            // either way.
            feeds[modes.getOrNull(position)]?.onDestroyView()
            container.removeView(obj as View)
        }
    }
}
