package workouts

/** Names of the import worker's types, for its log. */
object WorkoutTypes {
    @JvmStatic
    fun name(type: Int): String = when (type) {
        1 -> "runtastic"
        6 -> "health_connect"
        7 -> "health_connect_3days"
        else -> "unknown $type"
    }
}
