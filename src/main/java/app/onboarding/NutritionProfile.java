/*
 * Nutrition answers from onboarding, read from JSON through the Gson names and copied into
 * SharedPreferences under their own keys. The goal keys use an "essential_n_" prefix, so they do
 * not clash with the workout goal keys. The static getters read the caloric totals back and cut
 * them to int, so 2150.9 becomes 2150.
 */
package app.onboarding;

import android.content.SharedPreferences;

import app.contracts.PreferenceStore;

import com.google.gson.annotations.SerializedName;

public class NutritionProfile {
	@SerializedName("personal_goal")
	public String personal_goal;
	@SerializedName("personal_goal_secondary")
	public String personal_goal_secondary;
	@SerializedName("personal_nutrition_style")
	public String personal_nutrition_style;
	@SerializedName("optimize")
	public boolean optimize;
	@SerializedName("total_caloric_requirements")
	public float total_caloric_requirements;
	@SerializedName("total_caloric")
	public float total_caloric;

	/**
	 * Removes only the goal, secondary goal, style and optimize keys; both caloric floats stay
	 * stored.
	 */
	public static void clearNutritionPrefs(SharedPreferences.Editor editor) {
		editor.remove("essential_n_goal")
				.remove("essential_n_goal_secondary")
				.remove("essential_n_nutrition_style")
				.remove("onboarding_nutrition_optimize");
	}



	public void writeTo(SharedPreferences.Editor editor) {
		// Only stages changes on the editor; nothing is stored until the caller applies or commits
		// it.
		editor.putString("essential_n_goal", personal_goal)
				.putString("essential_n_goal_secondary", personal_goal_secondary)
				.putString("essential_n_nutrition_style", personal_nutrition_style)
				.putBoolean("onboarding_nutrition_optimize", optimize)
				.putFloat("total_caloric", total_caloric)
				.putFloat("total_caloric_requirements", total_caloric_requirements);
	}


	public static int getTotalCaloricRequirements(PreferenceStore preferences) {
		return (int)preferences.getFloat("total_caloric_requirements");
	}

	public static int getTotalCaloric(PreferenceStore preferences) {
		return (int)preferences.getFloat("total_caloric");
	}

}
