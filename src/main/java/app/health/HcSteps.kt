package app.health

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Steps in a time period
 */
data class HcSteps (
    /** start of time period */
    val date: ZonedDateTime,
    /** steps in the current period */
    val steps: Long)
{
    /**
     * Lets callers pass a nullable count; null becomes 0, so steps is never null.
     */
    constructor(date: ZonedDateTime, steps: Long?) :
            this(date, steps ?: 0L)

    /** returns a copy with the date truncated to the day (without time values) */
    fun startOfDay() = copy(date = date.truncatedTo(ChronoUnit.DAYS))

    /** returns a copy with the first day of month (without time values) */
    fun startOfMonth() = copy(date=date.withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS))
}
