/*
 * Holds a user's fitness questionnaire answers as twelve nullable strings, each tagged with a JSON
 * key. When a PreferenceStore is passed, the init block fills every field from the preference key
 * that matches its JSON key. Without a store, all fields stay null. copy builds a store-less
 * instance and transfers the fields, and equals compares all twelve through
 * StringUtils.stringsEqual.
 */
package app.goals

import app.annotations.JsonKey
import app.contracts.Copyable
import app.contracts.PreferenceStore
import app.util2.StringUtils

/**
 * Fitness questionnaire of the user, read from the preferences
 */
class FitnessQuestionnaire(prefs: (PreferenceStore)? = null) : Copyable<FitnessQuestionnaire> {

    /**
     * The JSON key on each field is the same string the init block uses as its preference key.
     * Renaming one without the other makes the stored name and the serialized name differ.
     */
    @JsonKey("experience_strength_endurance")
    var experienceStrengthEndurance: String? = null

    @JsonKey("endurance_capacity")
    var enduranceCapacity: String? = null

    @JsonKey("flexibility")
    var flexibility: String? = null

    @JsonKey("medical_conds")
    var medicalConditions: String? = null

    @JsonKey("injury_history")
    var injuryHistory: String? = null

    @JsonKey("body_structure_joint_problems")
    var bodyStructureJointProblems: String? = null

    @JsonKey("sleep_quality")
    var sleepQuality: String? = null

    @JsonKey("sleep_duration")
    var sleepDuration: String? = null

    @JsonKey("outdoor_activities")
    var outdoorActivities: String? = null

    @JsonKey("preferred_types")
    var preferredTypes: String? = null

    /**
     * The property name differs from its key, interest_in_competitions_events, which is the name
     * used both for JSON and for the preference lookup in init.
     */
    @JsonKey("interest_in_competitions_events")
    var competitionInterest: String? = null

    @JsonKey("fitness_with_hobbies")
    var fitnessWithHobbies: String? = null

    /**
     * This block runs only when prefs is given. A store-less instance, such as the one copy starts
     * from, keeps every field null until it is assigned.
     */
    init {
        if (prefs != null) {
            // This field is the only one read through readString, with no fallback argument. The
            // other eleven go through getString with an empty string as the fallback.
            experienceStrengthEndurance = prefs.readString("experience_strength_endurance")
            enduranceCapacity = prefs.getString("endurance_capacity", "")
            flexibility = prefs.getString("flexibility", "")
            medicalConditions = prefs.getString("medical_conds", "")
            injuryHistory = prefs.getString("injury_history", "")
            bodyStructureJointProblems = prefs.getString("body_structure_joint_problems", "")
            sleepQuality = prefs.getString("sleep_quality", "")
            sleepDuration = prefs.getString("sleep_duration", "")
            outdoorActivities = prefs.getString("outdoor_activities", "")
            preferredTypes = prefs.getString("preferred_types", "")
            competitionInterest = prefs.getString("interest_in_competitions_events", "")
            fitnessWithHobbies = prefs.getString("fitness_with_hobbies", "")
        }
    }

    /** simple copy constructor */
    override fun copy(): FitnessQuestionnaire {
        // Starting from the no-argument constructor skips the preference reads, so the copy holds
        // exactly the current field values and not what the store now contains. A field added to
        // the class has to be listed here and in equals as well.
        return FitnessQuestionnaire().also {
            it.experienceStrengthEndurance = experienceStrengthEndurance
            it.enduranceCapacity = enduranceCapacity
            it.flexibility = flexibility
            it.medicalConditions = medicalConditions
            it.injuryHistory = injuryHistory
            it.bodyStructureJointProblems = bodyStructureJointProblems
            it.sleepQuality = sleepQuality
            it.sleepDuration = sleepDuration
            it.outdoorActivities = outdoorActivities
            it.preferredTypes = preferredTypes
            it.competitionInterest = competitionInterest
            it.fitnessWithHobbies = fitnessWithHobbies
        }
    }

    /**
     * Two questionnaires are equal only if they have the same runtime class and all twelve answers
     * match under StringUtils.stringsEqual. The checks run in declaration order and return false
     * at the first mismatch.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as FitnessQuestionnaire
        if (!StringUtils.stringsEqual(experienceStrengthEndurance, that.experienceStrengthEndurance)) return false
        if (!StringUtils.stringsEqual(enduranceCapacity, that.enduranceCapacity)) return false
        if (!StringUtils.stringsEqual(flexibility, that.flexibility)) return false
        if (!StringUtils.stringsEqual(medicalConditions, that.medicalConditions)) return false
        if (!StringUtils.stringsEqual(injuryHistory, that.injuryHistory)) return false
        if (!StringUtils.stringsEqual(bodyStructureJointProblems, that.bodyStructureJointProblems)) return false
        if (!StringUtils.stringsEqual(sleepQuality, that.sleepQuality)) return false
        if (!StringUtils.stringsEqual(sleepDuration, that.sleepDuration)) return false
        if (!StringUtils.stringsEqual(outdoorActivities, that.outdoorActivities)) return false
        if (!StringUtils.stringsEqual(preferredTypes, that.preferredTypes)) return false
        if (!StringUtils.stringsEqual(competitionInterest, that.competitionInterest)) return false
        return StringUtils.stringsEqual(fitnessWithHobbies, that.fitnessWithHobbies)
    }
}
