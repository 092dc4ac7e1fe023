package workout;

/**
 * A workout the user entered.
 */
public class ManualWorkout {
    public String _id;
}
