/*
 * Builds the home screen's row of shortcut buttons as ActionItem entries in an ActionAdapter and
 * attaches it to the given RecyclerView through a FieldViewAdapter. Each item's click handler
 * launches a screen: bodycheck details with a result callback, web views for reports and
 * exercises, the workout overview, or the cardio cockpit. refresh() pushes the current session and
 * flag state into the adapter through setCheckedItem, keyed by the string resource id that also
 * labels the item. The constructor runs refresh() once before the helper is created, and the show*
 * setters only store flags that take effect on the next refresh() or updateGroupA().
 */
package de.lorletec.ui.home.blocks

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import de.cyvifen.ui.CardioCoockpitActivity
import de.lorletec.R
import de.lorletec.core.api.RequestParams
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.MainActivity
import de.lorletec.ui.gyms.WOActivity
import de.lorletec.ui.home.HomeTrainingFragment
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.view.recyclerView.AutoWidthLayoutManager
import recycler.FieldViewAdapter
import app.stream.ActionAdapter
import app.stream.ActionItem
import app.util.toContext
import app.web.ApiEndpoints

/**
 * The block of buttons on the home screen
 */
class HomeButtonsBlock2(private val caller: ActivityResultCaller, homButtonsRV: RecyclerView,
                        private val settings: SessionState, private val webUtils: ApiEndpoints,
                        private val prefs: AppSettings,
                        private var showWorkouts: Boolean,
                        private var showNutrition: Boolean,
                        private var showGoals: Boolean) {

    /**
     * Assigned in both branches of init, so it is always set once construction finishes.
     */
    private var recyclerHelper: FieldViewAdapter<ActionItem, ActionAdapter.ActionViewHolder>
    /**
     * Assigned once in init before refresh() runs, so the safe calls in the update methods always
     * reach this adapter.
     */
    private val buttonsAdapter: ActionAdapter?

    init {
        // The first argument of each item is the string resource id that setCheckedItem later uses
        // as its key, and the second is the same string resolved for display.
        val groupA = ArrayList<ActionItem>()

        groupA.add(ActionItem(R.string.lbl_bodycheck, localizedString(R.string.lbl_bodycheck), 2131231062,
                itemClick = View.OnClickListener { onRecordsClick(it) }))
        groupA.add(ActionItem(R.string.button_reminder, localizedString(R.string.button_reminder), 2131231416,
                itemClick = View.OnClickListener { onWebClick(it) }))
        groupA.add(ActionItem(R.string.txt_my_training, localizedString(R.string.txt_my_training), 2131231422,
                itemClick = View.OnClickListener { onWorkoutClick(it) }))
        groupA.add(ActionItem(R.string.care_and_exercises, localizedString(R.string.care_and_exercises), 2131231165,
                itemClick = View.OnClickListener { onNotesClick(it) }))
        groupA.add(ActionItem(R.string.txt_cardio_cockpit, localizedString(R.string.txt_cardio_cockpit), R.drawable.ic_heart_rate,
                itemClick = View.OnClickListener { openCardioCockpit() }))

        // The adapter receives the caller's context and the session configuration together with
        // the item list.
        buttonsAdapter = ActionAdapter(caller.toContext(), settings.configuration(), groupA)

        // Runs before the adapter is attached, with animate left at its default of false, so the
        // initial states appear without animation.
        refresh()
        // The layout choice uses the item count after refresh(): four or fewer buttons get an
        // AutoWidthLayoutManager with scrolling turned off, while more buttons fall back to the
        // helper's default layout.
        if (buttonsAdapter.itemCount <= 4) {
            @SuppressLint("WrongConstant")
            val lm = AutoWidthLayoutManager(caller.toContext())
            recyclerHelper = FieldViewAdapter(homButtonsRV, buttonsAdapter, false, false, lm).apply { isScrollable = false }
        } else {
            recyclerHelper = FieldViewAdapter(homButtonsRV, buttonsAdapter, false, false)
        }
    }


    private fun updateGoals(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.goals, showGoals, 0, 0, null, animate)
    }

    private fun updateReminder(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.button_reminder, settings.isReportsEnabled, 0, 0, null, animate)
    }

    private fun onRecordsClick(view: View) {
        openBodycheck()
    }

    private fun onWebClick(view: View) {
        openWebView()
    }

    private fun onWorkoutClick(view: View) {
        openWorkoutOverview()
    }

    private fun onNotesClick(view: View) {
        openHelp()
    }

    /**
     * Resolves the label through the caller's context; it serves both as the item title and as the
     * web view title.
     */
    private fun localizedString(@StringRes id: Int) = caller.toContext().getString(id)

    /**
     * Open bodycheck details
     */
    private fun openBodycheck() {
        BodycheckDetailActivity.start(caller) { onBodycheckDetailOpened(it) }
    }

    /**
     * The activity result itself is ignored; only when the caller is a HomeTrainingFragment is
     * notifyTrainingAndHome called on its MainActivity, and other callers get no follow-up.
     */
    private fun onBodycheckDetailOpened(it: ActivityResult) {
        // go to home
        if (caller is HomeTrainingFragment) {
            (caller.activity as? MainActivity)?.notifyTrainingAndHome()
        }
    }

    /**
     * Open the exercises page in a web view
     */
    private fun openHelp() {
        // Only the project value of the built parameters goes into the order URL.
        val params = RequestParams.exercises(settings, prefs)
        WebViewActivity.start(caller.toContext(), localizedString(R.string.care_and_exercises),
                webUtils.fetchOrderUrl(params.project))
    }

    /**
     * Open reports screen
     */
    private fun openWebView() {
        // The report URL is derived from the name of the current POI in the session.
        WebViewActivity.start(caller.toContext(), localizedString(R.string.button_reminder),
                webUtils.fetchReportUrl(settings.currentPoi.getName()))
    }

    private fun openCardioCockpit() {
        // Started as a plain activity, so no result comes back to this block.
        caller.toContext().startActivity(Intent(caller.toContext(), CardioCoockpitActivity::class.java))
    }

    private fun openWorkoutOverview() {
        // Launched through the ActivityResultCaller so that the workout screen can return a result
        // to the caller.
        WOActivity.launchForResult(caller)
    }

    /**
     * Only stores the flag; call refresh() or updateGroupA() to apply it to the buttons.
     */
    fun setShowWorkouts(value: Boolean) {
        this.showWorkouts = value
    }

    fun setShowNutrition(value: Boolean) {
        this.showNutrition = value
    }

    fun setShowGoals(value: Boolean) {
        this.showGoals = value
    }

    /**
     * Public so that the bodycheck button can be updated on its own, without a full refresh().
     */
    fun updateProfile(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.lbl_bodycheck, settings.isBodycheckEnabled, 0, 0, null, animate)
    }

    private fun updateCockpit(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.txt_cardio_cockpit, settings.features.enableCardioCockpit(), 0, 0, null, animate)
    }

    // <editor-fold desc="Group A">
    private fun updateAdvice(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.care_and_exercises, settings.isExercisesEnabled, 0, 0, null, animate)
    }

    /**
     * Applies the three show* flags to their items; refresh() calls it, and it can also be called
     * on its own after the setters.
     */
    fun updateGroupA(animate: Boolean) {
        updateGoals(animate)
        updateCoachItem(animate)
        updateNutritionItem(animate)
    }

    private fun updateCoachItem(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(2131952434, showWorkouts, 0, 0, null, animate)
    }

    private fun updateNutritionItem(animate: Boolean) {
        buttonsAdapter?.setCheckedItem(R.string.nutrition, showNutrition, 0, 0, null, animate)
    }
// </editor-fold>

    fun refresh(animate: Boolean = false) {
        updateGroupA(animate)
        updateAdvice(animate)
        updateProfile(animate)
        updateReminder(animate)
        updateCockpit(animate)
    }
}
