package workout;

/**
 * A workout plan.
 */
public class Workout {
    public String _id;
    public String title;
}
