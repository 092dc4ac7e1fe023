package app.model;

/**
 * Where imported workouts and steps come from. health_connect_3days reads only the last three days.
 */
public enum ImportSource {
    runtastic,
    health_connect,
    health_connect_3days,
    import_steps
}
