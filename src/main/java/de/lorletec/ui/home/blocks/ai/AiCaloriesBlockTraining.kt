/*
 * Drives the AI section of the training tab through its binding views. refreshAiBlock switches
 * between the routines list and the coming-soon frame by subscription; updateAiHeader renders the
 * coach title and the stored calories as HTML; loadData fetches today's summary and redraws the
 * header; setRoutines fills a lazily created horizontal list. All public methods except
 * onReminderUpdated return at once when enabled is false.
 */
package de.lorletec.ui.home.blocks.ai

import android.text.TextUtils
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.util2.ViewUtils
import com.birbit.android.jobqueue.JobManager
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.core.jobs.routines.RemindersJob
import de.lorletec.databinding.FragmentHomeTrainingBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.adapters.RoutinesHomeAdapter
import de.lorletec.ui.routine.RoutinePostDetailActivity
import prefs.PrefsDatabase
import recycler.FieldViewAdapter
import routine.RoutineDay

/**
 * The AI block of the training tab (AI look only): the coach header with today's exercise
 * calories, today's routines of the AI plan, and the coming-soon frame without a subscription.
 */
class AiCaloriesBlockTraining(
    private val fragment: Fragment,
    private val prefs: PrefsDatabase,
    private val settings: SessionState,
    private val binding: FragmentHomeTrainingBinding,
    private val jobManager: JobManager,
    private val eventId: String,
) {
    /**
     * Fixed at construction; when false, routinesList and comingSoonBlock stay null.
     */
    private val enabled = BooleanFlags.AI_LOOK_APP || AppFlags.isAiFlavor()
    private var routinesList: FieldViewAdapter<RoutineDay, RoutinesHomeAdapter.ViewHolder>? = null
    private var comingSoonBlock: ComingSoonFrame? = null
    /**
     * Exercise calories from the last loadData summary; 0 until one arrives, so the header first
     * reads "- 0 kcal".
     */
    private var exerciseCalories = 0

    fun refreshAiBlock() {
        if (!enabled) return
        // Without a subscription the list hides, and updateComingSoon below shows the frame in its
        // place.
        if (settings.hasSubscription()) {
            ViewUtils.show(binding.aiRoutinesList)
            comingSoonBlock?.hide()
        } else {
            ViewUtils.hide(binding.aiRoutinesList)
        }
        updateAiHeader()
        updateComingSoon()
    }

    fun updateComingSoon() {
        if (!enabled) return
        if (settings.hasSubscription()) {
            comingSoonBlock?.hide()
            return
        }
        // Built once, with the list view and two handlers that open the AI training and food-plan
        // screens; the as? cast makes them do nothing under another activity.
        if (comingSoonBlock == null) {
            comingSoonBlock = ComingSoonFrame(
                fragment, binding.aiComingSoonFrame, binding.aiRoutinesList,
                View.OnClickListener { (fragment.activity as? MainActivity)?.openTrainingAi() },
                View.OnClickListener { (fragment.activity as? MainActivity)?.openFoodplanScreen() }
            )
        }
        comingSoonBlock?.show()
    }

    fun updateAiHeader() {
        if (!enabled) return
        // A professional's name is used only when the session has one; a null or empty name falls
        // back to the plain title.
        val name = if (settings.hasProfessional()) prefs.professionalName else null
        val title = if (name.isNullOrEmpty()) {
            fragment.getString(R.string.foodplan_details_title)
        } else {
            // The name is HTML-escaped before it is bolded, because the whole header is parsed as
            // HTML below.
            fragment.getString(R.string.foodplan_details_title_professional, "<b>" + TextUtils.htmlEncode(name) + "</b>")
        }
        // E.g. a title "Coach" with 250 kcal shows "Coach" and "- 250 kcal" on two lines.
        binding.aiHeader.text = HtmlCompat.fromHtml("$title<br/>- $exerciseCalories kcal", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Loads today's calories summary; the header shows its exercise calories.
     */
    fun loadData() {
        // Without a subscription no job runs, so the header keeps its last calories.
        if (!enabled || !settings.hasSubscription()) return
        AiCaloriesJob(fragment).withSummaryCallback {
            exerciseCalories = it.exerciseCalories
            updateAiHeader()
        }.run()
    }

    fun setRoutines(routines: List<RoutineDay>?) {
        if (!enabled) return
        // The adapter is built on the first call only; later calls just replace its items, and
        // null routines give an empty list.
        if (routinesList == null) {
            routinesList = FieldViewAdapter(binding.aiRoutinesList, RoutinesHomeAdapter(fragment, settings.configuration()), false, false)
            routinesList?.setHorizontal(true)
            routinesList?.setOnItemClickListener(this::onRoutineClicked)
        }
        routinesList?.setItems(routines?.toMutableList() ?: mutableListOf())
    }

    /**
     * The item opens the routine; its button marks the day done (RemindersJob action 1).
     */
    private fun onRoutineClicked(item: RoutineDay, pos: Int, v: View?, holder: RecyclerView.ViewHolder?) {
        // A negative position opens the routine's detail screen; if it returns with the done flag,
        // the returned routine id and day (default 1) mark the item done.
        if (pos < 0) {
            RoutinePostDetailActivity.open(fragment, item) { data, _ ->
                if (data.getBooleanExtra(RoutinePostDetailActivity.EXTRA_ROUTINE_IS_DONE, false)) {
                    onReminderUpdated(data.getStringExtra(RoutinePostDetailActivity.EXTRA_ROUTINE), null, data.getIntExtra(RoutinePostDetailActivity.EXTRA_ROUTINE_DAY, 1))
                }
            }
        } else {
            // Any other position queues a RemindersJob with action 1 for the item's day and id,
            // answering under eventId.
            jobManager.addJobInBackground(RemindersJob.builder(eventId).action(1).day(item.day).routineId(item.id).build())
        }
    }

    /**
     * The day defaults to the reminder's day, or 1 without one; nothing is marked before the list
     * exists.
     */
    fun onReminderUpdated(routineId: String?, reminder: RoutineDay?, day: Int = reminder?.day ?: 1) {
        (routinesList?.adapter as? RoutinesHomeAdapter)?.markItemDone(routineId, day)
    }
}
