/*
 * Builds the community home screen out of several blocks: a vacation card, a partner profiles
 * list, a news section, a tabbed stream pager and a custom-tag browser. onCreateView creates each
 * block against the view binding, then setupTabs wires the pager, tab selection and scroll
 * snapping. A reload resets pendingRequests and adds the counts returned by each block's loads.
 * Event-bus handlers filtered by request or user id then call finishRequest. Lifecycle calls and
 * activity results are forwarded to partnersBlock and pagerAdapter, and the tag browser swaps the
 * three category text views for a recycler until back navigation returns to the root tag.
 */
package de.lorletec.ui.home

import recycler.FieldViewAdapter
import app.request.SessionStore
import suggest.WoymListener
import app.popup.AdPopupManager
import app.stream.StreamAdapter
import app.contracts.FlagProvider
import app.contracts.ResultCallback
import app.contracts.SessionState
import app.contracts.ScrollListener
import app.brand.Analytics
import de.lorletec.BuildConfig
import app.util.dpToPx
import app.util2.UiUtils
import app.util.hide
import app.util.setMargins
import app.util.show
import images.ImageSize
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import de.lorletec.R
import de.lorletec.core.db.model.CustomTag
import de.lorletec.core.jobs.profile.CustomTagsJob
import de.lorletec.core.jobs.vacations.VacationByProfileEvent
import de.lorletec.core.jobs.vacations.VacationKickEvent
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentHomeCommunityBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.base.ContentHost
import de.lorletec.ui.base.VacationActionListener
import de.lorletec.ui.home.blocks.PartnersBlock
import de.lorletec.ui.home.blocks.NewsBlock
import de.lorletec.ui.home.blocks.VacationBlock
import de.lorletec.ui.home.model.StreamItem
import de.lorletec.ui.profile.TrainTogetherFilter
import de.lorletec.ui.tags.TagsGroupsAdapter
import de.lorletec.ui.tags.TagsSearchNewActivity
import de.lorletec.ui.woym.model.WOYM
import de.lorletec.view.viewpager2.TabLayoutAuto2
import screens.ScreenNameProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.TrackingScreen
import events.GetProfilesEvent
import javax.inject.Inject

class HomeCommunityFragment : BaseBindingFragment<FragmentHomeCommunityBinding>(), StreamListener, ScrollListener, WoymListener, ContentHost, FlagProvider, ScreenNameProvider, ResultCallback<TrainTogetherFilter> {

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefs: AppSettings

    @Inject
    lateinit var sharedStorage: SessionStore

    @Inject
    lateinit var adUtils: AdPopupManager

    @Inject
    lateinit var language: Analytics

    /**
     * True from pager setup until the first tab selection, which passes it to showItem and clears
     * it, so only later selections hide the keyboard.
     */
    private var tabSwitchPending = false

    private var pagerAdapter: StreamAdapter? = null

    private var sectionedTags: FieldViewAdapter<CustomTag, TagsGroupsAdapter.ViewHolder>? = null
    private var tagsAdapter: TagsGroupsAdapter? = null
    /**
     * Resolved on first use, when PartnersBlock is built in onCreateView; the same spacing
     * dimension is used as both width and height of the ImageSize.
     */
    private val spacingDecoration by lazy {
        val spacing = UiUtils.getPixelDimension(this@HomeCommunityFragment.resources, R.dimen.recycler_view_spacing)
        ImageSize(spacing, spacing)
    }

