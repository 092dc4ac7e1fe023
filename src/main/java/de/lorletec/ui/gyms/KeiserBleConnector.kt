/*
 * Pairs the app with a Keiser gym device over Bluetooth and relays its live readings to a web
 * page. A QR payload from the WebView is parsed into scannedData, the user then scans the QR code
 * on the machine, and a match on the equipment name subscribes the machine's MAC with the
 * LivestreamHrController. connect opens the BLE link through KeiserBleDevice. Its data callbacks
 * merge readings into trackData and push them as JSON to the WebBridge, while its status callbacks
 * drive one shared progress dialog and, once connected, either create a workout from the
 * NewWorkoutModel or notify the page. stop and cleanup tear the link down and can upload the model
 * through SaveExerciseJob, while release also closes dialogs without uploading.
 */
package de.lorletec.ui.gyms

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.contracts.WebBridge
import app.heartrate.LivestreamHrController
import app.util.runOnUi
import app.util.showLongToast
import app.util.showShortToast
import app.util.showShortToastOnUi
import keiser.KeiserBleDevice
import keiser.KeiserQrData
import ble.BleDevice
import ftms.FtmsStatus
import ftms.TrackData
import workout.WorkoutInfo as CreatedWorkout
import de.lorletec.R
import de.lorletec.core.image.VisionManager
import de.lorletec.core.jobs.exercises.SaveExerciseJob
import de.lorletec.ui.home.blocks.training.NewWorkoutModel
import java.util.Locale

/**
 * Connects to the Keiser BLE devices at gyms
 */
