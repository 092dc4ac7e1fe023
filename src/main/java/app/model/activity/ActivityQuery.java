/*
 * Gson-mapped pair of an activity id and a meal-analysis flag, read from and written to snake_case
 * JSON keys.
 */
package app.model.activity;

import com.google.gson.annotations.SerializedName;

public class ActivityQuery {

    @SerializedName("is_meal_analysis")
    public boolean is_meal_analysis;

    @SerializedName("activity_id")
    public String activity_id;
}
