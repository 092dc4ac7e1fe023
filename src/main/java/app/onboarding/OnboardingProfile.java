package app.onboarding;

import android.content.SharedPreferences;

import app.contracts.PreferenceStore;

import f6.c_2;

import java.util.Date;

public class OnboardingProfile {

	@c_2("id")
	public String id;
	@c_2("quiz_completed")
	public Date quiz_completed;
	@c_2("workout_quiz_completed")
	public Date workout_quiz_completed;

	@c_2("workout")
	public WorkoutProfile workout;
	@c_2("nutrition")
	public NutritionProfile nutrition;

	/**
	 * With neither part present, the profile id and both key sets are removed. Otherwise the id is
	 * stored and any missing part has its keys cleared, so no answers from an earlier profile
	 * remain.
	 */
	public void writeTo(SharedPreferences.Editor editor) {
		if (workout == null && nutrition == null) {
			editor.remove("profile_onboarding");
			WorkoutProfile.clearWorkoutPrefs(editor);
			NutritionProfile.clearNutritionPrefs(editor);
			return;
		}

		editor.putString("profile_onboarding", id);
		if (workout != null) {
			workout.writeTo(editor);
		} else {
			WorkoutProfile.clearWorkoutPrefs(editor);
		}
		if (nutrition != null) {
			nutrition.writeTo(editor);
		} else {
			NutritionProfile.clearNutritionPrefs(editor);
		}
	}

	/**
	 * All changes are applied as one batch. apply() persists asynchronously, so disk write errors
	 * are not reported here.
	 */
	public void save(PreferenceStore preferences) {
		SharedPreferences.Editor editor = preferences.edit();
		writeTo(editor);
		editor.apply();
	}
}
