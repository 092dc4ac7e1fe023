/*
 * Drives the training history block of a fragment. register attaches this object to the bus and
 * queues a history query filtered by the session settings. The bus delivers the result to
 * onGetExercisesHistoryEvent, which stores it and calls the block callback on the UI thread.
 * showOnActivity builds the adapter once, then on the UI thread creates the list wrapper and
 * pushes the stored history into it. Tapping an item posts a ShowTrainingHistory command with that
 * exercise. The stored history is shared between the event handler and UI code, so both access it
 * under the same lock.
 */
package de.lorletec.ui.home.blocks.training

import org.greenrobot.eventbus.Subscribe
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import app.stream.CompletedExercisesAdapter
import app.util.runOnUiIfAlive
import de.lorletec.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.exercises.ButtonLabelFitter
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import de.lorletec.ui.importData.blocks.BaseBlock
import recycler.FieldViewAdapter
import model.CompletedExercise

class TrainingHistoryController(private val fragment: Fragment, private val root: View, private val settings: SessionState, private val callback: BaseBlock.BlockCallbacks) {

    private lateinit var mAdapter: CompletedExercisesAdapter
    private lateinit var exercisesRv: RecyclerView
    private var exercises: ButtonLabelFitter.ExerciseHistory? = null
    private var fastAdapter: FieldViewAdapter<CompletedExercise, CompletedExercisesAdapter.ExerciseViewHolder>? = null
    lateinit var busManager: BusManager
    private val viewModel: HomeCommandDispatcher by fragment.activityViewModels()

    init {
        // Runs at construction, so whatever it injects is in place before register or
        // requestExercisesHistory use the lateinit busManager.
        AppInjector.inject(this, fragment)
    }


    private fun setUp() {
        // Makes setUp idempotent, so repeated showOnActivity calls reuse the same adapter and
        // colours instead of building new ones.
        if (::mAdapter.isInitialized) return

        exercisesRv = root.findViewById(R.id.exercise_history_rv)
        val ctx = fragment.requireContext()
        val textColorNegativeExercise = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.error))
        val textColorPositiveExercise = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.success))
        val textColorDefaultExercise = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.text_secondary))
        mAdapter = CompletedExercisesAdapter(
            textColorNegativeExercise,
            textColorPositiveExercise,
            textColorDefaultExercise,
            fragment.layoutInflater
        )
        onReady()
    }


    private fun notifyCallback() {
        callback.onStart()
    }

    /**
     * Uses the same lock as updateExercises, so a history arriving from the bus is never swapped
     * in while the adapter is reading it.
     */
    @Synchronized
    private fun updateHistory(exercises: ButtonLabelFitter.ExerciseHistory) {
        this.exercises = exercises
    }


    private fun refreshList() {
        // The list wrapper and its click listener are created only on the first refresh; later
        // refreshes only push data.
        if (fastAdapter == null) {
            val history = true
            val showEmpty = true
            fastAdapter = FieldViewAdapter(exercisesRv, mAdapter, history, showEmpty).apply {
                setOnItemClickListener {
                        item, position, view, holder ->

                    val parcelable: CompletedExerciseParcelable =
                        CompletedExerciseParcelable(
                            item
                        )

                    // The tapped item is wrapped as a parcelable and handed to the activity-scoped
                    // dispatcher, so every fragment in the activity sees the same command.
                    viewModel.postCommand(HomeCommand.ShowTrainingHistory, parcelable)
                }
            }
        }
        updateExercises()
    }

    @Synchronized
    private fun updateExercises() {
        // Until the first history event arrives, exercises is still null, and that null is what
        // the adapter receives.
        mAdapter.setExercises(exercises)
    }


    private fun onReady() {
    }


    fun register() {
        busManager.attach(fragment, this)
        requestExercisesHistory()
    }

    fun requestExercisesHistory() {
        // The job is tagged with busManager.uniqueTag and carries the current history filter, so
        // each call queues a new query reflecting the settings at that moment.
        busManager.addJob(ButtonLabelFitter.ExerciseHistoryQueries.create(busManager.uniqueTag).withFilter(settings.historyFilter()).build())
    }


    fun showOnActivity() {
        setUp()
        // setUp runs first because refreshList needs exercisesRv and mAdapter; if the fragment has
        // no activity, the refresh is skipped.
        fragment.activity?.runOnUiIfAlive {
            refreshList()
        }
    }

    @Subscribe
    fun onGetExercisesHistoryEvent(event: ButtonLabelFitter.ExerciseHistoryEvent) {
        if (busManager.canDeliver(event)) return
        updateHistory(event.history)
        // The history is stored before the callback runs, so code reacting to onStart can read the
        // new data through showOnActivity.
        fragment.activity?.runOnUiIfAlive { notifyCallback() }
    }


    companion object
}
