package fields;

/** Kind of a workout value row; it picks the row's icon. */
public enum FieldType {
    duration, distance, speed, pace, steps, calories, hr
}
