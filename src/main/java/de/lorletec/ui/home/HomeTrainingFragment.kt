/*
 * Drives the training home screen: a workout-plan card, a paged routines list, optional calculate,
 * VC, WOD, challenge and shortcut cards, and an AI-mode variant that swaps the routines and WOD
 * areas for an AI block. onViewCreated styles the views and builds the block helpers, and the base
 * class's first load then calls reloadData, which starts the background jobs. Those jobs answer
 * through the main-thread @Subscribe handlers, which cache results in fields such as trainingPlan,
 * hasRoutines, wodPlaylist and challengeImage and then re-run the matching update methods.
 * Optional cards come from view stubs that are inflated once and afterwards only shown or hidden.
 */
package de.lorletec.ui.home

import workout.Workout
import app.contracts.ImageLoader
import app.web.EndlessScroller
import app.web.ApiEndpoints
import app.contracts.NavigationListener
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.request.AdRequestHandler
import app.util.showShortToast
import utils.FieldBinder
import app.util2.UiUtils
import app.util2.ViewUtils
import tracking.CallConfig
import tracking.ProfileTracker
import de.lorletec.ui.profile.edit.SpacingItemDecoration
import prefs.PrefsDatabase
import styling.ButtonStyler
import listeners.AiBlockListener
import listeners.HomeScreenListener
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.api.job.CalculateLinkJob
import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.api.modelnoproguard.routine.RoutineProfile
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.jobs.profile.PhotomissionWodJob
import de.lorletec.core.jobs.profile.ProfileWorkoutJob
import de.lorletec.core.jobs.routines.ProgramsMediaJob
import de.lorletec.core.jobs.routines.RemindersJob
import de.lorletec.core.jobs.routines.RoutineProfilesJob
import de.lorletec.core.jobs.routines.RoutinesJob
import de.lorletec.core.model.playlists.Playlist
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentHomeTrainingBinding
import de.lorletec.databinding.FrameCalculateBinding
import de.lorletec.databinding.FrameVcBinding
import de.lorletec.model.common.Image
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.gyms.WOActivity
import de.lorletec.ui.home.adapters.RoutineCategoriesAdapter
import de.lorletec.ui.home.blocks.HomeBlockImport
import de.lorletec.ui.home.blocks.HomeButtonsBlock2
import de.lorletec.ui.home.blocks.HomeStepsBlock
import de.lorletec.ui.home.blocks.ai.AiCaloriesBlockTraining
import de.lorletec.ui.playlists.PlaylistsDetailsActivity
import de.lorletec.ui.routine.RoutineCategoryDetailActivity
import de.lorletec.ui.subscriptions.CalculateActivity
import de.lorletec.ui.webview.WebViewActivity
import androidx.core.os.bundleOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class HomeTrainingFragment : BaseBindingFragment<FragmentHomeTrainingBinding>(), AiBlockListener,
    NavigationListener, HomeScreenListener {
    /**
     * Last workout from the profile job, or null when there is none; it chooses between the
     * progress card and the find-training-center button, and it affects the VC card and the
     * progress-text gravity.
     */
    private var trainingPlan: Workout? = null
    /**
     * True only after page 1 of routines came back non-empty, and reset when routines are
     * disabled; updateRoutinesVisibility reads it to show or hide the whole routines column.
     */
    private var hasRoutines: Boolean = false
    private var spacingDecoration: SpacingItemDecoration? = null

    private var shortcutView: View? = null
    private var calculateEnabled: Boolean = false

    /**
     * Set from the WOD event; a null playlist keeps the WOD card hidden, and the card's click
     * listener passes whatever value is current when tapped.
     */
    private var wodPlaylist: Playlist? = null
    /**
     * Filled from the photo-mission event; updateChallengeCard shows the challenge card only while
     * this is non-null.
     */
    private var challengeImage: Image? = null
    lateinit var cacheManager: AdRequestHandler
    lateinit var prefs: AppSettings
    lateinit var prefsDB: PrefsDatabase
    lateinit var webUtils: ApiEndpoints
    lateinit var settings: SessionState

    private var homeButtonsBlock: HomeButtonsBlock2? = null
    private var calculateBinding: FrameCalculateBinding? = null
    private var vcBinding: FrameVcBinding? = null
    private var routinesBlock: HomeBlockImport? = null
    private var headerBlock: HomeStepsBlock? = null
    private var aiBlock: AiCaloriesBlockTraining? = null

    /**
     * Computed once per fragment instance; when true, the routines list, workout job, WOD and
     * training header are replaced by the AI block and AI views.
     */
    private val aiMode = if (BooleanFlags.AI_LOOK_APP || AppFlags.isAiFlavor()) true else false
    private val aiHomeButtonsHidden =
        (BooleanFlags.AI_LOOK_APP || AppFlags.isAiFlavor())

//#region ** VIEWS **

    private fun openProgramPage() {
        // Does nothing until a training plan has loaded; id and title inside the block come from
        // the plan.
        trainingPlan?.run {
            val url = settings.accessToken()
            val u = webUtils.fetchWorkoutDayUrl(url, id, settings.projectSettings().autoTrackWorkouts())
            WOActivity.open(requireActivity(), u, title, true)
        }
    }

    private fun updateCalculateCard() {
        // Read from the project settings on each call, so onSettingsChanged can toggle the card
        // when the enableCalculate setting changes.
        calculateEnabled = settings.projectSettings().enableCalculate()
                && "calculatejumpers".isNotEmpty()
        if (calculateEnabled) {
            // The stub can be inflated only once, so an existing binding is shown again and the
            // stub is inflated only on the first enabled call.
            calculateBinding?.calculateCard?.let {
                ViewUtils.show(it)
            } ?: run {
                calculateBinding = FrameCalculateBinding.bind(binding.calculateStub.inflate())
            }
            if (settings.configuration().hasCustomTheme()) {
                settings.configuration().applyColors(context, calculateBinding?.calculateButton)
            }
            updateCalculateLabel()
            calculateBinding?.calculateButton?.setOnClickListener {
                // The button shows a loading state and is disabled until onGetCalculateLinkEvent
                // re-enables it, which blocks repeated taps while the job runs.
                calculateBinding?.calculateButton?.apply { settings.configuration().showLoading(this); isEnabled = false }
                // User-triggered request; the other requests for the same link differ only in the
                // two trailing flags.
                execute(
                    CalculateLinkJob(
                        "calculatejumpers",
                        ProjectManager.APP_PROJECT,
                        eventId,
                        true,
                        false
                    )
                )
            }
        } else {
            // Hides both the uninflated stub and any card inflated earlier, since either may
            // exist.
            ViewUtils.hide(binding.calculateStub)
            calculateBinding?.calculateCard?.let { ViewUtils.hide(it) }
        }
    }

    private fun inflateOptionalBanner() {
        if (!aiMode && AppFlags.isAiFlavor()) {
            ButtonStyler.style(
                binding.bannerStub.inflate()
                    .findViewById(R.id.resume_download_text)
            )
        }
    }

    private fun ensureSpacingDecoration() {
        // Created only once and then reused, with a 200 dp value converted to pixels for the
        // current display density.
        spacingDecoration =
            spacingDecoration ?: SpacingItemDecoration(0, UiUtils.dpToPx(resources, 200))
    }

    private fun updateChallengeCard() {
        if (BooleanFlags.AI_LOOK_APP) {
            // Challenge title and card are tied to whether a challenge image has arrived yet.
            ViewUtils.setVisible(binding.challengeTitle, challengeImage != null)
            ViewUtils.setVisible(binding.challengeCard, challengeImage != null)
            if (challengeImage != null) {
                binding.challengeCard.setOnClickListener {
                    mainActivity?.openPhotoMission(challengeImage)
                }
            }
        }
    }

    private fun setupRoutinesAdapter() {
        // Built once; later calls are no-ops, so refreshRoutines can call this whenever settings
        // reload.
        if (routineAdapter == null) {
            routineAdapter = EndlessScroller<RoutineProfile, RoutineCategoriesAdapter.ViewHolder>(
                binding.routinesList,
                RoutineCategoriesAdapter(settings.configuration()),
                false
            )
            // Further pages are fetched through loadRoutines, which checks canLoad before running
            // the job.
            routineAdapter?.setOnLoadMore(1) { page ->
                loadRoutines(
                    page
                )
            }
            routineAdapter?.setOnItemClickListener { item, _, _, _ ->
                RoutineCategoryDetailActivity.start(this@HomeTrainingFragment, item)
            }
        }
    }

    /**
     * Shared by initBlocks, onSettingsLoaded and onSettingsChanged; in AI mode only the AI block
     * is refreshed, otherwise the adapter is created or the routines column is hidden.
     */
    private fun refreshRoutines() {
        val enabled = settings.isRoutinesEnabled()
        if (!enabled) {
            hasRoutines = false
        }
        if (aiMode) {
            aiBlock?.refreshAiBlock()
        } else {
            if (enabled) {
                setupRoutinesAdapter()
            } else {
                updateRoutinesVisibility()
            }
        }
    }

    private fun initBlocks() {
        // The steps block needs the host cast to MainActivity and is also passed into the routines
        // block, so it is created first.
        headerBlock = HomeStepsBlock(requireActivity() as MainActivity, prefs, binding)
        routinesBlock = HomeBlockImport(
            this, settings, webUtils, prefs, prefsDB, eventBus, jobManager, headerBlock
        )
        aiBlock = AiCaloriesBlockTraining(
            this,
            prefsDB, settings, binding, jobManager, eventId
        )

        // The order matters: refreshRoutines and the card updates below read settings and the
        // blocks built just above.
        ensureSpacingDecoration()
        refreshRoutines()
        updateShortcutView()
        inflateOptionalBanner()
        updateCalculateCard()
        updateWodVisibility()
    }

    private fun updateWodVisibility() {
        // In AI mode the WOD views were already hidden in createView and stay hidden.
        if (aiMode) return
        if (!settings.enableWod() || wodPlaylist == null) {
            ViewUtils.hide(binding.wodCard)
            ViewUtils.hide(binding.wodTitle)
        } else {
            ViewUtils.show(binding.wodCard)
            ViewUtils.show(binding.wodTitle)
        }
    }

    private fun handleRoutinesResult(result: RoutineProfilesJob.Event) {
        // Only page 1 decides whether routines exist at all; later pages just append.
        if (result.page == 1) {
            if (!result.data.isNullOrEmpty()) {
                hasRoutines = true
                // With more than three items the list is capped at three measured rows, e.g. a 90
                // px row and 7 items give a 270 px list that then scrolls.
                if (result.data!!.size > 3) {
                    val maxHeight =
                        FieldBinder.measureHeight(layoutInflater, R.layout.item_routine_category_v2)
                    binding.routinesList.layoutParams.height = maxHeight * 3
                }
                // Page size 5 matches the limit requested in loadRoutines.
                routineAdapter?.addPage(result.data!!, result.page, 5)
            } else {
                hasRoutines = false
            }
        } else {
            // An empty later page adds nothing and leaves hasRoutines unchanged.
            if (!result.data.isNullOrEmpty()) {
                routineAdapter?.addPage(result.data!!, result.page, 5)
            }
        }
        updateRoutinesVisibility()
    }

    private fun updateVcCard() {
        // With training enabled neither variant shows; otherwise a VC member without a VC workout
        // sees the report card.
        val showReport =
            if (settings.isTrainingEnabled()) false else if (settings.isVcMember() && !hasWorkoutFlag) true else false
        // Non-members see the find-center card only while no training plan is loaded, e.g.
        // member=false and trainingPlan=null gives showFindCenter=true.
        val showFindCenter =
            if (settings.isTrainingEnabled()) false else !settings.isVcMember() && trainingPlan == null
        if (showReport || showFindCenter) {
            ensureVcCard()
            if (showReport) {
                vcBinding?.vcIcon?.setImageResource(R.drawable.vc_report)
                vcBinding?.vcTitle?.setText(R.string.home_burned_calories_title)
            } else {
                vcBinding?.vcIcon?.setImageResource(R.drawable.ic_vc_find)
                vcBinding?.vcTitle?.setText(R.string.home_vc_title)
            }
        } else {
            // The card is hidden only if it was inflated before; otherwise there is nothing to
            // hide.
            vcBinding?.root?.let { ViewUtils.hide(it) }
        }
    }

    private fun bindTrainingPlan(result: ProfileWorkoutJob.WorkoutResult) {
        trainingPlan = result.lastWorkout
        // Progress bar and text exist only when a plan is loaded; the start button is always
        // shown.
        ViewUtils.setVisible(binding.workoutProgress, trainingPlan != null)
        ViewUtils.setVisible(binding.workoutProgressText, trainingPlan != null)
        ViewUtils.show(binding.workoutButton)
        trainingPlan?.let {
            // trimIndent strips the template's shared indentation, leaving the heading and the
            // plan title on two lines.
            binding.workoutTitle.text = """
                ${getString(R.string.home_v2_start_hl_fs_schedule_title)}
                ${it.title}
                """.trimIndent()
            binding.workoutProgressText.text = getString(R.string.home_workout_progress) + " " + it.progressText()
            binding.workoutProgressText.movementMethod = null
            // Progress max is weeks times days, e.g. a 4-week plan with 3 days a week gives 12,
            // and progressDays fills part of that.
            binding.workoutProgress.max = it.weeks * it.days
            binding.workoutProgress.progress = it.progressDays()
            binding.workoutButton.setOnClickListener { openProgramPage() }
        } ?: run {
            // Without a plan the button instead opens the care-service page with the session's
            // access token.
            binding.workoutTitle.setText(R.string.home_v2_start_hl_fs_schedule_title)
            binding.workoutButton.setText(R.string.home_btn_find_training_center)
            binding.workoutButton.setOnClickListener {
                WOActivity.startWithUrl(requireActivity(), webUtils.fetchCareServiceUrl(settings.accessToken()))
            }
        }
        // The routines layout depends on trainingPlan for gravity, so it is recomputed after each
        // change to the plan.
        updateRoutinesVisibility()
    }

    private fun openWebPage(url: String) {
        val params = Bundle()
        // Extra read by WebViewActivity to show the page title.
        params.putBoolean("KEY_SHOW_PAGETITLE", true)
        WebViewActivity.launchFromContext(
            requireActivity(),
            getString(R.string.general_calculator_web_page_title),
            url,
            params
        )
    }

    private fun updateHomeButtons() {
        // Both early exits hide the container and drop the block, so a later call that passes the
        // checks builds a fresh block.
        if (aiHomeButtonsHidden) {
            ViewUtils.hide(binding.homeButtons)
            homeButtonsBlock = null
            return
        }
        if (aiMode && settings.hideHomeButtons()) {
            ViewUtils.hide(binding.homeButtons)
            homeButtonsBlock = null
            return
        }
        ViewUtils.show(binding.homeButtons)
        // The block is built once; later calls only keep the container visible.
        if (homeButtonsBlock != null) return
        val hasWorkouts = BooleanFlags.PERSONAL_COACH_AILEAN_READY && settings.isTrainingEnabled()
        val hasNutrition =
            BooleanFlags.PERSONAL_COACH_AILEAN_READY && settings.modules().isNutritionEnabled()
        // The combined group is on only when both workouts and nutrition are available, and both
        // also need the coach-ready flag.
        val hasGroupA = hasWorkouts && hasNutrition
        homeButtonsBlock = HomeButtonsBlock2(
            this, binding.homeButtons, settings, webUtils, prefs,
            hasWorkouts, hasGroupA, hasWorkouts
        )
    }

//#endregion

//#region ** CALCULATE **

    private fun updateCalculateLabel() {
        // Label switches on a stored flag under the same key as the calculate job.
        if (prefs.isFlagSet("calculatejumpers")) {
            calculateBinding?.calculateButton?.setText(R.string.calculate_shortcut_heuristula)
        } else {
            calculateBinding?.calculateButton?.setText(R.string.calculate_shortcut_title_training)
        }
    }

//#endregion

    private fun refreshHomeBlocks() {
        updateHomeButtons()
        // Visibility of the sections follows the current settings each time, even when the block
        // already existed.
        if (homeButtonsBlock != null) {
            val trainingEnabled = settings.isTrainingEnabled()
            homeButtonsBlock?.setShowWorkouts(trainingEnabled)
            homeButtonsBlock?.setShowNutrition(trainingEnabled && settings.modules().isNutritionEnabled())
            homeButtonsBlock?.setShowGoals(trainingEnabled)
        }
    }

    override fun startAiBlock() {
        aiBlock?.updateComingSoon()
    }

    override fun stopAiBlock() {
        aiBlock?.updateAiHeader()
    }

    /**
     * Returns the host only when it is a MainActivity that is not finishing; every other case,
     * including a detached fragment, gives null, so callers use ?. and do nothing.
     */
    private val mainActivity: MainActivity?
        get() {
            if (activity == null || activity is MainActivity) {
                if (activity != null && !activity!!.isFinishing) {
                    return activity as MainActivity?
                }
            }
            return null
        }

    private fun updateRoutinesVisibility() {
        // The title, icon, background and list of the routines column toggle together.
        ViewUtils.setVisible(binding.routinesTitle, hasRoutines)
        ViewUtils.setVisible(binding.routinesIcon, hasRoutines)
        ViewUtils.setVisible(binding.routinesBackground, hasRoutines)
        ViewUtils.setVisible(binding.routinesList, hasRoutines)
        if (!hasRoutines) {
            // Without routines the guideline moves to 100% so the workout area takes the full
            // width; with routines it splits at 50%.
            binding.splitGuideline.setGuidelinePercent(1f)
            // Progress text is centered only in the empty layout with no plan; every other case
            // aligns it to the start.
            if (trainingPlan == null) {
                binding.workoutProgressText.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                binding.workoutProgressText.gravity = Gravity.START
            }
        } else {
            binding.splitGuideline.setGuidelinePercent(.5f)
            binding.workoutProgressText.gravity = Gravity.START
        }
    }

    private fun ensureVcCard() {
        // The stub is inflated on first use and the click listener is set only then; later calls
        // just show the existing card.
        vcBinding?.root?.let { ViewUtils.show(it) } ?: run {
            vcBinding = FrameVcBinding.bind(binding.vcStub.inflate())
            vcBinding?.vcCard?.setOnClickListener {
                // Membership is checked when tapped, not when the card was built, so the target
                // follows the current session.
                if (settings.isVcMember()) {
                    val url = webUtils.fetchReportUrl(settings.user().id())
                    WebViewActivity.launchForResult(
                        requireActivity(),
                        getString(R.string.burnedCalories),
                        url
                    )
                } else {
                    WOActivity.startWithUrl(requireActivity(), webUtils.fetchCareServiceUrl(settings.accessToken()))
                }
            }
        }
    }

    private fun maybeRequestCalculate(refreshRequested: Boolean) {
        // Runs only on swipe-to-refresh or the first load, and only if updateCalculateCard found
        // calculate enabled.
        if (calculateEnabled && refreshRequested) {
            execute(
                CalculateLinkJob(
                    "calculatejumpers",
                    ProjectManager.APP_PROJECT,
                    eventId,
                    false,
                    true
                )
            )
        }
    }

    private fun reloadData(hasSwipedToRefresh: Boolean, isFirstRun: Boolean) {
        // Page 1 always restarts the routines list; loadRoutines itself decides which path or job
        // to use.
        loadRoutines(1)
        if (!aiMode) {
            // In AI mode the profile workout is not fetched, so the plan card and VC card keep
            // their current state.
            executeWithProgress(ProfileWorkoutJob(eventId))
        }
        routinesBlock?.refreshContent(hasSwipedToRefresh, true)
        aiBlock?.loadData()
        headerBlock?.importSteps()
        maybeRequestCalculate(hasSwipedToRefresh || isFirstRun)
        requestWodProfile()
        requestProfileWithAi()
        onReloadPlaceholder()
        loadMediaList()
    }

    private fun loadMediaList() {
        // Whether the programs entry is visible depends on each page delivered to this callback;
        // an empty or null list hides it.
        ProgramsMediaJob(this).runPaged { list, page ->
            val show = list?.isNotEmpty() == true
            binding.let {
                ViewUtils.setVisible(it.programsTitle, show)
                ViewUtils.setVisible(it.programsButton, show)
                if (show) {
                    // The click opens the list delivered with this page.
                    it.programsButton.setOnClickListener { mainActivity?.openFitnessPrograms(list!!) }
                }
            }
        }
    }

    private fun requestProfileWithAi() {
        if (!BooleanFlags.AI_LOOK_APP) return
        // Runs only in the AI look; requestWodProfile covers the WOD case outside it.
        executeWithProgress(PhotomissionWodJob(true, false, eventId))
    }

    private fun onReloadPlaceholder() {}
    /**
     * Created lazily by setupRoutinesAdapter; null in AI mode, which makes loadRoutines return
     * before the paged job.
     */
    private var routineAdapter: EndlessScroller<RoutineProfile, *>? = null


    private fun loadRoutines(page: Int) {
        // In the AI look with routines disabled, only the AI block refreshes and no job runs.
        if (!(!BooleanFlags.AI_LOOK_APP || settings.isRoutinesEnabled())) {
            aiBlock?.refreshAiBlock()
            return
        }
        if (aiMode) {
            // In AI mode routines go straight to the AI block through a callback rather than
            // through an event.
            RoutinesJob(this).runWithCallback { aiBlock?.setRoutines(it) }
            return
        }
        // Skips the request when no adapter exists yet or the adapter reports that this page
        // cannot be loaded.
        if (routineAdapter == null || !routineAdapter!!.canLoad(page)) return
        executeWithProgress(
            RoutineProfilesJob.builder(eventId).page(page).limit(5).build()
        )
    }

    /**
     * Set from the profile workout event and read by updateVcCard to choose the report variant.
     */
    private var hasWorkoutFlag: Boolean = false

    private fun requestWodProfile() {
        // The WOD is requested only outside the AI look and AI mode, and only when the session
        // enables it.
        if (BooleanFlags.AI_LOOK_APP || aiMode) return
        if (settings.enableWod()) execute(PhotomissionWodJob(false, true, eventId))
    }

//#region ** EVENT BUS **

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPhotoChallengeAndWodEvent(event: PhotomissionWodJob.PhotomissionWodParams) {
        // Events for other event ids or with errors are dropped here.
        if (event.hasError(this, eventId)) return

        // A WOD result is checked first, so an event flagged as both only updates the WOD card.
        if (event.wodLoaded) {
            wodPlaylist = event.data?.wod
            updateWodVisibility()
        } else if (event.photomissionLoaded) {
            challengeImage = event.data?.photomission
            // The image is loaded only for a non-empty url; the card itself depends only on
            // challengeImage being non-null.
            challengeImage?.url?.takeIf { it.isNotEmpty() }?.let {
                ImageLoader.load(
                    this,
                    it,
                    binding.challengeImageView,
                    false,
                )
            }
            // log the challenge view event
            val p = bundleOf("id" to challengeImage?.targetId)
            ProfileTracker.track(CallConfig("main_challenge_view", null, p))
            updateChallengeCard()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRemindersJobEvent(event: RemindersJob.Event) {
        if (event.hasError(this, eventId)) return

        // Only action 1 shows the toast and updates the AI block; other actions are ignored here.
        if (event.action == 1) {
            showShortToast(this, R.string.reminder_updated)
            aiBlock?.onReminderUpdated(event.routineId, event.reminder)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRoutinesEvent(event: RoutineProfilesJob.Event) {
        if (event.hasError(this, eventId)) return

        // The pending request is closed before the result is handled.
        finishRequest()

        handleRoutinesResult(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetProfileWorkoutEvent(event: ProfileWorkoutJob.WorkoutLoader) {
        if (event.hasError(this, eventId)) return
        // An event without data returns before finishRequest and leaves the current plan in place.
        if (event.data == null) return

        finishRequest()

        bindTrainingPlan(event.data!!)

        // The flag is stored before updateVcCard because the card's report variant reads it.
        hasWorkoutFlag = event.data?.hasVcWorkout ?: false
        updateVcCard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCalculateLinkEvent(event: CalculateLinkJob.Result) {
        // Refresh-only results update the label and return before the error check, so they never
        // touch the button state.
        if (event.refreshOnly) {
            updateCalculateLabel()
            return
        }

        if (event.hasError(this, eventId)) {
            // On error the loading icon is stopped and removed and the button re-enabled, undoing
            // the click handler's state.
            calculateBinding?.calculateButton?.let {
                if (it.icon is Animatable) {
                    (it.icon as Animatable).stop()
                }
                it.icon = null
                it.isEnabled = true
            }
        } else {
            updateCalculateLabel()
            if (event.data == null || event.data?.url.isNullOrEmpty()) {
                // Without a link, open the calculator screen instead.
                if (event.userInitiated) {
                    CalculateActivity.start(this)
                }
            } else {
                event.data?.url?.let { openWebPage(it) }
            }
            // The button is reset after both outcomes so it is usable again.
            calculateBinding?.calculateButton?.let {
                if (it.icon is Animatable) {
                    (it.icon as Animatable).stop()
                }
                it.icon = null
                it.isEnabled = true
            }
        }
    }


//#endregion

//#region ** CALLBACKS **

    override fun onSettingsLoaded() {
        refreshRoutines()
        refreshHomeBlocks()
        updateHomeButtons()
        homeButtonsBlock?.let { blk ->
            if (settings.isVcMember() || settings.isCoachEnabled()) executeWithProgress(ProfileWorkoutJob(eventId))
            blk.updateGroupA(true)
        }
        aiBlock?.refreshAiBlock()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?) {
        // The binding is created before any listener below reads its views.
        binding = FragmentHomeTrainingBinding.inflate(inflater, container, false)

        binding.workoutProgress.setOnClickListener { openProgramPage() }
        // The listener reads wodPlaylist when tapped, so it uses the playlist loaded after this
        // setup.
        binding.wodCard.setOnClickListener {
            PlaylistsDetailsActivity.start(
                requireActivity(), wodPlaylist, getString(R.string.wod_title)
            )
        }
        // AI mode replaces the training header and WOD views with the AI header and content.
        if (aiMode) {
            ViewUtils.hide(binding.trainingHeader)
            ViewUtils.hide(binding.wodCard)
            ViewUtils.hide(binding.wodTitle)
            ViewUtils.show(binding.aiHeader)
            ViewUtils.show(binding.aiContent)
        }
        updateHomeButtons()
        // A swipe reloads with hasSwipedToRefresh true, which also re-requests the calculate link.
        binding.swipeRefresh.setOnRefreshListener {
            reloadData(
                true,
                false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The routines block sees every result first, and code 257 is fully handled there.
        routinesBlock?.let {
            it.onActivityResult(requestCode)
            if (requestCode == 257) return
        }

        // These three request codes restore the session and reload the screen.
        if (requestCode == 202
            || requestCode == 214
            || requestCode == 220
        ) {
            onSessionRestored()
            return
        }

        // Only an OK result for code 261 is handled; other results are ignored.
        if ((requestCode == 261) && (resultCode == Activity.RESULT_OK)) {
            // If we have an URL returned here, we open the link.
            // If there is no URL but an OK result, we start the calculator process again.

            var openedLink = false
            if (data != null && data.hasExtra("EXTRA_URL")) {
                val url = data.getStringExtra("EXTRA_URL")
                if (url != null && url.isNotEmpty()) {
                    updateCalculateLabel()
                    openWebPage(url)
                    openedLink = true
                }
            }

            // With no usable url the link is requested again.
            if (!openedLink) {
                execute(
                    CalculateLinkJob(
                        "calculatejumpers",
                        ProjectManager.APP_PROJECT,
                        eventId,
                        false,
                        false
                    )
                )
            }
        }
    }

    override fun hideProgress() {
        // Called when a job's progress ends, so the pull-to-refresh spinner stops.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The routines block is unregistered and cached requests cleared when the view goes away.
        routinesBlock?.unregister()
        cacheManager.clearAll()
    }

    fun updateShortcutView() {
        // A shortcut needs either company fitness or coach enabled; custom apps also need company
        // fitness in their configuration.
        val hasCoach = settings.isCompanyFitnessEnabled() || settings.isCoachEnabled()
        // show the shortcut view only if it is enabled for this app.
        if ((!BooleanFlags.CUSTOM_APP || settings.configuration().getSettings().companyFitnessEnabled) && hasCoach) {
            // The stub is inflated and wired once, choosing the AI or standard layout by flavor;
            // later calls only show or hide it.
            if (shortcutView == null) {
                val layout =
                    if (AppFlags.isAiFlavor()) binding.shortcutStubAi else binding.shortcutStub
                shortcutView = layout.inflate()
                shortcutView?.setOnClickListener { openMainMenu() }
            } else {
                ViewUtils.show(shortcutView!!)
            }
        } else if (shortcutView != null) {
            ViewUtils.hide(shortcutView!!)
        }
    }

    private fun openMainMenu() {
        mainActivity?.openCompanyFitness()
    }

    override fun onFirstLoad() {
        reloadData(false, true)
    }

    fun onSessionRestored() {
        // Registers on the event bus only if not yet registered, since the @Subscribe handlers
        // receive job results only while registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // Reloads data first, then refreshes each block and the home buttons in turn.
        reloadData(false, false)
        refreshBlocks()
        headerBlock?.setupView()
        routinesBlock?.refreshAfterEdit()
        aiBlock?.refreshAiBlock()
        updateHomeButtons()
        homeButtonsBlock?.refresh(true)
    }

    /** Null method */
    fun resetState() {}

    fun refreshBlocks() {
        refreshHomeBlocks()
        updateHomeButtons()
        // Only an existing block is refreshed; updateHomeButtons may have removed it.
        if (homeButtonsBlock != null) {
            homeButtonsBlock?.refresh()
        }
    }
//#endregion

    override fun onSettingsChanged(changes: ProjectSettingsLoadResult) {
        // Changes to other keys leave the routines and calculate card untouched.
        if (changes.hasChanges("enableRoutine")) {
            refreshRoutines()
            // Page 1 is requested only when routines are enabled again.
            if (settings.isRoutinesEnabled()) loadRoutines(1)
        }

        if (changes.hasChanges("enableCalculate")) {
            updateCalculateCard()
        }
    }

    fun refreshVcCard() {
        updateHomeButtons()
        homeButtonsBlock?.refresh(true)
    }

    fun refreshWodAndRoutines() {
        updateWodVisibility()
        requestWodProfile()
    }

    override fun getScreenName(): String {
        return "Training"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styles and blocks are set up before super, because the base's first load needs them.
        applyThemeStyles()
        initBlocks()
        // the base's first load (onFirstLoad) runs once the blocks exist
        super.onViewCreated(view, savedInstanceState)
    }

    override fun applyThemeStyles() {
        if (settings.configuration().hasCustomTheme()) {
            // calculateBinding may still be null here, so the calculate button is styled only if
            // it has already been inflated.
            settings.configuration()
                .applyColors(context, binding.swipeRefresh, binding.workoutProgress, binding.planCard, calculateBinding?.calculateButton)
            settings.configuration().styleButtons(true, true, binding.workoutButton, binding.secondaryButton)
            binding.secondaryButton.iconTint = settings.configuration().primaryColors()
        }
    }

    companion object
}
