package app.health;

import android.content.SharedPreferences;

/**
 * Which workout values the Runtastic import takes over (sent to and read from the server as JSON,
 * kept in the preferences under the FormField names duration, distance, pace, calories).
 */
public class RuntasticSettings {
    public boolean duration;
    public boolean distance;
    public boolean pace;
    public boolean calories;
    public boolean sport_type = true;

    public RuntasticSettings() {
    }

    public RuntasticSettings(boolean duration, boolean distance, boolean pace, boolean calories) {
        this.duration = duration;
        this.distance = distance;
        this.pace = pace;
        this.calories = calories;
    }

    /** Reads the flags from the preferences; names come in the order duration, distance, pace, calories. */
    public RuntasticSettings(SharedPreferences prefs, String... names) {
        this(prefs.getBoolean(names[0], false), prefs.getBoolean(names[1], false),
                prefs.getBoolean(names[2], false), prefs.getBoolean(names[3], false));
    }

    public boolean hasNoneEnabled() {
        return !duration && !distance && !pace && !calories;
    }

    public boolean hasAnyEnabled() {
        return !hasNoneEnabled();
    }

    public boolean isDisabled() {
        return hasNoneEnabled();
    }

    public boolean isEnabled() {
        return !isDisabled();
    }
}
