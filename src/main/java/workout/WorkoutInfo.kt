package workout

/** A workout made for an exercise: the workout id and its exercise ids. */
class WorkoutInfo(val workout: String?, val exercises: List<String?>? = null)
