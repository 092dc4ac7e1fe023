/*
 * An abstract list block that records a cardio session and shows its duration, distance, count,
 * speed, steps, pace, calories and heart rate, along with a bar chart coloured by heart-rate zone.
 * Readings arrive from TrainingServiceClient through onDataUpdated, which stores them, rewrites
 * the text views, feeds the last heart rate to the chart and refreshes the buttons. Sensor events
 * received as HrDeviceListener are passed on to HrNotifier. bindViews has to run before any
 * update: it finds the views, wires the clicks, reads the maximum heart rate and creates the chart
 * controller. setSelectedState binds or unbinds the client, and subclasses supply the activity
 * type, user weight, initViews and onAdditionalUpdate.
 */
package de.lorletec.ui.importData.blocks

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalvalin.BarChartCompat
import com.google.android.material.button.MaterialButton
import app.heartrate.DataUpdater
import app.heartrate.HrDeviceListener
import app.heartrate.HrNotifier
import app.util2.MapUtils
import utils.TextViewUtils
import app.util2.ViewUtils
import calendar.ActivityEntry
import chart.ChartController
import chart.ChartUtils
import chart.ColoredDataSet
import app.contracts.SessionState as ReadableState
import curve.FloatCurve
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.ui.profile.edit.HrSensorSearchDialog
import fitness.CardioUtils
import java.util.Locale

/**
 * The block implements both DataUpdater and HrDeviceListener, and beaconManager is created with
 * this instance in both listener slots.
 */
