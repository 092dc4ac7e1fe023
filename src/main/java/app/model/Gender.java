package app.model;

import android.content.Context;
import de.lorletec.R;

/**
 * Gender of a profile as the api names it.
 */
public enum Gender implements de.lorletec.api.model.TitleValue {
    male(1, R.string.gender_male),
    female(2, R.string.gender_female),
    diverse(3, R.string.gender_diverse);

    public final int value;
    private final int titleRes;

    Gender(int value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
    }

    public int getValue() {
        return value;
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

    public int getDescriptionResId() {
        return titleRes;
    }

    /** The gender of a value or of its title resource (the id of its menu item). */
    public static Gender fromId(int value) {
        for (Gender g : values()) {
            if (g.value == value || g.titleRes == value) {
                return g;
            }
        }
        return null;
    }

    /** The gender a partner preference asks for; none for "any" or no preference. */
    public static Gender fromValue(de.lorletec.core.model.user.GenderPreference preference) {
        if (preference == null || preference == de.lorletec.core.model.user.GenderPreference.any) {
            return null;
        }
        return valueOf(preference.name());
    }
}
