/*
 * Drives Google Play in-app updates for one activity. On every resume it asks the Play update
 * manager for update info, chooses a flexible or an immediate flow, and launches that flow through
 * the activity's result registry. The same object also receives install-state callbacks, and when
 * a flexible download finishes it shows an indefinite snackbar whose action installs the update.
 * updateStarted and updateType are shared by the resume check, the result callback and the install
 * listener, and the preference store records the version the user canceled so later checks can
 * consult it.
 */
package de.lorletec.common.appupdate

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.contracts.SnackbarProvider
import app.contracts.PreferenceStore
import de.lorletec.R
import app.util2.UiUtils

class AppUpdateManager(
    private val activity: ComponentActivity,
    private val prefs: PreferenceStore,
    private val snackbar: SnackbarProvider?
) : LifecycleEventObserver, InstallStateUpdatedListener {

    companion object {
        private const val DEBUG = false
    }

    /**
     * Chosen afresh on each successful check and read later by the result callback and the install
     * listener, so it always reflects the most recent check.
     */
    private var updateType = AppUpdateType.FLEXIBLE
    private var updateStarted: Boolean = false
    private var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    private var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    init {
        // Only Play Store installs get a Play update manager and the lifecycle observer; otherwise
        // appUpdateManager stays null, no resume check ever runs and the object does nothing.
        if (UiUtils.isInstalledFromPlayStore(activity)) {
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            activity.lifecycle.addObserver(this)
        }
    }

    private fun checkForUpdates() {
        // Every resume triggers a check, so this stops a second flow while one runs. The flag is
        // reset on cancel, on other non-OK results, when the flow ends without a download and when
        // the restart action is tapped.
        if (updateStarted) {
            if (DEBUG) Log.d("DBG.AppUpdate", "checkForUpdates: updateStarted->ignore")
            return
        }
        // The info request is asynchronous and only success is handled, so a failed lookup leaves
        // updateStarted false and the next resume simply tries again.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->

            // debug
            AppUpdateUtils.logUpdateInfo(appUpdateInfo)

            val immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            val flexibleAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            // Flexible is preferred whenever Play allows it; for example, both allowed with
            // priority 2 or 3 gives FLEXIBLE, while priority 4 with immediate allowed is
            // overridden to IMMEDIATE just below.
            updateType = if (flexibleAllowed) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
            // high priority always will use immediate update
            if (appUpdateInfo.updatePriority() > 3 && immediateAllowed) {
                if (DEBUG) Log.d(
                    "DBG.AppUpdate",
                    "checkForUpdates: updatePriority: ${appUpdateInfo.updatePriority()} -> forced IMMEDIATE"
                )
                updateType = AppUpdateType.IMMEDIATE
            }
            when (appUpdateInfo.updateAvailability()) {
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    if (isUpdateAllowed(appUpdateInfo)) {
                        startUpdate(appUpdateInfo)
                    }
                }
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    //If an in-app update is already running, resume the update.
                    startUpdate(appUpdateInfo)
                }
                else -> {
                    // Re-offers the restart snackbar on a resume where a flexible download is
                    // already complete and no flow is being started or resumed; it uses the
                    // updateType just chosen.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && updateType == AppUpdateType.FLEXIBLE) {
                        completeUpdate()
                    }
                }
            }
        }
    }

    private fun completeUpdate() {
        if (DEBUG) Log.d("DBG.AppUpdate", "completeUpdate: $snackbar")
        // If the provider is null or findSnackbar returns null, the safe calls drop the whole
        // chain and no restart prompt appears.
        snackbar?.findSnackbar(id = R.string.update_downloaded, duration = Snackbar.LENGTH_INDEFINITE)
            ?.setActionTextColor(ContextCompat.getColor(activity, R.color.actionColor))
            ?.setAction(R.string.restart) {
                // Stored update state and the flag are reset before completeUpdate, which hands
                // control to Play to install and restart the app.
                prefs.clearUpdateState()
                updateStarted = false
                appUpdateManager?.completeUpdate()
            }?.show()
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        if (DEBUG) {
            Log.d(
                "DBG.AppUpdate",
                "startUpdate: ${if (updateType == AppUpdateType.FLEXIBLE) "FLEXIBLE" else "IMMEDIATE"}"
            )
        }
        // A launcher is registered under a fixed key for each flow and unregisters itself as soon
        // as its result arrives.
        activityResultLauncher = activity.activityResultRegistry.register(
            "app-update", StartIntentSenderForResult()
        ) { activityResult ->
            activityResultLauncher?.unregister()
            if (DEBUG) {
                Log.d(
                    "DBG.AppUpdate",
                    "startUpdate: ActivityResult: ${AppUpdateUtils.resultCodeName(activityResult.resultCode)}"
                )
            }
            when (activityResult.resultCode) {
                // After OK, a flexible download continues in the background and reports through
                // onStateUpdate, so updateStarted stays true until that listener sees a final
                // status.
                Activity.RESULT_OK -> {
                    if (updateType == AppUpdateType.FLEXIBLE) {
                        if (DEBUG) Log.d(
                            "DBG.AppUpdate",
                            "startUpdate: snackbarProvider.show->download_started"
                        )
                        snackbar?.findSnackbar(id = R.string.download_started, duration = Snackbar.LENGTH_LONG)?.show()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // If the update is canceled by the user.
                    updateStarted = false
                    // The canceled version code is kept in the preference store, where
                    // isUpdateAllowed and AppUpdateUtils.hasPendingUpdate later read the stored
                    // update state.
                    prefs.saveUpdateNotified(appUpdateInfo.availableVersionCode())
                    (activity as? UpdateAwareActivity)?.onUpdateCanceled()
                }
                else -> {
                    updateStarted = false
                    if (DEBUG) Log.d("DBG.AppUpdate", "startUpdate: process interrupted")
                }
            }
        }
        // The listener is attached before the flow starts so no state change is missed;
        // onStateUpdate detaches it on every status except PENDING and DOWNLOADING, and ON_DESTROY
        // detaches it too.
        appUpdateManager?.registerListener(this)
        updateStarted = true
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            activityResultLauncher!!,
            AppUpdateOptions.newBuilder(updateType).build()
        )
    }

    /**
     * Only flexible updates can be held back. When prefs report the notification due for this
     * version and Play reports fewer than 7 staleness days, with null counted as 0, it returns
     * false; 3 days gives false, 7 gives true. Immediate updates always pass.
     */
    private fun isUpdateAllowed(appUpdateInfo: AppUpdateInfo): Boolean {
        if (updateType == AppUpdateType.FLEXIBLE && prefs.isUpdateNotificationDue(appUpdateInfo.availableVersionCode())) {
            val days: Int = appUpdateInfo.clientVersionStalenessDays() ?: 0
            if (days < 7) {
                if (DEBUG) Log.d(
                    "DBG.AppUpdate",
                    "checkForUpdates: user declined update version ${appUpdateInfo.availableVersionCode()} -> ignore (days: $days)"
                )
                return false
            }
        }
        return true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) Log.d("DBG.AppUpdate", "Lifecycle.onStateChanged: $event")
        when (event) {
            // Checking on each resume picks up updates published while the app was away and
            // resumes a flow Play reports as already in progress.
            Lifecycle.Event.ON_RESUME -> checkForUpdates()
            Lifecycle.Event.ON_DESTROY -> appUpdateManager?.unregisterListener(this)
            else -> {
                // ignore
            }
        }
    }

    override fun onStateUpdate(state: InstallState) {
        val status = state.installStatus()
        if (DEBUG) Log.d(
            "DBG.AppUpdate",
            "Install.onStateUpdate: ${AppUpdateUtils.installStatusName(status)}"
        )
        // PENDING and DOWNLOADING keep listening; DOWNLOADED detaches and, for flexible, offers
        // restart; any other status such as failed or canceled detaches and clears updateStarted
        // so the next resume may start a new flow.
        when (status) {
            InstallStatus.PENDING, InstallStatus.DOWNLOADING -> {
                // ignore
            }
            InstallStatus.DOWNLOADED -> {
                appUpdateManager?.unregisterListener(this)
                if (updateType == AppUpdateType.FLEXIBLE) {
                    completeUpdate()
                }
            }
            else -> {
                appUpdateManager?.unregisterListener(this)
                updateStarted = false
            }
        }
    }
}
