/*
 * Lists a user's training levels for a picker. Each constant is its own picker value, shows a
 * localized title from its string resource and cannot be deleted. A level is stored by its
 * constant name, and getTitle(Context, String) turns that name back into a title.
 */
package de.lorletec.core.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import de.lorletec.R;
import picker.ValueEvent;

/**
 * Training level of a user; stored by its name.
 */
public enum WorkoutTrainingLevelEnum implements ValueEvent<WorkoutTrainingLevelEnum> {
    beginner(R.string.training_level_beginner),
    intermediate(R.string.training_level_intermediate),
    advanced(R.string.training_level_advanced),
    professional(R.string.training_level_professional);

    private final int titleRes;

    WorkoutTrainingLevelEnum(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public WorkoutTrainingLevelEnum getValue() {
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

    /**
     * Returns a fixed-size list backed by a new values() array, in declaration order from beginner
     * to professional; add or remove on it throws.
     */
    public static List<WorkoutTrainingLevelEnum> getAvailableEntries() {
        return Arrays.asList(values());
    }

    /** The title of the level stored under name, or "" when none matches. */
    public static String getTitle(Context context, String name) {
        // Compares against the exact constant name, case-sensitive: "beginner" matches, while
        // "Beginner" or null falls through to the empty string.
        for (WorkoutTrainingLevelEnum level : values()) {
            if (level.name().equals(name)) {
                return level.getTitle(context);
            }
        }
        return "";
    }
}
