package app.workout;

import java.util.Date;

/**
 * One logged set entry of an exercise: when, the weight (kg), the repeats and the sets.
 * positive is set by the history: the weight did not drop against the entry before.
 */
public class ExerciseValue {
    public String title;
    public String exercise;
    public Date date;
    public float weight;
    public int repeats;
    public int sets;

    public transient boolean positive = true;

    public boolean isPositive() {
        return positive;
    }

    /** Weight and repeats, for example "22.5 | 10". */
    public String getDisplayValue() {
        String w = weight == (int) weight ? String.valueOf((int) weight) : String.valueOf(weight);
        return w + " | " + repeats;
    }
}
