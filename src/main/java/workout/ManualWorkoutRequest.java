package workout;

/**
 * A workout to enter.
 */
public class ManualWorkoutRequest {
    public String title;
    public int duration;
    public java.util.Date date;
    public int sets;
    public String weight;
    public String repeats;
    /** The exercise template and, once made, the workout the entry belongs to. */
    public String exercise;
    public String workout;
}