    private var newsBlock: NewsBlock? = null
    private var showPartners = false
    private var partnersBlock: VacationBlock? = null
    private var profilesBlock: PartnersBlock? = null
    /**
     * Last measured tab layout height; 0 means it has not been measured yet, so the first layout
     * pass always resizes the pager.
     */
    private var lastListHeight: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before any block is built, since every block takes its views from
        // it.
        binding = FragmentHomeCommunityBinding.inflate(inflater, container, false)
        StreamItem.defaultImageSizes(resources)
        // Read once per view creation and handed to StreamAdapter in setupTabs; later session
        // changes reach the adapter only through updateContext in refreshTabsAndPartners.
        showPartners = settings.session().isPartnersEnabled
        // In this build the vacation card is hidden and partnersBlock stays null, so every
        // partnersBlock?. call is a no-op and getPageAt(1) returns null.
        if (BuildConfig.AI_LOOK_APP) {
            binding.partnersWrapper.setMargins(top = dpToPx(8))
            binding.communityTitle.setMargins(top = dpToPx(2))
            binding.constraintLayout.hide()
        } else {
            partnersBlock = VacationBlock(
                this,
                binding.cardView,
                prefs,
                eventBus,
                jobManager,
                settings,
                requestId
            )
        }
        profilesBlock = PartnersBlock(
            this,
            binding.partnersWrapper,
            binding.partnersFilter,
            binding.partnersList,
            binding.partnersListShimmer,
            sharedStorage,
            settings,
            spacingDecoration
        )

        setupTabs()
        setupClickListeners()
        binding.refreshLayout.setOnRefreshListener { reloadContent(true) }
        adUtils.showAdsFor(this, binding.linearLayout, TrackingScreen.Community)

