/*
 * Loads and deletes a user's AI-related data (assistant conversation summaries, nutrition
 * summaries, meals and like/dislike reactions) and turns each listing into ProfileItem rows.
 * Callers pick one operation through the chained setters, which store a callback and, for
 * removals, an id or a mode, and then run the job. execute checks the callbacks in a fixed order
 * and runs only the first one that is set. Loaders query ConversationApi or ActivityApi, build
 * labels with ConditionalStringPicker, and pass the list, or null when the response has no data,
 * to the callback through runOnUiWith. Removals issue delete calls and then invoke their
 * no-argument callback through runOnUi.
 */
package de.lorletec.core.jobs.privacy

import content.ActivityAction
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.util2.DateUtils
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter.ProfileItem
import food.FoodEntry
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import app.util.ConditionalStringPicker

/**
 * Each instance holds the settings for one run, so setting several callbacks on the same instance
 * does not make execute run several operations.
 */
class AiPrivacyJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<Unit>(lifecycleOwner) {
    /**
     * Both API fields are lateinit and must be injected before execute runs, or reading them
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiConv: ConversationApi

    @Inject
    lateinit var apiAct: ActivityApi
    /**
     * Loader callbacks get null when the response data is null, and an empty list when the data
     * exists but has no entries.
     */
    private var summaryCallback: ((List<ProfileItem>?) -> Unit)? = null
    private var nutritionCallback: ((List<ProfileItem>?) -> Unit)? = null
    private var mealCallback: ((List<ProfileItem>?) -> Unit)? = null
    private var likesCallback: ((List<ProfileItem>?) -> Unit)? = null
    /**
     * Removal callbacks receive nothing and are invoked only after the delete calls return.
     */
    private var removeActivityCallback: (() -> Unit)? = null
    private var removeConversationCallback: (() -> Unit)? = null
    private var removeAllCallback: (() -> Unit)? = null

    /**
     * 1 conversations
     * 4 food plans
     * 5 meals
     * 6 like/dislike
     */
    private var removeAllMode = 0
    /**
     * Shared by setRemoveActivity and setRemoveConversation, so whichever of them is called last
     * decides the id.
     */
    private var targetId: String? = null

    companion object {
        /**
         * A compile-time false, so every Log.d guarded by it is skipped.
         */
        private const val DEBUG = false
    }

    /**
     * Appends each label and value pair through appendText; non-activity like targets call it as
     * formatTypeLine(type, "", "unknow", "").
     */
    private fun formatTypeLine(typeLabel: String?, bodyLabel: String?, type: String, body: String): String {
        val sb = StringBuilder()
        ConditionalStringPicker.appendText(sb, typeLabel, type)
        ConditionalStringPicker.appendText(sb, bodyLabel, body)
        return sb.toString()
    }

    /**
     * Appends the four totals in a fixed order (calories, proteins, fats, carbohydrates), each
     * with its own label, into one string.
     */
    private fun formatNutritionTotals(caloriesLabel: String?, proteinsLabel: String?, fatsLabel: String?, carbohydratesLabel: String?, totals: FoodEntry.NutritionTotals): String {
        val sb = StringBuilder()
        ConditionalStringPicker.appendValue(sb, caloriesLabel, totals.calories)
        ConditionalStringPicker.appendValue(sb, proteinsLabel, totals.proteins)
        ConditionalStringPicker.appendValue(sb, fatsLabel, totals.fats)
        ConditionalStringPicker.appendValue(sb, carbohydratesLabel, totals.carbohydrates)
        return sb.toString()
    }

    private fun formatNameCategory(nameLabel: String?, categoryLabel: String?, food: FoodEntry): String {
        val sb = StringBuilder()
        ConditionalStringPicker.appendText(sb, nameLabel, food.name)
        ConditionalStringPicker.appendText(sb, categoryLabel, food.category)
        return sb.toString()
    }

    /**
     * Makes one getAiBotSummary call and maps each conversation to a row keyed by its _id, with
     * the prefix plus the formatted created date as header and lastSummary as description.
     */
    private fun loadAiSummaries() {
        val res = apiConv.getAiBotSummary("last_summary", true, "created,poi,last_summary.body_str", 1, 0)
        var items: MutableList<ProfileItem>? = null
        val prefix: String = getStringSafe(2131952159) + ": "
        if (res.data != null) {
            items = ArrayList(res.data.size)
            for (c in res.data) {
                val summary = ProfileItem(prefix + DateUtils.formatDate(c.created))
                summary.setKey(c._id)
                summary.setDescription(c.lastSummary)
                // Only a conversation whose poiId equals this exact string gets badge 3 and a
                // localized title; every other conversation gets badge 2 and a fixed title.
                if ("poi::b90710d9-cf20-49ca-adc8-7768f56f163b" == c.poiId) {
                    summary.setBadge(3)
                    summary.setTitle(getStringSafe(2131952439))
                } else {
                    summary.setBadge(2)
                    summary.setTitle("fn | Ailean")
                }
                items.add(summary)
            }
        }
        // items is still null here if res.data was null, so the callback can tell "no data" apart
        // from an empty result.
        runOnUiWith(summaryCallback, items)
    }

