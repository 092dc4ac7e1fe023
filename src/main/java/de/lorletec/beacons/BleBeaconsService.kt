/*
 * Runs one low-latency BLE scan at a time, and its mode decides what each result does: list the
 * device to the host, find a Keiser bike or movement beacon by address, or find a heart rate
 * sensor and connect it. It also holds up to three connections: a heart rate strap, an Elnoro
 * sensor and an FTMS machine. Their readings feed one Tracker. Heart rate also goes to the
 * HrSource consumers, and each reading republishes the totals to the DataUpdaters while tracking
 * is resumed. The first connection makes the service foreground with a notification, and
 * stopTracking closes all three connections and removes it.
 */
package de.lorletec.beacons

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelUuid
import androidx.core.app.NotificationCompat
import app.ble.BluetoothUuids
import app.contracts.ResultCallback
import app.heartrate.DataUpdater
import app.heartrate.HrSnapshot
import app.heartrate.HrSource
import beacon.Beacon
import ble.BleDevice
import de.lorletec.R
import de.lorletec.common.model.BeaconJson
import ftms.FtmsStatus
import notifications.NotificationHelper
import ftms.TrackData
import polar.PolarDevice
import app.elnoro.ElnoroConnection
import de.lorletec.elnoro.model.ElnoroDevice
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Service behind [FitnessServiceManager]: scans for BLE devices, connects a heart rate sensor or a
 * fitness machine (FTMS), searches Keiser bikes and movement beacons, and tracks the training
 * data, which it hands to the subscribed [DataUpdater]s and heart rate sources.
 */
@SuppressLint("MissingPermission")
class BleBeaconsService : Service() {

    /** Callbacks to the screen that bound the service. */
    interface Host {
        fun showToast(message: String)
        fun onStarted()
        fun onDeviceFound(device: BluetoothDevice)
        /**
         * In this service's calls, timeout receives the RSSI and paused is always false.
         */
        fun onScanResult(mac: String, result: ScanResult?, bleDevice: BluetoothDevice, timeout: Int, paused: Boolean)
        fun onBeaconDetected(beacon: Beacon)
        fun onPlsDevReceived(plsDev: String)
        fun onFtmsStatusUpdated(status: FtmsStatus?, param: Any?)
        fun onHrSensorConnected()
        fun onHrDeviceNotFound()
        fun setDialogMessage(message: String)
        fun isReleased(): Boolean
    }

    /**
     * This main-looper handler is given to BleDevice connections, and post runs blocks on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binder = Binder()
    private var host: Host? = null
    /**
     * Copy-on-write sets let listeners subscribe or leave while a reading is being delivered to
     * them.
     */
    private val updaters = CopyOnWriteArraySet<DataUpdater>()
    private val consumers = CopyOnWriteArraySet<HrSource>()
    private var hrSensor: BleDevice? = null
    private var elnoro: ElnoroConnection? = null
    private var ftmsDevice: BleDevice? = null
    private val tracker = Tracker()
    /**
     * Holds one of the SCAN_ constants; scanCallback dispatches on it, and SCAN_NONE means no scan
     * is running.
     */
    private var scanMode = SCAN_NONE
    /**
     * Holds the address, Polar device id or Elnoro serial that the current Keiser, movement or
     * sensor scan looks for.
     */
    private var searchedMac: String? = null
    private var foreground = false

