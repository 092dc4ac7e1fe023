/*
 * Stand-in for Health Connect on a device that has none (HealthConnectClient.getSdkStatus answers SDK_UNAVAILABLE, as
 * under Robolectric): de.gartenex.healthconnect.HealthConnect then gets its client here. It is the library maker's own
 * fake, FakeHealthConnectClient of androidx.health.connect:connect-testing, seeded from
 * stubs/health/health-connect-seed.json with exercise sessions (heart rate, distance, calories) and the daily steps of
 * the last days (the first number is today). The fake answers no aggregation by itself: aggregate and
 * aggregateGroupByDuration are computed here from the records it holds (a record counts in the window its start falls
 * in). Its FakePermissionController reports the health permissions the app holds, i.e. those the member granted when
 * the app asked for them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package health

import android.content.Context
import android.content.pm.PackageManager
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.IntervalRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.AggregationResult as aggregationResultOf
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.stubs.MutableStub
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.reflect.KClass

object HealthConnectStandIn {

    private const val SEED = "stubs/health/health-connect-seed.json"
    private var app: Context? = null
    private var client: FakeHealthConnectClient? = null

    /** True when the device has no Health Connect. */
    fun standsIn(context: Context) = HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_UNAVAILABLE

    /** The app's one store (per application), seeded on first use. */
    @Synchronized
    fun client(context: Context): HealthConnectClient {
        val app = context.applicationContext
        // A new application context (each Robolectric test gets one) drops the old store and seeds
        // a fresh one. Records written under one application are gone under the next, whereas
        // Health Connect on a device keeps its data.
        if (client == null || this.app !== app) {
            this.app = app
            client = seeded(app)
        }
        return client!!
    }

    private fun seeded(app: Context): FakeHealthConnectClient {
        val seed = JsonParser.parseString(File(SEED).readText()).asJsonObject
        val fake = FakeHealthConnectClient(seed["dataOrigin"].asString, permissionController = HeldPermissions(app))
        fake.overrides.aggregate = MutableStub { request: androidx.health.connect.client.request.AggregateRequest ->
            aggregate(fake, request.metrics, request.timeRangeFilter.startTime!!, request.timeRangeFilter.endTime!!,
                request.dataOriginFilter)
        }
        fake.overrides.aggregateGroupByDuration = MutableStub { request: androidx.health.connect.client.request.AggregateGroupByDurationRequest ->
            val groups = ArrayList<AggregationResultGroupedByDuration>()
            var start = request.timeRangeFilter.startTime!!
            val end = request.timeRangeFilter.endTime!!
            while (start < end) {
                val next = minOf(start.plus(request.timeRangeSlicer), end)
                val result = aggregate(fake, request.metrics, start, next, request.dataOriginFilter)
                if (result.longValues.isNotEmpty() || result.doubleValues.isNotEmpty()) {
                    groups.add(AggregationResultGroupedByDuration(result, start, next,
                        ZoneId.systemDefault().rules.getOffset(start)))
                }
                start = next
            }
            groups
        }
        val records = ArrayList<Record>()
        val zone = ZoneId.systemDefault()
        val today = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.DAYS)
        seed["stepsPerDay"].asJsonArray.forEachIndexed { daysAgo, steps ->
            val day = today.minusDays(daysAgo.toLong())
            val start = if (daysAgo == 0) day.toInstant() else day.plusHours(6).toInstant()
            val end = if (daysAgo == 0) maxOf(Instant.now(), start.plusSeconds(1)) else day.plusHours(22).toInstant()
            records.add(StepsRecord(start, null, end, null, steps.asLong, Metadata.manualEntry("steps-$daysAgo")))
        }
        for (element in seed["sessions"].asJsonArray) {
            val s = element.asJsonObject
            val start = today.minusDays(s["daysAgo"].asLong).with(LocalTime.parse(s["start"].asString)).toInstant()
            val end = start.plus(Duration.ofMinutes(s["minutes"].asLong))
            val id = s["id"].asString
            records.add(ExerciseSessionRecord(start, null, end, null, Metadata.manualEntry(id),
                s["exerciseType"].asInt, s["title"].asString))
            val bpm = s["heartRate"].asJsonArray
            val step = Duration.between(start, end).dividedBy(bpm.size().toLong())
            records.add(HeartRateRecord(start, null, end, null,
                bpm.mapIndexed { i, b -> HeartRateRecord.Sample(start.plus(step.multipliedBy(i.toLong())), b.asLong) },
                Metadata.manualEntry("$id-hr")))
            records.add(DistanceRecord(start, null, end, null, Length.meters(s["meters"].asDouble),
                Metadata.manualEntry("$id-distance")))
            records.add(TotalCaloriesBurnedRecord(start, null, end, null, Energy.kilocalories(s["kilocalories"].asDouble),
                Metadata.manualEntry("$id-calories")))
        }
        runBlocking { fake.insertRecords(records) }
        return fake
    }

    /** The metrics over the records of their type that start in [start, end), of the given origins (all when empty). */
    private fun aggregate(fake: FakeHealthConnectClient, metrics: Set<AggregateMetric<*>>, start: Instant, end: Instant,
                          origins: Set<DataOrigin>): AggregationResult {
        fun <T : Record> read(type: KClass<T>): List<T> = runBlocking {
            fake.readRecords(ReadRecordsRequest(type, TimeRangeFilter.after(Instant.EPOCH), origins)).records
        }.filter { val t = (it as IntervalRecord).startTime; t >= start && t < end }

        val values = HashMap<AggregateMetric<Any>, Any>()
        val found = HashSet<DataOrigin>()
        fun <T : Record> put(metric: AggregateMetric<*>, records: List<T>, value: (List<T>) -> Any) {
            if (metric in metrics && records.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                values[metric as AggregateMetric<Any>] = value(records)
                records.forEach { found.add(it.metadata.dataOrigin) }
            }
        }
        put(StepsRecord.COUNT_TOTAL, read(StepsRecord::class)) { r -> r.sumOf { it.count } }
        put(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL, read(ExerciseSessionRecord::class)) { r ->
            r.fold(Duration.ZERO) { sum, it -> sum + Duration.between(it.startTime, it.endTime) }
        }
        put(DistanceRecord.DISTANCE_TOTAL, read(DistanceRecord::class)) { r -> Length.meters(r.sumOf { it.distance.inMeters }) }
        put(TotalCaloriesBurnedRecord.ENERGY_TOTAL, read(TotalCaloriesBurnedRecord::class)) { r ->
            Energy.kilocalories(r.sumOf { it.energy.inKilocalories })
        }
        val samples = read(HeartRateRecord::class).flatMap { it.samples }.map { it.beatsPerMinute }
        if (samples.isNotEmpty()) {
            put(HeartRateRecord.BPM_AVG, read(HeartRateRecord::class)) { samples.sum() / samples.size }
            put(HeartRateRecord.BPM_MIN, read(HeartRateRecord::class)) { samples.min() }
            put(HeartRateRecord.BPM_MAX, read(HeartRateRecord::class)) { samples.max() }
        }
        return aggregationResultOf(found, values)
    }

    /** The health permissions the app holds. */
    private class HeldPermissions(private val context: Context,
                                  private val fake: FakePermissionController = FakePermissionController(false)) :
        PermissionController by fake {
        /**
         * Each call refreshes the fake's granted set from the app's Android permission checks, so
         * a permission granted or revoked after the client was made shows in the next answer. Left
         * alone, the fake, built with grant-all off, would report only the set it was last given.
         */
        override suspend fun getGrantedPermissions(): Set<String> {
            fake.replaceGrantedPermissions((HealthPermission.ALL_PERMISSIONS + HealthPermission.PERMISSION_READ_HEALTH_DATA_HISTORY)
                .filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }.toSet())
            return fake.getGrantedPermissions()
        }
    }
}
