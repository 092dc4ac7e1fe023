package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.R;
import picker.ValueEvent;

/**
 * The main health goal a user trains for; stored by its name.
 */
public enum HealthGoalsNew implements ValueEvent<HealthGoalsNew> {
    lose_weight(R.string.health_goal_lose_weight),
    build_muscle(R.string.health_goal_build_muscle),
    improve_fitness(R.string.health_goal_improve_fitness),
    stay_healthy(R.string.health_goal_stay_healthy);

    private final int titleRes;

    HealthGoalsNew(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public HealthGoalsNew getValue() {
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

    /** The title of the goal stored under name, or "" when none matches. */
    public static String getTitleSafe(Context context, String name) {
        for (HealthGoalsNew goal : values()) {
            if (goal.name().equals(name)) {
                return goal.getTitle(context);
            }
        }
        return "";
    }
}
