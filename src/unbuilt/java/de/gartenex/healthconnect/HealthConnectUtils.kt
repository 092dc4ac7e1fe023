package de.gartenex.healthconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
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
import q0.c0_2
import q0.e0_2
import q0.f0_2
import q0.m_2
import q0.w_2
import q0.y_2

object HealthConnectUtils {

	/**
	 * Set to true to enable debug logging
	 */
	private val DEBUG_LOGGING = false

	/**
	 * Aggregates the steps between startTime and endTime, grouped by day.
	 */
	suspend fun aggregateGroupByDays(
		healthConnectClient: a0.a_2,
		startTime: Instant,
		endTime: Instant
	): List<HcSteps>? {
		// Failure returns null while no data returns an empty list, so callers can tell the two
		// apart.
		try {
			val groupAggregate = healthConnectClient.f(s0.a_2(
				/* The metrics/fields to include in the result */
				setOf(e0_2.h),
				/* The time range to read */
				u0.a_2.a(startTime, endTime),
				/* The duration in which the data will be grouped */
				Duration.ofDays(1),
			))

			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "aggregateGroupByDay: " + groupAggregate.size)

			if (!groupAggregate.isNullOrEmpty()) {
				val hcData: MutableList<HcSteps> = mutableListOf()
				groupAggregate.forEach { result ->
					hcData.addIfNotNull(
						HcSteps(
							// Get first instant of day
							result.c().toZonedDateTime(result.d()),
							// Get steps
							result.b().a(e0_2.h)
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

	fun checkAvailabilityWithLaunch(context: Context, caller: Fragment): Boolean {
		val availabilityStatus = a0.a_2.d(context)

		// Only 1 and 2 are handled; any other status, including 3, counts as available.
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
				// Falls through to return false; the result for request code 274 arrives in the
				// caller fragment.
				caller.startActivityForResult(updateHealthConnectIntent, 274)
			}
			else -> return true
		}
		return false
	}

	fun checkHasAtLeastOnePermission(
		client: a0.a_2,
		lifecycleOwner: LifecycleOwner,
		callback: (Boolean) -> Unit,
	) {
		// The callback runs later from the owner's lifecycle scope, not before this method
		// returns; it gets true when any permission at all is granted.
		lifecycleOwner.lifecycleScope.launch {
			val grantedPermissions = client.e().a()
			val hasPermissions = !grantedPermissions.isNullOrEmpty()
			callback(hasPermissions)
		}
	}

	suspend fun importStepsToday(healthConnectClient: a0.a_2): List<HcSteps>? {
		try {
			/*
			 * Query time range of the current local day:
			 * startTime => local datetime at 0 o'clock
			 * endTime   => local datetime now
			 */
			val now = ZonedDateTime.now()     // Local zoned datetime
			// Start of today in the system zone as an instant; with UTC+2 at 10:30 local time, the
			// range starts at 22:00 UTC on the previous day.
			val startTodayGMT = now
				.truncatedTo(ChronoUnit.DAYS) // Start of the local day
				.toInstant()
			val endTodayGMT = now.toInstant()

			// Hourly buckets from local midnight to now, so at 10:30 there are at most eleven
			// entries.
			val groupAggregate = healthConnectClient.f(s0.a_2(
				// Metrics to include
				setOf(e0_2.h),
				// Time range to read
				u0.a_2.a(startTodayGMT, endTodayGMT),
				Duration.ofHours(1) // Group by hour

			))
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "importStepsToday: " + groupAggregate.size)

			if (!groupAggregate.isNullOrEmpty()) {
				val hcData: MutableList<HcSteps> = mutableListOf()
				groupAggregate.forEach { result ->
					hcData.addIfNotNull(
						HcSteps(
							result.c().toZonedDateTime(result.d()),
							result.b().a(e0_2.h)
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
		healthConnectClient: a0.a_2,
		currentGMTTime: ZonedDateTime
	): Long {
		try {
			// The day boundary comes from the zone of currentGMTTime, so passing a UTC time starts
			// the day at 00:00 UTC, not at local midnight.
			val startTodayGMT = currentGMTTime.truncatedTo(ChronoUnit.DAYS).toInstant()
			val aggregateResponse = healthConnectClient.d(s0.b_2(
				setOf(e0_2.h), // Metrics to include
				u0.a_2.a(startTodayGMT, currentGMTTime.toInstant())
			))
			// Missing data and any failure both yield 0, so zero steps and an error look the same
			// to callers.
			return aggregateResponse.a(e0_2.h) ?: 0L

		} catch (e: Exception) {
			if (DEBUG_LOGGING)
				Log.d("DBG.HealthConnectUtils", "importStepsToday: FAIL: $e")
			return 0L
		}
	}

	// 3 is SDK_AVAILABLE
	fun isAvailable(context: Context): Boolean =
		3 == a0.a_2.d(context)

	suspend fun readAssociatedSessionData(
		healthConnectClient: a0.a_2,
		record: w_2,
		enabledPermissions: HealthConnectSettings
	): HcSession {
		if (DEBUG_LOGGING)
			Log.d("DBG.HealthConnectUtils", "readAssociatedSessionData: " + record.e().e())

		/*
		 * Get parameter in session time range
		 */
		val types = enabledPermissions.requiredPermissionTypes
		// Aggregates only the session's own time window and only data from the session's data
		// origin.
		val timeRangeFilter = u0.a_2.a(record.d(), record.g())
		val dataOriginFilters = setOf(record.e().c())
		val selectedDataAggregated = healthConnectClient.d(s0.b_2(types, timeRangeFilter, dataOriginFilters))

		val importSession = HcSession(
			record.d().toDate(record.c()),
			record.g().toDate(record.h())
		).apply {
			source = record.e().e()
			notes = record.s()
			title = record.p()
			type = record.n().toString()
			dataOrigin = record.e().c().a()
			durationSeconds = selectedDataAggregated.a(w_2.n).getSeconds()
			speed = selectedDataAggregated.a(c0_2.i).toFloatOrZero()
			// Null and zero both become 0F; converting Long to Float keeps about seven significant
			// digits.
			steps = selectedDataAggregated.a(e0_2.h).let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			distance = selectedDataAggregated.a(m_2.i).toFloatOrZero()
			calories = selectedDataAggregated.a(f0_2.i).toFloatOrZero()
			heartRateMin = selectedDataAggregated.a(y_2.i).let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			heartRateMax = selectedDataAggregated.a(y_2.j).let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
			heartRateAvg = selectedDataAggregated.a(y_2.h).let {
				if (it != null && it != 0L) try { it.toFloat() } catch (e: Exception) { 0F } else 0F
			}
		}
		importSession.fillDefaults()
		return importSession
	}

	fun requestPermission(context: Context, permission: String, callback: (Boolean) -> Unit) {
		if (context is g.g_2) {
			val requestPermissionActivityContract = a0.c_2.b()
			// The launcher is keyed by the activity class name; the callback gets true when at
			// least one permission came back granted.
			val requestPermissionLauncher = context.activityResultRegistry.m(context.javaClass.simpleName, requestPermissionActivityContract) { granted ->
				callback(granted.isNotEmpty())
			}
			requestPermissionLauncher.a(setOf(permission))
		} else {
			// Fail
			callback(false)
		}
	}

	fun requestPermissions(
		client: a0.a_2,
		context: Context,
		settings: HealthConnectSettings,
		callback: () -> Unit,
    ) {
		// Every exit calls the callback, including failures, so it only signals that the flow has
		// ended.
		if (settings.hasNoneEnabled() ||
			context !is g.g_2 ||
			context !is g.c_2) {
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
			client.e().a().let { grantedPermissions ->
				permissionsToRequest.removeAll(grantedPermissions)
			}
			if (permissionsToRequest.isNullOrEmpty()) {
				// Granted/done
				callback()
				return@launch
			}
			// else => Ungranted permissions
			context.activityResultRegistry.m(
				context.javaClass.simpleName,
				a0.c_2.b()
			) {
				// Ignore any result/granted permissions
				callback()
			}.a(permissionsToRequest)
		}
	}

	suspend fun updateGrantedPermission(
		healthConnectClient: a0.a_2,
		enabledPermissions: HealthConnectSettings
	) {
		enabledPermissions.applyGrantedPermissions(
			healthConnectClient.e().a()
		)
	}
}
