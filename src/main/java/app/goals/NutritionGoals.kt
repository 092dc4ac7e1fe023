/*
 * Holds a user's nutrition goals: three strings, an optimize flag and two calorie figures. When a
 * PreferenceStore is given, the init block reads them from preference keys that differ from the
 * JSON keys on the fields. Four alias properties expose the same backing fields under second
 * names, so a write through either name changes the same value. copy and equals cover the six
 * backing fields.
 */
package app.goals

import app.annotations.JsonKey
import app.contracts.Copyable
import app.contracts.PreferenceStore
import app.util2.StringUtils

/**
 * Nutrition goals of the user (essential n), read from the preferences
 */
class NutritionGoals(prefs: (PreferenceStore)? = null) : Copyable<NutritionGoals> {

    /** personal goal */
    @JsonKey("personal_goal")
    var goal: String? = null

    /** personal goal secondary */
    @JsonKey("personal_goal_secondary")
    var secondaryGoal: String? = null

    /** nutrition style */
    @JsonKey("personal_nutrition_style")
    var nutritionStyle: String? = null

    /** optimize flag */
    @JsonKey("optimize")
    var optimize: Boolean = false

    /** total kcal */
    @JsonKey("total_caloric")
    var totalCaloric: Float = 0f

    /** total kcal required */
    @JsonKey("total_caloric_requirements")
    var caloricRequirements: Float = 0f

    // the names the nutrition style screen uses for the same values
    var personalGoal: String?
        get() = goal
        set(value) { goal = value }
    /**
     * Like personalGoal, these aliases hold no state of their own. They read and write
     * secondaryGoal, nutritionStyle and caloricRequirements, so copy and equals do not need to
     * list them.
     */
    var personalGoalSecondary: String?
        get() = secondaryGoal
        set(value) { secondaryGoal = value }
    var personalNutritionStyle: String?
        get() = nutritionStyle
        set(value) { nutritionStyle = value }
    var totalCaloricRequirements: Float
        get() = caloricRequirements
        set(value) { caloricRequirements = value }

    init {
        if (prefs != null) {
            // Preference keys here start with essential_n_, while serialization uses personal_goal
            // and the other JSON keys. Renaming one set leaves the other untouched.
            goal = prefs.getString("essential_n_goal", "")
            secondaryGoal = prefs.getString("essential_n_goal_secondary", "")
            nutritionStyle = prefs.getString("essential_n_nutrition_style", "")
            // The optimize flag comes from onboarding_nutrition_optimize, not from a key named
            // optimize.
            optimize = prefs.readBoolean("onboarding_nutrition_optimize")
            totalCaloric = prefs.readFloat("total_caloric")
            caloricRequirements = prefs.readFloat("total_caloric_requirements")
        }
    }

    /** simple copy constructor */
    override fun copy(): NutritionGoals {
        // The copy is built with the no-argument constructor, so no preference reads happen. Only
        // the six backing fields are copied, because the aliases share them.
        return NutritionGoals().also {
            it.goal = goal
            it.secondaryGoal = secondaryGoal
            it.nutritionStyle = nutritionStyle
            it.optimize = optimize
            it.totalCaloric = totalCaloric
            it.caloricRequirements = caloricRequirements
        }
    }

    /** compares all values */
    override fun equals(o: Any?): Boolean {
        // Compares goal, secondaryGoal, optimize and both calorie values with the StringUtils
        // helpers, in that order, and nutritionStyle last. The first mismatch returns false.
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as NutritionGoals
        if (!StringUtils.stringsEqual(goal, that.goal)) return false
        if (!StringUtils.stringsEqual(secondaryGoal, that.secondaryGoal)) return false
        if (!StringUtils.booleansEqual(optimize, that.optimize)) return false
        if (!StringUtils.floatsEqual(totalCaloric, that.totalCaloric)) return false
        return if (!StringUtils.floatsEqual(
                caloricRequirements,
                that.caloricRequirements
            )
        ) false else StringUtils.stringsEqual(
            nutritionStyle,
            that.nutritionStyle
        )
    }
}
