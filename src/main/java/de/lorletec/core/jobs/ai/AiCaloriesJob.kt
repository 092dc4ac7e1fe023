/*
 * Runs one nutrition-related background task per job instance: a fluent set of with* calls stores
 * inputs or callbacks, and execute picks the first one set in a fixed priority order and runs only
 * that branch. Each branch calls ActivityApi with the current profile or user id, and any result
 * goes back through runOnUi or runOnUiWith to the stored callback. The lateinit dependencies
 * settings and api are read by most branches, so they must be assigned before execute runs.
 */
package de.lorletec.core.jobs.ai

import content.ActivityAction
import androidx.lifecycle.LifecycleOwner
import calories.CaloriesInput
import calories.CaloriesInputMapper
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import health.ActivityRequest
import de.lorletec.api.modelnoproguard.activity.MealTemplateRequest
import de.lorletec.api.modelnoproguard.base.BaseIdModel
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.image.ImageUploader
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import profiling.AiProfilingParams
import app.api.QueryUtils
import app.contracts.SessionState
import java.io.File

class AiCaloriesJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    /**
     * Gives the profile id sent with every write, plus the target and burned calories placed into
     * the summary.
     */
    lateinit var settings: SessionState

    /**
     * Must be set before execute; accessing it unset throws UninitializedPropertyAccessException.
     */
    lateinit var api: ActivityApi

    lateinit var gsonProvider: Provider<Gson>

    /**
     * The nullable fields below select which action execute runs; each with* setter fills one of
     * them and leaves the rest untouched.
     */
    private var manualEntry: CaloriesInput? = null
    private var manualEditEntry: CaloriesInput? = null
    private var mealText: String? = null
    private var imageFile: File? = null
    private var mealItem: NutritionLog? = null
    private var removeItem: NutritionLog? = null
    private var editItem: NutritionLog? = null
    private var mealTemplateToDelete: MealTemplateRequest? = null

    /**
     * Gets either the original item after a template is removed, or a new NutritionLog carrying
     * only mealTemplateId and targetId after one is created.
     */
    private var editCallback: ((NutritionLog) -> Unit)? = null

    private var summaryCallback: ((NutritionLog) -> Unit)? = null

    private var listCallback: ((List<NutritionLog>) -> Unit)? = null

    private var mealTemplatesCallback: ((List<MealTemplateRequest>) -> Unit)? = null

    /**
     * Serves as both the selector for createMealTemplate in execute and the UI callback run after
     * the template is created.
     */
    private var mealTemplateAction: (() -> Unit)? = null

    /**
     * Like every with* setter, it returns this so calls can be chained before the job starts.
     */
    fun withManualEntry(newValue: CaloriesInput): AiCaloriesJob {
        manualEntry = newValue
        return this
    }

    fun withManualEditEntry(newValue: CaloriesInput): AiCaloriesJob {
        manualEditEntry = newValue
        return this
    }

    fun withListCallback(callback: (List<NutritionLog>) -> Unit): AiCaloriesJob {
        listCallback = callback
        return this
    }

    private fun createManualCalories() {
        val input: CaloriesInput = manualEntry ?: return
        // The input is tagged "manual" and tied to the current profile; with no entry set, the
        // method returns without calling the API.
        val request: ActivityRequest = CaloriesInputMapper.toRequest(input, "manual", settings.myProfileId())
        api.createCalories(request)
    }

    private fun uploadImageProfiling() {
        val result = ImageUploader(context).upload(imageFile)
        // An upload error is rethrown, so the profiling call below is skipped and the failure
        // propagates out of execute.
        if (result.hasError()) {
            throw result.error
        }

        // Profiling uses the URL returned by the upload, not the local file.
        api.adjustAiProfiling(ProjectManager.getAppProject(prefs), AiProfilingParams.fromImageUrl(result.imageUrl))
    }

    private fun adjustMealTextProfiling() {
        api.adjustAiProfiling(ProjectManager.getAppProject(prefs), AiProfilingParams.fromMealText(mealText))
    }

    private fun createMealTemplate() {
        val template = MealTemplateRequest()
        template.owner = settings.myProfileId()
        template.title = mealItem?.name
        // Every nutrient falls back to 0 when mealItem is null, so the template is still created
        // with zero values.
        template.calories = mealItem?.calories ?: 0
        template.carbohydrate = mealItem?.carbs ?: 0
        template.protein = mealItem?.protein ?: 0
        template.fat = mealItem?.fat ?: 0
        template.fiber = mealItem?.fiber ?: 0
        api.createMealTemplates(template)
        runOnUi(mealTemplateAction)
    }

    private fun createManualEditCalories() {
        val input: CaloriesInput? = manualEditEntry
        if (null == input) return
        // The same create endpoint is used as for a manual entry; only the "manual_edit" tag
        // differs.
        val request: ActivityRequest = CaloriesInputMapper.toRequest(input, "manual_edit", settings.myProfileId())
        api.createCalories(request)
    }

    // Loads the week's history and appends one extra item holding the averages
    private fun summarizeHistory() {
        val week: String = QueryUtils.lastWeekRange()
        val profileId: String = settings.myProfileId()
        val select =
            "created,calories_data.target_calories,calories_data.bmr,calories_data.exercise_calories,calories_data.calories,calories_data.carbohydrate,calories_data.protein,calories_data.fat,calories_data.fiber,calories_data.history.exercise_calories,calories_data.history.target_calories,calories_data.history.calories,calories_data.history.carbohydrate,calories_data.history.protein,calories_data.history.fat,calories_data.history.date,calories_data.history.target,calories_data.history.target.workout_data.sport_type,calories_data.history.target.name,calories_data.history.target.activity_type,calories_data.history.target.sub_type,calories_data.history.target.meal_template"
        // A null result is handled the same as an empty list below.
        val history = safeCall {
            api.getCaloriesHistoryList(
                profileId,
                week,
                select,
                "calories_data.history.target",
                1,
                0
            )
        }
        // Each history activity is converted to a NutritionLog; an empty or missing history gives
        // an empty mutable list that can still take the averages row.
        val list: ArrayList<NutritionLog> = history?.takeIf { it.isNotEmpty() }
            ?.let { items -> items.mapTo(ArrayList(items.size)) { NutritionLog.CREATOR.fromActivity(it) } }
            ?: ArrayList()

        // A divisor of 1 for an empty list avoids division by zero, so all averages come out as 0
        // and the list holds only the averages row.
        val size: Int = if (list.size == 0) 1 else list.size
        var target = 0
        var exercise = 0
        var carbs = 0
        var protein = 0
        var fat = 0
        // Integer sums over all rows; for target calories 2000, 2200 and 1900 the sum is 6100 and
        // 6100 / 3 gives 2033, because integer division truncates.
        for (item in list) {
            target += item.targetCalories
            exercise += item.exerciseCalories
            carbs += item.carbs
            protein += item.protein
            fat += item.fat
        }
        val average = NutritionLog()
        average.isCompleted = true
        // The calories of the averages row are computed from the summed targetCalories values.
        average.calories = target / size
        average.exerciseCalories = exercise / size
        average.carbs = carbs / size
        average.protein = protein / size
        average.fat = fat / size
        // The averages row is always the last element, after the real history items.
        list.add(average)
        runOnUiWith(listCallback, list)
    }

    private suspend fun loadSummary(scope: CoroutineScope) {
        val nowStr: String = QueryUtils.greaterThanOrEqualNowJoda()
        // Both queries start concurrently in the caller's scope; the awaits below suspend until
        // each has finished.
        val jobGoalAi = scope.async {
            safeCall {
                // Asks for the newest nutritionist conversation summary for this user, sorted by
                // "-created" with a page size of 1, including settings.body.
                api.getList(
                    ActivityAction.CONVERSATION_SUMMARY.value(),
                    "nutritionist",
                    null,
                    null,
                    null,
                    null,
                    prefs.userId(),
                    null,
                    "settings.body",
                    null,
                    "-created",
                    null,
                    null,
                    1,
                    null
                )
            }
        }

        val jobCurrent = scope.async {
            safeCall {
                // Asks for the newest calorie-counting entry with calories_data, filtered by the
                // time string computed above.
                api.getList(
                    ActivityAction.CALORIE_COUNTING.value(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    prefs.userId(),
                    null,
                    "calories_data",
                    null,
                    "-created",
                    null,
                    null,
                    1,
                    nowStr
                )
            }
        }

        val goalAiList = jobGoalAi.await()
        val currentList = jobCurrent.await()
        val summary = NutritionLog()
        // Macro goals are read only from the first summary returned; if there is none, carbs,
        // protein and fat keep their defaults.
        if (!goalAiList.isNullOrEmpty()) {
            val activity = goalAiList[0]
            val total = activity?.settings?.body?.nutrition?.total
            val carbohydrates = total?.carbohydrates
            // A null or zero value gives 0; any other value is truncated toward zero, so 150.7f
            // becomes 150.
            summary.carbs = if (carbohydrates != null && carbohydrates != 0f) {
                try {
                    carbohydrates.toInt()
                } catch (e: Exception) {
                    0
                }
            } else 0
            val proteins = total?.proteins
            summary.protein = if (proteins != null && proteins != 0f) {
                try {
                    proteins.toInt()
                } catch (e: Exception) {
                    0
                }
            } else 0
            val fats = total?.fats
            summary.fat = if (fats != null && fats != 0f) {
                try {
                    fats.toInt()
                } catch (e: Exception) {
                    0
                }
            } else 0
        }

        if (!currentList.isNullOrEmpty()) {
            summary.fillFromCalories(currentList[0].calories_data)
        }
        // Target and burned calories always come from settings, whether or not either query
        // returned data.
        summary.targetCalories = settings.userTargetCalories()
        summary.burnedCalories = settings.userBurnedCalories()
        runOnUiWith(summaryCallback, summary)
    }

    private fun loadMealTemplates() {
        // The response data is cast without a check; null data reaches the callback as an empty
        // list.
        val data: List<MealTemplateRequest>? =
            api.loadMealTemplates(settings.myProfileId()).data as List<MealTemplateRequest>?
        runOnUiWith(mealTemplatesCallback, data ?: emptyList())
    }

    private fun deleteItem(item: NutritionLog) {
        // Only items with a targetId are deleted, and no callback reports the outcome.
        if (!item.targetId.isNullOrEmpty()) {
            isSuccessful { api.delete(item.targetId) }
        }
    }

    private fun deleteMealTemplate() {
        // With no template set, nothing is sent.
        if (null != mealTemplateToDelete) {
            api.deleteMealTemplates(mealTemplateToDelete?._id)
        }
    }

    private fun saveMealTemplate() {
        // Acts as a toggle: an item that is already a template is removed from templates, and any
        // other item is saved as a new template.
        val item: NutritionLog? = editItem
        if (null == item) return

        if (item.isMealTemplate) {
            // if the meal has template id - remove it, else add it to templates
            if (!item.mealTemplateId.isNullOrEmpty()) {
                api.deleteMealTemplates(item.mealTemplateId)
                runOnUiWith(editCallback, item)
            }
            return
        }

        val template = MealTemplateRequest()
        template.activity = item.targetId
        template.owner = settings.myProfileId()
        template.title = item.name
        template.calories = item.calories
        template.carbohydrate = item.carbs
        template.protein = item.protein
        template.fat = item.fat
        template.fiber = item.fiber

        // The id from the create response is the only server data carried back; a null response
        // leaves mealTemplateId null.
        val data = api.createMealTemplates(template).data as BaseIdModel?

        val saved = NutritionLog()
        // The new log holds only the template id and targetId, so the callback has to match it to
        // the edited item by targetId.
        saved.mealTemplateId = data?._id

        saved.targetId = item.targetId
        runOnUiWith(editCallback, saved)
    }

    // Runs the single action configured through the with* setters
    override suspend fun execute(scope: CoroutineScope) {
        // The order of these checks decides the outcome when several inputs are set: with both
        // withSummaryCallback and withRemoveItem, only the summary loads and the item is not
        // deleted.
        if (summaryCallback != null) {
            loadSummary(scope)
            return
        }

        if (listCallback != null) {
            summarizeHistory()
            return
        }

        val item: NutritionLog? = removeItem
        if (item != null) {
            deleteItem(item)
            return
        }

        if (mealText != null) {
            adjustMealTextProfiling()
            return
        }

        if (imageFile != null) {
            uploadImageProfiling()
            return
        }

        if (manualEntry != null) {
            createManualCalories()
            return
        }

        if (manualEditEntry != null) {
            createManualEditCalories()
            return
        }

        if (mealTemplatesCallback != null) {
            loadMealTemplates()
            return
        }

        if (mealTemplateAction != null) {
            createMealTemplate()
            return
        }

        if (mealTemplateToDelete != null) {
            deleteMealTemplate()
            return
        }

        // Checked last; it is set together with editCallback by withEditItem.
        if (editItem != null) {
            saveMealTemplate()
        }
    }

    fun withSummaryCallback(callback: (NutritionLog) -> Unit): AiCaloriesJob {
        summaryCallback = callback
        return this
    }

    fun withMealTemplatesCallback(callback: (List<MealTemplateRequest>) -> Unit): AiCaloriesJob {
        mealTemplatesCallback = callback
        return this
    }

    fun withRemoveItem(item: NutritionLog): AiCaloriesJob {
        removeItem = item
        return this
    }

    /**
     * Passing null leaves the delete branch unselected.
     */
    fun withMealTemplateToDelete(mealTemplate: MealTemplateRequest?): AiCaloriesJob {
        mealTemplateToDelete = mealTemplate
        return this
    }

    fun withImageFile(imageFile: File): AiCaloriesJob {
        this.imageFile = imageFile
        return this
    }

    fun withMealText(mealText: String): AiCaloriesJob {
        this.mealText = mealText
        return this
    }

    /**
     * The item and its callback are stored together, so saveMealTemplate always has somewhere to
     * send its result.
     */
    fun withEditItem(item: NutritionLog, callback: (NutritionLog) -> Unit): AiCaloriesJob {
        editItem = item
        editCallback = callback
        return this
    }

    companion object
}
