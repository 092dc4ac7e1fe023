/*
 * Drives the import section of a home screen. It inflates a view stub into a row of tabs and keeps
 * one tab (mode 1 to 6) selected together with its matching block. Taps become imports, calorie
 * and heart-rate saves, or profile edits. Flags read from prefs decide which integration tabs
 * exist, and updateFlags and setupViews fall back to another tab when the selected one is switched
 * off. Background jobs report back over the EventBus, where the random importTag and monthTag
 * route each result either to the tab blocks or to the month cache and MonthViewModel. Work
 * results and confirmed activities end in a share dialog, and the WOYM chosen there starts a
 * creation.
 */
package de.lorletec.ui.home.blocks

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.work.Data
import de.lorletec.ui.importData.blocks.CardioInput as ImportEvent
import app.contracts.SessionState
import app.forms.FormField
import app.projectstate.FeatureChecks
import app.heartrate.HrSnapshot
import app.model.ImportSource
import app.keyboard.ImeUtils
import calendar.ActivityEntry
import calendar.MonthViewModel
import prefs.PrefsDatabase
import app.util.dpToPx
import app.util.showShortToast
import app.util.showToast
import app.util.gone
import app.util.hide
import app.util2.isInflated
import app.util2.sameText
import app.util.setMargins
import app.util2.setShown
import app.util2.updateMargins
import app.util.visible
import app.util2.visibleOrGone
import app.web.ApiEndpoints
import importdata.ImportShareWorkoutsDialog
import config.BuildFlags
import de.lorletec.api.job.SaveHeartRateDataJob
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject
import de.lorletec.api.utils.WorkScheduler
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.common.lifecycle.Observer
import de.lorletec.core.integrations.GetImportedActivityJob
import de.lorletec.core.integrations.ObjectImportedPusherEvent
import de.lorletec.core.jobs.profile.EditProfileJob
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.MainActivity
import de.lorletec.ui.importData.ImportActivity
import de.lorletec.ui.importData.blocks.ActivityPickerItem
import de.lorletec.ui.importData.blocks.ActivityTypePicker
import de.lorletec.ui.importData.blocks.BaseBlock
import de.lorletec.ui.importData.blocks.CardioExerciseDialog
import de.lorletec.ui.importData.blocks.FitDataBlock
import de.lorletec.ui.importData.blocks.ImportTrainingBlock
import de.lorletec.ui.importData.blocks.RuntasticImportBlock
import de.lorletec.ui.importData.blocks.SleepBlock
import de.lorletec.ui.importData.work.ImportDataWorkScheduler
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.woym.model.WOYM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.HashMap
import java.util.UUID

/**
 * Construct only once the fragment has its view, because field initializers call requireView and
 * requireContext. Init registers this instance on the event bus, and it stays subscribed until
 * unregister is called.
 */
