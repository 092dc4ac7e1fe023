/*
 * Workout answers from onboarding, read from JSON through the Gson names. writeTo copies them into
 * SharedPreferences, and clearWorkoutPrefs removes them. The goal, training, days and classes
 * values go under "essential_" keys, while the rest keep their JSON names as keys.
 * OnboardingProfile picks between writing and clearing depending on whether a workout part exists.
 */
package app.onboarding;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

public class WorkoutProfile {
	@SerializedName("personal_goal")
	public String personal_goal;
	@SerializedName("personal_goal_secondary")
	public String personal_goal_secondary;
	/**
	 * Stored with putInt, so readers must use getInt for this key and for days_per_week.
	 */
	@SerializedName("training_at")
	public int training_at;
	@SerializedName("days_per_week")
	public int days_per_week;
	@SerializedName("include_classes")
	public boolean include_classes;
	@SerializedName("experience_strength_endurance")
	public String experience_strength_endurance;
	@SerializedName("endurance_capacity")
	public String  endurance_capacity;
	@SerializedName("flexibility")
	public String flexibility;
	@SerializedName("medical_conds")
	public String medical_conds;
	@SerializedName("injury_history")
	public String injury_history;
	@SerializedName("body_structure_joint_problems")
	public String body_structure_joint_problems;
	@SerializedName("sleep_quality")
	public String sleep_quality;
	@SerializedName("sleep_duration")
	public String sleep_duration;
	@SerializedName("outdoor_activities")
	public String outdoor_activities;
	@SerializedName("preferred_types")
	public String preferred_types;
	@SerializedName("interest_in_competitions_events")
	public String interest_in_competitions_events;
	@SerializedName("fitness_with_hobbies")
	public String fitness_with_hobbies;

	public static void clearWorkoutPrefs(SharedPreferences.Editor editor) {
		// Also removes "essential_in_studio", a key that writeTo never writes, so clearing reaches
		// one more key than writing sets.
		editor.remove("essential_goal")
				.remove("essential_goal_secondary")
				.remove("essential_training_at")
				.remove("essential_in_studio")
				.remove("essential_days_per_week")
				.remove("essential_include_classes")
				.remove("experience_strength_endurance")
				.remove("endurance_capacity")
				.remove("flexibility")
				.remove("medical_conds")
				.remove("injury_history")
				.remove("body_structure_joint_problems")
				.remove("sleep_quality")
				.remove("sleep_duration")
				.remove("outdoor_activities")
				.remove("preferred_types")
				.remove("interest_in_competitions_events")
				.remove("fitness_with_hobbies");
	}

	public void writeTo(SharedPreferences.Editor editor) {
		// Null strings are passed straight to putString; with the standard SharedPreferences
		// editor, a null value removes the key.
		editor.putString("essential_goal", personal_goal)
				.putString("essential_goal_secondary", personal_goal_secondary)
				.putInt("essential_training_at", training_at)
				.putInt("essential_days_per_week", days_per_week)
				.putBoolean("essential_include_classes", include_classes)
				.putString("experience_strength_endurance", experience_strength_endurance)
				.putString("endurance_capacity", endurance_capacity)
				.putString("flexibility", flexibility)
				.putString("medical_conds", medical_conds)
				.putString("injury_history", injury_history)
				.putString("body_structure_joint_problems", body_structure_joint_problems)
				.putString("sleep_quality", sleep_quality)
				.putString("sleep_duration", sleep_duration)
				.putString("outdoor_activities", outdoor_activities)
				.putString("preferred_types", preferred_types)
				.putString("interest_in_competitions_events", interest_in_competitions_events)
				.putString("fitness_with_hobbies", fitness_with_hobbies);
	}
};
