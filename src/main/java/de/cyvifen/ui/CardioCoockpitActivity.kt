/*
 * Runs a live cardio-machine workout screen. The controller created in initBeaconsService feeds
 * scan results, connection status and measurements back through the listener callbacks. The
 * connect menu item opens a device list, and choosing a device starts sending. A connected status
 * starts a one-second timer, and each measurement updates a three-column metrics grid and a
 * two-line chart. Once the timer has started, the first back or home press asks whether to save
 * the workout. Saving submits a job built from the controller's snapshot and finishes the
 * activity, and onDestroy releases the controller and stops the timer thread.
 */
package de.cyvifen.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import ftms.FtmsStatus
import app.contracts.SessionState
import decoration.GridSpacingDecoration
import app.di.AppInjector
import fitness.CardioUtils
import ble.BleDevice
import app.heartrate.DataUpdater
import app.heartrate.HrDeviceListener
import app.heartrate.LivestreamHrController
import recycler.FieldViewAdapter
import app.util.showShortToast
import tracking.ProfileTracker
import app.util2.DateUtils
import app.util2.MenuUtils
import app.util2.UiUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import de.cyvifen.adapters.CoockpitGridAdapter
import de.lorletec.api.job.SaveHeartRateDataJob
import de.lorletec.beacons.FitnessServiceManager
import de.lorletec.view.recyclerView.AutoHeightGridLayoutManager
import de.lorletec.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CardioCoockpitActivity : AppCompatActivity(), HrDeviceListener,
    FtmsDeviceListFragment.DeviceSelectionListener,
    ProfileTracker.TrackingListener,
    DataUpdater
{

    // Created once in initBeaconsService and released in onDestroy; almost every menu action and
    // callback returns early or does nothing while it is null.
    private var hrController: LivestreamHrController? = null
    private var chart: LineChart? = null
    private var recyclerView: RecyclerView? = null
    private var toolbar: Toolbar? = null
    private var gridAdapter: CoockpitGridAdapter? = null
    private var scanMenuItem: MenuItem? = null
    private var connectMenuItem: MenuItem? = null
    // Set only while the device list is showing. Clearing it makes onScanResult and the status
    // updates in onData drop their data through the null-safe calls.
    private var connectDialog: FtmsDeviceListFragment? = null
    @Inject
    lateinit var settings: SessionState

    // Handler
    private var uiHandler: Handler? = null
    // Mirrors the controller's enabled or scanning state; onPrepareOptionsMenu hides the scan item
    // while it is true.
    private var menuHidden = false

    // Timer
    private var timerExecutor: ScheduledExecutorService? = null
    private var timerTask: ScheduledFuture<*>? = null
    // Starts at -1 so that the first tick, which runs immediately, shows 0 seconds.
    private var elapsedSeconds = 0
    // Becomes true when the timer starts. The next back or home press clears it and shows the save
    // dialog instead of leaving.
    private var exitArmed = false

    override fun onCreate(ags: Bundle?) {
        // Injection comes first because setupLoginToolbar reads settings a few lines below.
        AppInjector.inject(this)
        super.onCreate(ags)
        setContentView(R.layout.coockpit)
        chart = findViewById(R.id.chart)
        recyclerView = findViewById(R.id.recycler_view)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        uiHandler = Handler(Looper.getMainLooper())
        setupLoginToolbar()
        initRecyclerView()
        setupChart()
        // A single thread runs the timer ticks off the main thread; onDestroy shuts it down.
        timerExecutor = Executors.newSingleThreadScheduledExecutor()
        initBeaconsService()
        registerBackHandler()
    }

    /**
     * Startet einen zyklischen Callback, der jede Sekunde hochzählt und die Zeit in das Grid schreibt.
     */
    @SuppressLint("DiscouragedApi")
    private fun startTimer() {
        exitArmed = true
        // Cancelling without interrupting stops a tick from an earlier connection, so two tasks
        // never increment the same counter.
        timerTask?.cancel(false)
        timerTask = null
        elapsedSeconds = -1
        val executor = timerExecutor ?: return
        // Every call replaces the previous fixed-rate task on the same single-thread executor,
        // ticking each 1000 ms until cancelled or shutdownNow.
        timerTask = executor.scheduleAtFixedRate({ onTimerTick(this) }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    // Runs on the executor thread. It counts up there and posts only the formatted text to the
    // main looper, for example -1 becoming 0, then 1 one second later.
    private fun onTimerTick(activity: CardioCoockpitActivity) {
        if (activity.isFinishing) {
            return
        }
        val formatted = DateUtils.secondsToStr(++activity.elapsedSeconds)
        val handler = activity.uiHandler
        if (handler != null) {
            handler.post { updateTimeDisplay(activity, formatted) }
        }
    }

    // Checks isFinishing again because the post can run after the activity has started finishing.
    private fun updateTimeDisplay(activity: CardioCoockpitActivity, timeStr: String) {
        if (activity.isFinishing) {
            return
        }
        val adapter = activity.gridAdapter
        adapter?.updateTime(timeStr)
    }

    // Runs once the controller has handled the selected device. It registers this activity for
    // measurements and switches sending on.
    private fun onWorkoutStarted(activity: CardioCoockpitActivity) {
        activity.hrController?.setListener(activity)
        activity.hrController?.setSending(true)
    }

    // Does nothing without a snapshot or with a non-positive timestamp; in that case the save
    // button closes only the dialog and the activity stays open. Otherwise it stops the controller
    // first, then hands duration, heart-rate statistics and the sample payload to the job, which
    // toasts and finishes when it calls back.
    private fun saveWorkout() {
        val controller = this.hrController ?: return
        val snap = controller.snapshot ?: return
        if (snap.timestamp <= 0L) {
            return
        }
        hrController?.stop()
        val energy = calculateEnergy(snap.timestamp)
        val userId = this.settings.myProfileId()
        val duration = snap.timestamp
        val maxHr = snap.maxValue
        val avgHr = snap.average
        val minHr = snap.minValue
        val bpm = snap.bpm
        val sampleCount = snap.sampleCount
        val payload = snap.payload as List<Int>
        SaveHeartRateDataJob(this, userId, "Cardio Machine", energy, duration, maxHr, avgHr, minHr, bpm, sampleCount, payload).execute {
            showShortToast(this@CardioCoockpitActivity, R.string.cardio_saved)
            finish()
        }
    }

    // ========== Berechnung ==========
    private fun calculateEnergy(durationMs: Long): Int {
        // Uses the profile's body weight, the fixed factor 10.0f and the duration in milliseconds.
        return CardioUtils.calculateCalories(this.settings.user().bodycheckData.weight(), 10.0f, durationMs)
    }

    // Disables the item so it cannot be pressed twice, and drops any open device list. The list is
    // shown again only if disabling the controller reports success.
    private fun onConnectMenuClicked() {
        connectMenuItem?.isEnabled = false
        dismissConnectDialog()
        val controller = hrController
        if (controller != null) {
            val activity = this
            controller.setEnabledAsync(false) { b -> onConnectResult(activity, b) }
        }
    }

    private fun onConnectResult(activity: CardioCoockpitActivity, success: Boolean?) {
        if (success == true) {
            // Keeps the fragment so that later scan results and connection progress reach it.
            activity.connectDialog = FtmsDeviceListFragment.show(activity.supportFragmentManager, activity)
            val controller = activity.hrController
            controller?.setActive(true)
        }
    }

    // Needs a stored sensor id in the profile; a null or empty id only shows a toast. The scan
    // item stays hidden while the async disable is running.
    private fun onScanMenuClicked() {
        val uuid = this.settings.profile().hrSensorId
        if (uuid == null || uuid.isEmpty()) {
            showShortToast(this, R.string.cardio_no_machine_id)
            return
        }
        scanMenuItem?.isVisible = false
        val controller = hrController
        if (controller != null) {
            val activity = this
            controller.setEnabledAsync(false) { b -> onProfileChecked(activity, uuid, b) }
        }
    }

    // On failure or a null result the scan item comes back. On success it fetches details for the
    // id and then registers this activity as listener.
    private fun onProfileChecked(activity: CardioCoockpitActivity, uuid: String, success: Boolean?) {
        if (success == true) {
            val controller = activity.hrController
            if (controller != null) {
                controller.fetchDetails(uuid) { onDeviceRegistered(activity) }
            }
        } else {
            activity.scanMenuItem?.isVisible = true
        }
    }

    private fun onDeviceRegistered(activity: CardioCoockpitActivity) {
        val controller = activity.hrController ?: return
        controller.setListener(activity)
    }

    private fun initRecyclerView() {
        gridAdapter = CoockpitGridAdapter(this)
        // Three columns; the spacing decoration below uses the same count with 2 dp black gaps.
        val layoutManager = AutoHeightGridLayoutManager(this, 3)
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.itemAnimator = null
        FieldViewAdapter(
            recyclerView,
            gridAdapter!!,
            false,
            false,
            layoutManager
        )
        recyclerView?.addItemDecoration(GridSpacingDecoration(3, UiUtils.dpToPx(resources, 2), true, Color.BLACK))
    }

    private fun initBeaconsService() {
        // Guards against creating a second controller for this activity.
        if (hrController != null) {
            return
        }
        hrController =
            FitnessServiceManager.create(this, Intent(this, CardioCoockpitActivity::class.java), this)
    }

    private fun tryConsumeExit(): Boolean {
        if (exitArmed) {
            exitArmed = false
            showExitDialog()
            return true
        }
        return false
    }

    // Marks the list as having a selection, then dismisses it and clears the reference. It returns
    // at once when no list is open.
    private fun dismissConnectDialog() {
        val dialog = connectDialog ?: return
        dialog.setSelectionMade(true)
        connectDialog?.dismiss()
        connectDialog = null
    }

    private fun restoreMenu() {
        dismissConnectDialog()
        connectMenuItem?.isEnabled = true
        connectMenuItem?.isVisible = true
    }

    // Sets up two datasets in a fixed order: index 0 is power (red) and index 1 is heart rate
    // (blue). onMeasurement adds entries by these indices.
    private fun setupChart() {
        chart?.description?.isEnabled = false
        chart?.legend?.isEnabled = false
        chart?.setDoubleTapToZoomEnabled(true)
        chart?.setScaleEnabled(true)
        chart?.setHighlightPerDragEnabled(false)
        chart?.setHighlightPerTapEnabled(false)
        chart?.setMinOffset(0.0f)
        val leftAxis = chart?.axisLeft
        if (leftAxis != null) {
            leftAxis.axisMinimum = 0.0f
            leftAxis.textColor = Color.LTGRAY
        }
        chart?.axisRight?.isEnabled = false
        val xAxis = chart?.xAxis
        if (xAxis != null) {
            xAxis.textColor = Color.LTGRAY
            xAxis.position = XAxis.XAxisPosition.BOTTOM
        }
        val labels = mutableListOf<ILineDataSet>()
        val powerEntries = mutableListOf<Entry>()
        val hrEntries = mutableListOf<Entry>()
        val powerColor = Color.rgb(152, 21, 21)
        val hrColor = Color.rgb(8, 49, 170)
        val powerLabel = LineDataSet(powerEntries, "DataSet 1")
        powerLabel.setDrawValues(false)
        powerLabel.color = powerColor
        powerLabel.setCircleColor(powerColor)
        labels.add(powerLabel)
        val hrLabel = LineDataSet(hrEntries, "DataSet 2")
        hrLabel.setDrawValues(false)
        hrLabel.color = hrColor
        hrLabel.setCircleColor(hrColor)
        labels.add(hrLabel)
        // The data is attached only when the chart view was found; otherwise onMeasurement returns
        // at its lineData check.
        val chartInstance = chart ?: return
        chartInstance.data = LineData(labels)
    }

    override fun getScreenName(): String {
        return "Cardio Coockpit"
    }

    // Enabled hides the scan item through menuHidden on the next menu preparation. Disabled shows
    // the item straight away.
    override fun onEnabledChanged(enabled: Boolean) {
        menuHidden = enabled
        if (enabled) {
            return
        }
        scanMenuItem?.isVisible = true
    }

    // Here the flag follows scanning, not connection. A scan hides the scan item, and any other
    // state leaves the item's visibility as it is.
    override fun onConnectionChanged(connected: Boolean, scanning: Boolean) {
        menuHidden = scanning
        if (!scanning) {
            return
        }
        scanMenuItem?.isVisible = false
    }

    override fun onScanResult(
        mac: String,
        scanResult: ScanResult?,
        bleDevice: BluetoothDevice,
        rssi: Int,
        hasService: Boolean
    ) {
        connectDialog?.addDevice(mac, scanResult, bleDevice, rssi, hasService)
    }

    // Treats a stopped service like a disabled one and restores the connect item.
    override fun onStopped() {
        if (DEBUG) {
            Log.d("DBG.CardioCoockpit", "onBeaconsServiceStopped: ")
        }
        onEnabledChanged(false)
        restoreMenu()
    }

    // Forgets the device list without dismissing it, disconnects, and makes connect available
    // again.
    override fun onBeaconsDisconnected() {
        val controller = hrController ?: return
        connectDialog = null
        controller.disconnect()
        connectMenuItem?.isEnabled = true
        connectMenuItem?.isVisible = true
    }

    override fun onMeasurement(
        timestamp: Long,
        value: Float,
        heartRate: Int,
        cadence: Float,
        speed: Float,
        distance: Float,
        calories: Int,
        rotationRate: Float
    ) {
        // Metrics-Adapter fuellen (wird mit jeder Messung aktualisiert)
        gridAdapter?.updateMetrics(speed, value, rotationRate, distance, heartRate.toFloat())
        // Chart
        if (value <= 0.0f && heartRate <= 0) {
            return
        }
        val chartInstance = chart ?: return
        val data = chartInstance.lineData ?: return
        // entryCount sums the entries of both datasets, so the x position jumps by two when both
        // lines get a point. For example, with 6 entries both points land at x=6 and the next
        // sample uses x=8.
        val entries = data.entryCount
        if (value > 0.0f) {
            val powerEntry = Entry(entries.toFloat(), value)
            data.addEntry(powerEntry, 0)
        }
        if (heartRate > 0) {
            val hrEntry = Entry(entries.toFloat(), heartRate.toFloat())
            data.addEntry(hrEntry, 1)
        }
        data.notifyDataChanged()
        chart?.notifyDataSetChanged()
        // Scrolls so that the view starts five x units before the newest point.
        chart?.moveViewTo((entries - 5).toFloat(), 0.0f, YAxis.AxisDependency.LEFT)
    }

    override fun onData(id: Any?, data: Any?) {
        if (isFinishing) {
            return
        }
        if (hrController == null) {
            return
        }
        // Status ids are compared by identity. Connected closes the list and starts the timer;
        // connecting and service discovery only update the open list.
        if (id === FtmsStatus.disconnected) {
            showShortToast(this, R.string.cardio_disconnected)
            connectMenuItem?.isEnabled = true
            connectMenuItem?.isVisible = true
            dismissConnectDialog()
        } else if (id === FtmsStatus.connected) {
            showShortToast(this, R.string.cardio_connected)
            dismissConnectDialog()
            startTimer()
        } else if (id === FtmsStatus.connecting || id === FtmsStatus.discoveringServices) {
            val dialog = connectDialog
            dialog?.updateState(id as FtmsStatus, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coockpit, menu)
        scanMenuItem = menu.findItem(R.id.menu_scan)
        connectMenuItem = menu.findItem(R.id.menu_connect)
        // The item references are kept so that callbacks and menu handlers can change visibility
        // and enabled state later.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            Log.d("DBG.CardioCoockpit", "onDestroy: ")
        }
        // Detaches the listener before disconnecting so that no callbacks reach the destroyed
        // activity, then releases the controller.
        val controller = hrController
        if (controller != null) {
            controller.setListener(null)
            controller.disconnect()
            controller.release()
        }
        val executor = timerExecutor
        if (executor != null) {
            // Interrupts the timer task and stops further ticks.
            executor.shutdownNow()
            timerExecutor = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            android.R.id.home -> {
                // Home behaves like back: the first press after the timer starts shows the save
                // dialog, and later presses finish the activity.
                val consumed = tryConsumeExit()
                if (!consumed) {
                    finish()
                }
            }

            R.id.menu_scan -> {
                onScanMenuClicked()
            }

            R.id.menu_connect -> {
                onConnectMenuClicked()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MenuUtils.tintMenu(menu, R.color.menu_icon, this)
        if (menuHidden) {
            scanMenuItem?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        ProfileTracker.trackScreen(this)
    }

    protected fun setupLoginToolbar() {
        if (!this.settings.branding().isThemeEnabled()) {
            return
        }
        this.settings.branding().tintToolbar(this, toolbar)
    }

    // Hides the connect item while the controller handles the selected device. onWorkoutStarted
    // runs in the controller's callback.
    override fun onDeviceSelected(device: BleDevice) {
        val controller = hrController ?: return
        controller.sendEvent(device) { onWorkoutStarted(this) }
        connectMenuItem?.isVisible = false
    }

    private fun registerBackHandler() {
        // The callback is tied to this activity's lifecycle and is enabled from the start.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val consumed = tryConsumeExit()
                if (consumed) {
                    return
                }
                // Removing itself before dispatching again lets the default back handling run
                // instead of calling this callback a second time.
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun onSaveConfirmed(activity: CardioCoockpitActivity, dialog: DialogInterface, which: Int) {
        activity.saveWorkout()
    }

    private fun onExitConfirmed(activity: CardioCoockpitActivity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    // Save runs saveWorkout and discard finishes at once. Because exitArmed is already cleared, a
    // second back press leaves without asking.
    private fun showExitDialog() {
        val activity = this
        AlertDialog.Builder(activity, R.style.TrainingAlertDialog)
            .setMessage(R.string.cardio_save_question)
            .setPositiveButton(R.string.cardio_save) { dialog, which -> onSaveConfirmed(activity, dialog, which) }
            .setNegativeButton(R.string.cardio_discard) { dialog, which -> onExitConfirmed(activity, dialog, which) }
            .show()
    }

    companion object {
        private const val DEBUG = false
    }
}
