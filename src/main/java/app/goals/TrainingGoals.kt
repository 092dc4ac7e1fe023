/*
 * Holds a user's training goals: goal strings, a routine, the preferred training time, days per
 * week and a classes flag. When a PreferenceStore is given, the init block reads the essential_
 * preference keys and takes the routine from the optional FitnessFacility. healthRoutineGoal is
 * not set in init, so it only gets a value by assignment or through copy. copy and equals cover
 * all seven fields.
 */
package app.goals

import app.annotations.JsonKey
import app.contracts.Copyable
import app.contracts.PreferenceStore
import app.util2.StringUtils
import de.lorletec.core.db.model.FitnessFacility

/**
 * Training goals of the user (essential), read from the preferences
 */
class TrainingGoals(prefs: (PreferenceStore)? = null, facility: (FitnessFacility)? = null) :
    Copyable<TrainingGoals> {

    /** health routine goal */
    @JsonKey(type = 1, value = "health_routine_goal")
    var healthRoutineGoal: String? = null

    /** personal goal */
    @JsonKey("personal_goal")
    var goal: String? = null

    /** training routine */
    var routine: String? = null

    /** personal goal secondary */
    @JsonKey("personal_goal_secondary")
    var secondaryGoal: String? = null

    /** training when preferred */
    @JsonKey("training_at")
    var trainingAt: Int = 0

    /** days per week */
    @JsonKey("days_per_week")
    var daysPerWeek: Int = 0

    /** should classes be included? */
    @JsonKey("include_classes")
    var includeClasses: Boolean = false

    init {
        if (prefs != null) {
            goal = prefs.getString("essential_goal", "")
            // The facility is read only inside the prefs check. Passing a facility without prefs
            // leaves routine null, and a null facility also gives null.
            routine = facility?.trainingRoutine
            secondaryGoal = prefs.getString("essential_goal_secondary", "")
            trainingAt = prefs.readInt("essential_training_at")
            daysPerWeek = prefs.readInt("essential_days_per_week")
            includeClasses = prefs.readBoolean("essential_include_classes")
        }
    }

    /** simple copy constructor */
    override fun copy() = TrainingGoals()
        .also {
            it.goal = goal
            it.routine = routine
            it.secondaryGoal = secondaryGoal
            it.trainingAt = trainingAt
            it.daysPerWeek = daysPerWeek
            it.includeClasses = includeClasses
            // healthRoutineGoal is copied even though init never sets it, so a value assigned
            // after construction survives the copy.
            it.healthRoutineGoal = healthRoutineGoal
        }

    /** compares all values */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TrainingGoals
        if (trainingAt != other.trainingAt) return false
        if (daysPerWeek != other.daysPerWeek) return false
        if (includeClasses != other.includeClasses) return false
        // healthRoutineGoal is compared with plain Kotlin equality, while goal, routine and
        // secondaryGoal go through StringUtils.stringsEqual.
        if (healthRoutineGoal != other.healthRoutineGoal) return false
        if (!StringUtils.stringsEqual(goal, other.goal)) return false
        if (!StringUtils.stringsEqual(routine, other.routine)) return false
        return StringUtils.stringsEqual(secondaryGoal, other.secondaryGoal)
    }

    companion object
}