        // The cast throws if the host activity is not a MainActivity.
        val mainActivity: MainActivity = requireActivity() as MainActivity
        newsBlock = NewsBlock(
            mainActivity,
            settings,
            language,
            false,
            binding.buttonMagazine,
            binding.buttonTraining,
            binding.buttonNutrition,
            binding.newsTitle,
            binding.newsButtons,
            binding.newsList,
            binding.newsShimmer,
            binding.textViewSecond
        )
        return binding.root
    }

    private fun setupTabs() {
        pagerAdapter = StreamAdapter(
            binding.tabLayout,
            layoutInflater,
            this.activity as MainActivity?,
            prefs,
            childFragmentManager,
            settings,
            binding.root,
            binding.relativeLayoutTop,
            showPartners,
            this
        )
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = pagerAdapter

        // Set before the listener is attached, so the selection made when the pager first binds
        // counts as the initial switch.
        tabSwitchPending = true

        binding.tabLayout.addOnTabSelectedListener(object : TabLayoutAuto2.TabSelectedListener {
            override fun onTabSelected(tab: TabLayoutAuto2.Tab) {
                pagerAdapter?.showItem(tab.position, tabSwitchPending)
                when {
                    tabSwitchPending -> tabSwitchPending = false
                    else -> UiUtils.hideKeyboard(this@HomeCommunityFragment.activity)
                }
            }
        })
        binding.tabLayout.setTabTextProvider(binding.viewPager) { tab, position ->
            tab.setTitle(pagerAdapter?.getItemTitle(position))
        }
        // Let the pager fill the scroll view below the tabs
        binding.tabLayout.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (lastListHeight != 0 && lastListHeight == bottom - top) {
                return@addOnLayoutChangeListener
            }
            // Example: a 1800 px scroll view with 120 px tabs gives the pager 1680 px; an
            // unchanged non-zero height returns early and skips re-setting layout params.
            lastListHeight = bottom - top
            val lp = binding.viewPager.layoutParams
            lp.height = binding.scrollView.getHeight() - lastListHeight
            binding.viewPager.layoutParams = lp
        }

        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val tabsTop = binding.tabLayout.top
            // Scrolling down close to the tabs snaps them to the top
            if (oldScrollY < scrollY && scrollY > tabsTop - 8) {
                // Scrolling down to within 8 px of the tabs (tabs at 600, scrollY 595 > 592) stops
                // the non-touch nested scroll, which is type 1, animates to exactly tabsTop and
                // activates the pager.
                binding.scrollView.stopNestedScroll(1)
                binding.scrollView.smoothScrollTo(0, tabsTop)
                pagerAdapter?.setActive(true)
            } else {
                // Otherwise the pager is active only once the tabs reach the top, so scrolling
                // back up to 599 deactivates it.
                val tabsVisible = scrollY >= tabsTop
                pagerAdapter?.setActive(tabsVisible)
            }
        }
    }

    override fun onRefresh() {
    }

    /**
     * Only position 1 maps to a page listener, and only when partnersBlock exists.
     */
    override fun getPageAt(position: Int): VacationActionListener? {
        return if (position == 1) partnersBlock else null
    }

    override fun showProgress() {
        // Skips setting the refresh state again while a refresh is already showing.
        if (!binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.setRefreshing(true)
        }
    }

    override fun hideProgress() {
        // Posted so the spinner is cleared on a later pass of the main thread rather than inside
        // the current callback.
        post { binding.refreshLayout.setRefreshing(false) }
    }

    override fun openTab(position: Int) {
        (activity as MainActivity?)?.selectTab(position)
    }

    fun tryScrollToTop(): Boolean {
        val tabs = binding.tabLayout
        // Parsed as (setItemState ?: false) && run, so the scroll view jumps to the top and true
        // is returned only when the adapter reports true.
        return pagerAdapter?.setItemState(false, tabs.selectedTabPosition) ?: false && run {
            binding.scrollView.scrollTo(0, 0)
            true
        }
    }

    override fun onLoadRequested() {
        reloadContent(false)
    }

    fun refreshTabsAndPartners() {
        profilesBlock?.let {
            // A page is loaded only when setupPartners returns true.
            if (it.setupPartners()) {
                it.loadPage(1)
            }
        }
        pagerAdapter?.updateContext(settings)
    }

    private fun reloadContent(fromSwipe: Boolean) {
        // The counter restarts at 0 and accumulates what the vacation and profile loads return,
        // with a missing block adding 0; news refresh and custom tags are not counted here.
        pendingRequests = 0
        pagerAdapter?.resumeAll()

        pendingRequests += partnersBlock?.loadVacation(true) ?: 0
        pendingRequests += profilesBlock?.loadPage(1) ?: 0
        newsBlock?.refreshNews()
        // Custom tags are reloaded on load requests but not on a swipe refresh.
        if (!fromSwipe) {
            loadCustomTags()
        }
    }

    override fun onStart() {
        super.onStart()
        partnersBlock?.onResume()
    }

    override fun onPrepareView() {
        // Styling is applied only for a tinted style; category buttons are set up in either case.
        if (settings.style().isTinted()) {
            settings.style().apply(context, binding.refreshLayout, binding.tabLayout)
            settings.style().applyStyle(true, false, binding.communityTitle)
        }
        newsBlock?.setupCategoryButtons()
    }

    private fun loadCustomTags() {
        // Tagged with requestId so getCustomTagsEvent can recognise its own result.
        executeWithProgress(CustomTagsJob(requestId))
    }

    private fun setupClickListeners() {
        // The footer, third and more views select tag levels 0, 1 and 2 respectively.
        binding.textViewFooter.setOnClickListener { showMagazineTags() }
        binding.textViewThird.setOnClickListener { showTrainingTags() }
        binding.textViewMore.setOnClickListener { showNutritionTags() }
    }

    private fun showMagazineTags() {
        applyTagFilter(0)
    }

    private fun showTrainingTags() {
        applyTagFilter(1)
    }

    private fun showNutritionTags() {
        applyTagFilter(2)
    }

    private fun applyTagFilter(selectedTag: Int) {
        // Does nothing until the first custom-tag result has created tagsAdapter.
        if (tagsAdapter != null) {
            binding.textViewThird.hide()
            binding.textViewMore.hide()
            binding.textViewFooter.hide()
            binding.recyclerViewTabs.show()
            tagsAdapter?.selectLevel(selectedTag)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCustomTagsEvent(event: CustomTagsJob.Loaded) {
        // Results for other request ids are ignored and do not call finishRequest.
        if (!event.isFor(requestId)) {
            return
        }
        // The first result builds the adapters once; later results update the tags in place.
        if (tagsAdapter == null) {
            val adapter = TagsGroupsAdapter(context, event.tags)
            tagsAdapter = adapter
            sectionedTags = FieldViewAdapter(binding.recyclerViewTabs, adapter, false, false)
            sectionedTags!!.setOnItemClick { item, _, view, _ ->
                if (!item.childs.isNullOrEmpty()) {
                    return@setOnItemClick
                }

                // Only items without children open the search screen, passing -1 along with the
                // item's tag and id.
                TagsSearchNewActivity.start(view?.context, -1, item.tag, item.id)

            }
        } else {
            tagsAdapter?.updateTags(event.tags, context)
        }
        // Runs for both the first load and later updates of a matching result.
        finishRequest()
    }

    override fun onWoymSelected(woym: WOYM) {
        woym.startCreating(activity, settings, jobManager, eventBus) { userActivity, createdWoym, target ->
            if ("TARGET_PROFILE" != target || woym.exists)
                // Results targeting the profile are forwarded only when woym.exists; any other
                // target is always forwarded.
                pagerAdapter?.onWoymPosted(userActivity, createdWoym, target)
        }
    }

    override fun handleBackPressed(): Boolean {
        // Returns true when navigateUp yields an item, and false when there is no adapter or
        // nothing to go up to. On reaching rootTag the category views return and the recycler
        // hides.
        return tagsAdapter?.navigateUp()?.also { item ->
            if (item == tagsAdapter?.rootTag) {
                binding.textViewThird.show()
                binding.textViewMore.show()
                binding.textViewFooter.show()
                binding.recyclerViewTabs.hide()
            }
        } != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        partnersBlock?.onActivityResult(requestCode, resultCode, data)
        // The vacation block sees the result first; the pager receives it with -1 as its first
        // argument.
        pagerAdapter?.dispatchActivityResult(-1, requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newsBlock?.showNews()
        newsBlock?.loadMoreNews()
    }

    @Subscribe
    fun onGetFutureVacationsByProfileEvent(event: VacationByProfileEvent) {
        // Only the vacation event whose userId equals partnersBlock's tag counts as a finished
        // request.
        if (event.userId != partnersBlock?.tag) return
        finishRequest()
    }

    @Subscribe
    fun onGetProfilesEvent(event: GetProfilesEvent) {
        // Only the profiles event whose userId equals profilesBlock's userId counts as a finished
        // request.
        if (event.userId != profilesBlock?.userId) return
        finishRequest()
    }

    override fun refreshNews() {
        newsBlock?.refreshNews()
    }

    override fun showNews() {
        newsBlock?.showNews()
    }

    override fun loadNews() {
        newsBlock?.loadMoreNews()
    }

    override fun onPause() {
        super.onPause()
        pagerAdapter?.pause()
    }

    override fun onStop() {
        super.onStop()
        // The vacation block's pause and resume follow the fragment's stop and start, not its
        // pause and resume.
        partnersBlock?.onPause()
    }

    override fun refreshPartners() {
        pagerAdapter?.refreshItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the vacation block once the view is torn down.
        partnersBlock?.onStop()
    }

    @Subscribe(sticky = true)
    fun onVacationKickEvent(event: VacationKickEvent) {
        // Removing the sticky event keeps it from being delivered again on the next registration;
        // this reload is not added to pendingRequests.
        eventBus.removeStickyEvent(event)
        partnersBlock?.loadVacation(true)
    }

    override fun onDestroy() {
        // Entries stored under this fragment's requestId are removed before the pager is released.
        sharedStorage.remove(requestId)
        pagerAdapter?.release()
        super.onDestroy()
    }

    fun onPageShown() {
        pagerAdapter?.onShown()
    }

    override fun getScreenName(): String = "Community"

    /** The partner filter of a filter dialog the system recreated (see TrainTogetherFilterDialog). */
    override fun onSuccess(data: TrainTogetherFilter?) {
        // A null filter is passed through to applyFilter unchanged.
        profilesBlock?.applyFilter(data)
    }
}
