package app.onboarding;

import android.content.SharedPreferences;

import f6.c_2;

/**
 * Workout answers from onboarding. Goal, place, days and classes use "essential_" keys, and the
 * other answers use their field names as keys.
 */
public class WorkoutProfile {
	@c_2("personal_goal")
	public String personal_goal;
	@c_2("personal_goal_secondary")
	public String personal_goal_secondary;
	@c_2("training_at")
	public int training_at;
	@c_2("days_per_week")
	public int days_per_week;
	@c_2("include_classes")
	public boolean include_classes;
	@c_2("experience_strength_endurance")
	public String experience_strength_endurance;
	@c_2("endurance_capacity")
	public String  endurance_capacity;
	@c_2("flexibility")
	public String flexibility;
	@c_2("medical_conds")
	public String medical_conds;
	@c_2("injury_history")
	public String injury_history;
	@c_2("body_structure_joint_problems")
	public String body_structure_joint_problems;
	@c_2("sleep_quality")
	public String sleep_quality;
	@c_2("sleep_duration")
	public String sleep_duration;
	@c_2("outdoor_activities")
	public String outdoor_activities;
	@c_2("preferred_types")
	public String preferred_types;
	@c_2("interest_in_competitions_events")
	public String interest_in_competitions_events;
	@c_2("fitness_with_hobbies")
	public String fitness_with_hobbies;

	/**
	 * This key list must cover every key that writeTo sets, or cleared profiles leave answers
	 * behind. It also removes "essential_in_studio", which writeTo never writes.
	 */
	public static void clearWorkoutPrefs(SharedPreferences.Editor editor) {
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

	/**
	 * On Android SharedPreferences, putString with null removes the key. A null answer therefore
	 * clears the old value instead of storing null. The int and boolean fields always write, with
	 * 0 or false when unset.
	 */
	public void writeTo(SharedPreferences.Editor editor) {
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
