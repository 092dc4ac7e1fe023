package workout;

import java.util.List;

/**
 * An exercise of the exercise catalogue.
 */
public class Exercise {
    public String _id;
    public String title;
    public List<String> equipment;
    public Object exercise_settings;
}