    /**
     * The adapter is looked up anew on each use and is null when there is no Bluetooth manager.
     */
    private val adapter get() = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_START" -> when (intent.getIntExtra("EXTRA_MODE", 0)) {
                // Mode 0 connects the device named by EXTRA_HR_DEVICE_ID, and mode 4 starts or
                // stops the FTMS search; other modes are ignored.
                0 -> intent.getStringExtra("EXTRA_HR_DEVICE_ID")?.let { binder.connectHrSensor(it) }
                4 -> binder.searchFtms(intent.getBooleanExtra("EXTRA_MODE_BOOL", false))
            }
            "ACTION_STOP_HOST_ACTIVITY" -> {
                host = null
                // The service keeps running while a training is tracked, so its data outlives the
                // screen.
                if (!binder.hasActiveDataTracker()) stopSelf()
            }
            "ACTION_STOP_MOVEMENT_BEACON" -> binder.stopMovementSearch()
            "ACTION_STOP_LOCATIONS" -> binder.stopLocations()
        }
        // After being killed, the service is not recreated by the system with a null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopScan()
        hrSensor?.disconnect()
        elnoro?.disconnect()
        ftmsDevice?.disconnect()
        super.onDestroy()
    }

    // region scanning
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device
            val mac = device.address
            when (scanMode) {
                // Raw and FTMS scans forward every result to the host.
                SCAN_RAW, SCAN_FTMS -> host?.onScanResult(mac, result, device, result.rssi, false)
                // Addresses are compared ignoring case. A Keiser match ends the scan, while a
                // movement beacon keeps reporting each advertisement.
                SCAN_KEISER -> if (mac.equals(searchedMac, true)) {
                    stopScan()
                    host?.onDeviceFound(device)
                }
                SCAN_MOVEMENT -> if (mac.equals(searchedMac, true)) {
                    host?.onBeaconDetected(Beacon(mac, result.rssi))
                }
                SCAN_SENSOR -> {
                    // A Polar strap is recognised from its advertisement and matched by device id.
                    // Any other device counts only if its advertised name ends in a space followed
                    // by the searched serial.
                    val polar = PolarDevice.fromScanResult(mac, device, result.rssi, result)
                    if (polar != null) {
                        if (polar.deviceId.equals(searchedMac, true)) {
                            stopScan()
                            binder.connectSensor(polar)
                        }
                    } else if (result.scanRecord?.deviceName?.endsWith(" $searchedMac") == true) {
                        // an Elnoro (MDS) sensor advertises its serial after its name
                        stopScan()
                        binder.connectElnoro(mac)
                    }
                }
            }
        }
    }

    private fun startScan(mode: Int, filters: List<ScanFilter>?) {
        // Ending the previous scan first keeps only one mode active, and the passive background
        // scan is stopped as well while this one runs.
        stopScan()
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null) {
            host?.showToast(getString(R.string.bluetooth_not_enabled))
            return
        }
        scanMode = mode
        PassiveBeaconScanner.getInstance(this).stop()
        // Null filters report every advertising device.
        scanner.startScan(filters, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback)
        host?.onStarted()
    }

    private fun stopScan() {
        // The guard makes stopScan harmless to call repeatedly. Resetting the mode before the
        // scanner call lets late results fall into no branch.
        if (scanMode == SCAN_NONE) return
        scanMode = SCAN_NONE
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }
    // endregion

    // region data
    private fun onHeartRate(bpm: Int) {
        // parseHeartRate returns 0 for missing data, so such readings never reach the tracker or
        // the consumers.
        if (bpm <= 0) return
        tracker.addHeartRate(bpm)
        // Consumers get every valid reading, even while tracking is paused.
        consumers.forEach { it.onHrUpdate(bpm.toFloat()) }
        publish()
    }

    private fun publish() {
        if (!tracker.resumed) return
        val t = tracker
        updaters.forEach {
            // All values are read from the tracker at call time, and lastHr is the newest reading
            // even if it arrived while tracking was paused.
            it.onDataUpdated(t.duration(), t.speed, t.count, t.average(), t.distance, t.pace(), 0, t.lastHr.toFloat())
        }
    }

    /** Indoor bike data (0x2AD2): speed, cadence, distance, resistance, power, energy, heart rate. */
    private fun onFtmsData(data: ByteArray) {
        // Unparsable frames are dropped. Absent fields count as 0, except distance, which keeps
        // the last known value instead of falling back to zero.
        val t = TrackData.parse(data) ?: return
        val speed = t.speed ?: 0f
        val cadence = t.cadence ?: 0f
        val distance = t.distance?.toFloat() ?: tracker.distance
        val resistance = t.resistance?.toFloat() ?: 0f
        val power = t.power?.toFloat() ?: 0f
        val calories = t.calories ?: 0
        val hr = t.heartRate ?: 0
        tracker.speed = speed
        tracker.distance = distance
        // Only a real heart rate enters the tracker; otherwise the last one from any source is
        // reported.
        if (hr > 0) tracker.addHeartRate(hr)
        val heartRate = if (hr > 0) hr else tracker.lastHr
        // Each measurement is stamped with the wall-clock time it arrived.
        updaters.forEach { it.onMeasurement(System.currentTimeMillis(), power, heartRate, cadence, speed, distance, calories, resistance) }
        publish()
    }

    private fun showNotification(text: String) {
        val notification: Notification = NotificationCompat.Builder(this, "CHANNEL_PN_BEACONS")
            .setContentTitle(getString(R.string.channel_pn_beacons_name))
            .setContentText(text)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // The first call makes the service foreground, and later calls only replace the
        // notification under the same id.
        if (!foreground) {
            foreground = true
            startForeground(NOTIFICATION_ID, notification)
        } else {
            NotificationHelper.notify(this, NOTIFICATION_ID, notification)
        }
    }
    // endregion

    private fun post(block: () -> Unit) {
        handler.post(block)
    }

    inner class Binder : android.os.Binder() {

        /** The bound screen enables or pauses the data tracking through this callback. */
        val enabledCallback = ResultCallback<Boolean> { enabled -> resumePauseDataManager(enabled == true) }

        fun setHost(h: Host?) {
            host = h
        }

        fun subscribe(updater: DataUpdater) {
            updaters.add(updater)
        }

        fun unsubscribe(updater: DataUpdater?) {
            if (updater != null) updaters.remove(updater)
        }

        fun setConsumers(sources: Set<HrSource>?) {
            // Replaces the whole set, and null leaves it empty.
            consumers.clear()
            sources?.let { consumers.addAll(it) }
        }

        fun addConsumer(source: HrSource) {
            consumers.add(source)
        }

        fun removeConsumer(source: HrSource) {
            consumers.remove(source)
        }

        /**
         * Replaces whatever scan is running, including a sensor or Keiser search.
         */
        fun startScanningRawDevices() = startScan(SCAN_RAW, null)

        fun stopScanningRawDevices() {
            // The stop applies only while this mode is still running, so a scan of another mode
            // started later is not cut; the other stop methods follow the same pattern.
            if (scanMode == SCAN_RAW) stopScan()
        }

        fun updateNotification(text: String) = showNotification(text)

        /**
         * Connects the heart rate strap with this address (service 0x180D, characteristic 0x2A37),
         * or searches the Polar strap with this device id (or the Elnoro sensor with this serial)
         * and connects it once it advertises.
         */
        fun connectHrSensor(deviceId: String) {
            val bt = adapter
            // Without a powered adapter, the host learns at once that no device was found.
            if (bt == null || !bt.isEnabled) {
                host?.onHrDeviceNotFound()
                return
            }
            host?.setDialogMessage(getString(R.string.searching_hr_device))
            // A valid MAC address connects directly as a standard heart rate device. Any other
            // string is a Polar device id or an Elnoro serial that must first be found by the
            // scan.
            if (BluetoothAdapter.checkBluetoothAddress(deviceId)) {
                connectSensor(BleDevice(deviceId, null, 0, null, bt.getRemoteDevice(deviceId), HR_SERVICE))
            } else {
                searchedMac = deviceId
                startScan(SCAN_SENSOR, null)
            }
        }

        fun connectSensor(sensor: BleDevice) {
            // Only one strap is kept, so the previous one is disconnected first.
            hrSensor?.disconnect()
            hrSensor = sensor
            sensor.connect(this@BleBeaconsService, handler, object : BleDevice.Callback {
                override fun onDataUpdated(characteristic: BluetoothGattCharacteristic, descriptor: BluetoothGattDescriptor?) {
                    if (BluetoothUuids.getShortUuidValue(characteristic.uuid) == HR_MEASUREMENT) {
                        onHeartRate(parseHeartRate(characteristic.value))
                    }
                }

                override fun onStatusUpdated(status: FtmsStatus, extra: Any?) {
                    when (status) {
                        FtmsStatus.connected -> {
                            // Tracker.start does nothing while a training is active, so a
                            // reconnect continues the same totals.
                            tracker.start()
                            showNotification(getString(R.string.hr_sensor_connected))
                            host?.onHrSensorConnected()
                        }
                        // The identity check keeps a late disconnect from a replaced sensor from
                        // clearing the current one.
                        FtmsStatus.disconnected -> if (hrSensor === sensor) {
                            hrSensor = null
                            host?.onHrDeviceNotFound()
                        }
                        else -> {}
                    }
                }
            })
        }

        /** Connects the Elnoro sensor with this address through the MDS client and reads its heart rate (profile 6157). */
        fun connectElnoro(mac: String) {
            // Any sensor scan is stopped and both heart rate connections are closed before the new
            // one starts.
            cancelConnection()
            val connection = ElnoroConnection(ElnoroDevice(mac))
            elnoro = connection
            connection.connect(this@BleBeaconsService) {
                // The callback of a connection that has since been replaced does nothing.
                if (elnoro === connection) {
                    tracker.start()
                    showNotification(getString(R.string.hr_sensor_connected))
                    host?.onHrSensorConnected()
                    // Each value is taken as a Float and cut to whole bpm.
                    connection.subscribeHeartRate(6157) { hr -> onHeartRate((hr as Float).toInt()) }
                }
            }
        }

        fun cancelConnection() {
            // Only a sensor search is stopped; scans of other modes keep running.
            if (scanMode == SCAN_SENSOR) stopScan()
            elnoro?.disconnect()
            elnoro = null
            hrSensor?.disconnect()
            hrSensor = null
        }

        fun searchFtms(search: Boolean) {
            if (search) {
                // Each 16-bit code becomes a full UUID through shortUuid, and a device advertising
                // any of the three services passes the filter.
                val filters = FTMS_SERVICES.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(shortUuid(it))).build() }
                startScan(SCAN_FTMS, filters)
            } else if (scanMode == SCAN_FTMS) {
                stopScan()
            }
        }

        fun connectFtms(device: BleDevice) {
            // Only one machine is kept, so the old one disconnects first.
            ftmsDevice?.disconnect()
            ftmsDevice = device
            device.connect(this@BleBeaconsService, handler, object : BleDevice.Callback {
                override fun onDataUpdated(characteristic: BluetoothGattCharacteristic, descriptor: BluetoothGattDescriptor?) {
                    if (BluetoothUuids.getShortUuidValue(characteristic.uuid) == INDOOR_BIKE_DATA) {
                        // Only indoor bike data is parsed, and a null value is skipped.
                        characteristic.value?.let { onFtmsData(it) }
                    }
                }

                override fun onStatusUpdated(status: FtmsStatus, extra: Any?) {
                    if (status == FtmsStatus.connected) {
                        tracker.start()
                        showNotification(device.name ?: device.mac)
                    } else if (status == FtmsStatus.disconnected) {
                        // Updaters learn of the loss, but the tracker stays active, so a reconnect
                        // continues the training.
                        updaters.forEach { it.onBeaconsDisconnected() }
                    }
                    // The host gets every status, including the two handled above.
                    host?.onFtmsStatusUpdated(status, extra)
                }
            })
        }

        fun disconnectFtms() {
            ftmsDevice?.disconnect()
            ftmsDevice = null
        }

        fun resumePauseDataManager(resume: Boolean) {
            // Pausing keeps the training open, and samples received meanwhile are not counted.
            tracker.resumed = resume
        }

        val isResumedDataTracker: Boolean
            get() = tracker.active && tracker.resumed

        fun hasActiveDataTracker(): Boolean = tracker.active

        /**
         * Null when no training is active.
         */
        val averageData: HrSnapshot?
            get() = if (tracker.active) tracker.snapshot() else null

        fun stopTracking() {
            tracker.stop()
            cancelConnection()
            disconnectFtms()
            // stopForeground removes the notification. Clearing the flag lets the next connection
            // call startForeground again.
            if (foreground) {
                foreground = false
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        }

        fun searchKeiser(mac: String) {
            searchedMac = mac
            startScan(SCAN_KEISER, null)
        }

        fun stopSearchingKeiser() {
            if (scanMode == SCAN_KEISER) stopScan()
        }

        fun startMovementSearch(beaconJson: BeaconJson) {
            searchedMac = beaconJson.mac
            startScan(SCAN_MOVEMENT, null)
        }

        fun stopMovementSearch() {
            if (scanMode == SCAN_MOVEMENT) stopScan()
        }

        fun stopLocations() {
            // Only the passive background scan stops; this service's own scan is not touched.
            PassiveBeaconScanner.getInstance(this@BleBeaconsService).stop()
        }

        /** The bound screen went to the background; running scans for it stop. */
        fun onHostStopped() {
            // Sensor, Keiser and movement searches keep running while the screen is in the
            // background.
            if (scanMode == SCAN_RAW || scanMode == SCAN_FTMS) stopScan()
        }
    }

    /** Heart rate samples and machine values of the current training. */
    private class Tracker {
        var active = false
        var resumed = false
        var startTime = 0L
        var count = 0
        var sum = 0L
        /**
         * A value of 0 means there is no sample yet, so addHeartRate takes the first sample as the
         * minimum.
         */
        var min = 0
        var max = 0
        var lastHr = 0
        var speed = 0f
        var distance = 0f
        val samples = ArrayList<Int>()

        fun start() {
            // A second start keeps the running training instead of resetting it.
            if (active) return
            active = true
            resumed = true
            startTime = System.currentTimeMillis()
            count = 0; sum = 0; min = 0; max = 0; lastHr = 0; speed = 0f; distance = 0f
            samples.clear()
        }

        fun stop() {
            active = false
            resumed = false
        }

        fun addHeartRate(bpm: Int) {
            // lastHr follows every reading, but the statistics change only while tracking is
            // active and resumed.
            lastHr = bpm
            if (!active || !resumed) return
            count++
            sum += bpm
            min = if (min == 0) bpm else minOf(min, bpm)
            max = maxOf(max, bpm)
            samples.add(bpm)
        }

        fun duration() = if (active) System.currentTimeMillis() - startTime else 0L

        /**
         * Example: 120, 130 and 140 bpm give 390 / 3 = 130.
         */
        fun average() = if (count == 0) 0f else sum.toFloat() / count

        /** minutes per kilometre */
        fun pace() = if (distance <= 0f) 0f else duration() / 60000f / (distance / 1000f)

        fun snapshot(): HrSnapshot {
            val duration = duration()
            val avg = average()
            // Samples, duration and average are fixed here, but min, max and lastHr are read from
            // the tracker each time the snapshot is asked.
            val list = ArrayList(samples)
            return object : HrSnapshot {
                override fun isEmpty() = list.isEmpty()
                override fun getSampleCount() = list.size
                override fun getAverage() = avg
                override fun getMinValue() = min.toFloat()
                override fun getMaxValue() = max.toFloat()
                override fun getBpm() = lastHr
                override fun getPayload(): Any = list
                override fun getTimestamp() = duration
            }
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 301
        private const val SCAN_NONE = 0
        private const val SCAN_RAW = 1
        private const val SCAN_FTMS = 2
        private const val SCAN_KEISER = 3
        private const val SCAN_MOVEMENT = 4
        private const val SCAN_SENSOR = 5
        private const val HR_SERVICE = 0x180D
        private const val HR_MEASUREMENT = 0x2A37
        private const val INDOOR_BIKE_DATA = 0x2AD2
        /** fitness machine, cycling speed and cadence, heart rate */
        private val FTMS_SERVICES = intArrayOf(0x1826, 0x1816, 0x1818)

        /**
         * Example: 0x1826 becomes 00001826-0000-1000-8000-00805F9B34FB, the Bluetooth base UUID
         * with the 16-bit code inserted.
         */
        private fun shortUuid(code: Int): UUID = UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", code))

        /**
         * Reading past the end gives 0 instead of failing.
         */
        private fun u8(d: ByteArray, i: Int) = if (i < d.size) d[i].toInt() and 0xFF else 0
        /**
         * Little-endian: the low byte comes first.
         */
        private fun u16(d: ByteArray, i: Int) = u8(d, i) or (u8(d, i + 1) shl 8)

        /** Heart rate measurement: flag bit 0 tells an 8 or 16 bit value. */
        internal fun parseHeartRate(value: ByteArray?): Int {
            if (value == null || value.size < 2) return 0
            // Example: [0x00, 0x48] gives 72, and [0x01, 0x2C, 0x01] gives 0x012C = 300.
            return if (value[0].toInt() and 0x1 == 0) u8(value, 1) else u16(value, 1)
        }
    }
}
