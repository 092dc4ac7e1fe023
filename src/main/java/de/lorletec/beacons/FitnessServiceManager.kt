/*
 * Connects an Activity to BleBeaconsService as a bound service and forwards heart-rate, FTMS,
 * beacon and scan commands to the service Binder. When the Binder is not connected yet, commands
 * either start the service with action intents or wait in shared fields until binding finishes.
 * Those fields are runnablePause, bindCallback, scanningRawDevices, hrSources and dataUpdater, and
 * onServiceConnected replays them into the Binder. The class also acts as the service's Host, so
 * service callbacks return here and go on to uiCallback. It observes the Activity lifecycle to
 * unbind on ON_STOP and bind again on ON_START. Typical order is create, then bindAsync or
 * startServiceAndBind, then service calls, and finally release, after which the guarded entry
 * points return early.
 */
package de.lorletec.beacons

import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import beacon.Beacon
import ble.BleDevice
import app.contracts.ResultCallback
import app.contracts.SimpleSuccessCallback
import de.lorletec.common.model.BeaconJson
import ftms.FtmsStatus
import app.heartrate.BaseHrSource
import app.heartrate.DataUpdater
import app.heartrate.HrDeviceListener
import app.heartrate.HrSnapshot
import app.heartrate.HrSource
import app.heartrate.LivestreamHrController
import de.lorletec.beacons.PusherListener
import notifications.NotificationChannels
import de.lorletec.R
import app.util.removeAllMatching
import app.util.runOnUiIfAlive
import app.util.showShortToastOnUi
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Implementation which opens a connection to a service. Wraps operations, sending them to the
 * service or executing right away (if already bound).
 */
