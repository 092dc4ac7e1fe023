/*
 * Lists the three partner gender choices for a picker, each bound to a string resource that gives
 * its localized title. A choice is its own value and can never be deleted. getTitleSafe turns a
 * missing choice into an empty string.
 */
package de.lorletec.core.model.user;

import android.content.Context;

import de.lorletec.R;
import picker.ValueEvent;

/**
 * Which gender a user prefers as training partner.
 */
public enum GenderPreference implements ValueEvent<GenderPreference> {
    any(R.string.gender_preference_any),
    male(R.string.gender_preference_male),
    female(R.string.gender_preference_female);

    /**
     * Kept as a resource id and resolved only when a title is asked for, so the title follows the
     * given context's language.
     */
    private final int titleRes;

    GenderPreference(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public GenderPreference getValue() {
        return this;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    @Override
    public boolean allowDelete() {
        return false;
    }

    /** The title of the preference, or "" for none. */
    public static String getTitleSafe(Context context, GenderPreference preference) {
        return preference == null ? "" : preference.getTitle(context);
    }
}
