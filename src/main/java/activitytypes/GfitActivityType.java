/*
 * Turns the exercise type of an imported session, given as text, into a sport entry that holds a
 * title string resource and an icon drawable resource. fromValue picks the entry and the two
 * getters then give its resources for display.
 */
package activitytypes;

import de.lorletec.R;

/**
 * Sport of an activity imported from Health Connect; the value is the exercise type number of the
 * session. Unknown values give other_workout, whose title is the generic one.
 */
public enum GfitActivityType {
    other_workout(0, 2131953950, 2131231342),
    biking(8, R.string.sport_cycling, R.drawable.ic_sport_cycling),
    /**
     * Several source types share one title and icon, so 9 shows exactly like 8, 57 like 56, and 73
     * like 74.
     */
    biking_stationary(9, R.string.sport_cycling, R.drawable.ic_sport_cycling),
    hiking(37, R.string.sport_hiking, R.drawable.ic_sport_walking),
    running(56, R.string.sport_running, R.drawable.ic_sport_running),
    running_treadmill(57, R.string.sport_running, R.drawable.ic_sport_running),
    strength_training(70, R.string.sport_strength, R.drawable.ic_sport_strength),
    swimming_open_water(73, R.string.sport_swimming, R.drawable.ic_sport_swimming),
    swimming_pool(74, R.string.sport_swimming, R.drawable.ic_sport_swimming),
    walking(79, R.string.sport_walking, R.drawable.ic_sport_walking),
    yoga(83, R.string.sport_yoga, R.drawable.ic_sport_strength);

    private final int value;
    private final int titleRes;
    private final int iconRes;

    GfitActivityType(int value, int titleRes, int iconRes) {
        this.value = value;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public static GfitActivityType fromValue(String value) {
        if (value != null) {
            for (GfitActivityType t : values()) {
                // A match is either the decimal text of value ("57" gives running_treadmill) or
                // the constant name in any letter case ("Yoga" gives yoga). The text must be
                // exact, so "057" or " 56" match nothing and give other_workout.
                if (String.valueOf(t.value).equals(value) || t.name().equalsIgnoreCase(value)) return t;
            }
        }
        return other_workout;
    }
}
