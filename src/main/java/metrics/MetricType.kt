package metrics

/** Values shown in the cardio cockpit grid. */
enum class MetricType {
    elapsed_time, current_speed, heart_rate, resistance_level_gear, current_power_watt, total_distance
}
