/*
 * Conversions between Instant, Date and ZonedDateTime that use the system default zone when no
 * offset is given, plus helpers that truncate a Date to local midnight and read a Duration as
 * whole seconds.
 */
package app.util

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

/**
 * The zone only sets a wall-clock view, and toInstant returns the same moment.
 */
fun Instant.toDate(offset: ZoneOffset?): Date {
    return Date.from(
        (offset?.let { ZonedDateTime.ofInstant(this, it) }
            ?: ZonedDateTime.ofInstant(this, ZoneId.systemDefault()))
            .toInstant()
    )
}

fun Instant.toZonedDateTime(offset: ZoneOffset?): ZonedDateTime =
    offset?.let { ZonedDateTime.ofInstant(this, it) } ?:
        ZonedDateTime.ofInstant(this, ZoneId.systemDefault())


/**
 * A null duration gives 0; seconds outside the Int range are narrowed by Long.toInt.
 */
fun getSeconds(duration: Duration?): Int = duration?.toSeconds()?.toInt() ?: 0

/**
 * This uses the default zone's Calendar, so 14:30:15.250 becomes 00:00:00.000 on the same local
 * day.
 */
fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/** Local midnight of the day of [date]; null for null. */
@JvmName("startOfDayOrNull")
fun startOfDay(date: Date?): Date? = date?.startOfDay()
