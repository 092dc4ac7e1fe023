/*
 * Runs one or two AI profiling adjustments for the app project as a coroutine job tied to a
 * lifecycle owner. A caller sets api, calls configure to pick training, nutrition or both, and
 * then execute sends one adjustAiProfiling call for each chosen flag.
 */
package de.lorletec.core.jobs.ai

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.interfaces.ActivityApi
import kotlinx.coroutines.CoroutineScope

class AiTrainingNutritionAdjustJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    /**
     * Must be set before execute runs, because reading an unset lateinit property throws.
     */
    lateinit var api: ActivityApi

    private var adjustTraining: Boolean = false
    private var adjustNutrition: Boolean = false

    fun configure(adjustTraining: Boolean, adjustNutrition: Boolean): AiTrainingNutritionAdjustJob {
        this.adjustTraining = adjustTraining
        this.adjustNutrition = adjustNutrition
        return this
    }

    /**
     * Training is sent first and the calls run in sequence, so if the training call throws, the
     * nutrition call is never reached. When both flags are false, which is the default, nothing is
     * sent.
     */
    override suspend fun execute(scope: CoroutineScope) {
        if (adjustTraining) {
            if (debug) {
                Log.d(TAG, "executeNet: adjustTrainingPlan")
            }
            api.adjustAiProfiling(ProjectManager.getAppProject(prefs), profiling.AiProfilingParams.training())
        }
        if (adjustNutrition) {
            if (debug) {
                Log.d(TAG, "executeNet: adjustNutritionPlan")
            }
            api.adjustAiProfiling(ProjectManager.getAppProject(prefs), profiling.AiProfilingParams.nutrition())
        }
    }

    companion object {
        private const val TAG = "DBG.AiTrainingNutritionAdjustJob"
        private val debug = false
    }


}