    private fun loadNutritionSummaries() {
        // Lists CONVERSATION_SUMMARY activities narrowed by "nutritionist" and the current user's
        // id from prefs.
        val resList = apiAct.getList(ActivityAction.CONVERSATION_SUMMARY.getValue(), "nutritionist", null, null, null, null, prefs.getUserId(), null, "created,settings.body", null, null, null, 1, 0, null)
        var items: MutableList<ProfileItem>? = null
        val prefix: String = getStringSafe(2131952159) + ": "
        val kcal: String = getStringSafe(2131951937)
        val protein: String = getStringSafe(2131953403)
        val fat: String = getStringSafe(2131952378)
        val carb: String = getStringSafe(2131951953)
        if (resList.data != null) {
            items = ArrayList(resList.data.size)
            for (activity in resList.data) {
                val c = ProfileItem(prefix + DateUtils.formatDate(activity.created))
                c.setKey(activity._id)
                c.setBadge(4)
                // The "---" placeholder remains unless settings, body, nutrition metadata and its
                // total are all present; only a non-null total is formatted.
                var body = "---"
                if (null != activity.settings && null != activity.settings.body) {
                    val m: FoodEntry.NutritionMetadata? = activity.settings.body.nutrition
                    val total: FoodEntry.NutritionTotals? = m?.total
                    if (total != null) {
                        body = formatNutritionTotals(kcal, protein, fat, carb, total)
                    }
                }
                c.setTitle(body)
                items.add(c)
            }
        }
        runOnUiWith(nutritionCallback, items)
    }

    private fun loadLikedSummaries() {
        // Fetches like and dislike activities whose target matches the JSON filter, meaning
        // activity targets of type conversation-summary, for the current user.
        val resList = apiAct.getByTarget("like,dislike",
            "{\"type\":\"activity\",\"activity_type\":\"conversation-summary\"}",
            prefs.getUserId(), null, "target", true, "created,body_str,activity_type,target,references.target", 1, 0)
        var items: MutableList<ProfileItem>? = null
        val prefix: String = getStringSafe(2131952159) + ": "
        val type: String = getStringSafe(2131953939)
        val body: String = getStringSafe(2131952050)
        if (resList.data != null) {
            items = ArrayList(resList.data.size)
            for (activity in resList.data) {
                val c = ProfileItem(prefix + DateUtils.formatDate(activity.created))
                c.setKey(activity._id)
                c.setBadge(6)
                // For a UserActivity target, the title uses the activity type name, falling back
                // to "unknow", plus the activity body; any other target gets the type label with
                // "unknow" and an empty body part.
                if (activity.target is UserActivity) {
                    c.setTitle(formatTypeLine(type, body,
                        if (activity.activityType != null) activity.activityType.name else "unknow",
                        activity.body))
                } else {
                    c.setTitle(formatTypeLine(type, "", "unknow", ""))
                }
                items.add(c)
            }
        }
        runOnUiWith(likesCallback, items)
    }

    private fun loadMeals() {
        // Uses the same action and user as the nutrition query, but with no "nutritionist" filter
        // and true in the sixth argument.
        val resList = apiAct.getList(ActivityAction.CONVERSATION_SUMMARY.getValue(), null, null, null, null, true, prefs.getUserId(), null, "created,settings.body", null, null, null, 1, 0, null)
        var items: MutableList<ProfileItem>? = null
        val prefix: String = getStringSafe(2131952159) + ": "
        val type: String = getStringSafe(2131953080)
        val kcal: String = getStringSafe(2131951964)
        if (resList.data != null) {
            items = ArrayList(resList.data.size)
            for (activity in resList.data) {
                val c = ProfileItem(prefix + DateUtils.formatDate(activity.created))
                c.setKey(activity._id)
                c.setBadge(5)
                var body = "---"
                // Without settings and a body, the row keeps "---" as its title.
                if (null != activity.settings && null != activity.settings.body) {
                    val f: FoodEntry? = activity.settings.body
                    if (f != null) {
                        body = formatNameCategory(type, kcal, f)
                    }
                }
                c.setTitle(body)
                items.add(c)
            }
        }
        runOnUiWith(mealCallback, items)
    }

    /**
     * Each setter returns this, so calls chain, e.g. AiPrivacyJob(owner).setSummaryCallback {
     * items -> ... }.
     */
    fun setSummaryCallback(callback: (List<ProfileItem>?) -> Unit): AiPrivacyJob {
        this.summaryCallback = callback
        return this
    }

    fun setNutritionCallback(callback: (List<ProfileItem>?) -> Unit): AiPrivacyJob {
        this.nutritionCallback = callback
        return this
    }

    fun setLikesCallback(callback: (List<ProfileItem>?) -> Unit): AiPrivacyJob {
        this.likesCallback = callback
        return this
    }

