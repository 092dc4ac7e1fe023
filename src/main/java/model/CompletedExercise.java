package model;

import java.util.Date;
import java.util.TreeMap;

import app.workout.ExerciseValue;

/**
 * An exercise the user logged, with its entries by date (oldest first).
 */
public class CompletedExercise {
    public String title;
    public String exerciseId;
    public final TreeMap<Date, ExerciseValue> values = new TreeMap<>();
}