class FitnessServiceManager(
        private val mActivity: ComponentActivity,
        private val intent: Intent?,
        private var uiCallback: HrDeviceListener?
) : LivestreamHrController, LifecycleEventObserver, BleBeaconsService.Host {

    /**
     * Progress dialog shown while an HR device is searched. Its dismiss listener cancels the
     * connection and unbinds, so dismissDialog removes that listener before dismissing it from
     * code.
     */
    private var mDialog: AlertDialog? = null

    /**
     * Set true only in onServiceConnected and cleared by unbind or onServiceDisconnected. Many
     * calls check it together with service != null, because service keeps the last Binder once set
     * and no shown code resets it to null.
     */
    private var bound = false
    /**
     * True from the bindService call until a connection callback arrives. It stops a second bind
     * while one is pending.
     */
    private var binding = false
    /**
     * Created lazily and reused. unbind sets it to null, so the next bindToService builds a new
     * connection object.
     */
    private var serviceConnection: ServiceConnection? = null
    private var service: BleBeaconsService.Binder? = null
    /**
     * Null until the first consumer is added. It survives unbinding and is handed to the Binder
     * with setConsumers on every connect.
     */
    private var hrSources: MutableSet<HrSource>? = null
    /**
     * Records a raw-scan request made while unbound. onServiceConnected replays it once and then
     * clears it.
     */
    private var scanningRawDevices = false
    /**
     * Holds only one pending bind result. A later bindAsync or bindAsyncWithPermissions overwrites
     * an unanswered one. It is answered with true on connect and then cleared.
     */
    private var bindCallback: ResultCallback<Boolean>? = null
    /** Data manager for activity data */
    private var dataUpdater: DataUpdater? = null
    /**
     * Shared scanner taken from the application context so it does not hold the Activity. release
     * and releaseService restart it.
     */
    private val passiveScanner = PassiveBeaconScanner.getInstance(mActivity.applicationContext)
    private val permissionChecker = PermissionChecker(mActivity)
    /**
     * Holds at most one action waiting for the Binder. A second ensureServiceBound before connect
     * replaces the first. unbind and release drop it.
     */
    private val runnablePause = AtomicReference<Runnable?>(null)
    /**
     * Once set by release, it makes most public entry points return early.
     */
    private val released: AtomicBoolean = AtomicBoolean(false)

    //region Service connection
    private fun createServiceConnection() {
        // Keeps a single connection object, so bindToService can call this every time without
        // creating duplicates.
        if (serviceConnection != null) {
            return
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, s: IBinder) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "onServiceConnected: ")
                }
                // Flags change before the type check, so bound is true even if the IBinder is some
                // other type. That is why callers also test service != null.
                bound = true
                binding = false
                /* we've bound to BleBeaconsService, cast the IBinder and get service ref */
                if (s is BleBeaconsService.Binder) {
                    service = s
                    // Order matters here. Setting the host first makes service callbacks reach
                    // this manager. Next come the stored updater and consumers, then the UI and
                    // the waiting bindCallback are told, and last a recorded raw-scan request is
                    // replayed.
                    s.also {
                        it.setHost(this@FitnessServiceManager)
                        dataUpdater?.also { du ->
                            it.subscribe(du)
                        }
                        it.setConsumers(hrSources)
                        uiCallback?.apply { setEnabledAsync(true, it.enabledCallback) }
                        bindCallback?.apply { onSuccess(true) }
                        // Cleared after firing so one bind answers the callback only once.
                        bindCallback = null
                        if (scanningRawDevices) {
                            scanningRawDevices = false
                            it.startScanningRawDevices()
                        }
                    }
                    /* execute runnable which is pending due to service not being available */
                    runnablePause.get()?.also {
                        runnablePause.set(null)
                        if (DBG) {
                            Log.d("DBG.FitnessSvcMgrImpl", "onServiceConnected: runnable.run() $it")
                        }
                        it.run()
                    }
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "onServiceDisconnected: ")
                }
                // Only the flags are reset. The connection object and the service reference stay,
                // so a later ON_START or startServiceAndBind can bind again with them.
                bound = false
                binding = false
            }
        }
    }
    //endregion

    override fun showToast(message: String) {
        // Dialog listeners and PusherListener callbacks can fire after teardown, so toasts are
        // dropped once released.
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "toast.isReleased -> ignore")
            }
            return
        }
        showShortToastOnUi(mActivity, message)
    }

    // region service callback
    override fun onStarted() {
        // Service callbacks are passed on to uiCallback. Because release sets uiCallback to null,
        // they do nothing after release.
        uiCallback?.onStarted()
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        uiCallback?.onDeviceFound(device)
    }

    override fun onScanResult(mac: String, result: ScanResult?, bleDevice: BluetoothDevice, timeout: Int, paused: Boolean) {
        uiCallback?.onScanResult(mac, result, bleDevice, timeout, paused)
    }

    override fun onBeaconDetected(beacon: Beacon) {
        // Only the MAC address of the Beacon goes on to the UI listener.
        uiCallback?.onBeaconDetected(beacon.mac)
    }

    override fun onPlsDevReceived(plsDev: String) {
        uiCallback?.onPlsDevReceived(plsDev)
    }

    override fun onFtmsStatusUpdated(status: FtmsStatus?, param: Any?) {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "onFtmsStatusUpdated: status = $status param = $param")
        }
        uiCallback?.onFtmsStatusUpdated(status, param)
    }

    /**
     * Runs on the UI thread only while the Activity is alive. dismissDialog removes the listener
     * first, so closing the dialog here does not cancel the new connection.
     */
    override fun onHrSensorConnected() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "onHrSensorConnected.isReleased -> ignore ")
            }
            return
        }
        mActivity.runOnUiIfAlive {
            dismissDialog()
            // re-add all hr sources to the service
            hrSources?.forEach {
                // Every stored source is added to the Binder again. If no Binder was ever set,
                // nothing happens.
                service?.addConsumer(it)
            }
            uiCallback?.setEnabledByUser(true)
        }
    }

    override fun onHrDeviceNotFound() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "onHrDeviceNotFound.isReleased -> ignore ")
            }
            return
        }
        // Nothing to update if there is neither a UI listener nor an open dialog.
        if (uiCallback == null && mDialog == null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "onHrDeviceNotFound mActivityUiCallback == null && mDialog == null")
            }
            return
        }
        mActivity.runOnUiIfAlive {
            dismissDialog()
            uiCallback?.setEnabledByUser(false)
        }
    }
    // endregion

    override fun startScanningRawDevices() {
        // Bound case goes straight to the Binder. Otherwise the request is recorded and a bind is
        // started, and onServiceConnected then calls startScanningRawDevices.
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startScanningRawDevices: Bound")
            }
            service?.startScanningRawDevices()
        } else {
            if (isReleased()) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "startScanningRawDevices. isReleased -> ignore")
                }
                return
            }
            scanningRawDevices = true
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startScanningRawDevices.observeAndBindToService: ")
            }
            startServiceAndBind()
        }
    }

    override fun stopScanningRawDevices() {
        // The flag is cleared first, so a connect still pending does not restart the scan that was
        // just stopped.
        scanningRawDevices = false
        if (bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "mBound->stopScanningRawDevices: ")
            }
            service?.stopScanningRawDevices()
        }
    }

    /**
     * Sources are kept in a set, so adding an equal source twice stores it once. While unbound the
     * source is only stored, and setConsumers delivers it on the next connect.
     */
    override fun addConsumer(hrSource: HrSource) {
        hrSources?.apply {
            add(hrSource)
        } ?: run {
            this.hrSources = mutableSetOf(hrSource)
        }
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "addConsumer: Bound -> addHrConsumers $hrSource")
            }
            service?.addConsumer(hrSource)
        }
    }

    /**
     * Sources are removed from the local set and from any Binder set earlier, without calling
     * release on them. Compare removeConsumersOfType.
     */
    override fun removeConsumers(vararg consumers: HrSource) {
        for (consumer in consumers) {
            hrSources?.remove(consumer)
            service?.removeConsumer(consumer)
        }
    }

    /**
     * Releases and removes all consumers of the given type
     *
     * @param type consumer type to remove
     */
    override fun removeConsumersOfType(type: Int) {
        hrSources?.apply {
            if (isNotEmpty()) {
                // removeAllMatching gets the set, a predicate on HrSource.type and a block. The
                // block releases each matching source and detaches it from the Binder. An empty
                // set skips the call.
                removeAllMatching(this, { it.type == type }) {
                    it.release()
                    service?.removeConsumer(it)
                }
            }
        }
    }

    override fun isReleased(): Boolean {
        return released.get()
    }

    /**
     * Sets the callback on this connection
     *
     * @param dataUpdater callback for activity data
     */
    override fun subscribe(dataUpdater: DataUpdater) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "subscribe.isReleased -> ignore")
            }
            return
        }
        // Stored even when unbound, so onServiceConnected can subscribe it later. When bound, it
        // is also subscribed at once.
        this.dataUpdater = dataUpdater
        if (bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "subscribe: Bound -> subscribe")
            }
            service?.subscribe(dataUpdater)
        }
    }

    override fun updateNotification(text: String) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "updateNotification.isReleased -> ignore (text $text)")
            }
            return
        }
        // Text sent while unbound is dropped, not queued.
        if (bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "updateNotification Bound: $text")
            }
            service?.updateNotification(text)
        }
    }

    /**
     * Connects the HR device by starting the service with the device id
     */
    override fun startHrConnection(deviceId: String?) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "connectHr.isReleased -> ignore")
            }
            return
        }
        // Any earlier dialog is closed without its listener, so replacing it does not cancel a
        // connection. If deviceId is null or empty, this is all the method does.
        dismissDialog()
        if (!deviceId.isNullOrEmpty()) {
            mDialog = AlertDialog.Builder(mActivity)
                    .setMessage("Searching HR device...")
                    .setOnDismissListener {
                        showToast("Connection interrupted")
                        service?.cancelConnection()
                        mDialog = null
                        unbind(false)
                        uiCallback?.setEnabledByUser(false)
                    }
                    .show()
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "connectHr: startServiceSafe. $deviceId")
            }
            // Uses a start intent instead of the Binder, so it works whether or not a connection
            // exists.
            startServiceSafe(newStartIntent(0).putExtra("EXTRA_HR_DEVICE_ID", deviceId))
        }
    }

    /**
     * Searches HR
     * @param callback callback when search begins
     */
    override fun connectHr(deviceId: String?, callback: SimpleSuccessCallback) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "connectHr.isReleased -> ignore ")
            }
            return
        }
        dismissDialog()
        if (!deviceId.isNullOrEmpty()) {
            // Permission checking is asynchronous. If access is refused, no dialog is shown and
            // callback is never called.
            checkAvailable { granted ->
                if (granted == false) {
                    return@checkAvailable
                }
                mDialog = AlertDialog.Builder(mActivity)
                        .setMessage("Searching HR device...")
                        .setOnDismissListener {
                            if (DBG) {
                                Log.d("DBG.FitnessSvcMgrImpl", "connectHr: \"Connection interrupted\"")
                            }
                            showToast("Connection interrupted")
                            service?.cancelConnection()
                            mDialog = null
                            unbind(false)
                            uiCallback?.setEnabledByUser(false)
                        }
                        .show()
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "connectHr: ensureStartServiceAndBind. $deviceId")
                }
                // Runs at once when bound, otherwise after onServiceConnected. callback.onSuccess
                // fires before connectHrSensor is issued.
                ensureServiceBound(Runnable {
                    callback.onSuccess()
                    service?.connectHrSensor(deviceId)
                })
            }
        }
    }

    /**
     * Disconnects FTMS
     */
    override fun disconnectDevice() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "disconnectFtms: isReleased -> ignore")
            }
            return
        }
        // Any FTMS search is stopped first. When unbound, searchFtms sends a start intent with the
        // flag false, so the service is started even though the disconnect itself is then skipped.
        searchFtms(false)
        if (bound) {
            val binder = service
            if (binder != null) {
                binder.disconnectFtms()
                return
            }
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "disconnectFtms: Not Bound -> ignore")
        }
    }

    /**
     * Connects the FTMS device
     *
     * @param device the bluetooth ftms device
     */
    override fun connectDevice(device: Any, callback: SimpleSuccessCallback) {
        // Only BleDevice instances are accepted. For other types, or when no Binder is available,
        // callback is not called.
        if (device !is BleDevice) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "connectFtms: wrong device type")
            }
            return
        }
        searchFtms(false)
        if (bound) {
            val binder = service
            if (binder != null) {
                binder.connectFtms(device)
                callback.onSuccess()
                return
            }
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "connectFtms: Not Bound -> ignore")
        }
    }

    /**
     * Searches FTMS
     *
     * @param search start or stop the search
     */
    override fun searchFtms(search: Boolean) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "searchFtms: isReleased -> ignore")
            }
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "searchFtms: search $search")
        }
        // With a Binder the flag goes straight through. Otherwise a start intent with mode 4
        // carries it in EXTRA_MODE_BOOL.
        if (bound) {
            val binder = service
            if (binder != null) {
                binder.searchFtms(search)
                return
            }
        }
        startServiceSafe(newStartIntent(4).putExtra("EXTRA_MODE_BOOL", search))
    }

    /**
     * Sets the start stop for the manager
     */
    override fun resumePauseDataManager(resume: Boolean) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "resumePauseDataManager.isReleased")
            }
            return
        }
        // Not queued. A call while unbound has no effect.
        if (!bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "resumePauseDataManager: Not bound")
            }
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "resumePauseDataManager: resume $resume")
        }
        service?.resumePauseDataManager(resume)
    }

    override fun isResumedDataTracker(): Boolean {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "isResumedDataTracker.isReleased")
            }
            return false
        }
        if (!bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "isResumedDataTracker: Not bound")
            }
            return false
        }
        // False when released, unbound, or when no Binder was set.
        return service?.isResumedDataTracker ?: false
    }

    /**
     * @return true if bound to the service and it has an active data tracker
     */
    override fun hasActiveDataTracker(): Boolean {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "hasActiveDataTracker.isReleased")
            }
            return false
        }
        if (!bound) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "hasActiveDataTracker: Not bound")
            }
            return false
        }
        return service?.hasActiveDataTracker() ?: false
    }

    override fun getAvgData(): HrSnapshot? {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "getAvgData.isReleased")
            }
            return null
        }
        // Null means released or unbound, not that no data exists.
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "getAvgData: ")
            }
            return service?.averageData
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "getAvgData: Not bound")
        }
        return null
    }

    /**
     * Unbinds from the service and optionally stops observing the activity lifecycle
     */
    override fun unbind(unsubscribeActivity: Boolean) {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "unbind: Bound:$bound (unsubscribeActivity $unsubscribeActivity)")
        }
        // Does nothing to the connection unless bound. A bind still in progress (binding true) is
        // left running.
        if (bound) {
            // Skipped once released. release calls releaseHost before setting the flag, so the
            // real unbindService happens during teardown.
            if (!isReleased()) {
                serviceConnection?.also {
                    if (DBG) {
                        Log.d("DBG.FitnessSvcMgrImpl", "unbind: -> unbindService")
                    }
                    // Unsubscribing before unbindService stops the service from delivering to the
                    // updater after this manager lets go.
                    service?.unsubscribe(dataUpdater)
                    mActivity.unbindService(it)
                    serviceConnection = null
                }
            }
            // Work waiting for the Binder is discarded, so queued commands never run after an
            // unbind.
            runnablePause.set(null)
            bound = false
            binding = false
        }
        // Independent of bound, so the Activity observer can be removed even if no connection
        // exists.
        if (unsubscribeActivity) {
            mActivity.lifecycle.removeObserver(this)
        }
    }

    /**
     * Ensures the service runs and is bound, then runs the runnable
     */
    private fun ensureServiceBound(runnable: Runnable) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "ensureStartServiceAndBind. isReleased -> ignore")
            }
            return
        }
        // Example: the first call while unbound stores A and binds. A second call before connect
        // stores B in place of A and does not bind again. On connect only B runs.
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "ensureStartServiceAndBind: Bound")
            }
            runnable.run()
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "ensureStartServiceAndBind.observeAndBindToService: ")
        }
        runnablePause.set(runnable)
        if (!bound && !binding) {
            startServiceAndBind()
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "ensureStartServiceAndBind: mBound || mBinding -> ignore")
        }
    }

    /**
     * Both starts and binds. The started state keeps the service running after unbinding, and the
     * bind gives access to the Binder.
     */
    override fun startServiceAndBind() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startServiceAndBind. isReleased -> ignore")
            }
            return
        }
        if (!bound && !binding) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startServiceAndBind:")
            }
            val act = newServiceIntent("ACTION_BIND_SERVICE").putExtra("EXTRA_INTENT", intent)
            // bindToService sets binding before the observer is added. When addObserver replays
            // ON_START to an Activity that has already started, onStateChanged therefore skips a
            // second bind. Adding the same observer again is a no-op.
            startServiceSafe(act)
            bindToService()
            mActivity.lifecycle.addObserver(this)
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "startServiceAndBind: mBound || mBinding -> ignore")
        }
    }

    override fun bindAsync(checkPermissions: Boolean, callback: ResultCallback<Boolean>) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindAsync: isReleased -> ignore")
            }
            return
        }
        // With checkPermissions, missing permissions fail at once without a prompt. Otherwise
        // checkAvailable may ask the user.
        if (checkPermissions && !permissionChecker.hasPermissions()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindAsync: !hasPermissions -> ignore")
            }
            callback.onSuccess(false)
            return
        }
        checkAvailable { granted ->
            if (granted == false) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "bindAsync: !requestPermissions -> fail")
                }
                callback.onSuccess(false)
                return@checkAvailable
            }
            if (bound) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "bindAsync: Bound")
                }
                callback.onSuccess(true)
                return@checkAvailable
            }
            // Checked again because the permission result can arrive after release.
            if (isReleased()) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "bindAsync.isReleased -> ignore ")
                }
                return@checkAvailable
            }
            // Stored even while a bind is already pending, so that bind answers this callback.
            // This path does not register the lifecycle observer.
            bindCallback = callback
            if (!binding) {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "bindAsync:")
                }
                startServiceSafe(newServiceIntent("ACTION_BIND_SERVICE").putExtra("EXTRA_INTENT", intent))
                bindToService()
                return@checkAvailable
            }
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindAsync: mBound || mBinding -> ignore")
            }
        }
    }

    override fun bindAsyncWithPermissions(callback: ResultCallback<Boolean>, vararg consumers: HrSource) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindAsyncWithPermissions: isReleased -> ignore")
            }
            return
        }
        checkAvailable { granted ->
            if (granted == false) {
                return@checkAvailable
            }
            // Non-empty consumers replace the whole stored set. An empty call keeps the current
            // set. If permission is refused, callback is never called.
            if (consumers.isNotEmpty()) {
                hrSources = mutableSetOf(*consumers)
            }
            if (bound) {
                callback.onSuccess(true)
                return@checkAvailable
            }
            bindCallback = callback
            startServiceAndBind()
        }
    }

    // region checkAvailable
    /** Requests the needed permissions and reports whether they are granted */
    override fun checkAvailable(callback: ResultCallback<Boolean>) {
        // Only the result codes listed below answer the callback; a toast explains each refusal.
        // Any other code leaves callback uncalled.
        permissionChecker.request { integer ->
            when (integer) {
                0 -> callback.onSuccess(true)
                11, 10 -> {
                    showShortToastOnUi(mActivity, "Location service not enabled")
                    callback.onSuccess(false)
                }
                3, 2 -> {
                    showShortToastOnUi(mActivity, "Bluetooth Permissions not granted")
                    callback.onSuccess(false)
                }
                7, 6 -> {
                    showShortToastOnUi(mActivity, "Location Permissions not granted")
                    callback.onSuccess(false)
                }
            }
        }
    }
    // endregion

    override fun stop() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "stop.isReleased")
            }
            return
        }
        // Tracking stops while the Binder is still bound. unbind(true) also removes the lifecycle
        // observer, and cancelConnection after that goes through the kept service reference. When
        // unbound, the call does nothing.
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "stop: ")
            }
            dataUpdater = null
            service?.stopTracking()
            unbind(true)
            service?.cancelConnection()
            return
        }
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "stop: Not bound")
        }
    }

    override fun release() {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "release: ")
        }
        // Teardown order matters. Sources are released, the service is told the host stopped, and
        // releaseHost unbinds while released is still false. Only then does the flag block further
        // calls.
        hrSources?.forEach {
            it.release()
        }
        startServiceSafe(newServiceIntent("ACTION_STOP_HOST_ACTIVITY"))
        releaseHost()
        // Set once the host is released, so the guarded entry points ignore calls made after teardown.
        released.set(true)
        permissionChecker.release()
        // Cleared after releaseHost so that onHostReleased still reaches the listener.
        uiCallback = null
        runnablePause.set(null)
        passiveScanner.start()
    }

    /**
     * Releases the service
     */
    override fun releaseService() {
        // Same teardown as release, but released is not set, so the manager can bind again later.
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "releaseService: ")
        }
        releaseHost()
        passiveScanner.start()
    }

    fun releaseHost() {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "releaseHost: ")
        }
        // Dialog, FTMS link and connection are closed in that order. The lifecycle observer is
        // removed as well.
        dismissDialog()
        disconnectDevice()
        unbind(true)
        uiCallback?.onHostReleased()
    }

    override fun stopSearchingKeiser() {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "stopSearchingKeiser: Bound:$bound")
        }
        // Only reaches the Binder when bound. Otherwise the call is dropped.
        if (bound) {
            service?.stopSearchingKeiser()
        }
    }

    override fun searchKeiser(mac: String, callback: SimpleSuccessCallback) {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "searchKeiser: $mac")
        }
        // Permission is checked first. The search then runs now or after connect, and callback
        // fires after searchKeiser is sent.
        checkAvailable { granted ->
            if (granted == false) {
                return@checkAvailable
            }
            ensureServiceBound(Runnable {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "searchKeiser.ensureStartServiceAndBind: $mac")
                }
                service?.searchKeiser(mac)
                callback.onSuccess()
            })
        }
    }

    override fun stopSearchingMovement(stopService: Boolean) {
        // With a Binder the search is stopped directly. Otherwise a stop intent is sent only when
        // stopService is true. ON_STOP passes false, so nothing is sent while unbound.
        if (bound && service != null) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "stopSearchingMovement ->Binder.stopMovementSearch")
            }
            service?.stopMovementSearch()
        } else if (stopService) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "stopSearchingMovement stopService: ")
            }
            startServiceSafe(newServiceIntent("ACTION_STOP_MOVEMENT_BEACON"))
        }
    }

    override fun startSearchingMovement(beaconJson: BeaconJson) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startSearchingMovement: isReleased -> ignore")
            }
            return
        }
        checkAvailable { granted ->
            if (granted == false) {
                return@checkAvailable
            }
            // Runs now if bound, otherwise after the next onServiceConnected, unless unbind drops
            // it first.
            ensureServiceBound(Runnable {
                service?.startMovementSearch(beaconJson)
            })
        }
    }

    override fun stopPassiveScan() {
        // Both passive-scan calls act only when the scanner reports isEnabled, so a disabled
        // scanner is never started or stopped here.
        if (passiveScanner.isEnabled) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "stopPassiveScan")
            }
            passiveScanner.stop()
        }
    }

    override fun startPassiveScan() {
        if (passiveScanner.isEnabled) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startPassiveScan")
            }
            passiveScanner.start()
        }
    }

    override fun subscribeToHrChannel(plsDev: String, station: Int, seat: Int, stopLocations: Boolean) {
        if (DBG) {
            Log.d("DBG.FitnessSvcMgrImpl", "subscribeToHrChannel: pls: $plsDev station: $station seat: $seat")
        }
        checkAvailable { granted ->
            if (granted == false) {
                return@checkAvailable
            }
            showToast("Subscribing to pusher...")
            // Locations stop through the Binder when available, otherwise through a stop intent
            // sent to the service.
            if (stopLocations) {
                if (bound) {
                    val binder = service
                    if (binder != null) {
                        binder.stopLocations()
                    } else {
                        startServiceSafe(newServiceIntent("ACTION_STOP_LOCATIONS"))
                    }
                } else {
                    startServiceSafe(newServiceIntent("ACTION_STOP_LOCATIONS"))
                }
            }
            // BaseHrSource instances connect to the channel using plsDev, station and seat. Any
            // other source is just enabled. If the set is null, nothing happens.
            hrSources?.forEach { source ->
                when (source) {
                    is BaseHrSource -> {
                        source.connect(plsDev, object : PusherListener {
                            override fun onConnected() {
                                if (DBG) {
                                    Log.d("DBG.FitnessSvcMgrImpl", "subscribeToPusher.onConnected")
                                }
                                showToast("Subscribed...")
                            }

                            override fun onDisconnected() {
                                if (DBG) {
                                    Log.d("DBG.FitnessSvcMgrImpl", "subscribeToPusher.onDisconnected")
                                }
                                // The source itself handles a dropped channel.
                                source.onPusherDisconnected()
                            }
                        }, station, seat)
                    }
                    else -> {
                        source.enableByUser()
                    }
                }
            }
        }
    }

    override fun setDialogMessage(message: String) {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "dialog.isReleased -> ignore")
            }
            return
        }
        // Only an open dialog is changed. Without one, the call does nothing.
        mActivity.runOnUiIfAlive {
            mDialog?.setMessage(message)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Leaving the foreground stops searches and scanning and tells the service the host
            // stopped. It unbinds but keeps observing, so ON_START binds again.
            Lifecycle.Event.ON_STOP -> {
                if (DBG) {
                    Log.d("DBG.FitnessSvcMgrImpl", "Lifecycle.onStateChanged.ON_STOP: ")
                }
                dismissDialog()
                stopSearchingKeiser()
                stopSearchingMovement(false)
                service?.stopScanningRawDevices()
                service?.onHostStopped()
                unbind(false)
            }
            Lifecycle.Event.ON_START -> {
                // Binds without startService, relying on the service already running or on
                // BIND_AUTO_CREATE.
                if (!bound && !binding) {
                    if (DBG) {
                        Log.d("DBG.FitnessSvcMgrImpl", "Lifecycle.onStateChanged.ON_START: ")
                    }
                    bindToService()
                }
            }
            else -> {
            }
        }
    }

    private fun dismissDialog() {
        mDialog?.run {
            if (!mActivity.isFinishing || !mActivity.isDestroyed) {
                // The listener is removed first, so a dismiss from code does not cancel the
                // connection, unbind or report disabled.
                setOnDismissListener(null)
                dismiss()
                mDialog = null
            }
        }
    }

    private fun bindToService() {
        if (isReleased()) {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindToService.isReleased -> ignore ")
            }
            return
        }
        if (!bound && !binding) {
            // Set before bindService, so calls made in the meantime see a bind in progress.
            binding = true
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindToService: ")
            }
            createServiceConnection()
            val bindIntent = Intent(mActivity, BleBeaconsService::class.java)
            // createServiceConnection, called just above, has set serviceConnection. res is only
            // logged, and binding stays true until a connection callback arrives.
            val res = mActivity.bindService(bindIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindToService: res:$res")
            }
        } else {
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "bindToService.isReleased Bound ($bound) || Binding ($binding) -> ignore ")
            }
        }
    }

    private fun newServiceIntent(action: String): Intent {
        // Explicit intent naming the service class, with the action as the command.
        return Intent(action, null, mActivity, BleBeaconsService::class.java)
    }

    private fun newStartIntent(mode: Int): Intent {
        // ACTION_START carries the host intent and a numeric mode that the service reads.
        return newServiceIntent("ACTION_START").putExtra("EXTRA_INTENT", intent).putExtra("EXTRA_MODE", mode)
    }

    private fun startServiceSafe(intent: Intent) {
        // startService can throw, for example IllegalStateException when the app is in the
        // background on Android O and later. Failures are swallowed and show only in debug output.
        try {
            val res = mActivity.startService(intent)
            if (DBG) {
                Log.d("DBG.FitnessSvcMgrImpl", "startServiceSafe: $res")
            }
        } catch (e: Throwable) {
            if (DBG) {
                e.printStackTrace()
            }
        }
    }

    // region LivestreamHrController names used by the screens
    override fun isConnected(): Boolean = hasActiveDataTracker()

    override fun isRunning(): Boolean = isResumedDataTracker()

    override fun isReady(): Boolean = isReleased()

    override fun init() = startServiceAndBind()

    override fun startStreaming() = startServiceAndBind()

    override fun pauseStreaming() = stopSearchingKeiser()

    /**
     * Goes through searchKeiser, so it prompts for permission and waits for the Binder if needed.
     */
    override fun subscribe(streamId: String, cb: SimpleSuccessCallback) = searchKeiser(streamId, cb)

    override fun setEnabledAsync(enabled: Boolean, cb: ResultCallback<Boolean>) = bindAsync(enabled, cb)

    override fun enableSources(cb: ResultCallback<Boolean>, vararg sources: HrSource) = bindAsyncWithPermissions(cb, *sources)

    override fun fetchDetails(streamId: String, cb: SimpleSuccessCallback) = connectHr(streamId, cb)

    override fun sendEvent(event: Any, cb: SimpleSuccessCallback) = connectDevice(event, cb)

    /** A null updater stops the data delivery to the previous one. */
    override fun setDataUpdater(handler: DataUpdater?) {
        // A non-null handler goes through subscribe, which ignores it after release. A null one
        // unsubscribes the current updater through the kept service reference.
        if (handler != null) {
            subscribe(handler)
        } else {
            service?.unsubscribe(dataUpdater)
            dataUpdater = null
        }
    }

    override fun addSources(vararg sources: HrSource) = sources.forEach { addConsumer(it) }

    override fun requireSource(requiredSource: HrSource) = addConsumer(requiredSource)

    override fun clearSources() {
        // The set is copied to an array first, because removeConsumers removes from the same set
        // while iterating.
        hrSources?.toTypedArray()?.let { removeConsumers(*it) }
    }

    override fun removeSource(tag: String) = setDialogMessage(tag)

    override fun setActive(active: Boolean) = searchFtms(active)

    override fun setSending(sending: Boolean) = resumePauseDataManager(sending)

    /**
     * Inverted: paused true means resumePauseDataManager(false).
     */
    override fun setPaused(paused: Boolean) = resumePauseDataManager(!paused)

    override fun setMuted(muted: Boolean) = unbind(muted)

    override fun getSnapshot(): HrSnapshot? = getAvgData()

    override fun sendBeacon(beaconJson: BeaconJson) = startSearchingMovement(beaconJson)

    override fun disconnect() = disconnectDevice()

    override fun reset() = stop()

    override fun close() = release()
    // endregion

    companion object {
        // Compile-time switch for all debug logging and stack traces in this class.
        private val DBG = false

        @JvmStatic
        fun create(activity: ComponentActivity, intent: Intent?, uiCallback: HrDeviceListener?): FitnessServiceManager {
            // Notification channels exist only from Android O onward, so older devices skip
            // creating the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.createChannel(activity, "CHANNEL_PN_BEACONS", activity.getString(R.string.channel_pn_beacons_name), true)
            }
            return FitnessServiceManager(activity, intent, uiCallback)
        }
    }
}
