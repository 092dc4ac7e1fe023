/*
 * Top-level onboarding answers holding an optional workout part and an optional nutrition part.
 * save opens an editor, writeTo stores the id and each present part or clears the keys of each
 * absent part, and apply then writes the batch.
 */
package app.onboarding;

import android.content.SharedPreferences;

import app.contracts.PreferenceStore;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OnboardingProfile {

	@SerializedName("id")
	public String id;
	@SerializedName("quiz_completed")
	public Date quiz_completed;
	@SerializedName("workout_quiz_completed")
	public Date workout_quiz_completed;

	@SerializedName("workout")
	public WorkoutProfile workout;
	@SerializedName("nutrition")
	public NutritionProfile nutrition;

	public void writeTo(SharedPreferences.Editor editor) {
		// With neither part present, the profile id key is removed as well, so no onboarding data
		// is left.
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

	public void save(PreferenceStore preferences) {
		SharedPreferences.Editor editor = preferences.edit();
		writeTo(editor);
		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();
	}
}
