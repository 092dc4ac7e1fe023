package de.gartenex.healthconnect

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.lifecycleScope
import navigation.ActivityLaunchers
import health.HcSession
import health.HealthConnectStandIn
import app.health.HcSteps
import app.util.toLifecycleOwner
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

/**
 * Fassade für Health Connect API.
 * Bietet Zugriff auf stateless HealthConnectUtils-Funktionen, minimale Hilfsfunktionen
 * für Call Sites (Consent, History-Permission, Verfügbarkeit, granted state) sowie
 * eine Debug-Flag für Health Connect.
 */
class HealthConnect(val context: Context) {

    companion object {
        /** Globales Debug-Flag für Health Connect-spezifische Logs. Hartcodiert auf false für Produktion. */
        private val DEBUG = false

        /** Liefert das Debug-Flag für Health Connect-spezifische Logs. */
        fun isDebugEnabled(): Boolean = DEBUG
    }

    /**
     * Lazy, so getOrCreate, which throws when the SDK is unavailable, runs only on first use,
     * after the isAvailable checks in the callers.
     */
    private val healthConnectClient by lazy {
        if (HealthConnectStandIn.standsIn(context)) HealthConnectStandIn.client(context) else HealthConnectClient.getOrCreate(context)
    }

    /**
     * Prüft, ob mindestens eine Health Connect-Berechtigung vergeben ist.
     * Ist Health Connect nicht verfügbar, wird false geliefert.
     */
    fun checkHasAtLeastOnePermission(callback: (Boolean) -> Unit) {
        // Reports false without touching the client, delivered from the lifecycle scope instead of
        // inline.
        if (!isAvailable()) {
            context.toLifecycleOwner().lifecycleScope.launch {
                callback(false)
            }
            return
        }
        HealthConnectUtils.checkHasAtLeastOnePermission(healthConnectClient, context.toLifecycleOwner(), callback)
    }

    /**
     * Prüft, ob die READ_HEALTH_DATA_HISTORY-Berechtigung vergeben ist.
     * Führt die asynchrone Prüfung im lifecycleScope aus.
     */
    fun hasHistoryPermission(callback: (Boolean) -> Unit) {
        context.toLifecycleOwner().lifecycleScope.launch {
            val perms = healthConnectClient.permissionController.getGrantedPermissions()
            callback(perms.contains("android.permission.health.READ_HEALTH_DATA_HISTORY"))
        }
    }

    suspend fun importExercises(settings: HealthConnectSettings, start: Instant): MutableMap<String, HcSession> {
        // A disabled sport type returns an empty map without querying Health Connect.
        if (!settings.sportTypeEnabled) {
            return mutableMapOf()
        }
        if (DEBUG) Log.d("DBG.HealthConnect", "importExercises.loadExercises: start")
        // The window runs from start up to the moment of this call.
        val timeRangeFilter = TimeRangeFilter.between(start, Instant.now())
        // A read failure or cancellation is passed on to the caller instead of ending in an empty map.
        val sessions = healthConnectClient
            .readRecords(ReadRecordsRequest(ExerciseSessionRecord::class, timeRangeFilter))
            .records
        if (DEBUG) Log.d("DBG.HealthConnect", "importExercises.loadExercises: end ${sessions?.size}")
        // Keyed by session metadata id and presized to the session count; associated data is read
        // for one session after another.
        val exercises = sessions?.associateTo(HashMap<String, HcSession>(sessions.size)) { session ->
            session.metadata.id to HealthConnectUtils.readAssociatedSessionData(healthConnectClient, session, settings)
        }
        return exercises ?: mutableMapOf()
    }

    suspend fun importSteps(start: Instant, end: Instant): List<HcSteps>? {
        if (DEBUG) Log.d("DBG.HealthConnect", "importSteps: start")
        return HealthConnectUtils.aggregateGroupByDays(healthConnectClient, start, end)
    }

    suspend fun importStepsToday(): List<HcSteps>? {
        if (DEBUG) Log.d("DBG.HealthConnect", "importStepsToday: start")
        return HealthConnectUtils.importStepsToday(healthConnectClient)
    }

