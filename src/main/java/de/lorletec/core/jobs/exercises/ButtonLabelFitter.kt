package de.lorletec.core.jobs.exercises

import app.request.BaseRequest
import app.workout.ExerciseValue
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob
import model.CompletedExercise

/**
 * The user's exercise history: each exercise with its logged entries by date, loaded by the job
 * an [ExerciseHistoryQueries] builds and posted as an [ExerciseHistoryEvent].
 */
class ButtonLabelFitter {

    class ExerciseHistory(private val exercises: List<CompletedExercise>?) {
        fun getExercises(): List<CompletedExercise>? = exercises
    }

    class ExerciseHistoryEvent(eventId: String?) : BaseRequest<ExerciseHistory>(eventId) {
        val history: ExerciseHistory
            get() = data ?: ExerciseHistory(null)
    }

    class ExerciseHistoryQueries private constructor(private val eventId: String?) {
        private var filter: String? = null

        fun withFilter(filter: String?): ExerciseHistoryQueries = apply { this.filter = filter }

        fun build(): ExerciseHistoryJob = ExerciseHistoryJob(filter, eventId)

        companion object {
            @JvmStatic
            fun create(eventId: String?): ExerciseHistoryQueries = ExerciseHistoryQueries(eventId)
        }
    }

    class ExerciseHistoryJob(private val filter: String?, eventId: String?) : BaseJob<ExerciseHistory>(eventId) {

        lateinit var api: ProfileApi

        override fun createCallback(): BaseRequest<ExerciseHistory> = ExerciseHistoryEvent(eventId)

        /**
         * Groups the entries by exercise (in the order the api sends the exercises); an entry is
         * positive when its weight is not below the one of the date before.
         */
        override fun runOperation(): ExerciseHistory {
            val byExercise = LinkedHashMap<String, CompletedExercise>()
            for (v in api.getExerciseHistory(filter).data ?: emptyList<ExerciseValue>()) {
                val key = v.exercise ?: v.title ?: continue
                val date = v.date ?: continue
                val ex = byExercise.getOrPut(key) { CompletedExercise().apply { title = v.title; exerciseId = v.exercise } }
                ex.values[date] = v
            }
            for (ex in byExercise.values) {
                var previous: ExerciseValue? = null
                for (v in ex.values.values) {
                    v.positive = previous == null || v.weight >= previous.weight
                    previous = v
                }
            }
            return ExerciseHistory(ArrayList(byExercise.values))
        }
    }
}
