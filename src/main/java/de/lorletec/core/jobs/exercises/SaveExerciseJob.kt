/*
 * Wraps the saving of a manually entered exercise in a lifecycle-bound coroutine job. The fluent
 * methods register callbacks on the base job and return the same instance, so they chain.
 * onSuccess, start and the no-argument execute each start the run. The suspend execute copies the
 * model into a ManualWorkoutRequest and sends it for the session's project. It returns the created
 * workout's id together with the model's parent exercise.
 */
package de.lorletec.core.jobs.exercises

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.NewsApi
import de.lorletec.ui.home.blocks.training.NewWorkoutModel
import kotlinx.coroutines.CoroutineScope
import workout.ManualWorkoutRequest
import workout.WorkoutInfo
import javax.inject.Inject

/**
 * Saves an entered exercise as a one-time workout of the user (NewsApi.createManualWorkout); the result names the
 * workout and its exercise.
 */
class SaveExerciseJob(owner: LifecycleOwner, private val model: NewWorkoutModel) : CoroutineJob<WorkoutInfo>(owner) {

    @Inject lateinit var api: NewsApi
    @Inject lateinit var settings: SessionState

    fun onFinish(function: () -> Unit): SaveExerciseJob = also { setOnEndUi(function) }

    /**
     * Same as onFinish; both names set the same end callback.
     */
    fun onFinished(function: () -> Unit): SaveExerciseJob = onFinish(function)

    fun onError(function: (Throwable, String) -> Unit): SaveExerciseJob = also { setErrorUiCallback(function) }

    /** Runs the job; the callback gets the saved workout. */
    fun onSuccess(function: (WorkoutInfo?) -> Unit): SaveExerciseJob = also { run(function) }

    fun start(function: (WorkoutInfo?) -> Unit): SaveExerciseJob = onSuccess(function)

    fun execute(): SaveExerciseJob = also { run() }

    override suspend fun execute(scope: CoroutineScope): WorkoutInfo? {
        val request = ManualWorkoutRequest().apply {
            title = model.title
            date = model.date
            sets = model.sets
            weight = model.weight
            repeats = model.repeats
            exercise = model.parentExerciseId
            workout = model.createdWorkoutId
        }
        // created may be null; the WorkoutInfo then carries a null workout id but still names the
        // exercise.
        val created = api.createManualWorkout(request, settings.projectId()).data
        // The list always holds exactly one entry, the model's parent exercise id.
        return WorkoutInfo(created?._id, listOf(model.parentExerciseId))
    }
}
