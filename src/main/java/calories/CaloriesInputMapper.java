package calories;

import java.util.Date;

import content.ActivityAction;
import de.lorletec.api.modelnoproguard.activity.CaloriesData;
import health.ActivityRequest;

/**
 * Turns the values the user entered for a meal into the calorie counting activity sent to the api.
 */
public final class CaloriesInputMapper {

    private CaloriesInputMapper() {
    }

    /** source tells how the values came about ("manual" for a new entry, "manual_edit" for a changed one). */
    public static ActivityRequest toRequest(CaloriesInput input, String source, String profileId) {
        ActivityRequest request = new ActivityRequest();
        request.activity_type = ActivityAction.CALORIE_COUNTING.getValue();
        request.occurred_at = new Date();
        request.owner = profileId;
        request.source = source;
        request.target = input.mealId;
        request.name = input.mealText;
        CaloriesData data = new CaloriesData();
        data.calories = (float) input.calories;
        data.carbohydrate = (float) input.carbs;
        data.protein = (float) input.protein;
        data.fat = (float) input.fat;
        data.fiber = (float) input.fiber;
        data.exercise_calories = (float) input.exerciseCalories;
        request.calories_data = data;
        return request;
    }
}
