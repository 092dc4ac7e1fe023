package de.lorletec.api.modelnoproguard.activity;

import java.util.Date;

/**
 * The entries of a day's calorie counting (calories_data.history).
 */
public class CaloriesHistory {

    /** One meal or training of the day; target is the activity it was counted from. */
    public static class Entry {
        public Date date;
        public BaseModel target;
        public String name;
        public String note;
        public float exercise_calories;
        public float target_calories;
        public float calories;
        public float carbohydrate;
        public float protein;
        public float fat;
        public boolean isArchived;
        public boolean isEnabled = true;
        public boolean isIncluded = true;

        public boolean hasNote() {
            return note != null && !note.isEmpty();
        }
    }
}