    suspend fun importStepsTodayNumber(time: ZonedDateTime): Int {
        if (DEBUG) Log.d("DBG.HealthConnect", "importStepsTodayNumber: start")
        // Narrowed to Int; counts beyond Int.MAX_VALUE do not fit.
        return HealthConnectUtils.importStepsTodayNumber(healthConnectClient, time).toInt()
    }

    /**
     * Prüft die Verfügbarkeit von Health Connect.
     */
    fun isAvailable(): Boolean = HealthConnectStandIn.standsIn(context) || HealthConnectUtils.isAvailable(context)

    /**
     * Prüft die Verfügbarkeit mit [caller] als Aufrufer.
     */
    fun canRequestPermissions(caller: Fragment): Boolean =
        HealthConnectStandIn.standsIn(context) || HealthConnectUtils.checkAvailabilityWithLaunch(context, caller)

    /**
     * Fordert die READ_HEALTH_DATA_HISTORY-Berechtigung an.
     */
    fun requestHistoryPermission(context: FragmentActivity, callback: (Boolean) -> Unit) {
        if (DEBUG) Log.d("DBG.HealthConnect", "requestHistoryPermission: HEALTH_DATA_HISTORY not granted -> requesting")
        // Taken before the request so the elapsed time covers the whole round trip until the
        // denial arrives.
        val timeNow = System.currentTimeMillis()
        HealthConnectUtils.requestPermission(context, "android.permission.health.READ_HEALTH_DATA_HISTORY") { result ->
            if (result) {
                callback(true)
            } else {
                if (isDebugEnabled()) Log.d("DBG.HealthConnect", "requestHistoryPermission: HEALTH_DATA_HISTORY request result: $result")
                // Eine Ablehnung innerhalb von 250 ms gilt als automatisch abgelehnt;
                // dann werden die App-Einstellungen geöffnet.
                if (System.currentTimeMillis() - timeNow < 250) {
                    if (isDebugEnabled()) Log.d("DBG.HealthConnect", "requestHistoryPermission: HEALTH_DATA_HISTORY request too fast -> auto-rejected")
                    val uri = Uri.parse("package:${context.packageName}")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    // When the app settings screen returns, the callback gets true whatever was
                    // changed there.
                    ActivityLaunchers.launch(context, intent, 273) {
                        callback(true)
                    }
                } else {
                    callback(result)
                }
            }
        }
    }

    /**
     * Fordert Health Connect Berechtigungen basierend auf den Einstellungen an und aktualisiert die Preferences.
     */
    fun requestPermissions(prefs: SharedPreferences, callback: (Boolean) -> Unit) {
        val settings = HealthConnectSettings(prefs)
        HealthConnectUtils.requestPermissions(healthConnectClient, context, settings) {
            context.toLifecycleOwner().lifecycleScope.launch {
                // Granted state is stored in settings first; the callback then reports
                // hasAnyEnabled() on the updated settings rather than the raw request outcome.
                HealthConnectUtils.updateGrantedPermission(healthConnectClient, settings)
                callback(settings.hasAnyEnabled())
            }
        }
    }

    /** Prüft, ob History-Zugriff verfügbar ist. */
    fun hasHistoryAccess(): Boolean {
        val isAvailable = isAvailable()
        // Returns early so the client is never created when Health Connect is unavailable.
        if (!isAvailable) return false
        // Only status 2 for feature 4 counts as history access; every other status yields false.
        return healthConnectClient.features.getFeatureStatus(4) == 2
    }

    /** Aktualisiert den in HealthConnectSettings hinterlegten Berechtigungsstatus (granted). */
    suspend fun refreshGrantedPermissions(settings: HealthConnectSettings) = when (isAvailable()) {
        // Unavailable Health Connect is treated as no permissions granted, clearing the stored
        // granted state.
        false -> settings.applyGrantedPermissions(setOf<String>())
        true -> HealthConnectUtils.updateGrantedPermission(healthConnectClient, settings)
    }

    /** COROUTINE Variante von [refreshGrantedPermissions]. */
    fun updateGrantedPermissions(prefs: SharedPreferences, callback: () -> Unit) {
        val settings = HealthConnectSettings(prefs)
        context.toLifecycleOwner().lifecycleScope.launch {
            refreshGrantedPermissions(settings)
            callback()
        }
    }
}
