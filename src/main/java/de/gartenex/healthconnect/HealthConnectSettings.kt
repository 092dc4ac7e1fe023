/*
 * Holds which workout data the user chose to import from Health Connect, as six boolean flags plus
 * an overall enable flag loaded from SharedPreferences. With no preferences, every flag starts
 * false. The enabled flags can be turned into aggregate metrics to query or into read-permission
 * strings to request. Once the permission answer is known, applyGrantedPermissions drops each flag
 * whose read permission is missing and writes the result back. No method here sets a flag from
 * false to true.
 */
package de.gartenex.healthconnect

import android.content.SharedPreferences
import androidx.core.content.edit
import health.HealthSettings
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord

class HealthConnectSettings(private val preferences: SharedPreferences? = null) : HealthSettings {
    /**
     * Holds the set most recently built by buildPermissionStrings; it stays null until that method
     * runs.
     */
    private var requestedPermissions: MutableSet<String>? = null
    /**
     * Loaded from the overall enable key and recomputed in applyGrantedPermissions, where a change
     * in this value alone is enough to trigger a preferences write.
     */
    private var anyGranted = preferences?.getBoolean("app_settings_health_connect_enable", false) ?: false
    /**
     * Every flag has a private setter, so within this class only applyGrantedPermissions changes
     * them in memory.
     */
    var sportTypeEnabled = preferences?.getBoolean("settings_gfit_sportType", false) ?: false
        private set
    var stepsEnabled = preferences?.getBoolean("settings_gfit_steps", false) ?: false
        private set
    var heartRateEnabled = preferences?.getBoolean("settings_gfit_heartrate", false) ?: false
        private set
    var distanceEnabled = preferences?.getBoolean("settings_gfit_distance", false) ?: false
        private set
    var speedEnabled = preferences?.getBoolean("settings_gfit_speed", false) ?: false
        private set
    var caloriesEnabled = preferences?.getBoolean("settings_gfit_calories", false) ?: false
        private set

    override fun isCaloriesEnabled() = caloriesEnabled
    override fun isDistanceEnabled() = distanceEnabled
    override fun isHeartRateEnabled() = heartRateEnabled
    override fun isSpeedEnabled() = speedEnabled
    override fun isSportTypeEnabled() = sportTypeEnabled
    override fun isStepsEnabled() = stepsEnabled
    /**
     * Returns true whatever the flags or the preferences hold.
     */
    override fun isAvailable() = true

    /**
     * Writes the overall enable key as false and removes the six flag keys. The in-memory flags
     * keep their current values, so only instances created afterwards read the cleared state.
     */
    fun clearSettings() {
        preferences?.edit {
            putBoolean("app_settings_health_connect_enable", false)
            remove("settings_gfit_sportType")
            remove("settings_gfit_steps")
            remove("settings_gfit_heartrate")
            remove("settings_gfit_distance")
            remove("settings_gfit_speed")
            remove("settings_gfit_calories")
        }
    }

    /**
     * True only when all six flags are false.
     */
    fun hasNoneEnabled(): Boolean {
        return !sportTypeEnabled && !stepsEnabled && !heartRateEnabled && !distanceEnabled && !speedEnabled && !caloriesEnabled
    }

    fun hasAnyEnabled() = !hasNoneEnabled()

    /** Health Connect always imports the session duration. */
    fun isDurationEnabled() = duration()

    /** Whether distances are imported (needed for the pace). */
    fun isDistanceSourceEnabled() = distanceEnabled

    /**
     * Maps each enabled flag to aggregate metrics. Heart rate contributes three (average, minimum
     * and maximum), so with steps and heart rate enabled the set holds four metrics.
     */
    fun getRequiredPermissionTypes(): Set<AggregateMetric<*>> {
        val permissions = mutableSetOf<AggregateMetric<*>>()
        if (sportTypeEnabled) {
            permissions.add(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL)
        }
        if (stepsEnabled) {
            permissions.add(StepsRecord.COUNT_TOTAL)
        }
        if (heartRateEnabled) {
            permissions.add(HeartRateRecord.BPM_AVG)
            permissions.add(HeartRateRecord.BPM_MIN)
            permissions.add(HeartRateRecord.BPM_MAX)
        }
        if (distanceEnabled) {
            permissions.add(DistanceRecord.DISTANCE_TOTAL)
        }
        if (speedEnabled) {
            permissions.add(SpeedRecord.SPEED_AVG)
        }
        if (caloriesEnabled) {
            permissions.add(TotalCaloriesBurnedRecord.ENERGY_TOTAL)
        }
        return permissions
    }