abstract class CardioChartBlock(
    val fragment: Fragment,
    prefs: AppSettings,
    settings: ReadableState,
    parent: ViewGroup?,
    inflater: LayoutInflater?,
    layoutRes: Int,
    selectRes: Int,
    private val callback: BaseBlock.BlockCallbacks,
    expCircle: TextView?,
    release: ImageView?
) : BaseBlock(
    fragment.resources,
    prefs, 0, settings, parent, inflater,
    layoutRes, selectRes, callback, expCircle, release
), DataUpdater, HrDeviceListener {

    protected var titleView: TextView? = null
        private set

    private var durationView: TextView? = null

    private var countView: TextView? = null

    private var heartRateView: TextView? = null

    private var maxHeartRateView: TextView? = null

    private var averageHeartRateView: TextView? = null

    private var calorieView: TextView? = null

    private var distanceView: TextView? = null

    private var paceView: TextView? = null

    private var stepView: TextView? = null

    private var speedView: TextView? = null

    private var avatarView: ImageView? = null

    private var toggleButton: View? = null

    private var secondaryButton: MaterialButton? = null

    private var actionButton: MaterialButton? = null

    private var chartController: ChartController? = null


    /**
     * onDataUpdated overwrites these session values together and resetState zeroes them, except
     * maxHeartRate, which is read from user data in bindViews and stays 0 until then.
     */
    private var duration = 0L
    private var distance = 0f
    private var heartRate = 0f
    private var maxHeartRate = 0

    private var count = 0
    private var speed = 0f
    private var steps = 0
    private var pace = 0f
    /**
     * Start and stop set this flag before the client answers and roll it back in their callbacks;
     * onConnectionChanged also overwrites it.
     */
    private var running = false
    private var chart: BarChartCompat? = null


    abstract fun getActivityType(): String?

    abstract fun getUserWeight(): Float

    private var disabledTint: ColorStateList? = null

    /**
     * Computed again on every read from the training weight, the subclass weight and the current
     * duration, so the value follows the duration as it grows.
     */
    val calories: Int
        get() = CardioUtils.calculateCalories(session.userData().trainingWeight, getUserWeight(), duration)

    /**
     * Stays null until the first non-zero reading reaches an empty chart; while it is null, the
     * colour lookup returns 0.
     */
    private var zoneLimits: Map<Float, Int>? = null

    private val handler = Handler(Looper.getMainLooper())

    private val viewModel by fragment.activityViewModels<EventViewModel<String>>()

    /**
     * Property initialisers run during construction, so requireActivity needs the fragment to be
     * attached when the block is created.
     */
    protected val beaconManager = TrainingServiceClient(fragment.requireActivity(), this, this)

    /**
     * Bar colours for rising heart-rate zones, from green at 60 % of the maximum up to red at 100
     * %.
     */
    private val zoneGreen = Color.parseColor("#00FF00")
    private val zoneLimeGreen = Color.parseColor("#7bff00")
    private val zoneYellow = Color.parseColor("#FBFB00")
    private val zoneOrange = Color.parseColor("#ff9d00")
    private val zoneRed = Color.parseColor("#FF0000")

    abstract fun initViews()

    override fun onError(msg: String?) {
        HrNotifier.notifyError(this, msg)
    }

    override fun onWarning(msg: String?) {
        HrNotifier.notifyWarning(this, msg)
    }

    override fun onScanResult(
        name: String?, result: ScanResult?, device: BluetoothDevice?, rssi: Int, hasServiceUUID: Boolean
    ) = HrNotifier.notifyScanResult(this, name, result, device, rssi, hasServiceUUID)

    override fun onDeviceFound(device: BluetoothDevice?) {
        HrNotifier.notifyDeviceFound(this, device)
    }

    override fun onStarted() = HrNotifier.notifyStarted(this)

    /**
     * A stopped service unbinds the client and zeroes every displayed value, just as reset does,
     * but without calling stop.
     */
    override fun onStopped() {
        if (DEBUG) Log.d(TAG, "onBeaconsServiceStopped: ")
        // unregister
        beaconManager.unbind()
        resetState()
    }

    override fun onData(data: Any?, ts: Any?) {
        HrNotifier.notifyData(this, data, ts)
    }

    /**
     * Subclasses get onAdditionalUpdate only after the shared views and buttons have been
     * refreshed.
     */
    override fun updateContent() {
        updateViews()
        updateButtons()
        onAdditionalUpdate()
    }

    override fun onEnabledChanged(enabled: Boolean) {
        if (DEBUG) Log.d(TAG, "onHrSensorConnected: $enabled")
        setAvatarEnabled(enabled)
    }

    abstract fun onAdditionalUpdate()

    /**
     * A reading of 0 is ignored. When the chart is empty, it is shown, the zones are built and the
     * dataset is seeded with this value instead of pushing it. For example, maxHeartRate 190 gives
     * limits 114, 133, 152, 171 and 190. If maxHeartRate is 0, every key is 0f and mapOf keeps one
     * entry, mapped to red.
     */
    private fun addChartEntry(value: Float) {
        if (value == 0f) {
            return
        }
        if (ChartUtils.isEmpty(chartController)) {
            ViewUtils.show(chart)
            // Colour zones as fractions of the configured maximum heart rate
            zoneLimits = mapOf(
                maxHeartRate * 0.6f to zoneGreen,
                maxHeartRate * 0.7f to zoneLimeGreen,
                maxHeartRate * 0.8f to zoneYellow,
                maxHeartRate * 0.9f to zoneOrange,
                maxHeartRate * 1.0f to zoneRed,
            )
            setupZoneChart(value)
            return
        }
        if (DEBUG) Log.d(TAG, "setupChart:addEntry HR: $value duration: $durationView")
        chartController?.pushValue(value)
    }

    private fun setupZoneChart(value: Float) {
        val dataset = FloatCurve(0f, floatArrayOf(value - 5,5f, 5f, 5f))
        // mapOf keeps insertion order, so the lookup checks the limits from lowest to highest.
        // With a maximum of 190, a level of 140 first fits under 152 and is drawn yellow. A level
        // above 190 matches no limit and gets colour 0, which is transparent.
        chartController?.setDataSet(ColoredDataSet(4, mutableListOf(dataset)) { level ->
            // Return the color configured for the first limit that is not below the provided value
            zoneLimits?.entries?.firstOrNull {
                level <= it.key
            }?.value ?: 0
        })
    }

    /**
     * true means a sensor is connected: the avatar turns red and ignores clicks. false gives a
     * translucent grey avatar that opens the sensor search again.
     */
    private fun setAvatarEnabled(value: Boolean) {
        if (value) {
            avatarView?.isClickable = false
            MapUtils.tint(Color.RED, avatarView)
        } else {
            avatarView?.isClickable = true
            MapUtils.tint(Color.parseColor("#66000000"), avatarView)
        }
    }

    /**
     * All views are looked up after the base binding. chart!! throws if the layout has no
     * R.id.chart view.
     */
    override fun bindViews(root: View?) {
        super.bindViews(root)

        toggleButton = root?.findViewById(R.id.toggleButton)
        actionButton = root?.findViewById(R.id.action_button)
        titleView = root?.findViewById(R.id.header)
        durationView = root?.findViewById(R.id.time)
        distanceView = root?.findViewById(R.id.distance)
        countView = root?.findViewById(R.id.count)
        speedView = root?.findViewById(R.id.speed)
        stepView = root?.findViewById(R.id.step)
        paceView = root?.findViewById(R.id.pace)
        calorieView = root?.findViewById(R.id.calorie)
        heartRateView = root?.findViewById(R.id.heartRateView)
        maxHeartRateView = root?.findViewById(R.id.maxHeartRateView)
        averageHeartRateView = root?.findViewById(R.id.averageHeartRateView)
        avatarView = root?.findViewById(R.id.avatar)
        chart = root?.findViewById(R.id.chart)
        secondaryButton = root?.findViewById(R.id.secondaryButton)
        setupTints()

        // A long press on the max heart-rate figure ends the session through callbacks.onStop.
        maxHeartRateView?.let {
            ViewUtils.onLongClick(it, fragment) {
                callbacks.onStop()
            }
        }
        secondaryButton?.setOnClickListener {
            callbacks.onDismiss()
        }
        // The views are refreshed at once, so the icon shows the requested state before the client
        // confirms it.
        toggleButton?.setOnClickListener {
            if (!running) {
                startSession()
            } else {
                stopSession()
            }
            updateViews()
            updateButtons()
        }
        // The session is passed on only when averageData exists and its timestamp is positive.
        // Otherwise the click does nothing.
        actionButton?.setOnClickListener {
            beaconManager.averageData?.let {
                if (it.timestamp > 0) {
                    callback.onItemSelected(
                        getActivityType(),
                        calories,
                        it
                    )
                }
            }
        }
        // Before the search dialog opens, an observer is registered on the activity-scoped view
        // model. A non-empty string posted there disables the avatar and is handed to
        // connectHeartRate.
        avatarView?.setOnClickListener {
            viewModel.observe(fragment) { e ->
                if (!e.isNullOrEmpty()) {
                    avatarView?.isClickable = false
                    beaconManager.connectHeartRate(e)
                }
                true
            }
            // Open sensor dialog
            HrSensorSearchDialog.show(fragment.childFragmentManager)
        }
        initViews()
        // Read after initViews and before the chart is set up. The zone limits depend on this
        // value.
        maxHeartRate = session.userData().maxHeartRate
        initChart(chart!!)
    }

    private fun initChart(chart: BarChartCompat) {
        chartController = ChartController(chart)
        chartController?.setAxisMinimum(0f)
    }

    protected fun updateViews() {
        // While the fragment is hidden, only the stored fields change, and the next visible update
        // shows them.
        if (!fragment.isVisible) {
            return
        }
        durationView?.text = CardioUtils.formatDuration(duration)
        distanceView?.text = ActivityEntry.formatDistance(distance)
        countView?.text = count.toString()
        speedView?.text = ActivityEntry.formatSpeed(speed)
        stepView?.text = steps.toString()
        paceView?.text = CardioUtils.formatPace(pace)
        calorieView?.text = formatCountText()
        updateHeaderViews()
    }

    /**
     * The current and average heart-rate views both show the last reading. fitText runs after the
     * final text is set, so it sizes for that text.
     */
    private fun updateHeaderViews() {
        heartRateView?.text = heartRate.toString()
        averageHeartRateView?.text = heartRate.toString()
        maxHeartRateView?.text = session.userData().maxHeartRate.toString()
        maxHeartRateView?.text = maxHeartRate.toString()
        TextViewUtils.fitText(maxHeartRateView)
    }

    /**
     * Locale.ROOT keeps ASCII digits whatever the device locale.
     */
    private fun formatCountText(): CharSequence {
        return String.format(Locale.ROOT, "%d", calories)
    }

    val selectedSport: String
        get() = getActivityType().orEmpty()

    /** The recorded values are dropped once the training was saved or discarded. */
    fun clearSelection() = reset()

    fun onDataReset() = reset()

    /**
     * Unlike onStopped, this stops the client rather than unbinding it, then clears the same
     * state.
     */
    override fun reset() {
        beaconManager.stop()
        resetState()
    }

    /**
     * If the pause callback reports false, running goes back to true and the icon is corrected.
     */
    private fun stopSession() {
        running = false
        beaconManager.pause { b ->
            if (!b) {
                running = true
                updateButtons()
            }
        }
    }

    /**
     * maxHeartRate and zoneLimits are kept. The chart is cleared and hidden so that addChartEntry
     * can take its first-entry branch again once the controller reports empty.
     */
    private fun resetState() {
        duration = 0L
        distance = 0f
        heartRate = 0f
        count = 0
        speed = 0f
        steps = 0
        pace = 0f

        chartController?.clear()
        ViewUtils.hide(chart)
        running = false
        setAvatarEnabled(false)
        updateViews()
        updateButtons()
    }

    /**
     * Saving is possible only once some duration has been recorded. disabledTint is null until
     * setupTints has run in bindViews.
     */
    private fun updateButtons() {
        (toggleButton as? MaterialButton)?.setIconResource(
            if (running) R.drawable.baseline_pause_24 else R.drawable.baseline_play_arrow_24
        )
        if (duration > 0) {
            actionButton?.isEnabled = true
            actionButton?.backgroundTintList = session.colorScheme.primaryTint
        } else {
            actionButton?.isEnabled = false
            actionButton?.backgroundTintList = disabledTint
        }
    }

    /**
     * Mirrors stopSession: a false result from resume sets running back to false and refreshes the
     * icon.
     */
    private fun startSession() {
        running = true
        beaconManager.resume {
            if (!it) {
                running = false
                updateButtons()
            }
        }
    }

    /**
     * Only the first flag drives the running state. permanent is not used here.
     */
    override fun onConnectionChanged(first: Boolean, permanent: Boolean) {
        running = first
        updateButtons()
    }

    /**
     * The last heart-rate value becomes both the displayed rate and the chart entry. Text is
     * refreshed before the chart and the buttons.
     */
    override fun onDataUpdated(duration: Long, speed: Float, count: Int, value: Float, distance: Float, pace: Float, steps: Int, lastValue: Float) {
        this.duration = duration
        this.distance = distance
        this.count = count
        this.speed = speed
        this.steps = steps
        this.pace = pace
        this.heartRate = lastValue
        updateViews()
        addChartEntry(lastValue)
        updateButtons()
    }

    /**
     * Brand tinting is applied only when the theme is enabled. The light-grey disabled tint is
     * always set.
     */
    private fun setupTints() {
        if (session.brandTheme.isThemeEnabled) {
            session.brandTheme.tintViewsWithoutContext(
                titleView,
                toggleButton,
                secondaryButton,
                actionTextView
            )
        }
        disabledTint = ColorStateList.valueOf(Color.LTGRAY)
    }

    /**
     * Returning early when the state is unchanged avoids binding or unbinding twice. Selection
     * subscribes the client, and deselection unbinds it.
     */
    override fun setSelectedState(selected: Boolean) {
        if (selectedText.isSelected == selected) {
            return
        }
        super.setSelectedState(selected)
        if (selected) {
            beaconManager.subscribeOnBind()
        } else {
            beaconManager.unbind()
        }
    }

    companion object {

        private const val TAG = "DBG.CardioChartBlock"
        /**
         * With DEBUG false, the guarded Log.d calls never run.
         */
        private const val DEBUG = false
    }
}
