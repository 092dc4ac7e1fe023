package app.model;

import android.content.Context;
import de.lorletec.R;

/**
 * Gender of a profile as the api names it.
 */
public enum Gender {
    male(1, R.string.gender_male),
    female(2, R.string.gender_female),
    diverse(3, R.string.gender_diverse);

    public final int value;
    private final int titleRes;

    Gender(int value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
    }

    public String getKey() {
        return name();
    }

    public String toApiValue() {
        return name();
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public static Gender fromId(int value) {
        for (Gender g : values()) {
            if (g.value == value) {
                return g;
            }
        }
        return null;
    }
}
