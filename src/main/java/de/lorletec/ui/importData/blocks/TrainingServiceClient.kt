/*
 * Creates a LivestreamHrController on first use, registering itself as its listener. Most events
 * are passed straight on to uiCallback, but FTMS status and scan results are handled here. Each
 * public action first gets or creates the controller and asks it to enable. Once that succeeds, it
 * re-attaches dataUpdater as listener and switches sending on or off. unbind mutes the controller
 * and drops it, so the next action creates a new one. The FTMS device dialog reference is shared
 * with FtmsSearchCallback and is cleared on connect, disconnect, stop or cancel.
 */
package de.lorletec.ui.importData.blocks

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import ble.BleDevice
import de.cyvifen.ui.FtmsDeviceListFragment
import de.lorletec.R
import de.lorletec.beacons.FitnessServiceManager
import de.lorletec.ui.MainActivity
import ftms.FtmsStatus
import app.heartrate.DataUpdater
import app.heartrate.HrDeviceListener
import app.heartrate.HrSnapshot
import app.heartrate.LivestreamHrController
import app.util.showShortToast

/**
 * Connects with the [LivestreamHrController]
 * and forwards its events to the ui callback.
 */
@SuppressLint("LongLogTag")
class TrainingServiceClient(
    private val activity: FragmentActivity,
    private val dataUpdater: DataUpdater,
    private val uiCallback: HrDeviceListener
) : HrDeviceListener {

    private var ftmsDialog: FtmsDeviceListFragment? = null

    /**
     * Passed to FitnessServiceManager.create every time a controller is created.
     */
    private val workoutIntent = Intent(activity, MainActivity::class.java).putExtra("extra_intent_type", "TRAINING_WORKOUT")

    /**
     * Null until the first getOrCreateService call and again after unbind; while it is null,
     * onData drops every event.
     */
    private var trainingService: LivestreamHrController? = null

    // true after the service answered a bind request
    private var bound: Boolean = false

    override fun onEnabledChanged(enabled: Boolean) {
        uiCallback.onEnabledChanged(enabled)
    }

    /**
     * Left empty on purpose: connection changes reach the UI only from onData and subscribeOnBind.
     */
    override fun onConnectionChanged(connected: Boolean, needsRetry: Boolean) {
    }

    override fun onStarted() = uiCallback.onStarted()

    override fun onDeviceFound(device: BluetoothDevice?) = uiCallback.onDeviceFound(device)

    override fun onError(message: String?) = uiCallback.onError(message)

    override fun onWarning(message: String?) = uiCallback.onWarning(message)

    override fun onScanResult(mac: String, result: ScanResult?, bleDevice: BluetoothDevice, rssi: Int, isBleDevice: Boolean) {
        // Scan results go only to an open FTMS dialog and are dropped when none is showing.
        ftmsDialog?.addDevice(mac, result, bleDevice, rssi, isBleDevice)
    }

    override fun onStopped() {
        uiCallback.onStopped()
        // in case we were searching for ftms device -> dismiss the dialog
        dismissFtmsDialog()
    }

    override fun onData(status: Any?, extraData: Any?) {
        if (activity.isFinishing || activity.isDestroyed || trainingService == null) {
            // return if activity is dying or finishing or our service has been detached
            return
        }
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "onFtmsStatusUpdated: status = $status param = $extraData")

        // Statuses other than the four handled here are ignored.
        when (status) {
            FtmsStatus.disconnected -> {
                showShortToast(activity, R.string.couldnt_connect_cond_bike)
                dismissFtmsDialog()
            }

            FtmsStatus.connected -> {
                showShortToast(activity, R.string.cond_bike_connected)
                dismissFtmsDialog()
                uiCallback.onConnectionChanged(true, false)
            }

            FtmsStatus.connecting, FtmsStatus.discoveringServices -> {
                // update status in the device list dialog
                ftmsDialog?.updateState(status as FtmsStatus, extraData)
            }
        }
    }

    fun reload() = subscribeOnBind()

    fun stop() {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "stop: ")
        trainingService?.stop()
    }

    fun pause(uiCallback: (paused: Boolean) -> Unit) {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "pause: ")
        resumeOrPause(false, uiCallback)
    }

    fun resume(uiCallback: (paused: Boolean) -> Unit) {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "resume: ")
        resumeOrPause(true, uiCallback)
    }

    /**
     * Pause and resume both call setEnabledAsync(false). Only an explicit false result stops the
     * flow, with uiCallback(false); a null result counts as success. Resume re-attaches
     * dataUpdater before setSending(true), while pause only calls setSending(false).
     */
    private fun resumeOrPause(resume: Boolean, uiCallback: (paused: Boolean) -> Unit) {
        getOrCreateService().setEnabledAsync(false) { enabled ->
            if (enabled == false) {
                uiCallback.invoke(false)
                return@setEnabledAsync
            }
            bound = true
            if (DEBUG) Log.d("DBG.TrainingSvcClient", "resumePause: resume: $resume !bound -> bindAsync -> subscribe")
            if (resume) {
                // if we resume, subscribe again.
                trainingService?.setListener(dataUpdater)
            }
            // tell the service to resume/pause the sending process
            trainingService?.setSending(resume)
        }
    }

    fun connectHeartRate(hrSensor: String) {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "connectHr: $hrSensor")
        // Same enable pattern as resumeOrPause. Here a false result is reported through
        // onEnabledChanged(false), and the listener is attached only after fetchDetails for the
        // sensor completes.
        getOrCreateService().setEnabledAsync(false) { enabled ->
            if (enabled == false) {
                uiCallback.onEnabledChanged(false)
                return@setEnabledAsync
            }
            bound = true
            if (DEBUG) Log.d("DBG.TrainingSvcClient", "connectHr: !bound -> bindAsync -> connectHr")
            trainingService?.fetchDetails(hrSensor) {
                trainingService?.setListener(dataUpdater)
            }
        }
    }

    fun connectToFtms() {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "connectToFtms: ")
        // Any open dialog is closed first, so at most one dialog is tracked at a time; the new one
        // is shown only after enableSources calls back.
        dismissFtmsDialog()
        getOrCreateService().enableSources {
            // show ftms device selection
            ftmsDialog = FtmsDeviceListFragment.show(activity.supportFragmentManager, FtmsSearchCallback(this))
            trainingService?.setActive(true)
        }
    }

    fun subscribeOnBind() {
        // Uses setEnabledAsync(true), and any result other than false proceeds. A controller that
        // is not connected is reported as disconnected and unbound; otherwise the UI gets its
        // isRunning state before the data listener is attached.
        getOrCreateService().setEnabledAsync(true) { enabled ->
            if (enabled != false) {
                bound = true
                if (trainingService?.isConnected != true) {
                    if (DEBUG) Log.d("DBG.TrainingSvcClient", "bindAsync->!hasActiveDataTracker->unbind")
                    // without any active source or sender, we should disable the streaming
                    uiCallback.onConnectionChanged(false, false)
                    unbind()
                    return@setEnabledAsync
                }
                if (DEBUG) Log.d("DBG.TrainingSvcClient", "bindAsync->hasActiveDataTracker->subscribe")
                // tell the ui whether the service is running
                uiCallback.onConnectionChanged(trainingService?.isRunning == true, false)
                // subscribe to the data
                trainingService?.setListener(dataUpdater)
            }
        }
    }

    fun unbind() {
        if (DEBUG) Log.d("DBG.TrainingSvcClient", "unbind: ")
        // The controller is muted before the reference is dropped, so it stops delivering to this
        // client; the next action creates a fresh controller.
        bound = false
        trainingService?.setMuted(true)
        trainingService = null
    }

    val averageData: HrSnapshot?
        get() {
            if (DEBUG) Log.d("DBG.TrainingSvcClient", "avgData: ")
            return trainingService?.getSnapshot()
        }

    /**
     * Reuses the current controller or creates one with this client as its listener, so its events
     * come back through the overrides above.
     */
    private fun getOrCreateService(): LivestreamHrController {
        if (trainingService == null) {
            trainingService = FitnessServiceManager.create(activity, workoutIntent, this)
        }
        return trainingService!!
    }

    /**
     * Holds the client and reads and writes its private fields directly. A selection is ignored
     * once the client has been unbound; otherwise the device is sent, and after that completes the
     * listener is restored and sending resumed.
     */
    private class FtmsSearchCallback(private val client: TrainingServiceClient) : FtmsDeviceListFragment.DeviceSelectionListener {
        override fun onDeviceSelected(device: BleDevice) {
            if (DEBUG) {
                Log.d("DBG.TrainingSvcClient", "onSearchFtmsDismiss: (mFitnessServiceManager == null): ${client.trainingService == null}")
            }
            if (client.trainingService != null) {
                client.trainingService?.sendEvent(device) {
                    // start streaming again
                    client.trainingService?.setListener(client.dataUpdater)
                    client.trainingService?.setSending(true)
                }
            }
        }

        override fun onSelectionCancelled() {
            if (DEBUG) {
                Log.d("DBG.TrainingSvcClient", "onSearchFtmsDismiss: ")
            }
            // Clears the client's reference so that a later dismissFtmsDialog does nothing, then
            // restarts streaming.
            client.ftmsDialog = null
            // start streaming again so that we get the data
            client.trainingService?.startStreaming()
        }
    }

    private fun dismissFtmsDialog() {
        // Marks the dialog as having a selection before dismissing it, then clears the reference
        // so repeated calls do nothing.
        ftmsDialog?.setSelectionMade(true)
        ftmsDialog?.dismiss()
        ftmsDialog = null
    }

    companion object {
        /**
         * Gates every debug log in this class, including those in FtmsSearchCallback.
         */
        val DEBUG = false
    }
}
