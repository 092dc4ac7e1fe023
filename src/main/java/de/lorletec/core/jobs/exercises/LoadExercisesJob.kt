package de.lorletec.core.jobs.exercises

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.NewsApi
import kotlinx.coroutines.CoroutineScope
import workout.Exercise
import javax.inject.Inject

/** Loads the exercise catalogue of the project (all pages), for a manual training entry. */
class LoadExercisesJob(owner: LifecycleOwner) : CoroutineJob<List<Exercise>>(owner) {

    @Inject lateinit var api: NewsApi
    @Inject lateinit var settings: SessionState

    fun onFinish(function: () -> Unit): LoadExercisesJob = also { setOnEndUi(function) }

    /** Runs the job; the callback gets the exercises (null when the call failed). */
    fun start(function: (List<Exercise>?) -> Unit): LoadExercisesJob = also { run(function) }

    override suspend fun execute(scope: CoroutineScope): List<Exercise>? =
        safeCall { api.getExercises(null, null, null, null, null, null, 1, 0, settings.projectId) }
            ?.let { ArrayList(it) }
}
