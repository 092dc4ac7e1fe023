package de.lorletec.api.modelnoproguard.workout;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.workout.ExerciseValue;
import model.CompletedExercise;

/**
 * The history of one exercise as the history screen shows it: the title and the display value
 * of each date.
 */
public class CompletedExerciseParcelable {
    public final String title;
    public final Map<Date, String> setData = new LinkedHashMap<>();

    public CompletedExerciseParcelable(CompletedExercise exercise) {
        this.title = exercise.title;
        for (Map.Entry<Date, ExerciseValue> e : exercise.values.entrySet()) {
            setData.put(e.getKey(), e.getValue().getDisplayValue());
        }
    }
}