    /**
     * Builds the read-permission strings for the enabled flags and stores the same set in
     * requestedPermissions before filling it. The set is therefore both kept in the field and
     * returned.
     */
    fun buildPermissionStrings(client: HealthConnectClient): MutableSet<String>? {
        val permissions = mutableSetOf<String>()
        requestedPermissions = permissions
        if (sportTypeEnabled) {
            permissions.add(HealthPermission.getReadPermission(ExerciseSessionRecord::class))
        }
        if (stepsEnabled) {
            // The history read permission is added only inside the steps branch. With steps
            // disabled, it is never requested.
            requestedPermissions?.add(HealthPermission.getReadPermission(StepsRecord::class))
            // Feature 4 with status 2: the history read permission can be requested
            if (client.features.getFeatureStatus(4) == 2) {
                requestedPermissions?.add("android.permission.health.READ_HEALTH_DATA_HISTORY")
            }
        }
        if (heartRateEnabled) {
            requestedPermissions?.add(HealthPermission.getReadPermission(HeartRateRecord::class))
        }
        if (distanceEnabled) {
            requestedPermissions?.add(HealthPermission.getReadPermission(DistanceRecord::class))
        }
        if (speedEnabled) {
            requestedPermissions?.add(HealthPermission.getReadPermission(SpeedRecord::class))
        }
        if (caloriesEnabled) {
            requestedPermissions?.add(HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class))
        }
        return requestedPermissions
    }

    /**
     * Each new flag is true only when the old flag was true and its read permission is in the
     * granted set. Example: steps and heart rate are enabled, but only the steps permission was
     * granted. Heart rate becomes false, anyGranted stays true, and the preferences are rewritten.
     * The history permission is not checked.
     */
    fun applyGrantedPermissions(granted: Set<String>) {
        val newSportTypeEnabled = sportTypeEnabled && granted.contains(HealthPermission.getReadPermission(ExerciseSessionRecord::class))
        val newStepsEnabled = stepsEnabled && granted.contains(HealthPermission.getReadPermission(StepsRecord::class))
        val newHeartRateEnabled = heartRateEnabled && granted.contains(HealthPermission.getReadPermission(HeartRateRecord::class))
        val newDistanceEnabled = distanceEnabled && granted.contains(HealthPermission.getReadPermission(DistanceRecord::class))
        val newSpeedEnabled = speedEnabled && granted.contains(HealthPermission.getReadPermission(SpeedRecord::class))
        val newCaloriesEnabled = caloriesEnabled && granted.contains(HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class))
        // anyGranted becomes false when every surviving flag is false, for example when the
        // granted set is empty.
        val newAnyGranted = newSportTypeEnabled || newStepsEnabled || newHeartRateEnabled || newDistanceEnabled || newSpeedEnabled || newCaloriesEnabled

        // Fields and preferences are touched only when at least one value differs, so a repeat
        // call with the same granted set writes nothing.
        if (sportTypeEnabled != newSportTypeEnabled || stepsEnabled != newStepsEnabled || heartRateEnabled != newHeartRateEnabled || newDistanceEnabled != distanceEnabled || newSpeedEnabled != speedEnabled || newCaloriesEnabled != caloriesEnabled || newAnyGranted != anyGranted) {
            anyGranted = newAnyGranted
            sportTypeEnabled = newSportTypeEnabled
            stepsEnabled = newStepsEnabled
            heartRateEnabled = newHeartRateEnabled
            distanceEnabled = newDistanceEnabled
            speedEnabled = newSpeedEnabled
            caloriesEnabled = newCaloriesEnabled
            
            // All seven keys are written together in one edit. The stored state then matches the
            // fields just assigned.
            preferences?.edit {
                putBoolean("app_settings_health_connect_enable", anyGranted)
                putBoolean("settings_gfit_sportType", sportTypeEnabled)
                putBoolean("settings_gfit_steps", stepsEnabled)
                putBoolean("settings_gfit_heartrate", heartRateEnabled)
                putBoolean("settings_gfit_distance", distanceEnabled)
                putBoolean("settings_gfit_speed", speedEnabled)
                putBoolean("settings_gfit_calories", caloriesEnabled)
            }
        }
    }
}
