/*
 * Drives the AI calories card on the home screen. With a subscription it binds the card's layout
 * once, wires its buttons and styles, and fills it from a NutritionLog day summary; without one it
 * hides the card and shows a coming-soon frame. Day totals arrive from AiCaloriesJob through
 * loadCaloriesData. User changes come back as CaloriesInput values through the activity-scoped
 * view model, which this block starts observing only when one of its dialogs or the history screen
 * is opened. onChanged routes each input to a reload, an add, an edit or a header refresh; add and
 * edit update dayCalories in memory and redraw before the job is queued.
 */
package de.lorletec.ui.home.blocks.ai

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.util.showShortToast
import app.util2.ViewUtils
import calories.CaloriesInput
import de.lorletec.R
import de.lorletec.common.lifecycle.Observer
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.core.jobs.ai.NutritionLog
import de.lorletec.databinding.FragmentHomeBinding
import de.lorletec.databinding.FrameFoodplanAiBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.ai.ProfessionalUtils
import com.birbit.android.jobqueue.JobManager
import prefs.PrefsDatabase

class AiCaloriesBlockHome(
        private val fragment: Fragment,
        private val prefs: PrefsDatabase,
        private val settings: SessionState,
        private val homeBinding: FragmentHomeBinding,
        private val jobManager: JobManager,
        private val eventId: String,
) : Observer<CaloriesInput> {
    // viewModel for Calories data management
    private val viewModel: CaloriesInput by fragment.activityViewModels()

    /**
     * Null until refreshContent first runs with subscription access; every view access goes
     * through a safe call, so view updates before that do nothing.
     */
    private var binding: FrameFoodplanAiBinding? = null
    /**
     * Set together with the binding; formatGrams puts it in front of every gram value.
     */
    private var gramLabel: String? = null

    /**
     * Stays 0 until the first bind reads the theme's accent color; used for the normal state of
     * the calorie texts and ring, and handed to the dialogs.
     */
    private var defaultTextColor = 0
    /**
     * Replaced as a whole by each load, and changed in place by add and edit, so editCaloriesData
     * computes its deltas against the values currently on screen.
     */
    private var dayCalories: NutritionLog = NutritionLog()

    private fun showEnterMealDialog() {
        AiEnterMealDialog.show(fragment.childFragmentManager, defaultTextColor)
    }

    private fun launchScanMeal() {
        AiScanMealActivity.launch(fragment)
    }

    private fun showEditCaloriesDialog() {
        // start "listening" for calories updates
        viewModel.observe(fragment, this)
        AiCaloriesEditDialog.show(fragment.childFragmentManager, defaultTextColor, dayCalories)
    }

    /**
     * Created only when updateComingSoon runs without subscription access, and kept afterwards so
     * later calls can hide, pause or resume it.
     */
    private var comingSoonBlock: ComingSoonFrame? = null

    /**
     * Placed after comingSoonBlock is declared, because Kotlin runs initializers in order and
     * refreshContent reads that field; refreshData stays false, so building the block loads no
     * data.
     */
    init {
        refreshContent()
    }

    private fun showProfessionalDialog() {
        // start listening for professional data updates, so we can update the header avatar and name
        viewModel.observe(fragment, this)
        SwitchProfessionalDialog.show(fragment.childFragmentManager)
    }

    private fun openMainScreen() {
        mainActivity()?.openFoodplan()
    }

    private fun applyBindingConfig() {
        if (settings.configuration().isCustom) {
            val itemStyle = settings.configuration()
            // Runs only for a custom configuration and passes every view as a nullable reference
            // taken from the binding.
            itemStyle.applyTo(
                    binding?.caloriesAdd, binding?.caloriesEdit,
                    binding?.history, binding?.progressSpinner,
                    binding?.textPrice, binding?.textSubtitle,
                    binding?.imageLogo, binding?.textFooter,
                    binding?.textSmall, binding?.imageFlag,
                    binding?.imageClock, binding?.textDate,
                    binding?.textWeek, binding?.textLeft,
                    binding?.textMiddle, binding?.imagePhoto,
                    binding?.textCalories, binding?.textProtein
            )
        }
    }

    private fun updateViews() {
        binding?.caloriesAdd?.isClickable = true
        binding?.caloriesEdit?.isClickable = true

        binding?.textSubtitleSmall?.text = "${dayCalories.targetCalories}"

        // Calories still available: target minus eaten plus exercise. Target 2000, eaten 1500,
        // exercise 300 gives 800; eaten 2600 with no exercise gives -600.
        val diff = (dayCalories.targetCalories - dayCalories.calories + dayCalories.exerciseCalories)
        if (diff < 0) {
            // more calories -> ERROR color
            val color = ContextCompat.getColor(fragment.requireContext(), R.color.status_error)
            binding?.textCalories?.setTextColor(color)
            binding?.textProtein?.setTextColor(color)
            // A negative diff is shown as the overshoot with a plus sign, so -600 becomes "+600".
            binding?.textCalories?.text = "+" + -diff

            binding?.progressCircle?.setForegroundStrokeColor(color)
            // The ring's track is the same color blended 70% toward white, giving a lighter shade
            // of the foreground.
            binding?.progressCircle?.setBackgroundStrokeColor(ColorUtils.blendARGB(color, Color.WHITE, 0.7f))
            // When over target the ring is drawn full by setting maximum and progress to the same
            // value.
            binding?.progressCircle?.setMaximum(100f)
            binding?.progressCircle?.setProgress(100f)
        } else {
            binding?.textCalories?.setTextColor(defaultTextColor)
            binding?.textProtein?.setTextColor(defaultTextColor)
            binding?.textCalories?.text = "$diff"

            binding?.progressCircle?.setForegroundStrokeColor(defaultTextColor)
            binding?.progressCircle?.setBackgroundStrokeColor(ColorUtils.blendARGB(defaultTextColor, Color.WHITE, 0.7f))
            binding?.progressCircle?.setMaximum(dayCalories.targetCalories.toFloat())
            // target minus diff equals eaten minus exercise; target 2000, eaten 200, exercise 500
            // gives diff 2300 and -300 here, so progress is held at 0.
            if ((dayCalories.targetCalories - diff) < 0) {
                binding?.progressCircle?.setProgress(0f)
            } else {
                binding?.progressCircle?.setProgress((dayCalories.targetCalories - diff).toFloat())
            }
        }
        binding?.textDate?.text = "+ ${dayCalories.calories}"
        binding?.textPrice?.text = "- ${dayCalories.burnedCalories}"
        binding?.textFooter?.text = "- ${dayCalories.exerciseCalories}"
        // Eaten minus burned minus exercise; 1500, 400 and 300 give "+ 800", while 500, 400 and
        // 300 give "-200", since a negative value carries its own minus sign.
        val remainingGoal = (dayCalories.calories - dayCalories.burnedCalories - dayCalories.exerciseCalories)
        binding?.textLeft?.text = if (remainingGoal > 0) {
            "+ ${remainingGoal}"
        } else {
            "${remainingGoal}"
        }
        binding?.textHeader?.text = "${dayCalories.carbs}"
        binding?.textRating?.text = "${dayCalories.fiber}"
        binding?.textUnit?.text = "${dayCalories.protein}"
        binding?.textRecipe?.text = "${dayCalories.fat}"

        // These four values go through formatGrams, which adds the gram label in front and " g"
        // after the number.
        binding?.textDetail?.text = formatGrams(dayCalories.baseCalories)
        binding?.textVotes?.text = formatGrams(dayCalories.consumedCalories)
        binding?.textServing?.text = formatGrams(dayCalories.goalCalories)
        binding?.textCount?.text = formatGrams(dayCalories.restCalories)
    }

    fun refreshContent(refreshData: Boolean = false) {
        // With the feature flag off, the method returns before showing or hiding anything.
        if (!BooleanFlags.aiBlockEnabled) return
        val hasSubscriptionAccess = settings.hasSubscription()
        if (hasSubscriptionAccess) {
            ViewUtils.hide(homeBinding.aiComingSoonFrame)
            comingSoonBlock?.hide()
            if (binding == null) {
                val bannerLayout = homeBinding.bannerLayout
                val rootView = bannerLayout.findViewById<View>(R.id.frame_foodplan)
                // While the card's id still finds a ViewStub, the layout is not inflated yet, so
                // the stub is inflated and the result is bound; a ViewStub can be inflated only
                // once, so later binds use the real view directly.
                binding = if (rootView is ViewStub) {
                    FrameFoodplanAiBinding.bind(homeBinding.emptyStateStub.inflate())
                } else {
                    FrameFoodplanAiBinding.bind(rootView)
                }
                binding?.let {
                    ViewUtils.show(it.layoutContent)
                    ViewUtils.hide(it.groupItems)
                    ViewUtils.hide(it.shimmerLoading)
                    it.titleText.setText(R.string.foodplan_title_ai)
                    val itemStyle = settings.configuration()
                    if (itemStyle.isCustom) {
                        itemStyle.applyCardStyle(
                                fragment.getContext(), it.viewTop,
                                it.scanMeal, it.enterMeal, it.showMeal
                        )
                    }
                    // Click handlers are attached only here, on the first bind, so repeated
                    // refreshes do not register them again.
                    ViewUtils.onClick(it.foodplanChat, fragment) { mainActivity()?.openPoiChat() }
                    ViewUtils.onClick(it.foodplanTraining, fragment) { mainActivity()?.openTrainingAi() }
                    ViewUtils.onClick(it.foodplanNutrition, fragment) { mainActivity()?.openFoodplanScreen() }
                    ViewUtils.onClick(it.switchProfessional, fragment) { showProfessionalDialog() }
                    ViewUtils.onClick(it.caloriesAdd, fragment) { showAddCaloriesDialog() }
                    ViewUtils.onClick(it.caloriesEdit, fragment) { showEditCaloriesDialog() }
                    // History also starts observing the view model before the history screen
                    // opens.
                    ViewUtils.onClick(it.history, fragment) { viewModel.observe(fragment, this); mainActivity()?.openCaloriesHistory() }
                    ViewUtils.onClick(it.showMeal, fragment) { openMainScreen() }
                    ViewUtils.onClick(it.scanMeal, fragment) { launchScanMeal() }
                    ViewUtils.onClick(it.enterMeal, fragment) { showEnterMealDialog() }
                }
                // The label and accent color are read once at bind time and not read again on
                // later calls.
                gramLabel = fragment.getString(R.string.foodplan_units_gram)
                defaultTextColor = settings.theme().tryAccentColor()

                // Runs after the binding is assigned, because applyBindingConfig reaches every
                // view through it.
                applyBindingConfig()
            } else {
                // In this branch the binding was set by an earlier call.
                ViewUtils.show(binding!!.layoutContent)
                ViewUtils.show(homeBinding.emptyStateStub)
            }
            // Header and overlay are refreshed on every call with access, not only on the first
            // bind.
            updateHeader()
            if (settings.hasOverlay()) {
                ViewUtils.hide(binding?.viewOverlay)
            } else {
                ViewUtils.show(binding?.viewOverlay)
            }
            if (refreshData) {
                loadCaloriesData()
            }
        } else {
            // Without access the views are hidden but the binding is kept, so regaining access
            // reuses it.
            ViewUtils.hide(homeBinding.emptyStateStub)
            ViewUtils.hide(binding?.layoutContent)
        }
        // Runs in both branches, so the coming-soon frame follows the subscription state.
        updateComingSoon()
    }

    private fun mainActivity(): MainActivity? {
        return fragment.activity as? MainActivity
    }

    /**
     * With grams 25 the result is the label, a space, "25" and " g".
     */
    private fun formatGrams(grams: Int): String {
        return gramLabel + " " + grams + " g"
    }

    private fun getFormattedString(id: Int, vararg formatArgs: Any): String {
        return fragment.getString(id, *formatArgs)
    }

    /**
     * The summary callback replaces dayCalories, shows the ring and calorie texts, and redraws;
     * the end callback hides the loading spinner.
     */
    fun loadCaloriesData() {
        if (!BooleanFlags.aiBlockEnabled) return
        AiCaloriesJob(fragment).withSummaryCallback {
            dayCalories = it
            ViewUtils.show(binding?.progressCircle)
            ViewUtils.show(binding?.textTitleSmall)
            ViewUtils.show(binding?.textSubtitleSmall)
            ViewUtils.show(binding?.viewBorder)
            ViewUtils.show(binding?.textCalories)
            ViewUtils.show(binding?.textProtein)
            ViewUtils.show(binding?.textCarbs)
            updateViews()
        }.setOnEndUi {
            ViewUtils.hide(binding?.progressSpinner)
        }.run()
    }

    /**
     * Empty input is ignored. Only calories and the four macros are added, for example 1500 plus a
     * 400 meal gives 1900; target, burned and exercise are left as they are. The screen updates
     * before the job stores the entry, and the toast appears in the job's callback.
     */
    private fun addCaloriesData(input: CaloriesInput) {
        if (DEBUG_LOG) Log.d("DBG.AiCaloriesBlockHome", "addCaloriesData: $input")
        if (input.isEmpty) {
            return
        }
        // add the meal's values to the day totals
        dayCalories.calories += input.calories
        dayCalories.carbs += input.carbs
        dayCalories.fiber += input.fiber
        dayCalories.protein += input.protein
        dayCalories.fat += input.fat
        updateViews()
        AiCaloriesJob(fragment).withManualEntry(input).runWithCallback {
            showShortToast(fragment, R.string.foodplan_ai_calories_meal_added)
        }
    }

    private fun editCaloriesData(input: CaloriesInput) {
        if (DEBUG_LOG) Log.d("DBG.AiCaloriesBlockHome", "editCaloriesData: $input")
        // Each delta is the new value minus the current one, so current 1800 and input 1500 give
        // -300.
        val changes = CaloriesInput.empty()
        changes.calories = -(dayCalories.calories - input.calories)
        changes.carbs = -(dayCalories.carbs - input.carbs)
        changes.fiber = -(dayCalories.fiber - input.fiber)
        changes.protein = -(dayCalories.protein - input.protein)
        changes.fat = -(dayCalories.fat - input.fat)
        // The delta holds only the nutrient fields. An edit that changes only target, burned or
        // exercise calories leaves it empty: those fields are applied here, but no job is sent.
        if (changes.isEmpty &&
                input.targetCalories == dayCalories.targetCalories &&
                input.burnedCalories == dayCalories.burnedCalories &&
                input.exerciseCalories == dayCalories.exerciseCalories) {
            return
        }
        // All eight fields are overwritten with the edited values, not adjusted by the delta.
        dayCalories.targetCalories = input.targetCalories
        dayCalories.burnedCalories = input.burnedCalories
        dayCalories.exerciseCalories = input.exerciseCalories
        dayCalories.calories = input.calories
        dayCalories.carbs = input.carbs
        dayCalories.fiber = input.fiber
        dayCalories.protein = input.protein
        dayCalories.fat = input.fat
        updateViews()
        if (changes.isEmpty) return
        // The job receives only the delta, not the absolute values.
        AiCaloriesJob(fragment).withManualEditEntry(changes).runWithCallback {
            showShortToast(fragment, R.string.foodplan_ai_calories_edit_header)
        }
    }

    private fun showAddCaloriesDialog() {
        // start "listening" for addCaloriesData updates
        viewModel.observe(fragment, this)
        AiCaloriesAddDialog.show(fragment.childFragmentManager, defaultTextColor)
    }

    /**
     * Pause and resume are passed to the coming-soon frame only if it has been created.
     */
    fun releaseComingSoonView() {
        comingSoonBlock?.pause()
    }

    fun updateComingSoon() {
        val hasSubscriptionAccess = settings.hasSubscription()
        if (hasSubscriptionAccess) {
            if (DEBUG_LOG) Log.d("DBG.AiCaloriesBlockHome", "updateAiComingSoon: hasSubscriptionAccess -> hide")
            ViewUtils.hide(homeBinding.aiComingSoonFrame)
            comingSoonBlock?.hide()
        } else {
            if (DEBUG_LOG) Log.d("DBG.AiCaloriesBlockHome", "updateAiComingSoon: no SubscriptionAccess-> show")
            // Built on first need, with listeners that open the training and food plan screens.
            if (comingSoonBlock == null) {
                val trainingClickListener = View.OnClickListener { mainActivity()?.openTrainingAi() }
                val foodClickListener = View.OnClickListener { mainActivity()?.openFoodplanScreen() }
                comingSoonBlock = ComingSoonFrame(
                        fragment,
                        homeBinding.aiComingSoonFrame, homeBinding.contentLayout,
                        trainingClickListener,
                        foodClickListener
                )
            }
            comingSoonBlock?.show()
        }
    }

    /**
     * A name is used only when the session has a professional and the stored name is non-empty. It
     * is HTML-encoded and wrapped in bold before being placed into the format string, so markup in
     * the name is shown as text.
     */
    private fun updateHeader() {
        val hasProfessional = settings.hasProfessional()
        val name: String? = if (hasProfessional) prefs.professionalName else null
        val hasName = name != null && name.isNotEmpty()
        if (hasName) {
            binding?.textStatus?.text = HtmlCompat.fromHtml(getFormattedString(R.string.foodplan_details_title_professional, "<b>" + TextUtils.htmlEncode(prefs.professionalName.toString()) + "</b>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.textStatus?.text = getFormattedString(R.string.foodplan_details_title)
        }
        ProfessionalUtils.bindAvatar(hasName, prefs, settings, fragment, binding?.imageAvatar)

        // The switch button is visible only when more than one professional is stored.
        val hasChange = prefs.professionals().size > 1
        binding?.switchProfessional?.let { ViewUtils.setVisible(it, hasChange) }
    }

    fun resumeComingSoonView() {
        comingSoonBlock?.resume()
    }

    /**
     * The flags are checked in a fixed order (load, add, edit, header), so an input with several
     * flags set takes only the first matching branch; the method returns true in every case.
     */
    override fun onChanged(input: CaloriesInput): Boolean {
        if (input == null) {
            return true
        }
        if (input.isLoad) {
            loadCaloriesData()
        } else if (input.isAdd) {
            addCaloriesData(input)
        } else if (input.isEdit) {
            editCaloriesData(input)
        } else if (input.isHeaderUpdate) {
            updateHeader()
        }
        return true
    }

    companion object {
        /**
         * Constant false, so every debug log call stays behind this check.
         */
        private const val DEBUG_LOG = false
    }
}
