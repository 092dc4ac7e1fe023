package workout;

/**
 * A workout to enter.
 */
public class ManualWorkoutRequest {
    public String title;
    public int duration;
}
