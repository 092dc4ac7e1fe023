package activitytypes;

import de.lorletec.R;

/**
 * Sport of an activity imported from Apple Health (workout activity type name). Unknown values give
 * other, whose title is the generic one.
 */
public enum HealthKitActivityType {
    other(2131953950, 2131231342),
    running(R.string.sport_running, R.drawable.ic_sport_running),
    walking(R.string.sport_walking, R.drawable.ic_sport_walking),
    cycling(R.string.sport_cycling, R.drawable.ic_sport_cycling),
    hiking(R.string.sport_hiking, R.drawable.ic_sport_walking),
    swimming(R.string.sport_swimming, R.drawable.ic_sport_swimming),
    traditional_strength_training(R.string.sport_strength, R.drawable.ic_sport_strength),
    yoga(R.string.sport_yoga, R.drawable.ic_sport_strength);

    public final int titleRes;
    public final int iconRes;

    HealthKitActivityType(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static HealthKitActivityType fromValue(String value) {
        if (value != null) {
            for (HealthKitActivityType t : values()) {
                if (t.name().equalsIgnoreCase(value)) return t;
            }
        }
        return other;
    }
}
