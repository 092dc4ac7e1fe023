/*
 * Drives the home screen by inflating one binding, handing parts of it to helper blocks (score
 * header, shop, news, home buttons, scoring, AI calories, AI coming soon), and showing or hiding
 * sections by app flags, app variant and session settings. onCreateView builds the binding and the
 * fixed blocks. onViewCreated applies colors and then calls setupViews, which runs the section
 * updates. reloadAll and pull-to-refresh repeat that work and start background loads through
 * refreshAll. Results return through job callbacks or event bus subscribers, and a pendingRequests
 * counter raised by startLoading and lowered by finishRequest decides when the refresh spinner
 * stops.
 */
package de.lorletec.ui.home

import app.projectstate.FeatureChecks
import activities.BaseDrawerActivity
import app.popup.AdPopupManager
import tracking.CallConfig
import tracking.ProfileTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.contracts.NavigationListener
import app.contracts.ScreenListener
import app.contracts.ScrollListener
import app.request.RequestHandler
import app.request.AdRequestHandler
import de.lorletec.AppFlags
import prefs.PrefsDatabase
import de.lorletec.AppVariant
import de.lorletec.R
import de.lorletec.core.jobs.advert.AdResult
import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.jobs.course.CourseTicketsJob
import de.lorletec.core.jobs.poi.GetHomePoisJob
import de.lorletec.core.jobs.profile.PhotomissionWodJob
import de.lorletec.core.jobs.routines.UnshownRoutinesJob
import de.lorletec.core.jobs.routines.RemindersJob
import de.lorletec.core.jobs.routines.RoutinesJob
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentHomeBinding
import de.lorletec.databinding.FragmentHomeFrameScoreBinding
import de.lorletec.databinding.FrameFnScoringNewBinding
import de.lorletec.model.common.Image
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.dialog.RalvanexReferralDialog
import de.lorletec.ui.gyms.GymDetailsActivity
import de.lorletec.ui.home.adapters.RoutinesHomeAdapter
import de.lorletec.ui.home.blocks.HomeButtonsBlock
import de.lorletec.ui.home.blocks.HomeScoreBlock
import de.lorletec.ui.home.blocks.NewsBlock
import de.lorletec.ui.home.blocks.ScoringBlock
import de.lorletec.ui.home.blocks.ScoringNewBlock
import de.lorletec.ui.home.blocks.ShopBlock
import de.lorletec.ui.home.blocks.ai.AiCaloriesBlockHome
import de.lorletec.ui.home.blocks.ai.ComingSoonFrame
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.routine.RoutinePostDetailActivity
import de.lorletec.ui.webview.WebViewActivity
import routines.dialog.CurrentDayRoutinesDialog
import events.ConfigChangedEvent
import app.util.dpToPx
import app.util.showToast
import favorites.DeletePoiFromFavoritesEvent
import favorites.PostPoiToFavoritesEvent
import app.web.ApiEndpoints
import recycler.FieldViewAdapter
import de.lorletec.ui.home.adapters.HomePoisAdapter
import app.contracts.ImageLoader
import javax.inject.Inject

