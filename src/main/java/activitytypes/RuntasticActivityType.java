package activitytypes;

import de.lorletec.R;

/**
 * Sport of an activity imported from Runtastic (sport type id of the Runtastic API). Unknown
 * values give other, whose title is the generic one.
 */
public enum RuntasticActivityType {
    other("", 2131953950, 2131231342),
    running("1", R.string.sport_running, R.drawable.ic_sport_running),
    walking("2", R.string.sport_walking, R.drawable.ic_sport_walking),
    cycling("3", R.string.sport_cycling, R.drawable.ic_sport_cycling),
    hiking("19", R.string.sport_hiking, R.drawable.ic_sport_walking),
    swimming("18", R.string.sport_swimming, R.drawable.ic_sport_swimming),
    strength("34", R.string.sport_strength, R.drawable.ic_sport_strength);

    private final String value;
    public final int titleRes;
    public final int iconRes;

    RuntasticActivityType(String value, int titleRes, int iconRes) {
        this.value = value;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static RuntasticActivityType fromValue(String value) {
        if (value != null) {
            for (RuntasticActivityType t : values()) {
                if (t.value.equals(value) || t.name().equalsIgnoreCase(value)) return t;
            }
        }
        return other;
    }
}