    fun setMealCallback(callback: (List<ProfileItem>?) -> Unit): AiPrivacyJob {
        this.mealCallback = callback
        return this
    }

    // --------- Remove
    fun setRemoveActivity(id: String, callback: () -> Unit): AiPrivacyJob {
        // Overwrites any id stored earlier by setRemoveConversation.
        targetId = id
        removeActivityCallback = callback
        return this
    }

    fun setRemoveConversation(id: String, callback: () -> Unit): AiPrivacyJob {
        targetId = id
        removeConversationCallback = callback
        return this
    }

    /**
     * Only modes 1, 4, 5 and 6 delete anything; see removeAll.
     */
    fun setRemoveAll(mode: Int, callback: () -> Unit): AiPrivacyJob {
        removeAllMode = mode
        removeAllCallback = callback
        return this
    }

    /**
     * The order sets the priority: loaders first (summaries, nutrition, meals, likes), then single
     * removals, then bulk removal. If no callback is set, nothing happens.
     */
    override suspend fun execute(scope: CoroutineScope) {
        if (summaryCallback != null) {
            loadAiSummaries()
        } else if (nutritionCallback != null) {
            loadNutritionSummaries()
        } else if (mealCallback != null) {
            loadMeals()
        } else if (likesCallback != null) {
            loadLikedSummaries()
        } else if (removeActivityCallback != null) {
            removeActivity()
        } else if (removeConversationCallback != null) {
            removeConversation()
        } else if (removeAllCallback != null) {
            removeAll()
        }
    }

    /**
     * If no remove setter stored an id, targetId is still null and is passed to delete unchanged.
     */
    private fun removeActivity() {
        if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeActivity: $targetId")
        apiAct.delete(targetId)
        runOnUi(removeActivityCallback)
    }

    private fun removeConversation() {
        if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeConversation: $targetId")
        apiConv.delete(targetId)
        runOnUi(removeConversationCallback)
    }

    private fun removeAll() {
        // Any other mode, including the default 0, matches no branch and deletes nothing.
        when (removeAllMode) {
            1 -> removeAllConversations()
            4 -> removeAllFoodplans()
            5 -> removeAllMeals()
            6 -> removeAllLikedMeals()
        }
        // Runs after the chosen deletions whatever the mode; if a delete throws, the exception
        // leaves the method before this line.
        runOnUi(removeAllCallback)
    }

    private fun removeAllConversations() {
        // Requests only the _id field, since ids are all the loop needs.
        val res = apiConv.getAiBotSummary(null, null, "_id", 1, 0)
        if (res.data == null) return
        for (c in res.data) {
            if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeAllConversations: " + c._id)
            // Each conversation's messages are deleted before the conversation itself, one
            // conversation at a time; an exception stops the loop and leaves later conversations
            // in place.
            apiConv.deleteMessages(c._id)
            apiConv.delete(c._id)
        }
    }

    private fun removeAllMeals() {
        // Matches the loadMeals query, so the meals that were listed are the ones deleted.
        val resList = apiAct.getList(ActivityAction.CONVERSATION_SUMMARY.getValue(), null, null, null, null, true, prefs.getUserId(), null, "_id", null, null, null, 1, 0, null)
        if (resList.data == null) return
        for (activity in resList.data) {
            if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeAllMeals: " + activity._id)
            apiAct.delete(activity._id)
        }
    }

    private fun removeAllFoodplans() {
        // Differs from the meals query only in placing true in the fifth argument instead of the
        // sixth.
        val resList = apiAct.getList(ActivityAction.CONVERSATION_SUMMARY.getValue(), null, null, null, true, null, prefs.getUserId(), null, "_id", null, null, null, 1, 0, null)
        if (resList.data == null) return
        for (activity in resList.data) {
            if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeAllFoodplan: " + activity._id)
            apiAct.delete(activity._id)
        }
    }

    private fun removeAllLikedMeals() {
        // Same query as loadLikedSummaries; it deletes the like and dislike activities themselves,
        // not the summaries they point to.
        val resList = apiAct.getByTarget("like,dislike", "{\"type\":\"activity\",\"activity_type\":\"conversation-summary\"}", prefs.getUserId(), null, "target", true, "_id", 1, 0)
        if (resList.data == null) return
        for (activity in resList.data) {
            if (DEBUG) Log.d("DBG.AiPrivacyJob", "removeAllMeals: " + activity._id)
            apiAct.delete(activity._id)
        }
    }
}

/**
 * These file-private extensions assign ProfileItem properties directly, giving the loaders
 * setter-style calls.
 */
private fun ProfileItem.setKey(key: String?) {
    this.key = key
}

private fun ProfileItem.setBadge(badge: Int) {
    this.badge = badge
}

private fun ProfileItem.setTitle(title: String?) {
    this.title = title
}

private fun ProfileItem.setDescription(description: String?) {
    this.description = description
}
