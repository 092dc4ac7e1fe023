package workout;

/**
 * A workout plan.
 */
public class Workout {
    public String _id;
    public String title;
    /** Length of the plan in weeks, training days per week, and the days already trained. */
    public int weeks;
    public int days;
    public int days_done;

    public String getId() {
        return _id;
    }

    /** A scanned workout code names its workout. */
    public boolean isValid() {
        return _id != null && !_id.isEmpty();
    }

    public int progressDays() {
        return days_done;
    }

    /** For example "5/12". */
    public String progressText() {
        return days_done + "/" + (weeks * days);
    }
}