import app.stream.SelectionDecoration
import app.brand.Analytics
import ralvanex.RalvanexStudioRequest
import images.ImageSize
import membership.MembershipHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.TrackingScreen
import remoteconfig.AppSettingsData
import routine.RoutineDay
import tracking.AdsListener
import tracking.TrackedScreen
import app.util2.ColorUtils
import app.util2.StringUtils
import app.util2.ViewUtils

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>(), ScreenListener, ScrollListener,
        NavigationListener, TrackedScreen, AdsListener {

    /**
     * Its code is put into the SMS activation URL, and the object itself is handed to NewsBlock.
     */
    @Inject
    lateinit var language: Analytics

    @Inject
    lateinit var webUtils: ApiEndpoints

    @Inject
    lateinit var authDataStore: AuthDataStore

    /**
     * Reloads countries on refresh and loads ads, and is cleared in onDestroy.
     */
    @Inject
    lateinit var cacheManager: AdRequestHandler

    @Inject
    lateinit var adUtils: AdPopupManager

    @Inject
    lateinit var prefs: AppSettings

    @Inject
    lateinit var prefsDb: PrefsDatabase

    @Inject
    lateinit var settings: SessionState

    /**
     * Fixed at construction. It is true in the AI look build or the studio app. When true,
     * onCreateView hides the news, price, POI and secondary card views, and the top banner, POI
     * list, course, home POI and action button updates return early.
     */
    private val useLegacyLayout = AppFlags.AI_LOOK_APP || AppVariant.isStudioApp()

    /**
     * Created in onCreateView. Methods that read it, such as updateTopBlock, setupColors,
     * onActivityResult and onProjectSettingsChanged, must run after that, because reading an unset
     * lateinit throws.
     */
    private lateinit var mBlockTopBlack: HomeScoreBlock
    private var shopBlock: ShopBlock? = null
    private var newsBlock: NewsBlock? = null

    /**
     * hasNews is set by applyRoutines from whether the loaded list is non-empty. hasRoutines is
     * set in onCreateView and updateRoutines. updateMembershipBlocks shows the content group only
     * when both are true.
     */
    private var hasNews: Boolean = false
    private var hasRoutines: Boolean = false

    /**
     * Holds a color int. setupColors stores the primary or accent color here, and it is passed to
     * the routines SelectionDecoration and to the score block accent.
     */
    private var itemSpacing: Int = 0
    private var pagingHelper: ImageSize? = null

    /**
     * Both list wrappers are built on first need, so their click listener and item decoration are
     * attached only once.
     */
    private var poiList: FieldViewAdapter<Poi, HomePoisAdapter.ViewHolder>? = null
    private var routinesList: FieldViewAdapter<RoutineDay, RoutinesHomeAdapter.ViewHolder>? = null

    /**
     * Null while the compact legacy home hides the buttons, so every use goes through a safe call.
     */
    private var homeButtonsBlock: HomeButtonsBlock? = null

    private var contentBackground: Drawable? = null

    /**
     * Set from the photo challenge result. updateChallengeImage shows the promo card and discount
     * label only while it is non-null, and openShopLink passes it to the main activity.
     */
    private var challengeImage: Image? = null

    /**
     * updateScoringBlock fills scoringBlock in the legacy layout and gymBlock otherwise.
     */
    private var scoringBlock: ScoringNewBlock? = null
    private var gymBlock: ScoringBlock? = null

    private var aiBlock: AiCaloriesBlockHome? = null

    /**
     * Created on first need by updateAiComingSoon and reused afterwards.
     */
    private var aiComingSoonBlock: ComingSoonFrame? = null

    companion object {
        /**
         * Compile-time switch for the debug log lines; while false, those branches never run.
         */
        private const val DEBUG_LOG = false
    }

    private fun loadRoutines() {
        // Holds one pending request until the job callback releases it, so the refresh spinner
        // waits for the routines.
        startLoading()
        RoutinesJob(this).run { list ->
            finishRequest()
            applyRoutines(list)
        }
    }

    /**
     * A null or empty list makes hasNews false. The shimmer is hidden and visibility is recomputed
     * before items are set. An empty result leaves the previous items in routinesList.
     */
    private fun applyRoutines(list: List<RoutineDay>?) {
        ViewUtils.gone(binding.loadingShimmer)
        hasNews = list != null && list.isNotEmpty()
        updateMembershipBlocks()
        if (hasNews) {
            routinesList?.setItems(list)
        }
    }

    // region UI Events
    /**
     * external studio page
     */
    private fun openSettingsPage() {
        // The Ralvanex referral dialog takes precedence; otherwise only members get the contact
        // page, and non-members get no action.
        if (settings.projectSettings().enableRalvanex()) {
            RalvanexReferralDialog.show(this)
            return
        }
        if (settings.user().isMember()) {
            WebViewActivity.start(
                requireActivity(), getString(R.string.survey_contact_us),
                webUtils.getContactUrl(settings.currentPoi().id())
            )
        }
    }

    /**
     * The studio, contract and membership result handlers all reload the profile through
     * MainActivity. Nothing happens while getMainActivity returns null.
     */
    private fun onStudioResult() {
        getMainActivity()?.reloadProfile()
    }

    /**
     * After the profile editor returns, only the membership button is refreshed; the profile is
     * not reloaded.
     */
    private fun onProfileEditResult() {
        homeButtonsBlock?.refreshMembershipButton(true)
    }

    private fun onMagicResult() {
        getMainActivity()?.reloadProfile()
    }

    private fun onMembershipResult() {
        getMainActivity()?.reloadProfile()
    }

    private fun openProfileOrWeb() {
        if (settings.projectSettings().enableRalvanex()) {
            // The Ralvanex path passes an empty callback, so unlike the web path it does not
            // reload the profile on return.
            EditProfileActivity.start(this, 1, callback = { })
        } else {
            WebViewActivity.startForResult(this, getString(R.string.edit_profile), webUtils.getEditProfileUrl(settings.currentPoi().id())) {
                getMainActivity()?.reloadProfile()
            }
        }
    }

    private fun openShopLink() {
        getMainActivity()?.openChallenge(challengeImage)
    }

    /**
     * The URL is built from the app project, the SMS activation setting and the language code. On
     * return, onSmsActivationResult notifies the main activity and reloads the course counts.
     */
    private fun openSmsActivation() {
        WebViewActivity.startForResult(
            this, getString(R.string.sms_activation),
            webUtils.getSmsActivationUrl(ProjectManager.getAppProject(prefs), settings.projectSettings().enableSMSActivation(), language.code)
        ) { onSmsActivationResult() }
    }

    private fun onSmsActivationResult() {
        getMainActivity()?.onSmsActivated()
        loadCourses()
    }
    // endregion

    private fun initAiBlock() {
        // Builds the block at most once per fragment, and only in the AI look build. Later
        // setupViews calls keep the existing block.
        if (!AppFlags.AI_LOOK_APP || aiBlock != null) {
            return
        }
        aiBlock = AiCaloriesBlockHome(this, prefsDb, settings, binding, jobManager, eventId)
    }

    /**
     * FitPoint block
     */
    private fun updateScoringBlock() {
        // There are three outcomes. The AI look build hides the stub. Enabled scoring shows scores
        // through either the legacy inflated layout or the binding-based ScoringBlock. In every
        // other case the stub is hidden.
        if (AppFlags.AI_LOOK_APP) {
            ViewUtils.gone(binding.errorStub)
        } else if (settings.isScoringEnabled()) {
            if (useLegacyLayout) {
                // A ViewStub can be inflated only once, so the block is built on the first call.
                // Later calls only make the view visible again and rebind the scores.
                if (scoringBlock == null) {
                    binding.errorStub.layoutResource = R.layout.frame_fn_scoring_new
                    val scoringBinding = FrameFnScoringNewBinding.bind(binding.errorStub.inflate())
                    scoringBlock = ScoringNewBlock(this, settings, webUtils, scoringBinding)
                } else {
                    ViewUtils.visible(binding.errorStub)
                    scoringBlock?.bindScores()
                }
            } else {
                // In the non-legacy layout the block works on the main binding. The stub is made
                // visible only on calls after the first.
                if (gymBlock == null) {
                    gymBlock = ScoringBlock(this, settings, webUtils, binding)
                } else {
                    ViewUtils.visible(binding.errorStub)
                    gymBlock?.bindScores()
                }
            }
        } else {
            ViewUtils.gone(binding.errorStub)
        }
    }

    private fun initScrollHelper() {
        if (pagingHelper == null) {
            pagingHelper = ImageSize(0, dpToPx(200))
        }
    }

    private fun updateTopBanner() {
        if (useLegacyLayout) {
            return
        }
        // A null or empty Ralvanex customer id hides the banner. onResume calls this again after
        // the studio request succeeds.
        val show = settings.projectSettings().enableRalvanex() &&
                prefs.ralvanexCustomerId()?.isNotEmpty() == true

        // setVisible both shows and hides, so a later call with show false removes the banner. The
        // click listener is attached only while the banner is shown.
        ViewUtils.setVisible(binding.seeAllButton, show)
        if (show) {
            binding.seeAllButton.setOnClickListener { this.openLocations(it) }
        }
    }

    private fun openLocations(v: View) {
        getMainActivity()?.openStudioUtilization()
    }

    /**
     * challenge image and title
     */
    private fun updateChallengeImage() {
        if (AppFlags.AI_LOOK_APP) {
            challengeImage = null
        }
        // Both views share the same null check, so they appear and disappear together.
        ViewUtils.setVisible(binding.promoCard, challengeImage != null)
        ViewUtils.setVisible(binding.discountLabel, challengeImage != null)
    }

    private fun updatePoiList() {
        if (useLegacyLayout) {
            return
        }
        if (!AppVariant.isStudioApp()) {
            ViewUtils.gone(binding.priceLabel)
            ViewUtils.gone(binding.topList)
            return
        }

        // Built once. Its item clicks open the gym details, and the more button opens the gyms
        // screen.
        if (poiList == null) {
            poiList = FieldViewAdapter(binding.topList, HomePoisAdapter(requireContext()), false, false)
            poiList?.setOnItemClickListener(this::onPoiClicked)
            poiList?.setHorizontal(true)
            binding.fifthButton.setOnClickListener(this::onPoiMoreClicked)
        }
    }

    private fun onPoiClicked(item: Poi, pos: Int, v: View?, holder: RecyclerView.ViewHolder?) {
        // The details screen's result callback reloads the home POIs.
        GymDetailsActivity.startForResult(this, item) { onGymDetailsResult() }
    }

    private fun onGymDetailsResult() {
        loadHomePois()
    }

    private fun onPoiMoreClicked(v: View) {
        getMainActivity()?.openGyms()
    }

    private fun updateRoutines() {
        // Recomputes hasRoutines and refreshes content visibility and the trial dialog before
        // loading. The decoration reads itemSpacing when the list is first built, so setupColors
        // must already have run.
        hasRoutines = isRoutinesEnabled()
        updateMembershipBlocks()
        updateTrialBlocks()
        if (hasRoutines) {
            if (routinesList == null) {
                val adapter = RoutinesHomeAdapter(this, settings.configuration())
                routinesList = FieldViewAdapter(binding.recentList, adapter, false, false)
                binding.recentList.addItemDecoration(SelectionDecoration(requireContext(), itemSpacing))
                routinesList?.setOnItemClickListener(this::onRoutineClicked)
            }
            loadRoutines()
        }
    }

    private fun onRoutineClicked(item: RoutineDay, pos: Int, v: View?, holder: RecyclerView.ViewHolder?) {
        // A negative position opens the routine detail with onRoutineResult as the callback. Any
        // other position runs RemindersJob with action 1, and onGetRemindersJobEvent later marks
        // that item done.
        if (pos < 0) {
            RoutinePostDetailActivity.open(this, item, this::onRoutineResult)
        } else {
            runJob(RemindersJob.builder(eventId).action(1).day(item.day).routineId(item.id).build())
        }
    }

    private fun onRoutineResult(data: Intent, resultCode: Int) {
        // Only an OK result that carries the done flag and a non-empty routine id changes the
        // list.
        if (resultCode != Activity.RESULT_OK || !data.hasExtra("EXTRA_ROUTINE_IS_DONE")) {
            return
        }
        val id = data.getStringExtra("EXTRA_ROUTINE")
        if (id.isNullOrEmpty()) {
            return
        }
        // A missing day extra defaults to 1, so id r1 without a day marks r1 done on day 1.
        val day = data.getIntExtra("EXTRA_ROUTINE_DAY", 1)
        (routinesList?.adapter as RoutinesHomeAdapter).markItemDone(id, day)
    }

    private fun updateTopBlock() {
        mBlockTopBlack.update()
        updateHealthPoints()
    }

    /**
     * Returns the activity only when it is a MainActivity that is not finishing. A null activity
     * gives null, because the safe call on isFinishing yields null, not false.
     */
    private fun getMainActivity() =
            if ((activity == null || activity is MainActivity) && activity?.isFinishing == false) {
                activity as MainActivity
            } else {
                null
            }

    private fun initRefreshListener() {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
    }

    override fun onRefresh() {
        // Marks the refresh as user-driven. finishRequest clears this flag once pendingRequests
        // falls to zero.
        progressDisabled = true
        registerAndRefresh()
        refreshAll()
    }

    private fun registerAndRefresh() {
        (activity as? BaseDrawerActivity)?.let {
            it.setForceReload(true)
            it.reloadData()
            cacheManager.loadCountries(true, true, null)
        }
    }

    /**
     * Re-evaluates routines, home buttons and both AI sections after the subscription content
     * changes.
     */
    override fun updateFnSubscriptionContent() {
        if (DEBUG_LOG) {
            Log.d("DBG.HomeFragment", "updateFnSubscriptionContent: ")
        }
        updateRoutines()
        updateHomeButtons()
        updateAiComingSoon()
        aiBlock?.refreshContent(true)
    }

    override fun updateNewsTitles() {
        newsBlock?.refreshNews()
    }

    override fun onAiAccessChanged() {
        updateAiComingSoon()
        aiBlock?.updateComingSoon()
    }

    /**
     * Runs the section updates in a fixed order, with the top block and routines first and
     * initAiBlock last. It is called from onViewCreated and from reloadAll, so each step has to
     * tolerate repeated calls.
     */
    private fun setupViews() {
        newsBlock?.showNews()
        newsBlock?.refreshNews()
        updateTopBlock()
        updateRoutines()
        updatePoiList()
        updateShopButtons(true)
        updateActionButtons()
        updateChallengeImage()
        showAds()
        updateAiComingSoon()
        updateScoringBlock()
        updateTopBanner()
        initAiBlock()
    }

    private fun updateAiComingSoon() {
        // Does nothing unless the personal coach flag is on and the build is not AI look. Without
        // an AI subscription the frame is built once and shown; with one it is hidden.
        if (!AppFlags.PERSONAL_COACH_AILEAN_READY || AppFlags.AI_LOOK_APP) {
            return
        }

        if (!settings.hasAiSubscription()) {
            if (DEBUG_LOG) {
                Log.d("DBG.HomeFragment", "showAiComingSoon: hasSubscriptionAccess -> show")
            }
            if (aiComingSoonBlock == null) {
                aiComingSoonBlock = ComingSoonFrame(
                        this, binding.aiComingSoonFrame, binding.contentLayout,
                        View.OnClickListener { onAiComingSoonClicked(it) },
                        View.OnClickListener { onAiSubscriptionClicked(it) }
                )
            }
            aiComingSoonBlock?.show()
        } else {
            if (DEBUG_LOG) {
                Log.d("DBG.HomeFragment", "showAiComingSoon: no hasSubscriptionAccess -> hide")
            }
            ViewUtils.gone(binding.aiComingSoonFrame)
            aiComingSoonBlock?.hide()
        }
    }

    private fun onAiComingSoonClicked(v: View) {
        getMainActivity()?.openAiCoach()
    }

    private fun onAiSubscriptionClicked(v: View) {
        getMainActivity()?.openAiSubscription()
    }

    private fun isRoutinesEnabled(): Boolean {
        if (AppFlags.AI_LOOK_APP) {
            return false
        }
        return settings.isRoutinesEnabled()
    }

    private fun updateTrialBlocks() {
        if (!settings.isRoutinesEnabled()) {
            return
        }
        // Each updateRoutines call runs this job and passes its list to CurrentDayRoutinesDialog.
        UnshownRoutinesJob(this).run { list ->
            CurrentDayRoutinesDialog.show(childFragmentManager, list)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConfigChangedEvent(event: ConfigChangedEvent) {
        // Sticky delivery lets an event posted before registration still arrive. Removing it at
        // once keeps it from being delivered again on the next registration. Only a changed config
        // reloads the courses.
        eventBus.removeStickyEvent(ConfigChangedEvent::class.java)
        if (event.changed) {
            loadCourses()
        }
    }

    // region Results

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The click handlers are attached once here. updateActionButtons later decides which of
        // these buttons are visible.
        binding.firstButton.setOnClickListener { openSettingsPage() }
        binding.retryButton.setOnClickListener { openSmsActivation() }
        binding.actionButton.setOnClickListener { openProfileOrWeb() }
        binding.discountLabel.setOnClickListener { openShopLink() }
        initRefreshListener()
        hasRoutines = isRoutinesEnabled()
        // In the legacy layout these sections stay hidden for the life of the view, and the header
        // gets a black background.
        if (useLegacyLayout) {
            ViewUtils.gone(binding.newsTitle)
            ViewUtils.gone(binding.newsButtons)
            ViewUtils.gone(binding.newsList)
            ViewUtils.gone(binding.newsShimmer)
            ViewUtils.gone(binding.secondaryCard)
            ViewUtils.gone(binding.priceLabel)
            ViewUtils.gone(binding.fifthButton)
            ViewUtils.gone(binding.topList)
            ColorUtils.setBackgroundColor(Color.BLACK, binding.topBackground, binding.topBackgroundOverlay)
        }
        updateHomeButtons()
        // The score block and the news block both cast the host to MainActivity, so this fragment
        // must be hosted by one. The score block binds the same root through a second binding
        // class.
        mBlockTopBlack = HomeScoreBlock(
            requireActivity() as MainActivity, this,
            FragmentHomeFrameScoreBinding.bind(binding.root), settings, settings.configuration()
        )
        shopBlock = ShopBlock(this, settings, webUtils, binding.shopFrame, binding.shopTitle)
        newsBlock = NewsBlock(
            requireActivity() as MainActivity, settings, language, useLegacyLayout,
            binding.buttonMagazine, binding.buttonTraining, binding.buttonNutrition,
            binding.newsTitle, binding.newsButtons, binding.newsList, binding.newsShimmer
        )
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 202 and 220 reload everything. Code 214 reloads everything and then the home POIs.
        // Code 216 only refreshes the studio header, and only when the returned POI id matches the
        // current POI. Any other code is ignored.
        if (requestCode != 202 && requestCode != 214) {
            if (requestCode == 216) {
                if (data != null && data.hasExtra("EXTRA_POI_ID")) {
                    val poiId = data.getStringExtra("EXTRA_POI_ID")
                    if (StringUtils.equals(settings.currentPoi().id(), poiId)) {
                        mBlockTopBlack.updateStudio()
                    }
                }
                return
            }
            if (requestCode != 220) {
                return
            }
        }
        reloadAll()
        if (requestCode == 214) {
            loadHomePois()
        }
    }

    override fun onResume() {
        super.onResume()
        if (settings.projectSettings().enableRalvanex()) {
            // The banner is updated only after the studio request succeeds. Without Ralvanex the
            // button is hidden here.
            RalvanexStudioRequest(this).onSuccess { updateTopBanner() }.run()
        } else {
            ViewUtils.gone(binding.seeAllButton)
        }
    }

    override fun onStop() {
        super.onStop()
        aiComingSoonBlock?.resume()
        aiBlock?.releaseComingSoonView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the scoring blocks from the bus, releases the AI views and clears the ad
        // request handler's cache.
        gymBlock?.unregisterBus()
        scoringBlock?.unregisterBus()
        aiBlock?.releaseComingSoonView()
        aiComingSoonBlock?.pause()
        cacheManager.clearAll()
    }

    @Subscribe
    fun onDeletePoiFromFavoritesEvent(event: DeletePoiFromFavoritesEvent) {
        // A failed favorite change leaves the list alone. A successful add or removal reloads the
        // home POIs.
        if (event.hasError()) {
            return
        }
        loadHomePois()
    }

    @Subscribe
    fun onPostPoiToFavoritesEvent(event: PostPoiToFavoritesEvent) {
        if (event.hasError()) {
            return
        }
        loadHomePois()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetHomePoisEvent(event: GetHomePoisJob.Event) {
        // Events that isInvalid rejects for this fragment and eventId are dropped before
        // finishRequest, so they do not lower the pending counter.
        if (event.isInvalid(this, eventId)) {
            return
        }
        finishRequest()
        val data = event.data
        // With three items and isLastPage false, the list, the more button and the label all show.
        // With null data, all three hide and null items are passed on.
        val hasItems = data?.items?.isNotEmpty() == true
        val hasMore = data != null && !data.isLastPage
        ViewUtils.setVisible(binding.topList, hasItems)
        ViewUtils.setVisible(binding.fifthButton, hasMore)
        ViewUtils.setVisible(binding.priceLabel, hasItems || hasMore)
        poiList?.setItems(event.data?.items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPhotoChallengeAndWodEvent(event: PhotomissionWodJob.PhotomissionWodParams) {
        if (event.isInvalid(this, eventId)) {
            return
        }
        finishRequest()
        // A null payload stops here after finishRequest and leaves the challenge views unchanged.
        // Without a challenge, the earlier challengeImage is kept and shown again by
        // updateChallengeImage.
        val result = event.data ?: return
        if (result.hasChallenge) {
            val image = result.image
            challengeImage = image
            val url = image?.url
            if (!url.isNullOrEmpty()) {
                ImageLoader.load(this, url, binding.challengeImageView, false)
            }
            // Tracks the view using the target id of the image just stored.
            val bundle = bundleOf("id" to challengeImage?.targetId)
            ProfileTracker.track(CallConfig("main_challenge_view", null, bundle))
        }
        updateChallengeImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRemindersJobEvent(event: RemindersJob.Event) {
        // Only action 1 results for this fragment mark the routine done, which matches the action
        // onRoutineClicked sends.
        if (!event.isInvalid(this, eventId) && event.action == 1) {
            showToast(2131953495)
            (routinesList?.adapter as RoutinesHomeAdapter).markItemDone(event.routineId, event.day)
        }
    }

    /**
     * Force refresh
     */
    private fun refreshAll() {
        loadCourses(false)
        newsBlock?.loadMoreNews()
        loadProfile()
        loadHomePois()
        updateShopBlock()
        gymBlock?.registerBus()
        scoringBlock?.registerBus()
        aiBlock?.loadCaloriesData()

        // When nothing raised the counter, the spinner stops right away. For example, with booking
        // disabled, loadCourses returns early and, if no other request is pending, isRefreshing
        // turns false here.
        if (pendingRequests == 0) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun loadProfile() {
        if (AppFlags.AI_LOOK_APP) {
            return
        }
        addJob(PhotomissionWodJob(true, false, eventId))
    }
    // endregion

    private fun updateMembershipBlocks() {
        // Content shows when both news and routines are present, or when the membership prompt
        // applies (coach flag on and no AI subscription). With hasNews true, hasRoutines false and
        // showMembership true, contentLayout shows while contentGroup and the shimmer are hidden.
        val showMembership = AppFlags.PERSONAL_COACH_AILEAN_READY && (!settings.hasAiSubscription())

        if (hasNews && hasRoutines || showMembership) {
            ViewUtils.visible(binding.contentLayout)
            val gr = hasNews && hasRoutines
            ViewUtils.setVisible(binding.contentGroup, gr)
            if (!hasNews || !hasRoutines) {
                ViewUtils.gone(binding.loadingShimmer)
            }

            if (useLegacyLayout) {
                ViewUtils.visible(binding.separatorView)

                if (settings.isCompactHome()) {
                    ViewUtils.gone(binding.dividerBottom)
                    ViewUtils.gone(binding.dividerTop)
                } else {
                    ViewUtils.visible(binding.dividerBottom)
                    ViewUtils.visible(binding.dividerTop)
                }
                mBlockTopBlack.setContentVisible(true)
            }
        } else {
            ViewUtils.gone(binding.contentLayout)
            ViewUtils.gone(binding.contentGroup)
            ViewUtils.gone(binding.loadingShimmer)

            if (useLegacyLayout) {
                ViewUtils.gone(binding.separatorView)
                ViewUtils.gone(binding.dividerBottom)
                ViewUtils.gone(binding.dividerTop)
                mBlockTopBlack.setContentVisible(false)
            }
        }
    }

    fun loadHomePois() {
        // Only the non-legacy studio app requests home POIs. The result arrives in
        // onGetHomePoisEvent.
        if (useLegacyLayout || !AppVariant.isStudioApp()) {
            return
        }
        addJob(GetHomePoisJob.builder(eventId).build())
    }

    fun updateShopBlock() {
        if (AppFlags.AI_LOOK_APP) {
            shopBlock?.hideShop()
            return
        }
        if (settings.isShopAvailable()) {
            shopBlock?.setShopVisibleIfEnabled(true)
        } else {
            shopBlock?.hideShop()
        }
    }

    /**
     * shopChange is passed through to the shop block, and the home buttons refresh with the same
     * availability value.
     */
    fun updateShopButtons(shopChange: Boolean) {
        if (AppFlags.AI_LOOK_APP) {
            shopBlock?.hideShop()
            return
        }
        val available = settings.isShopAvailable()
        shopBlock?.setShopVisibility(available, shopChange)
        homeButtonsBlock?.refreshShopButtons(available, true)
    }

    fun loadCourses(force: Boolean = true) {
        // Skipped in the legacy layout and when booking is disabled.
        if (useLegacyLayout || !FeatureChecks.isBookingEnabled(settings, prefs, authDataStore)) {
            return
        }
        // two results are expected -> increase pendingRequests twice
        startLoading()
        startLoading()
        // Each callback releases one of the two slots, so the spinner stops only after both counts
        // arrive: pending goes 0, 2, 1, 0. The tickets count becomes the badge count and the
        // courses count becomes the badge limit.
        CourseTicketsJob(this)
                .onTicketsCount { count: Int ->
                    finishRequest()
                    homeButtonsBlock?.setBadgeCount(count)
                }
                .onCoursesCount { count: Int ->
                    finishRequest()
                    homeButtonsBlock?.setBadgeLimit(count)
                }
                .run()
    }

    fun onAppSettingsChanged(appSettings: AppSettingsData) {
        // Only the four custom button keys trigger a refresh of the custom button; other changes
        // are ignored here.
        if (appSettings.hasChanged("customButtonUrl") || appSettings.hasChanged("customButtonTitle")
                || appSettings.hasChanged("customButtonServiceUrl") || appSettings.hasChanged("customButtonOwnServiceUrl")) {
            homeButtonsBlock?.refreshCustomButton(true)
        }
    }

    fun reloadAll() {
        // Registers with the event bus when needed, so the job events started by refreshAll reach
        // this fragment's subscribers.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        setupViews()
        updateHomeButtons()
        refreshAll()
    }

    fun openMembershipOrProfile() {
        // Order matters: Ralvanex first, then the external profile page, then the contract or
        // membership flow for incomplete, unlocked profiles, and the profile editor last.
        if (settings.projectSettings().enableRalvanex()) {
            EditProfileActivity.start(this, 1)
            return
        }
        if (settings.user().usesExternalProfile()) {
            WebViewActivity.startForResult(this, getString(2131953256), webUtils.getUserDataUrl()) { onStudioResult() }
            return
        }
        if (!settings.user().isProfileComplete() && !settings.isProfileLocked()) {
            if (settings.isMembershipContractEnabled()) {
                MembershipHelper.openContract(this, requireContext(), webUtils, settings, prefs, null) { onMagicResult() }
                return
            }
            MembershipHelper.openMembership(this, requireContext(), webUtils, settings, prefs, null) { onMembershipResult() }
            return
        }
        EditProfileActivity.start(this, 1, callback = { onProfileEditResult() })
    }

    fun updateMembershipButton() {
        homeButtonsBlock?.refreshMembershipButton(true)
    }

    fun updateActionButtons() {
        if (useLegacyLayout) {
            return
        }
        // These three flags control the retry, action and first buttons wired in onCreateView, and
        // the secondary card shows if any flag is on. Outside the custom app, a non-member with
        // trial training enabled and no trial booked sees only the retry button.
        val wod: Boolean
        val photoChallenge: Boolean
        val membership: Boolean
        if (AppFlags.CUSTOM_APP) {
            wod = settings.projectSettings().enable_trial_training() &&
                    settings.configuration().getSettings().trialTraining &&
                    !settings.user().isMember() &&
                    !settings.user().hasTrialBooked()
            membership = FeatureChecks.isMembershipOnboardingNeeded(settings)
            photoChallenge = settings.isPhotoChallengeEnabled()
        } else {
            wod = settings.projectSettings().enable_trial_training() &&
                    !settings.user().isMember() &&
                    !settings.user().hasTrialBooked()
            membership = false
            photoChallenge = false
        }

        ViewUtils.setVisible(binding.secondaryCard, wod || membership || photoChallenge)
        ViewUtils.setVisible(binding.retryButton, wod)
        ViewUtils.setVisible(binding.actionButton, membership)
        ViewUtils.setVisible(binding.firstButton, photoChallenge)
    }

    fun updateHomeButtons() {
        // The compact legacy home drops the block entirely. Otherwise the first call creates the
        // block, and only later calls refresh all buttons.
        if (useLegacyLayout && settings.isCompactHome()) {
            ViewUtils.gone(binding.homeButtons)
            homeButtonsBlock = null
            return
        }
        ViewUtils.visible(binding.homeButtons)
        val block = homeButtonsBlock
        if (block == null) {
            homeButtonsBlock = HomeButtonsBlock(this, binding.homeButtons, settings, webUtils, prefs, authDataStore)
            return
        }
        block.refreshAllButtons(true)
    }

    override fun onProjectSettingsChanged(changes: ProjectSettingsLoadResult) {
        // Each change flag leads to the update that covers it. The studio header also refreshes
        // whenever studio utilization is enabled, and the top banner is re-evaluated on every
        // call.
        if (changes.hasProjectChanges || changes.changedPoi || settings.projectSettings().enableRalvanexStudioUtilization()) {
            mBlockTopBlack.updateStudio()
        }
        if (changes.hasProjectChanges || changes.changedHealthPoints) {
            updateHealthPoints()
        }
        val changedShopVisibility = changes.changedShopVisibility
        if (changedShopVisibility || changes.changedShopOpenPayments || changes.changedShopProjects) {
            updateShopButtons(changedShopVisibility || changes.changedShopProjects)
        }
        if (changes.changedTrialTrainings || changes.hasIsApprovedChanges || changes.hasChanges("enable_bring_friend")
                || changes.changedMembershipEnabled || changes.hasChanges("enable_trial_training")
                || changes.hasChangesUser("ralvanexReferralCode")) {
            updateActionButtons()
        }
        if (changes.changedMembershipFees || changes.changedMembershipEnabled) {
            updateMembershipButton()
        }
        if (changes.hasChanges("nutritionCatTitle") || changes.hasChanges("trainingCatTitle")) {
            newsBlock?.refreshNews()
        }
        if (changes.hasChanges("enableEvent")) {
            homeButtonsBlock?.refreshGroupButton(true)
        }
        if (changes.hasChanges("enableRoutine")) {
            updateRoutines()
        }
        if (changes.changedFitPoints || changes.hasChanges("enableFitpoint")) {
            updateTopBlock()
            updateScoringBlock()
        }
        updateTopBanner()
    }

    override fun onAiDataChanged() {
        aiBlock?.refreshContent(true)
    }

    fun openRoutines() {
        getMainActivity()?.openRoutines()
    }

    override fun getScreenEvent(): CallConfig {
        return CallConfig("home_screen_view", "Home", null)
    }
    // endregion

    // region Helper

    fun updateHealthPoints() {
        mBlockTopBlack.updateScore()
    }

    override fun refreshNews() {
        newsBlock?.loadMoreNews()
    }

    override fun updateNewsVisibility() {
        newsBlock?.showNews()
    }

    override fun loadAds() {
        // The result is ignored, and ads are shown again whatever the outcome.
        cacheManager.loadAds(object : RequestHandler.ResultCallback<AdResult> {
            override fun onResult(result: AdResult?, code: Int, hasData: Boolean) {
                showAds()
            }
        })
    }

    override fun showAds() {
        adUtils.showAdsFor(this, binding.rootLayout, TrackingScreen.Home)
    }

    override fun refreshData() {
        refreshAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupColors runs first because it sets itemSpacing, which the routines decoration built
        // during setupViews reads.
        setupColors()
        initScrollHelper()
        setupViews()
    }

    override fun setupColors() {
        if (!settings.configuration().hasCustomColors()) {
            // Without custom colors the primary background color is used. With them the accent
            // color is used and the theme is applied to the refresh layout, buttons and content.
            itemSpacing = ContextCompat.getColor(requireContext(), R.color.bg_primary)
        } else {
            itemSpacing = settings.configuration().accentColor()
            settings.configuration().applyTheme(context, binding.refreshLayout, binding.retryButton, binding.actionButton, binding.firstButton, binding.contentLayout)
            shopBlock?.updateShopViews()
            settings.configuration().tintTextViews(true, true, binding.priceLabel)
        }
        contentBackground = binding.contentLayout.background

        mBlockTopBlack.setAccentColor(itemSpacing)
        newsBlock?.setupCategoryButtons()
    }

    override fun startLoading() {
        pendingRequests++
    }

    override fun finishRequest() {
        // Clamped at zero so that extra finishes cannot push the counter negative. Reaching zero
        // re-enables progress and stops the spinner.
        pendingRequests--
        if (pendingRequests <= 0) {
            pendingRequests = 0
            progressDisabled = false
            binding.refreshLayout.isRefreshing = false
        }
    }
    // endregion
}
