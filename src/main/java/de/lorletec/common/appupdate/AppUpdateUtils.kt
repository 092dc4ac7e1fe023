/*
 * Helpers for the update flow: readable names for Play availability, install-status and
 * activity-result codes, a debug dump of an update info object, and a check of the stored canceled
 * version against the running version code. All logging here is gated by a compile-time DEBUG
 * constant.
 */
package de.lorletec.common.appupdate

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.contracts.PreferenceStore

object AppUpdateUtils {
    private const val DEBUG = false

    /**
     * The whole body sits inside the DEBUG check, so with DEBUG false it does no work.
     */
    fun logUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        if (DEBUG) {
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: updateAvailability: ${availabilityName(appUpdateInfo.updateAvailability())}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: availableVersionCode: ${appUpdateInfo.availableVersionCode()}"
            )
            Log.d("DBG.AppUpdateUtils", "DebugInfo: packageName: ${appUpdateInfo.packageName()}")
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: updatePriority: ${appUpdateInfo.updatePriority()}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: bytesDownloaded: ${appUpdateInfo.bytesDownloaded()}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: clientVersionStalenessDays: ${appUpdateInfo.clientVersionStalenessDays()}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: installStatus: ${installStatusName(appUpdateInfo.installStatus())}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: isUpdateTypeAllowed IMMEDIATE: ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}"
            )
            Log.d(
                "DBG.AppUpdateUtils",
                "DebugInfo: isUpdateTypeAllowed FLEXIBLE: ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)}"
            )
        }
    }

    /**
     * Values outside the three known availability codes map to UNKNOWN instead of failing.
     */
    private fun availabilityName(availability: Int): String = when (availability) {
        UpdateAvailability.UPDATE_NOT_AVAILABLE -> "UPDATE_NOT_AVAILABLE"
        UpdateAvailability.UPDATE_AVAILABLE -> "UPDATE_AVAILABLE"
        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
        else -> "UNKNOWN"
    }

    /**
     * Unlisted codes keep their number in the text; for example, a code of 5 gives "UNKNOWN 5".
     */
    fun resultCodeName(code: Int): String = when (code) {
        Activity.RESULT_OK -> "RESULT_OK"
        Activity.RESULT_CANCELED -> "RESULT_CANCELED"
        ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> "RESULT_IN_APP_UPDATE_FAILED"
        else -> "UNKNOWN $code"
    }

    fun installStatusName(status: Int): String = when (status) {
        InstallStatus.PENDING -> "PENDING"
        InstallStatus.DOWNLOADING -> "DOWNLOADING"
        InstallStatus.INSTALLING -> "INSTALLING"
        InstallStatus.DOWNLOADED -> "DOWNLOADED"
        InstallStatus.INSTALLED -> "INSTALLED"
        InstallStatus.FAILED -> "FAILED"
        InstallStatus.CANCELED -> "CANCELED"
        InstallStatus.REQUIRES_UI_INTENT -> "REQUIRES_UI_INTENT"
        else -> "UNKNOWN"
    }

    /**
     * Callable from Java as a static method. A stored version of 0 or less means nothing is stored
     * and gives false. If the stored version is not newer than the running one, the state is
     * cleared: stored 42 with current 42 or 43 clears it and gives false, while stored 42 with
     * current 41 gives true.
     */
    @JvmStatic
    fun hasPendingUpdate(prefs: PreferenceStore, versionCode: Int): Boolean {
        val userNotifiedVersion = prefs.getUpdateNotifiedState()
        if (DEBUG) Log.d("DBG.AppUpdateUtils", "hasPendingUpdate: userNotifiedVersion: $userNotifiedVersion currentVersionCode: $versionCode")
        if (userNotifiedVersion > 0) {
            if (userNotifiedVersion <= versionCode) {
                prefs.clearUpdateState()
            } else {
                return true
            }
        }
        return false
    }
}
