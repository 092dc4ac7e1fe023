package de.lorletec.api.modelnoproguard.activity;

import java.util.Objects;

/**
 * The workout values of a workout activity (distance in metres, speed in km/h, pace in minutes per
 * kilometre). Two of them are equal when every value is.
 */
public class WorkoutData {
    public String sport_type;
    public float distance;
    public float speed;
    public float calories;
    public float pace;
    public int steps;
    public int heartbeat;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorkoutData)) return false;
        WorkoutData w = (WorkoutData) o;
        return Float.compare(distance, w.distance) == 0 && Float.compare(speed, w.speed) == 0
                && Float.compare(calories, w.calories) == 0 && Float.compare(pace, w.pace) == 0
                && steps == w.steps && heartbeat == w.heartbeat && Objects.equals(sport_type, w.sport_type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sport_type, distance, speed, calories, pace, steps, heartbeat);
    }
}