class KeiserBleConnector(val activity: FragmentActivity,
                         private val callbacks: Callbacks,
                         private val rootView: ViewGroup,
                         val mBeaconsManager: LivestreamHrController) {

    /**
     * Callbacks executed by [KeiserBleConnector]
     */
    interface Callbacks {
        /**
         * Receives the result of the save job started on connection; the workout may be null, and
         * its id has already been copied into the model when this runs.
         */
        fun onWorkoutCreated(workout: CreatedWorkout?)
        /**
         * Called with true by stop before uploading, and with false when that upload job finishes.
         */
        fun setProgressVisible(show: Boolean)
    }

    /**
     * Page bridge used to parse JSON and to send track data and the found-device message; it may
     * be null, in which case those calls are skipped.
     */
    private var beaconCallback: WebBridge? = null
    /**
     * When set, a connection creates a workout and stop uploads the model; when null, the page is
     * notified instead.
     */
    private var workoutModel: NewWorkoutModel? = null

    /**
     * Set by parseScannedData and read by the QR scan result, so parsing must happen before
     * scanning.
     */
    private var scannedData: KeiserQrData? = null
    private var alertDialog: AlertDialog? = null
    private var qrScanner: VisionManager? = null

    /**
     * BLE functionality
     */
    private var bleClient: KeiserBleDevice? = null
    /**
     * Accumulated readings, merged from each changed device snapshot; reset to null on every
     * connect and on release.
     */
    private var trackData: TrackData? = null

    private var progressDialog: ProgressDialog? = null
    /**
     * Created once on the main looper and reused for every connection.
     */
    private var handler: Handler? = null

    /**
     * For debugging
     */
    companion object {
        /**
         * All debug logging below runs only when this is true.
         */
        private val debug = false
    }

    /**
     * Dismiss all opened dialogs, close all opened connections
     */
    fun release() {
        // Nulling each reference after closing lets a later flow start from scratch.
        alertDialog?.dismiss()
        alertDialog = null
        bleClient?.disconnect()
        bleClient = null
        trackData = null
        dismissProgress()
    }

    /**
     * Close connections, then show the progress and upload if a workout is set
     */
    fun stop() {
        // Passing false skips the upload here, so that stop can show progress first and upload
        // only when a model exists.
        cleanup(false)
        if (workoutModel != null) {
            callbacks.setProgressVisible(true)
            startSyncJob()
        }
    }

    /**
     * Close all opened connections and beacon
     */
    fun cleanup(uploadData: Boolean = true) {
        // Streaming is paused before the link is dropped, and the upload runs only when uploadData
        // is true, which is the default.
        mBeaconsManager.pauseStreaming()
        bleClient?.disconnect()
        bleClient = null

        if (uploadData) {
            startSyncJob()
        }
    }

    fun setWorkoutModel(manualExercise: NewWorkoutModel) {
        this.workoutModel = manualExercise
    }

    fun setBeaconCallback(beaconCallback: WebBridge?) {
        this.beaconCallback = beaconCallback
    }


    /**
     * Parse data from WebView
     */
    fun parseScannedData(beaconCallback: WebBridge?, data: String?): Boolean {
        // A null or empty payload fails at once with a toast.
        if (data.isNullOrEmpty()) {
            showShortToastOnUi(activity, "Empty data")
            return false
        }

        // A null bridge or an unparsable payload leaves scannedData null, which is reported as a
        // format error below.
        scannedData = beaconCallback?.fromJson(data, KeiserQrData::class.java)

        if (scannedData == null) {
            showShortToastOnUi(activity, "Qr format error")
            return false
        }

        // The field checks and the dialog run on the UI thread, so the method returns true as soon
        // as the JSON parses, even when equipment or id then fails validation.
        activity.runOnUiThread {
            if (scannedData?.equipment.isNullOrEmpty()) {
                showShortToastOnUi(activity, "Invalid Keiser Device name")
            } else if (scannedData?.id.isNullOrEmpty()) {
                showShortToastOnUi(activity, "Invalid Keiser BLE ID")
            } else {
                // show warning that qr code is required
                alertDialog = AlertDialog.Builder(activity,
                                                  R.style.TransparentDialogAppTheme)
                                         .setMessage(R.string.sub_message_keiser_qr_required)
                                         .setOnCancelListener { openQrScanner() }
                                         .setNegativeButton(R.string.ok) { _, _ -> openQrScanner() }
                                         .show()
            }
        }

        return true
    }


    // region QR scanner
    private fun openQrScanner() {
        if (qrScanner == null) {
            qrScanner = VisionManager(activity)
        }

        // Result callback of the scanner; the first argument is the returned intent.
        qrScanner?.startVisionForResult(256, { data, _ ->
            val code = data.getStringExtra("VISION_RESULT_CODE")
            if (code.isNullOrEmpty()) {
                showLongToast(activity, "Invalid QR code")
                return@startVisionForResult
            }

            // The scanned text must equal the equipment name ignoring case, e.g. "abc" matches
            // "ABC", and only then is the QR id searched as a MAC.
            if (scannedData != null && scannedData!!.equipment.equals(code, ignoreCase = true)) {
                searchDevice(scannedData!!.id)
            } else {
                showShortToast(activity, R.string.error_incorrect_qr_code)
            }
        })
    }
    //endregion

    //region find BLE device
    @SuppressLint("WrongConstant")
    private fun prepareSearch() {
    }

    private fun searchDevice(id: String) {
        //filter data by mac address
        // to upper case
        val mac = id.uppercase(Locale.getDefault())
        // Converts the id to upper case before use, e.g. "aa:bb:cc" becomes "AA:BB:CC".
        if (debug) {
            Log.d("DBG.KeiserWebappManager", "searchKeiserDevice1: MAC: $mac")
        }

        prepareSearch()
        // The callback runs on the UI thread, where it shows the MAC and the search progress.
        mBeaconsManager.subscribe(mac) {
            runOnUi(activity) {
                showLongToast(activity, "MAC: $mac")
                if (debug) {
                    Log.d("DBG.KeiserWebappManager",
                          "searchKeiserDevice2: MAC: $mac")
                }
                showProgress(R.string.search_keiser_device)
            }
        }
    }

    /** Starts the search for the exercise's saved Keiser device. */
    fun startScan() = searchSavedDevice()

    /** Streams the device data again after a pause. */
    fun resume() = mBeaconsManager.startStreaming()

    fun searchSavedDevice() {
        // search for device based on MAC
        if (workoutModel?.keiserMac.isNullOrEmpty()) {
            // does not have saved keiser mac
            return
        }

        // Reached only when the model exists and holds a non-empty MAC, so the assertion holds.
        searchDevice(workoutModel!!.keiserMac)
    }
    //endregion

    //region create workout
    private fun createWorkout() {
        // Requires a non-null model; it is only called from the connected branch after that check.
        SaveExerciseJob(activity, workoutModel!!)
                .onError { e, msg -> showLongToast(activity, msg) }
                .onSuccess {
                    // Stores the new workout id on the model before the owner is told.
                    workoutModel?.createdWorkoutId = it?.workout

                    callbacks.onWorkoutCreated(it)
                }
                .execute()
    }

    /**
     * Does nothing when no model is set; otherwise saves it and hides progress when the job
     * finishes.
     */
    private fun startSyncJob() {
        workoutModel?.let {
            SaveExerciseJob(activity, it)
                    .onFinished { callbacks.setProgressVisible(false) }
                    .onError { e, msg -> showLongToast(activity, msg) }
                    .execute()
        }
    }
    //endregion

    //region BLE connection
    fun connect(device: BluetoothDevice) {
        // No connection is attempted for an activity that is closing.
        if (activity.isFinishing) {
            return
        }

        showProgress(R.string.connect_to_keiser_device)

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Clearing the merged data makes the first update after connecting always count as
        // changed.
        trackData = null // reset track data

        val client = KeiserBleDevice(null, null, 0, null, device)
        bleClient = client

        client.connect(activity, handler, object : BleDevice.Callback {
            override fun onDataUpdated(characteristic: BluetoothGattCharacteristic, descriptor: BluetoothGattDescriptor?) {
                if (activity.isFinishing) {
                    if (debug) {
                        Log.d("DBG.KeiserWebappManager", "onDataUpdated: isFinishing")
                    }
                    return
                }

                // Updates with no device snapshot are ignored.
                val d = bleClient?.trackData ?: return
                // The snapshot is compared with the merged data by equality; an equal one is
                // skipped, so the page only gets changed values.
                if (trackData == null || trackData != d) {
                    if (debug) {
                        Log.d("DBG.KeiserWebappManager", "onDataUpdated: $d")
                    }

                    if (trackData == null) {
                        trackData = TrackData()
                    }
                    trackData?.merge(d)

                    onTrackUpdate(d)

                    // The page receives the whole merged state, not only the latest snapshot.
                    beaconCallback?.beaconTrackData(trackData?.toJson())
                } else if (debug) {
                    Log.d("DBG.KeiserWebappManager", "onDataUpdated: NO CHANGES. SKIP")
                }
            }

            override fun onStatusUpdated(status: FtmsStatus, extra: Any?) {
                if (debug) {
                    Log.d("DBG.KeiserWebappManager", "onStatusUpdated: $status")
                }
                // Status changes are ignored while the activity is finishing or while the beacons
                // manager reports ready.
                if (activity.isFinishing || mBeaconsManager.isReady()) {
                    return
                }

                when (status) {
                    // A drop hides progress and pauses streaming, but leaves bleClient in place.
                    FtmsStatus.disconnected -> {
                        dismissProgress()
                        mBeaconsManager.pauseStreaming()
                        showShortToast(activity, R.string.bluetooth_device_disconnected)
                    }

                    FtmsStatus.connecting, FtmsStatus.discoveringServices -> {
                        mBeaconsManager.removeSource(activity.getString(R.string.connect_to_keiser_device))
                    }

                    FtmsStatus.connected -> {
                        dismissProgress()
                        mBeaconsManager.removeSource(activity.getString(R.string.connected))
                        showShortToast(activity, R.string.connected)

                        // 'manual workout' - create workout based on the model data
                        if (workoutModel != null) {
                            createWorkout()
                        } else {
                            // send callback to workout-web-page
                            beaconCallback?.beaconFound("{" +
                                                        "\"type\":\"keiser\"" +
                                                        "}")
                        }
                    }
                }
            }
        })
    }

    private fun onTrackUpdate(data: TrackData) {
    }
    //endregion

    //region progress dialog
    private fun showProgress(titleRes: Int) {
        // The dialog is created lazily once and reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
            progressDialog!!.isIndeterminate = true
            // Cancelling the dialog pauses streaming and drops the link, ending the connect
            // attempt.
            progressDialog?.setOnCancelListener {
                mBeaconsManager.pauseStreaming()
                bleClient?.disconnect()
                bleClient = null
            }
        }

        //title
        progressDialog?.setMessage(activity.getString(titleRes))
        if (debug) {
            Log.d("DBG.KeiserWebappManager",
                  "showKeiserProgress: title ${activity.getString(titleRes)}")
        }
        if (debug) {
            Log.d("DBG.KeiserWebappManager",
                  "showKeiserProgress: isFinishing ${activity.isFinishing}")
        }
        progressDialog?.show()
    }

    private fun dismissProgress() {
        // Nulling the dialog means the next showProgress builds a new one with a fresh cancel
        // listener.
        progressDialog?.dismiss()
        progressDialog = null
    }
    //endregion

}
