/*
 * Converts request and metric objects into Android platform Health Connect request types. Both
 * aggregate conversions turn their time range into a filter via toTimeRangeFilter, add data-origin
 * filters, and add only the metrics that pass b_2.a, each mapped by toAggregationType. That
 * mapping checks a series of lookup maps in order and throws IllegalArgumentException if none
 * contains the metric. The read conversion sets record type, time range, page size and origins,
 * then either a page token or the sort direction.
 */
package health.connect.mapping

import android.health.connect.AggregateRecordsRequest
import android.health.connect.LocalTimeRangeFilter
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.TimeRangeFilter
import android.health.connect.datatypes.AggregationType
import android.health.connect.datatypes.Record
import androidx.health.connect.client.impl.platform.aggregate.M0_2
import androidx.health.connect.client.impl.platform.aggregate.b_2
import app.health.convert.D_2
import app.health.convert.Hc_2
import q0.U_2

/**
 * Converts this metric to the platform [AggregationType].
 */
@Suppress("UNCHECKED_CAST")
internal fun b0.a_2<out Any>.toAggregationType(): AggregationType<Any> =
    (M0_2.a()[this] ?:
        M0_2.b()[this] ?:
        M0_2.c()[this] ?:
        M0_2.d()[this] ?:
        M0_2.f()[this] ?:
        M0_2.g()[this] ?:
        M0_2.e()[this] ?:
        M0_2.h()[this] ?:
        M0_2.i()[this] ?:
        M0_2.j()[this] ?:
        M0_2.k()[this] ?:
        M0_2.l()[this]
        ?: throw IllegalArgumentException("Unsupported aggregation type ${e()}")) as AggregationType<Any>

/**
 * Converts this aggregate request to [AggregateRecordsRequest].
 */
internal fun s0.a_2.toAggregateRequest(): AggregateRecordsRequest<Any> {
    VersionGuard.requireSupported()
    val builder = AggregateRequestBuilder.create(c().toTimeRangeFilter())
    a().forEach { builder.addDataOriginsFilter(D_2.a(it)) }
    // Metrics failing b_2.a are dropped before reaching toAggregationType, where an unmapped
    // metric would throw.
    b().filter { b_2.a(it) }.forEach {
        builder.addAggregationType(it.toAggregationType())
    }
    return builder.build()
}

/**
 * Converts this aggregate request to [AggregateRecordsRequest].
 */
internal fun s0.b_2.toAggregateRequest(): AggregateRecordsRequest<Any> {
    // Same steps as the s0.a_2 overload, applied to the s0.b_2 receiver.
    VersionGuard.requireSupported()
    val builder = AggregateRequestBuilder.create(c().toTimeRangeFilter())
    a().forEach { builder.addDataOriginsFilter(D_2.a(it)) }
    b().filter { b_2.a(it) }.forEach {
        builder.addAggregationType(it.toAggregationType())
    }
    return builder.build()
}

/**
 * Converts this read request to [ReadRecordsRequestUsingFilters].
 */
internal fun s0.c_2<out U_2>.toReadRecordsRequest(): ReadRecordsRequestUsingFilters<out Record> {
    ReadVersionGuard.requireSupported()
    val builder = ReadRequestBuilder
        .create(Hc_2.O(f()))
        .setTimeRangeFilter(g().toTimeRangeFilter())
        .setPageSize(d())
    b().forEach { builder.addDataOrigins(D_2.a(it)) }
    // When e() is present it is parsed to Long as the page token, and sort order is left unset;
    // ascending is applied only when no token is given.
    e()?.let { builder.setPageToken(it.toLong()) }
    if (e() == null) {
        builder.setAscending(a())
    }
    return builder.build()
}

/**
 * Converts this time range to a platform [TimeRangeFilter].
 */
internal fun u0.a_2.toTimeRangeFilter(): TimeRangeFilter =
    if (e()) {
        // When e() is true the filter is a local range built from c() and b(); otherwise it is
        // built from d() and a() as instants.
        toLocalTimeRangeFilter()
    } else {
        InstantRangeBuilders
            .create(
                Instants.of(Clocks.systemUTC(), d()),
                a()
            ).build()
    }

/**
 * Converts this time range to a platform [LocalTimeRangeFilter].
 */
internal fun u0.a_2.toLocalTimeRangeFilter(): LocalTimeRangeFilter =
    TimeRangeBuilders
        .create(
            of(systemDefault(), c()),
            b()
        ).build()
