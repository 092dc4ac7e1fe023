package de.lorletec.api.modelnoproguard.activity;

import java.util.List;

/**
 * The calorie counting of a day (calories_data of a calorie counting activity): the day's totals
 * and targets, and the entries (meals and trainings) they add up from.
 */
public class CaloriesData {
    public Float target_calories;
    public Float bmr;
    public Float exercise_calories;
    public Float calories;
    public Float carbohydrate;
    public Float protein;
    public Float fat;
    public Float fiber;
    public List<CaloriesHistory.Entry> history;
}