class HomeBlockImport(
    private val mFragment: Fragment,
    private val settings: SessionState,
    private val webUtils: ApiEndpoints,
    private val prefs: AppSettings,
    private val prefsDB: PrefsDatabase,
    private val eventBus: EventBus?,
    private val jobManager: com.birbit.android.jobqueue.JobManager,
    private val homeStepsBlock: HomeStepsBlock?
) : BaseBlock.BlockCallbacks {

    companion object {
        /**
         * Kept false, so every DBG.IntegrationsHome log below is skipped.
         */
        private const val DEBUG = false
    }

    private val monthViewModel: MonthViewModel by mFragment.activityViewModels()
    /**
     * Month lists cached by exact Date key. They are filled from job results, read by loadMonth
     * and emptied in refreshAfterEdit.
     */
    private val monthItems = HashMap<Date, List<ActivityEntry>>()
    private val eventViewModel: EventViewModel<ImportEvent> by mFragment.activityViewModels()
    private val viewStub: ViewStub = mFragment.requireView().findViewById(2131362957)
    private val appContext: Context = mFragment.requireContext()
    private val layoutInflater: LayoutInflater = mFragment.layoutInflater
    private val childManager: FragmentManager = mFragment.childFragmentManager
    /**
     * Random per instance, so results of jobs this instance requested can be told apart: importTag
     * marks tab data and monthTag marks month lists.
     */
    private val importTag: String = UUID.randomUUID().toString()
    private val monthTag: String = UUID.randomUUID().toString()
    private var container: ViewGroup? = null

    private var healthConnectTitle: TextView? = null
    private var trainingTitle: TextView? = null
    private var pickerTitle: TextView? = null
    private var activityTitle: TextView? = null
    private var runtasticTitle: TextView? = null
    private var polarTitle: TextView? = null
    private var footerText: TextView? = null

    private var runtasticRow: View? = null
    private var polarRow: View? = null
    private var healthConnectRow: View? = null
    private var settingsRow: View? = null
    private var trainingRow: View? = null
    private var pickerRow: View? = null
    private var activityRow: View? = null

    private var healthConnectIcon: ImageView? = null
    private var trainingIcon: ImageView? = null
    private var pickerIcon: ImageView? = null
    private var activityIcon: ImageView? = null
    private var runtasticIcon: ImageView? = null
    private var polarIcon: ImageView? = null

    private var runtasticBlock: RuntasticImportBlock? = null
    private var sleepBlock: SleepBlock? = null
    private var fitBlock: FitDataBlock? = null
    private var trainingBlock: ImportTrainingBlock? = null
    private var pickerBlock: ActivityTypePicker? = null
    private var activityItemBlock: ActivityPickerItem? = null
    private var currentBlock: BaseBlock? = null

    private var rootView: View? = null
    private var apiLevelOk: Boolean = false
    private var runtasticEnabled: Boolean = false
    private var polarEnabled: Boolean = false
    private var healthConnectEnabled: Boolean = false

    /**
     * Selected tab: 1 runtasticBlock, 2 trainingBlock, 3 pickerBlock, 4 activityItemBlock, 5
     * sleepBlock, 6 fitBlock. It stays 0 until setupViews first picks one.
     */
    private var mode = 0

    /**
     * Order matters. Flags are read first so setupViews can choose a tab, and setupViews inflates
     * and binds views before any block is built from them. With mode still 0, updateFlags switches
     * nothing here.
     */
    init {
        updateFlags()
        registerEventBus()
        setupViews()
        monthViewModel.observe(mFragment, object : Observer<MonthViewModel.MonthEvent> {
            override fun onChanged(value: MonthViewModel.MonthEvent): Boolean {
                // Only type 0 events carrying a Date trigger a month load; every other event
                // returns false.
                if (value.type == 0) {
                    loadMonth(value.data as? Date ?: return false)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Applied to the WOYM chosen in the share dialog. It writes into the current block's activity:
     * a WOYM with hasProfile true sets exclude_from_timeline to false, and show_target is
     * replaced.
     */
    class WoymCallback(private val owner: HomeBlockImport) : WOYM.WoymCallback {
        override fun onWoymSelected(woym: WOYM) {
            owner.currentBlock?.activity?.exclude_from_timeline = !woym.hasProfile
            owner.currentBlock?.activity?.show_target = woym.createShowTarget()
            showToast(owner.appContext, 2131953624)
        }

        override fun onWoymEdited(
            activity: UserActivity,
            woym: WOYM,
            target: String
        ) {
        }
    }

    /**
     * Keeps the periodic import in step with healthConnectEnabled. When it is disabled, scheduled
     * work is cancelled. When enabled, work is scheduled only if save is true or the G_FIT
     * timestamp is older than 3600000 ms (one hour), so repeated refreshes within that hour
     * schedule nothing.
     */
    private fun reschedulePeriodicJob(save: Boolean) {
        if (DEBUG) {
            Log.d("DBG.IntegrationsHome", "reschedulePeriodicJob: ")
        }
        if (!healthConnectEnabled) {
            if (DEBUG) {
                Log.d("DBG.IntegrationsHome", "resetPeriodicData: !gfitImportEnabled")
            }
            ImportDataWorkScheduler.cancel(appContext)
            return
        }

        val shouldUpdate = save || prefs.isOlderThan("G_FIT", 3600000L)
        if (!shouldUpdate) {
            if (DEBUG) {
                Log.d("DBG.IntegrationsHome", "resetPeriodicData: isLastLoadedTimePassed = false")
            }
            return
        }

        // The timestamp is stored before scheduling, so the hour is counted from this request.
        prefs.saveTimestampNow("G_FIT")
        // save asks for the health_connect_3days source instead of health_connect.
        if (save) {
            ImportDataWorkScheduler.schedule(appContext, ImportSource.health_connect_3days, prefs, null, true)
        } else {
            ImportDataWorkScheduler.schedule(appContext, ImportSource.health_connect, prefs, null, true)
        }
    }

    /**
     * Saves calories and heart-rate data for the user's profile through SaveHeartRateDataJob. On
     * completion it shows a toast and, when saveCaloriesBlock is true, posts ImportEvent(2)
     * through eventViewModel.
     */
    private fun saveCalories(
        sportType: String,
        calories: Int,
        hrSnapshot: HrSnapshot,
        saveCaloriesBlock: Boolean
    ) {
        // Skips only when both parts are empty. For example, 0 calories with a non-empty snapshot
        // is still saved.
        if (calories == 0 && hrSnapshot.isEmpty()) {
            return
        }

        SaveHeartRateDataJob(
            mFragment,
            settings.myProfileId(),
            sportType,
            calories,
            hrSnapshot.timestamp,
            hrSnapshot.maxValue,
            hrSnapshot.average,
            hrSnapshot.minValue,
            hrSnapshot.bpm,
            hrSnapshot.sampleCount,
            hrSnapshot.payload as List<Int>
        ).execute {
            showShortToast(mFragment, 2131953789)
            if (saveCaloriesBlock) {
                eventViewModel.post(ImportEvent(2))
            }
        }
    }

    /**
     * Stores a new training heart rate through EditProfileJob, then refreshes activityItemBlock.
     */
    private fun saveTarget(target: Int) {
        // 0 comes from empty or non-numeric input in showTargetDialog, and an equal value changes
        // nothing. For example, with maxHeartRate 180, an input of 180 returns here.
        if (target == 0 || target == settings.userData().maxHeartRate) {
            return
        }
        EditProfileJob(mFragment).setTrainingHeartRate(target).runWithCallback {
            showShortToast(mFragment, 2131953789)
            activityItemBlock?.refresh()
        }
    }

    /**
     * Records the mode, builds its block if missing and makes it current. A mode outside 1 to 6
     * keeps the previous currentBlock. For mode 5 with polarEnabled false no sleepBlock is built,
     * so currentBlock may become null.
     */
    private fun setMode(
        selectedMode: Int,
        syncState: Boolean
    ) {
        mode = selectedMode
        ensureBlock(selectedMode)
        currentBlock = when (selectedMode) {
            1 -> runtasticBlock
            2 -> trainingBlock
            3 -> pickerBlock
            4 -> activityItemBlock
            5 -> sleepBlock
            6 -> fitBlock
            else -> currentBlock
        }
        // setupViews passes false and leaves visibility to updateBlocks from onStart or later
        // calls; the click handlers pass true.
        if (syncState) {
            updateBlocks()
        }
    }

    /**
     * Re-reads the three integration flags and moves away from a tab whose integration was
     * switched off.
     */
    private fun updateFlags() {
        runtasticEnabled = prefs.getBooleanValue("app_settings_runtastics_enable")
        polarEnabled = prefsDB.isPolarEnabled
        healthConnectEnabled = prefs.isHealthConnectEnabled

        // The first matching branch wins. Mode 1 with runtasticEnabled now false and
        // healthConnectEnabled true switches to 6, but with both off the mode stays 1. A disabled
        // mode 5 always moves to training (2).
        when {
            !runtasticEnabled && mode == 1 && healthConnectEnabled -> {
                setMode(6, true)
            }

            !healthConnectEnabled && mode == 6 && runtasticEnabled -> {
                setMode(1, true)
            }

            !polarEnabled && mode == 5 -> {
                setMode(2, true)
            }
        }
    }

    /**
     * When the integration is disabled, the profile editor opens on its field instead. The first
     * tap selects the tab, and a tap while the icon is already selected also starts
     * ImportActivity. onRuntasticClick follows the same pattern.
     */
    private fun onHealthConnectClick() {
        if (!healthConnectEnabled) {
            openProfileEdit(FormField.app_settings_health_connect_enable)
            return
        }
        if (healthConnectIcon?.isSelected == true) {
            ImportActivity.start(mFragment, ImportSource.health_connect, null)
        }
        setMode(6, true)
    }

    /**
     * Clears the stored import work id, then offers the returned entries in the share dialog with
     * every option false.
     */
    private fun onImportResult(result: Data?) {
        prefs.clearImportWorkId()
        handleWorkResult(result!!.getStringArray("EXTRA_RESULT"), false, false, false, false, false, false, false)
    }

    private fun onPolarClick() {
        if (!polarEnabled) {
            openProfileEdit(FormField.polar_integration)
            return
        }
        setMode(5, true)
    }

    private fun onRuntasticClick() {
        if (!runtasticEnabled) {
            openProfileEdit(FormField.app_settings_runtastics_enable)
            return
        }
        if (runtasticIcon?.isSelected == true) {
            ImportActivity.start(mFragment, ImportSource.runtastic)
        }
        setMode(1, true)
    }

    private fun onTrainingClick() {
        if (trainingIcon?.isSelected == true) {
            trainingBlock?.showTrainingDialog()
        }
        setMode(2, true)
    }

    /**
     * A tap on the already selected picker tab registers an observer and opens
     * CardioExerciseDialog with false. The observer saves only confirmed, non-cancelled events not
     * marked forActivity, using pickerBlock's selected sport, and returns true only for those.
     * Each such tap registers another observer.
     */
    private fun onPickerClick() {
        if (pickerIcon?.isSelected == true) {
            eventViewModel.observe(mFragment, object : Observer<ImportEvent> {
                override fun onChanged(value: ImportEvent): Boolean {
                    if (value != null && !value.forActivity && !value.isCancelled) {
                        val block = pickerBlock
                        if (block != null && value.isConfirmed) {
                            saveCalories(block.selectedSport, value.calories, value, true)
                            return true
                        }
                    }
                    return false
                }
            })
            CardioExerciseDialog.show(mFragment.childFragmentManager, settings.colorScheme.accentColor, false)
        }
        setMode(3, true)
    }

    /**
     * Works like onPickerClick, but for events marked forActivity. A reset event posts
     * ImportEvent(2) and clears activityItemBlock's data, while a confirmed event saves calories
     * with activityItemBlock's sport.
     */
    private fun onActivityClick() {
        if (activityIcon?.isSelected == true) {
            eventViewModel.observe(mFragment, object : Observer<ImportEvent> {
                override fun onChanged(value: ImportEvent): Boolean {
                    if (value != null && value.forActivity && !value.isCancelled) {
                        val block = activityItemBlock
                        if (block != null) {
                            if (value.isReset) {
                                eventViewModel.post(ImportEvent(2))
                                activityItemBlock?.onDataReset()
                                return true
                            }
                            if (value.isConfirmed) {
                                saveCalories(block.selectedSport, value.calories, value, true)
                                return true
                            }
                        }
                    }
                    return false
                }
            })
            CardioExerciseDialog.show(mFragment.childFragmentManager, settings.colorScheme.accentColor, true)
        }
        setMode(4, true)
    }

    /**
     * Edits the training heart rate, prefilled with the current maxHeartRate. The IME done action
     * and the positive button both parse the text the same way and call saveTarget; the negative
     * button does nothing.
     */
    private fun showTargetDialog() {
        val input = EditText(appContext).apply {
            inputType = 2
            imeOptions = 6
            setHint(2131952560)
        }
        val padding = appContext.dpToPx(16)
        input.setText(settings.userData().maxHeartRate.toString())
        input.setOnEditorActionListener { view, actionId, event ->
            if (ImeUtils.isDoneAction(actionId, event)) {
                val text = view?.text.toString()
                // Empty or unparsable text becomes 0, which saveTarget ignores; for example "abc"
                // gives 0.
                val value = if (text.isEmpty()) 0 else text.toIntOrNull() ?: 0
                saveTarget(value)
                true
            } else {
                false
            }
        }

        val dialog =
            AlertDialog.Builder(mFragment.requireContext(), 2132017772)
                .setTitle(2131953519).setView(input).setPositiveButton(2131953516) { _, _ ->
                    val text = input.text.toString()
                    val value = if (text.isEmpty()) 0 else text.toIntOrNull() ?: 0
                    saveTarget(value)
                }.setNegativeButton(2131951947) { _, _ -> }.create()

        // Margins and keyboard are applied once the dialog is shown and the input sits inside the
        // dialog layout. The padding is 16 dp on each side.
        dialog.setOnShowListener {
            input.setMargins(left = padding, right = padding)
            ImeUtils.showKeyboard(input)
        }
        dialog.show()
    }

    /**
     * Opens EditProfileActivity, focused on one field or on none (null from settingsRow). When it
     * returns, this section and homeStepsBlock are refreshed.
     */
    private fun openProfileEdit(field: FormField?) {
        EditProfileActivity.start(mFragment, 2, field) {
            onProfileEdited()
        }
    }

    private fun onProfileEdited() {
        refreshAfterEdit()
        homeStepsBlock?.setupView()
    }

    /**
     * Re-reads flags and rebuilds the tab layout after settings change.
     */
    fun refreshAfterEdit() {
        updateFlags()
        setupViews()
        // With every integration off, the three integration blocks and currentBlock are dropped,
        // and updateBlocks hides their rows. ensureBlock builds them again when next needed.
        if (!healthConnectEnabled && !runtasticEnabled && !polarEnabled) {
            runtasticBlock = null
            sleepBlock = null
            fitBlock = null
            currentBlock = null
            updateBlocks()
            return
        }

        // Otherwise block data and cached month lists are discarded and refetched through
        // refreshContent, without forcing the periodic import.
        runtasticBlock?.reset()
        sleepBlock?.reset()
        fitBlock?.reset()
        monthItems.clear()
        refreshContent(false, false)
    }

    override fun onStart() {
        updateBlocks()
    }

    override fun onStop() {
        showTargetDialog()
    }

    /**
     * Opens the project only when hosted by MainActivity; any other host ignores the action.
     */
    override fun onSecondaryAction() {
        val parent = mFragment.activity
        if (parent !is MainActivity) {
            return
        }
        parent.openProject(settings.projectId)
    }

    /**
     * Asks for confirmation before saving a picked sport. Both answers clear the selections in
     * activityItemBlock and pickerBlock. Only the positive one saves, and it does not post
     * ImportEvent(2).
     */
    override fun onItemSelected(
        sport: String,
        calories: Int,
        averageData: HrSnapshot
    ) {
        AlertDialog.Builder(mFragment.requireContext(), 2132017516).setTitle(2131953517)
            .setPositiveButton(2131954108) { _, _ ->
                activityItemBlock?.clearSelection()
                pickerBlock?.clearSelection()
                saveCalories(sport, calories, averageData, false)
            }.setNegativeButton(2131953111) { _, _ ->
                activityItemBlock?.clearSelection()
                pickerBlock?.clearSelection()
            }.show()
    }

    /**
     * Offers the current block's activity for sharing, as a single entry of the form
     * "id,occurredAt millis". Each flag comes from show_target. With a null show_target the
     * stream, project and poi flags are false, the timeline flag is true unless
     * exclude_from_timeline is set, and the last flag is always true.
     */
    override fun onPrimaryAction() {
        currentBlock?.let { block ->
            val activity = block.activity
            val showTarget: ShowTargetObject? = activity.show_target
            handleWorkResult(
                arrayOf("${activity._id},${activity.occurredAt.time}"),
                showTarget != null && showTarget.global_stream == true,
                showTarget != null && showTarget.ailean_stream == true,
                showTarget != null && (showTarget.professional_stream == true || !showTarget.professional_project.isNullOrEmpty()),
                showTarget != null && !showTarget.project_stream.isNullOrEmpty(),
                !activity.exclude_from_timeline,
                showTarget != null && !showTarget.poi_stream.isNullOrEmpty(),
                true
            )
        }
    }

    /**
     * Opens the import help page in a WebViewActivity with its title.
     */
    override fun onDismiss() {
        WebViewActivity.open(
            mFragment,
            mFragment.getString(2131953928),
            webUtils.importHelpUrl
        )
    }

    /**
     * Requests the tab data under importTag when any integration is on. With Health Connect on, it
     * also schedules periodic work and observes its result. restart asks trainingBlock to show its
     * content again.
     */
    fun refreshContent(save: Boolean, restart: Boolean) {
        if (healthConnectEnabled || runtasticEnabled || polarEnabled) {
            syncWithFlags(importTag)
        }
        if (healthConnectEnabled) {
            reschedulePeriodicJob(save)
            observeImportWork()
        }
        if (restart) {
            trainingBlock?.showContent()
        }
    }

    /**
     * Only these request codes trigger a refresh; all others are ignored.
     */
    fun onActivityResult(requestCode: Int) {
        if (requestCode in listOf(202, 220, 257)) {
            refreshAfterEdit()
        }
    }

    /**
     * EventBus delivers job results on the main thread. Results that isIgnored rejects for this
     * instance's tags are dropped. importTag data fills the three integration blocks, and any
     * other result is treated as a month list, with event.extra as its Date, then cached and
     * pushed to monthViewModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetImportedActivityEvent(event: GetImportedActivityJob.ActivityResult) {
        val ignored = event.isIgnored(appContext, importTag, monthTag)

        if (!ignored) {
            if (sameText(importTag, event.tag)) {
                runtasticBlock?.setActivity(event.data?.runtasticActivity, false)
                fitBlock?.setActivity(event.data?.healthConnectActivity, false)
                sleepBlock?.setActivity(event.data?.polarActivity, false)
                updateBlocks()
            } else {
                val month = event.extra as Date
                event.data?.let { data ->
                    monthItems[month] = data.activities
                    monthViewModel.setMonthItems(month, data.activities)
                }
            }
        }
    }

    /**
     * Pushed imports update their block directly, building it first. An item flagged as neither is
     * ignored. While polarEnabled is false, ensureBlock(5) builds nothing and the item is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObjectImportedPusherEvent(event: ObjectImportedPusherEvent<UserActivity>) {
        if (event.isRuntastic) {
            ensureBlock(1)
            runtasticBlock?.setActivity(event.item, false)
            updateBlocks()
        } else if (event.isPolar) {
            ensureBlock(5)
            sleepBlock?.setActivity(event.item, false)
            updateBlocks()
        }
    }

    /**
     * Builds each block at most once per position and keeps it. The blocks receive container and
     * the bound title and icon, so views must be bound first. Position 5 also needs polarEnabled,
     * and unknown positions do nothing.
     */
    private fun ensureBlock(position: Int) {
        when (position) {
            1 -> if (runtasticBlock == null) {
                runtasticBlock = RuntasticImportBlock(
                    mFragment.resources,
                    2131101167,
                    settings,
                    container,
                    layoutInflater,
                    prefs,
                    this,
                    runtasticTitle,
                    runtasticIcon
                )
            }

            2 -> if (trainingBlock == null) {
                trainingBlock = ImportTrainingBlock(
                    mFragment,
                    prefs,
                    settings,
                    container,
                    layoutInflater,
                    this,
                    trainingTitle,
                    trainingIcon
                )
            }

            3 -> if (pickerBlock == null) {
                pickerBlock = ActivityTypePicker(
                    mFragment,
                    prefs,
                    settings,
                    container,
                    layoutInflater,
                    this,
                    pickerTitle,
                    pickerIcon
                )
            }

            4 -> if (activityItemBlock == null) {
                activityItemBlock = ActivityPickerItem(
                    mFragment,
                    prefs,
                    settings,
                    container,
                    layoutInflater,
                    this,
                    activityTitle,
                    activityIcon
                )
            }

            5 -> if (polarEnabled && sleepBlock == null) {
                sleepBlock = SleepBlock(
                    mFragment.resources,
                    2131101167,
                    settings,
                    container,
                    layoutInflater,
                    prefs,
                    this,
                    polarTitle,
                    polarIcon
                )
            }

            6 -> if (fitBlock == null) {
                fitBlock = FitDataBlock(
                    mFragment.resources,
                    2131101167,
                    settings,
                    container,
                    layoutInflater,
                    prefs,
                    this,
                    healthConnectTitle,
                    healthConnectIcon
                )
            }
        }
    }

    /**
     * Inflates once, then sets the visibility of the settings row and the Health Connect controls.
     * It builds the default blocks and reselects a tab of the same kind as currentBlock.
     */
    private fun setupViews() {
        ensureInflated()
        if (BuildFlags.whiteLabel) {
            footerText?.setText(2131953896)
        }

        apiLevelOk = FeatureChecks.isApi28OrLater()
        // the settings row stays hidden only while Runtastic is on and Health Connect is not waiting to be enabled
        if (runtasticEnabled && !(apiLevelOk && !healthConnectEnabled)) {
            settingsRow?.gone()
        } else {
            settingsRow?.visible()
        }

        ensureBlock(1)
        ensureBlock(5)
        // The Health Connect title and icon appear only when apiLevelOk.
        healthConnectTitle?.visibleOrGone(apiLevelOk)
        healthConnectIcon?.visibleOrGone(apiLevelOk)

        if (apiLevelOk) {
            healthConnectRow.hide()
            ensureBlock(6)
        } else {
            // Without the Health Connect controls, the runtastic title is constrained to both
            // sides of runtasticRow (the id bound in bindViews) at wrap-content width with zero
            // side margins, which centres it on that row.
            healthConnectRow.gone()
            (runtasticTitle?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart = 2131363732
                params.startToEnd = ConstraintLayout.LayoutParams.UNSET
                params.endToEnd = 2131363732
                params.endToStart = ConstraintLayout.LayoutParams.UNSET
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            runtasticTitle?.updateMargins(left = 0, right = 0)
        }

        ensureBlock(2)
        // Keeps the kind of tab already shown, and a null block on the first run picks training. A
        // SleepBlock or FitDataBlock whose integration is off falls back in the order shown. If no
        // branch qualifies, the mode is left as it is.
        when (currentBlock) {
            null -> setMode(2, false)

            is ImportTrainingBlock -> setMode(2, false)

            is ActivityTypePicker -> setMode(3, false)

            is ActivityPickerItem -> setMode(4, false)

            is SleepBlock -> if (polarEnabled) {
                setMode(5, false)
            } else if (runtasticEnabled) {
                setMode(1, false)
            } else if (healthConnectEnabled) {
                setMode(6, false)
            }

            is FitDataBlock -> if (healthConnectEnabled) {
                setMode(6, false)
            } else if (runtasticEnabled) {
                setMode(1, false)
            }

            else -> if (runtasticEnabled) {
                setMode(1, false)
            } else if (healthConnectEnabled) {
                setMode(6, false)
            }
        }
    }

    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    private fun registerEventBus() {
        eventBus?.let { bus ->
            if (!bus.isRegistered(this)) {
                bus.register(this)
            }
        }
    }

    fun unregister() {
        eventBus?.let { bus ->
            if (bus.isRegistered(this)) {
                bus.unregister(this)
            }
        }
    }

    /**
     * Looks up every row, title and icon in the inflated stub and wires the title and icon of each
     * tab to the same handler. settingsRow opens the profile editor without a field.
     */
    private fun bindViews(view: View) {
        container = view.findViewById(2131364163)
        healthConnectTitle = view.findViewById(2131362761)
        trainingTitle = view.findViewById(2131364164)
        pickerTitle = view.findViewById(2131364359)
        activityTitle = view.findViewById(2131362219)
        runtasticTitle = view.findViewById(2131363734)
        polarTitle = view.findViewById(2131363514)
        footerText = view.findViewById(2131362966)
        settingsRow = view.findViewById(2131362956)
        healthConnectIcon = view.findViewById(2131362759)
        trainingIcon = view.findViewById(2131364155)
        pickerIcon = view.findViewById(2131364354)
        activityIcon = view.findViewById(2131362216)
        runtasticRow = view.findViewById(2131363732)
        polarRow = view.findViewById(2131363513)
        trainingRow = view.findViewById(2131364156)
        pickerRow = view.findViewById(2131364355)
        activityRow = view.findViewById(2131362217)
        healthConnectRow = view.findViewById(2131362760)
        runtasticIcon = view.findViewById(2131363731)
        polarIcon = view.findViewById(2131363512)

        trainingIcon?.setOnClickListener { onTrainingClick() }
        trainingTitle?.setOnClickListener { onTrainingClick() }
        pickerIcon?.setOnClickListener { onPickerClick() }
        pickerTitle?.setOnClickListener { onPickerClick() }
        activityIcon?.setOnClickListener { onActivityClick() }
        activityTitle?.setOnClickListener { onActivityClick() }
        runtasticIcon?.setOnClickListener { onRuntasticClick() }
        runtasticTitle?.setOnClickListener { onRuntasticClick() }
        polarIcon?.setOnClickListener { onPolarClick() }
        polarTitle?.setOnClickListener { onPolarClick() }
        healthConnectIcon?.setOnClickListener { onHealthConnectClick() }
        healthConnectTitle?.setOnClickListener { onHealthConnectClick() }
        settingsRow?.setOnClickListener { openProfileEdit(null) }
    }

    /**
     * A ViewStub can be inflated only once, so later calls reuse rootView and its bindings.
     */
    private fun ensureInflated() {
        if (rootView.isInflated()) {
            return
        }
        rootView = viewStub.inflate()
        bindViews(rootView!!)
    }

    /**
     * Selects only the block matching mode and shows only its row, and hides the rows of disabled
     * integrations. When Health Connect is disabled and apiLevelOk is false, its row keeps the
     * gone state set in setupViews.
     */
    private fun updateBlocks() {
        runtasticBlock?.setSelectedState(mode == 1)
        sleepBlock?.setSelectedState(mode == 5)
        fitBlock?.setSelectedState(mode == 6)
        trainingBlock?.setSelectedState(mode == 2)
        pickerBlock?.setSelectedState(mode == 3)
        activityItemBlock?.setSelectedState(mode == 4)

        if (!healthConnectEnabled) {
            if (apiLevelOk) {
                healthConnectRow.hide()
            }
        } else {
            healthConnectRow.setShown(mode == 6)
        }

        if (!runtasticEnabled) {
            runtasticRow.hide()
        } else {
            runtasticRow.setShown(mode == 1)
        }

        if (!polarEnabled) {
            polarRow.hide()
        } else {
            polarRow.setShown(mode == 5)
        }

        trainingRow.setShown(mode == 2)
        pickerRow.setShown(mode == 3)
        activityRow.setShown(mode == 4)
    }

    /**
     * Serves a cached month on the main thread. Otherwise it starts a month job tagged monthTag,
     * whose result comes back through onGetImportedActivityEvent and fills the cache. Date keys
     * match only the exact same time.
     */
    private fun loadMonth(month: Date) {
        if (monthItems.containsKey(month)) {
            CoroutineScope(Dispatchers.Main).launch {
                monthViewModel.setMonthItems(month, monthItems[month])
            }
        } else {
            syncActivities(monthTag, month)
        }
    }

    /**
     * Shows the share dialog only for a non-null, non-empty result, passing the flags through
     * unchanged. A chosen WOYM starts creation, and WoymCallback writes the choice into
     * currentBlock's activity; a null choice does nothing.
     */
    private fun handleWorkResult(
        result: Array<String>?,
        showTrainingSelect: Boolean,
        showPublicActivity: Boolean,
        showPublicStream: Boolean,
        showPites: Boolean,
        showTargetGroups: Boolean,
        showTargetCto: Boolean,
        saveTargetCto: Boolean
    ) {
        if (result != null && result.isNotEmpty()) {
            ImportShareWorkoutsDialog.show(
                childManager,
                result,
                showTrainingSelect,
                showPublicActivity,
                showPublicStream,
                showPites,
                showTargetGroups,
                showTargetCto,
                saveTargetCto
            ) { woym ->
                woym?.startCreating(
                    mFragment.requireActivity(),
                    settings,
                    jobManager,
                    eventBus,
                    WoymCallback(this@HomeBlockImport)
                )
            }
        }
    }

    /**
     * Request type 0: imported activities for the month given by from, with the listed fields,
     * tagged so the result reaches the month branch.
     */
    private fun syncActivities(
        tag: String,
        from: Date
    ) {
        jobManager.addJobInBackground(
            GetImportedActivityJob.builder(tag).setMonth(from).setRequestType(0).setDate(from).setFields(
                "occurred_at,duration,workout_data,exclude_from_timeline,show_target,workout_import,sleep_data"
            ).build()
        )
    }

    /**
     * Request type 1: items for the enabled integrations and the selected mode, tagged so results
     * return to the tab blocks.
     */
    private fun syncWithFlags(tag: String) {
        jobManager.addJobInBackground(
            GetImportedActivityJob.builder(tag).setRuntasticEnabled(runtasticEnabled)
                .setHealthConnectEnabled(healthConnectEnabled).setPolarEnabled(polarEnabled)
                .setSelectedType(mode)
                .setRequestType(1).setFields(
                    "occurred_at,duration,workout_data,exclude_from_timeline,show_target,workout_import,sleep_data"
                ).build()
        )
    }

    /**
     * Watches the work whose id is stored in prefs and hands its output to onImportResult.
     */
    private fun observeImportWork() {
        WorkScheduler.observeWork(
            mFragment,
            prefs.importWorkId
        ) { result -> onImportResult(result) }
    }
}
