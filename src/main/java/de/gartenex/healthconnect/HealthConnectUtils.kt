/*
 * Wraps the Health Connect client for step and exercise import: it checks availability, requests
 * permissions and reads aggregates. Reads go through aggregate or aggregateGroupByDuration and
 * turn each bucket into an HcSteps, or turn a session record plus its aggregates into an
 * HcSession. The permission helpers register one-shot launchers on the context's activity result
 * registry, unregister them when the result arrives, and then report through a callback. Three of
 * the read helpers catch every exception and return null or 0, while readAssociatedSessionData and
 * the permission calls do not catch. No state is shared apart from the constant debug flag.
 */
package de.gartenex.healthconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.fragment.app.Fragment
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import health.HcSession
import app.health.HcSteps
import app.util.addIfNotNull
import app.util.getSeconds
import app.util.toDate
import app.util.toLifecycleOwner
import app.util.toZonedDateTime
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

object HealthConnectUtils {

	/**
	 * Set to true to enable debug logging
	 */
	private val DEBUG_LOGGING = false

	/**
	 * Aggregates the steps between startTime and endTime, grouped by day.
	 */
	suspend fun aggregateGroupByDays(
		healthConnectClient: HealthConnectClient,
		startTime: Instant,
		endTime: Instant
	): List<HcSteps>? {
		// Any exception from the client yields null, so callers can tell a failure from a range
		// with no buckets, which yields an empty list.
		try {
			// Buckets are fixed 24-hour spans counted from startTime, not calendar days: a
			// startTime of 00:00 and an endTime 72 hours later give up to three buckets.
			val groupAggregate = healthConnectClient.aggregateGroupByDuration(AggregateGroupByDurationRequest(
				/* The metrics/fields to include in the result */
				setOf(StepsRecord.COUNT_TOTAL),
				/* The time range to read */
				TimeRangeFilter.between(startTime, endTime),
				/* The duration in which the data will be grouped */
				Duration.ofDays(1),
			))

			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "aggregateGroupByDay: " + groupAggregate.size)

			if (!groupAggregate.isNullOrEmpty()) {
				val hcData: MutableList<HcSteps> = mutableListOf()
				// Each bucket's start instant is paired with that bucket's own zoneOffset and its
				// step total, so the date is built in the offset stored with the data rather than
				// in the device zone.
				groupAggregate.forEach { result ->
					hcData.addIfNotNull(
						HcSteps(
							// Get first instant of day
							result.startTime.toZonedDateTime(result.zoneOffset),
							// Get steps
							result.result[StepsRecord.COUNT_TOTAL]
						)
					)
				}
				return hcData

			} else { // return empty list
				return emptyList()
			}

		} catch (e: Exception) {
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "aggregateGroupByDay: FAIL: $e")
			return null
		}
	}

	/**
	 * Returns true only when the status is neither 1 nor 2. For status 2 it opens the store page
	 * of the Health Connect provider through the given fragment and still returns false, so a
	 * later call is needed to see the updated status.
	 */
	fun checkAvailabilityWithLaunch(context: Context, caller: Fragment): Boolean {
		val availabilityStatus = HealthConnectClient.getSdkStatus(context)

		when (availabilityStatus) {
			/* Status values:
			*  SDK_AVAILABLE aka 3
			*  SDK_UNAVAILABLE aka 1
			*  SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED aka 2
			*/

			1 -> {
				if (DEBUG_LOGGING)
					Log.d("DBG.HealthConnectUtils", "checkAvailabilityWithLaunch: availabilityStatus: SDK_UNAVAILABLE")
				return false
			}
			2 -> {
				/* Statically open update page of health connect app in android play store */
				if (DEBUG_LOGGING)
					Log.d("DBG.HealthConnectUtils", "checkAvailabilityWithLaunch: availabilityStatus: UPDATE_REQUIRED")

				val uriString = "market://details?id=" + "com.google.android.apps.healthdata" + "&url=healthconnect%3A%2F%2Fonboarding"
				val updateHealthConnectIntent = Intent(Intent.ACTION_VIEW)
				updateHealthConnectIntent.setPackage("com.android.vending")
				updateHealthConnectIntent.data = Uri.parse(uriString)
				updateHealthConnectIntent.putExtra("overlay", true)
				updateHealthConnectIntent.putExtra("callerId", context.packageName)
				// The result comes back to the fragment's onActivityResult with request code 274,
				// and this helper does not handle it.
				caller.startActivityForResult(updateHealthConnectIntent, 274)
			}
			else -> return true
		}
		// Reached only from the update-required branch.
		return false
	}

	fun checkHasAtLeastOnePermission(
		client: HealthConnectClient,
		lifecycleOwner: LifecycleOwner,
		callback: (Boolean) -> Unit,
	) {
		// The coroutine is tied to the owner's lifecycle, so if the owner is destroyed first the
		// callback never runs. Any granted permission at all counts as true, whichever one it is.
		lifecycleOwner.lifecycleScope.launch {
			val grantedPermissions = client.permissionController.getGrantedPermissions()
			val hasPermissions = !grantedPermissions.isNullOrEmpty()
			callback(hasPermissions)
		}
	}

	/**
	 * Has the same result shape as aggregateGroupByDays: null on failure, and an empty list when
	 * there are no buckets.
	 */
	suspend fun importStepsToday(healthConnectClient: HealthConnectClient): List<HcSteps>? {
		try {
			/*
			 * Query time range of the current local day:
			 * startTime => local datetime at 0 o'clock
			 * endTime   => local datetime now
			 */
			val now = ZonedDateTime.now()     // Local zoned datetime
			// For a call at 14:30 local time the range is 00:00 to 14:30, and hourly grouping
			// gives up to 15 buckets, the last starting at 14:00.
			val startTodayGMT = now
				.truncatedTo(ChronoUnit.DAYS) // Start of the local day
				.toInstant()
			val endTodayGMT = now.toInstant()

			val groupAggregate = healthConnectClient.aggregateGroupByDuration(AggregateGroupByDurationRequest(
				// Metrics to include
				setOf(StepsRecord.COUNT_TOTAL),
				// Time range to read
				TimeRangeFilter.between(startTodayGMT, endTodayGMT),
				Duration.ofHours(1) // Group by hour

			))
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "importStepsToday: " + groupAggregate.size)

			if (!groupAggregate.isNullOrEmpty()) {
				val hcData: MutableList<HcSteps> = mutableListOf()
				groupAggregate.forEach { result ->
					hcData.addIfNotNull(
						HcSteps(
							result.startTime.toZonedDateTime(result.zoneOffset),
							result.result[StepsRecord.COUNT_TOTAL]
						)
					)
				}
				return hcData

			} else {
				// Return empty list
				return emptyList()
			}

		} catch (e: Exception) {
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "importStepsToday: FAIL: $e")
			return null
		}
	}

	suspend fun importStepsTodayNumber(
		healthConnectClient: HealthConnectClient,
		currentGMTTime: ZonedDateTime
	): Long {
		try {
			// The day starts at midnight in currentGMTTime's own zone: a UTC value starts the day
			// at UTC midnight, and a local value starts it at local midnight.
			val startTodayGMT = currentGMTTime.truncatedTo(ChronoUnit.DAYS).toInstant()
			val aggregateResponse = healthConnectClient.aggregate(AggregateRequest(
				setOf(StepsRecord.COUNT_TOTAL), // Metrics to include
				TimeRangeFilter.between(startTodayGMT, currentGMTTime.toInstant())
			))
			// A missing total and any exception both return 0, so callers cannot tell a failure
			// from a day with no steps.
			return aggregateResponse[StepsRecord.COUNT_TOTAL] ?: 0L

		} catch (e: Exception) {
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "importStepsToday: FAIL: $e")
			return 0L
		}
	}

	// 3 is SDK_AVAILABLE
	fun isAvailable(context: Context): Boolean =
		3 == HealthConnectClient.getSdkStatus(context)

	/**
	 * Aggregates only the metrics the settings require, limited to the session's time span and to
	 * data written by the same app that wrote the session, so values from other sources are left
	 * out. Exceptions from the client are not caught here.
	 */
	suspend fun readAssociatedSessionData(
		healthConnectClient: HealthConnectClient,
		record: ExerciseSessionRecord,
		enabledPermissions: HealthConnectSettings
	): HcSession {
		if (DEBUG_LOGGING)
			Log.d("DBG.HealthConnectUtils", "readAssociatedSessionData: " + record.metadata.id)

		/*
		 * Get parameter in session time range
		 */
		val types = enabledPermissions.getRequiredPermissionTypes()
		val timeRangeFilter = TimeRangeFilter.between(record.startTime, record.endTime)
		val dataOriginFilters = setOf(record.metadata.dataOrigin)
		val selectedDataAggregated = healthConnectClient.aggregate(AggregateRequest(types, timeRangeFilter, dataOriginFilters))

		val importSession = HcSession(
			record.startTime.toDate(record.startZoneOffset),
			record.endTime.toDate(record.endZoneOffset)
		).apply {
			source = record.metadata.id
			notes = record.notes
			title = record.title
			type = record.exerciseType.toString()
			dataOrigin = record.metadata.dataOrigin.packageName
			// A metric that was not requested or has no data reads as null, and every numeric
			// field below stores that as 0.
			durationSeconds = getSeconds(selectedDataAggregated[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL])
			speed = selectedDataAggregated[SpeedRecord.SPEED_AVG].toFloatOrZero()
			steps = selectedDataAggregated[StepsRecord.COUNT_TOTAL].let {
				// Null and 0 both map to 0F, and any other count converts directly. The heart-rate
				// fields below follow the same rule.
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			distance = selectedDataAggregated[DistanceRecord.DISTANCE_TOTAL].toFloatOrZero()
			calories = selectedDataAggregated[TotalCaloriesBurnedRecord.ENERGY_TOTAL].toFloatOrZero()
			heartRateMin = selectedDataAggregated[HeartRateRecord.BPM_MIN].let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			heartRateMax = selectedDataAggregated[HeartRateRecord.BPM_MAX].let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			heartRateAvg = selectedDataAggregated[HeartRateRecord.BPM_AVG].let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
		}
		// Runs only after every field above has been assigned.
		importSession.fillDefaults()
		return importSession
	}

	/**
	 * Only one permission is requested, so a non-empty granted set means that permission was
	 * granted.
	 */
	fun requestPermission(context: Context, permission: String, callback: (Boolean) -> Unit) {
		// A context that does not own an activity result registry gets false at once.
		if (context is ActivityResultRegistryOwner) {
			val requestPermissionActivityContract = PermissionController.createRequestPermissionResultContract()
			lateinit var requestPermissionLauncher: ActivityResultLauncher<Set<String>>
			// The launcher is registered without a lifecycle owner, so it must be unregistered by
			// hand, and the callback does this first. The key is the context's class name, so
			// overlapping requests from the same activity share one key.
			requestPermissionLauncher = context.activityResultRegistry.register(context.javaClass.simpleName, requestPermissionActivityContract) { granted ->
				requestPermissionLauncher.unregister()
				callback(granted.isNotEmpty())
			}
			requestPermissionLauncher.launch(setOf(permission))
		} else {
			// Fail
			callback(false)
		}
	}

	fun requestPermissions(
		client: HealthConnectClient,
		context: Context,
		settings: HealthConnectSettings,
		callback: () -> Unit,
    ) {
		// The callback carries no result. It runs on every path: when there is nothing to request,
		// when everything is already granted, or when the dialog returns.
		if (settings.hasNoneEnabled() ||
			context !is ActivityResultRegistryOwner ||
			context !is ActivityResultCaller) {
			// Fail
			callback()
			return
		}
		val permissionsToRequest = settings.buildPermissionStrings(client)
		if (permissionsToRequest.isNullOrEmpty()) {
			callback()
			return
		}
		// Request the permissions from a coroutine
		context.toLifecycleOwner().lifecycleScope.launch {
			// remove already granted from request
			client.permissionController.getGrantedPermissions().let { grantedPermissions ->
				permissionsToRequest.removeAll(grantedPermissions)
			}
			// The request set has just been shrunk in place to the permissions still ungranted. If
			// nothing is left, no dialog is shown.
			if (permissionsToRequest.isNullOrEmpty()) {
				// Granted/done
				callback()
				return@launch
			}
			// else => Ungranted permissions
			lateinit var launcher: ActivityResultLauncher<Set<String>>
			// Uses the same one-shot registration as requestPermission and unregisters before
			// calling back.
			launcher = context.activityResultRegistry.register(
				context.javaClass.simpleName,
				PermissionController.createRequestPermissionResultContract()
			) {
				launcher.unregister()
				// Ignore any result/granted permissions
				callback()
			}
			launcher.launch(permissionsToRequest)
		}
	}

	suspend fun updateGrantedPermission(
		healthConnectClient: HealthConnectClient,
		enabledPermissions: HealthConnectSettings
	) {
		// Suspends until the granted set is read, then hands the whole set to the settings object.
		enabledPermissions.applyGrantedPermissions(
			healthConnectClient.permissionController.getGrantedPermissions()
		)
	}
}
