/*
 * Hosts a workout web page in a WebView fragment and links it to Bluetooth beacons, sensors, a
 * Keiser bike connector and group playlists. onCreate takes one of two paths. A manual exercise
 * with a Keiser MAC gets its URL later from onWorkoutCreated. Otherwise resolveUrl builds the URL
 * from the extras or the preferences. Once the fragment publishes its WebBridge, the beacon,
 * sensor and Keiser callbacks pass their results to the page through it. A toolbar button toggles
 * scanning, and QR results or group-class warnings go through startConnectToPlaylist and, for
 * class codes, a playlist job whose event drives class and seat pickers.
 */
package de.lorletec.ui.gyms

import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResultCaller as ResultCaller
import androidx.activity.result.ActivityResult as ResultData
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import app.eventbus.ActivityNavigator
import app.eventbus.BooleanFlags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.lorletec.R
import de.lorletec.api.model.TitleValue
import de.lorletec.beacons.BleScannerProvider
import de.lorletec.common.model.BeaconJson
import de.lorletec.core.jobs.ds.DsGetPlaylistJob
import de.lorletec.core.jobs.ds.DsPlaylistClassJob
import de.lorletec.core.model.ds.DsPlaylistSeat
import de.lorletec.databinding.ActivityWebviewBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseBindingActivity3
import de.lorletec.ui.base.LoadingHost
import de.lorletec.ui.dialog.DialogHelper
import de.lorletec.ui.dialog.ListPicker
import de.lorletec.ui.home.blocks.training.NewWorkoutModel
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewFragment2
import app.heartrate.HrDeviceListener
import app.heartrate.HrSource
import app.heartrate.LivestreamHrController
import javax.inject.Inject
import navigation.ActivityLaunchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playlist.PlaylistHelper
import playlist.PlaylistRequest
import pusher.PusherClient
import scanner.BeaconScanner
import sensors.SensorsListener
import sensors.SensorsManager
import app.util.getParcelableArgument
import app.util.runOnUi
import app.util.showLongToast
import app.util.showShortToast
import app.util.showShortToastOnUi
import app.util2.JsBridge
import app.util2.MapUtils
import app.util2.TextUtils2
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints as WebUtils
import webbeacons.WebBeaconCallbacks
import app.contracts.TrackingCallback
import app.contracts.WebBridge
import workout.WorkoutInfo

class WOActivity : BaseBindingActivity3<ActivityWebviewBinding>(), HrDeviceListener, JsBridge.JsBridgeListener, SensorsListener, TrackingCallback, LoadingHost, KeiserBleConnector.Callbacks {
    @Inject
    lateinit var pusher: PusherClient
    @Inject
    lateinit var webUtils: WebUtils
    /**
     * Set by resolveUrl on the auto path or by onWorkoutCreated on the manual path; while it is
     * unset, loadWebView does nothing and home navigation has no root to reload.
     */
    private lateinit var mUrl: String
    private lateinit var webViewFragment: WebViewFragment2
    private lateinit var mBeaconsManager: LivestreamHrController
    private var actionBar: ActionBar? = null
    private var scanMenuItem: MenuItem? = null
    private var playlistHelper: PlaylistHelper? = null
    /**
     * Set to true only by showStopState and back to false by onStopped; onCreateOptionsMenu reads
     * it to choose the scan item's title and icon.
     */
    private var isScanning = false
    private var fromService = false
    /**
     * Playlist code from a QR result or a group-class warning; a comma in it marks a code that
     * carries a class id before the comma.
     */
    private var playlistCode: String? = null
    /**
     * Class id still to be reported through DsPlaylistClassJob; onStarted and onStopped send it
     * once and then clear it.
     */
    private var classId: String? = null
    /**
     * True when playlistCode came from the QR scan result, false when it came from onWarning; it
     * is passed on to joinPlaylist.
     */
    private var fromQr = true
    private var connectingDialog: AlertDialog? = null
    /**
     * Last percentage reported by onConnectProgress; updateConnectProgress dismisses the dialog
     * when it reaches exactly 100.
     */
    private var connectProgress = 0

    private var sensorsManager: SensorsManager? = null

    /**
     * Beacons parsed from the page by onBeaconsReceived; null or non-empty, never an empty list.
     */
    private var beacons: List<BeaconJson?>? = null
    private var beaconsCallback: HrSource? = null
    private var beaconScanner: BeaconScanner? = null
    private var webInterface: WebBridge? = null
    private var hideVc = false

    /**
     * Manages connection and statuses of Keiser bike
     */
    private var keiserManager: KeiserBleConnector? = null

    /**
     * Used to distinguish weather the workout is auto or manual.
     */
    private var workoutModel: NewWorkoutModel? = null
    private var workoutInfo: WorkoutInfo? = null
    @Inject
    lateinit var gson: Gson

    /**
     * dismiss() also runs the listener set in showConnectingDialog unless updateConnectProgress
     * cleared it first.
     */
    private fun dismissConnectingDialog() {
        if (connectingDialog != null) {
            connectingDialog!!.dismiss()
            connectingDialog = null
        }
    }

    private fun showConnectingDialog() {
        // Any dismissal of this dialog stops the beacon scanner, goes back, resets the progress to
        // 0 and tells the user the connection was interrupted.
        connectingDialog = AlertDialog.Builder(this, R.style.MaterialAlertDialog).setMessage("Connecting... " + connectProgress + "%").setOnDismissListener { dialog: DialogInterface? ->
            beaconScanner?.stop()
            onBackPressed()
            connectingDialog = null
            connectProgress = 0
            showShortToastOnUi(this, "Connection interrupted")
        }.show()
    }

    /**
     * Does nothing on the manual Keiser path until onWorkoutCreated has set mUrl; the fragment
     * goes onto the back stack, which onBackPressed and home navigation rely on.
     */
    private fun loadWebView() {
        if (::mUrl.isInitialized && mUrl.isNotEmpty()) {
            webViewFragment = WebViewFragment2.newInstance(mUrl)
            // The bridge arrives asynchronously. Until it does, webInterface stays null and the
            // beacon callbacks that check it do nothing. Each emission rebinds the Keiser callback
            // and replaces the previous WebBeaconCallbacks listener with a new one.
            webViewFragment.zfnLiveData.observe(this) { zfnMobileWebInterface ->
                webInterface = zfnMobileWebInterface
                keiserManager?.setBeaconCallback(webInterface)
                mBeaconsManager.removeListeners(null, beaconsCallback)
                beaconsCallback = WebBeaconCallbacks(webInterface)
                mBeaconsManager.addListener(beaconsCallback)
            }
            // Because the fragment itself is one back-stack entry, the back handlers pop only when
            // more than one entry exists, so the container is never emptied.
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, webViewFragment).addToBackStack(null).commit()
        }
    }

    /**
     * The args are the saved state or the launch extras, so a key_url given by startWithUrl wins
     * over the URL fetched for the project. When both are empty the activity finishes and mUrl
     * stays uninitialized, which onCreate checks.
     */
    private fun resolveUrl(savedInstanceState: Bundle?) {
        var url = savedInstanceState?.getString("key_url")
        if (url.isNullOrEmpty()) {
            url = webUtils.fetchWorkoutUrl(appPrefs().projectId())
        }
        if (url.isNullOrEmpty()) {
            finish()
        } else {
            mUrl = url
            if (appPrefs().config().autoTrackWorkouts()) {
                // The contains check keeps the flag from being added twice. The flag is joined
                // with '&', so "…/plan?id=5" becomes "…/plan?id=5&isAuto=true", or with '?' when
                // the URL has no query yet.
                if (!mUrl.contains("isAuto=true")) {
                    mUrl = TextUtils2.appendIfNotEndsWith(
                            mUrl, if (mUrl.contains("?")) "&isAuto=true" else "?isAuto=true")
                }
            }
        }
    }

    /**
     * Returns true only when no BLE key is stored, so onOptionsItemSelected consumes the click;
     * otherwise it returns false and the click falls through to super. In both scan branches the
     * menu item stays disabled until onStopped, showStopState or a QR result enables it again.
     */
    private fun toggleBeaconScan(): Boolean {
        val key = appPrefs().user().bleKey()
        if (key.isNullOrEmpty()) {
            showShortToast(this, R.string.no_ble_key)
            return true
        }
        if (!isScanning) {
            // The callback creates the PlaylistHelper lazily, bound to the action bar, and
            // registers it as a listener once scanning has started.
            mBeaconsManager.startScan(key, Runnable {
                if (playlistHelper == null) {
                    playlistHelper = PlaylistHelper(actionBar)
                }
                mBeaconsManager.addListener(playlistHelper)
            })
            scanMenuItem?.isEnabled = false
        } else {
            // Stopping also registers a PlaylistRequest for the current profile on the pusher
            // client before navigating.
            mBeaconsManager.stopScan(2)
            mBeaconsManager.addListener(PlaylistRequest(userSession().profileId(), pusher))
            ActivityNavigator.navigate(this, 3)
            scanMenuItem?.isEnabled = false
        }
        return false
    }

    /**
     * A custom action view gets clicks directly through the listener instead of through
     * onOptionsItemSelected. The start padding is reused on every side, with dpToPx(8) added at
     * the end: a start padding of 12 px and 16 px from dpToPx(8) gives an end padding of 28 px.
     */
    private fun setupMenuAction(item: MenuItem, icon: Int, listener: View.OnClickListener) {
        item.setActionView(R.layout.simple_action_item)
        val v = item.actionView ?: return
        val padding = v.paddingStart
        v.setPaddingRelative(padding, padding, UiUtils.dpToPx(this, 8) + padding, padding)
        val iv: AppCompatImageView = v.findViewById(R.id.icon)
        iv.contentDescription = item.title
        iv.setImageResource(icon)
        iv.setOnClickListener(listener)
    }

    private fun openWebViewActivity() {
        WebViewActivity.launch(this, getString(R.string.report_app_tab),
                webUtils.fetchReportUrl(appPrefs().user().id()))
    }

    /**
     * Example: for "42,abc" idx is 2, so "42" becomes classId and DsGetPlaylistJob fetches that
     * playlist, whose event then shows the pickers. For "abc", or for ",abc" where idx is 0, it
     * joins at once with no class or seat.
     */
    private fun startConnectToPlaylist() {
        if (DEBUG) Log.d("DBG.WOActivity", "startConnectToPlaylist: $playlistCode")
        if (!playlistCode.isNullOrEmpty()) {
            val idx = playlistCode?.indexOf(',') ?: -1
            if (idx > 0) {
                // A class id still pending from an earlier code is reported before it is
                // overwritten by the new one.
                if (!classId.isNullOrEmpty()) {
                    startJob(DsPlaylistClassJob(classId, userId))
                }
                val id = playlistCode!!.substring(0, idx)
                classId = id
                startJob(DsGetPlaylistJob(id, userId))
            } else {
                connectToPlaylist(-1, -1)
            }
        }
    }

    /**
     * -1 is passed for classIndex or seatIndex when no class or seat was picked.
     */
    private fun connectToPlaylist(classIndex: Int, seatIndex: Int) {
        mBeaconsManager.joinPlaylist(playlistCode, classIndex, seatIndex, fromQr)
    }

    /**
     * Ignored until the web bridge exists. A non-empty list goes to the sensors manager in full
     * when the sensors flag is set; otherwise only the first beacon is searched. An empty or
     * unparsable list clears the beacons and stops tracking or searching.
     */
    override fun onBeaconsReceived(json: String) {
        if (webInterface != null) {
            val list = webInterface?.fromJson(json, object : TypeToken<ArrayList<BeaconJson>>() {}.type) as ArrayList<BeaconJson?>?
            if (!list.isNullOrEmpty()) {
                beacons = list
                if (BooleanFlags.USE_ADVAGYM_SENSORS) {
                    sensorsManager?.startTracking(beacons, WOActivity::class.java)
                } else {
                    val beacon = beacons?.get(0)
                    if (beacon != null) {
                        showShortToastOnUi(this, "Searching beacon: $beacon")
                        mBeaconsManager.searchBeacon(beacon)
                    }
                }
            } else {
                beacons = null
                if (BooleanFlags.USE_ADVAGYM_SENSORS) {
                    sensorsManager?.stopTracking()
                } else {
                    mBeaconsManager.stopBeaconSearch(true)
                    beaconScanner?.stop()
                }
            }
        }
    }

    /**
     * The progress is stored even without a dialog, so a dialog shown later starts from it; the
     * message update is posted to the UI thread.
     */
    override fun onConnectProgress(progress: Int) {
        connectProgress = progress
        if (connectingDialog == null) return
        runOnUiThread { updateConnectProgress() }
    }

    /**
     * With the sensors flag set, the sensors manager is started instead; otherwise the old
     * BeaconScanner is released and replaced by a new one bound to this activity.
     */
    override fun onConnectionChanged(connected: Boolean, scanning: Boolean) {
        if (scanning) {
            showStopState()
        }
        if (BooleanFlags.USE_ADVAGYM_SENSORS) {
            sensorsManager?.start()
            return
        }
        beaconScanner?.release()
        beaconScanner = BeaconScanner(BleScannerProvider.get(applicationContext), this)
    }

    override fun onStopTracking() {
        if (BooleanFlags.USE_ADVAGYM_SENSORS) {
            sensorsManager?.stopTracking()
            return
        }
        mBeaconsManager.stopBeaconSearch(true)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(inflater)
    }

    public override val isToolbarVisible: Boolean
        public get() = true

    /**
     * A null workout ends the activity. Otherwise the Keiser URL is built from the project, the
     * workout, its first exercise and the model's Keiser MAC, and only then is the page loaded.
     */
    override fun onWorkoutCreated(workout: WorkoutInfo?) {
        if (workout == null) {
            finish()
            return
        }
        workoutInfo = workout
        mUrl = webUtils.autoWGKeiser(appPrefs().projectId(),
            workout.workout,
            workout.exercises?.get(0), workoutModel?.keiserMac)
        loadWebView()
    }

    /**
     * Resets the progress to 0, shows the dialog on the UI thread and connects to the MAC of the
     * first beacon stored by onBeaconsReceived.
     */
    override fun onStartScan() {
        if (BooleanFlags.USE_ADVAGYM_SENSORS) {
            sensorsManager?.connect()
            return
        }
        connectProgress = 0
        runOnUiThread { showConnectingDialog() }
        beaconScanner?.connect(beacons!![0]?.mac)
    }

    override fun onScanResult(mac: String, scanResult: ScanResult?, bleDevice: BluetoothDevice, rssi: Int, addressType: Boolean) {
        sensorsManager?.onScanResult(mac, scanResult)
    }

    /**
     * A beacon matches when its uuid contains the reported MAC as a substring; only the first
     * match is serialized and reported to the page, and nothing is sent when serialization yields
     * null.
     */
    override fun onBeaconMacFound(mac: String) {
        if (webInterface != null && beacons != null && !beacons!!.isEmpty()) {
            for (b in beacons!!) {
                if (b == null) continue
                val uuid = b.uuid
                if (uuid.contains(mac)) {
                    val beaconJson = webInterface?.toJson(b) ?: return
                    webInterface?.beaconFound(beaconJson)
                    break
                }
            }
        }
    }

    override fun onProgressVisible(show: Boolean) {
        runOnUiThread { UiUtils.setKeepScreenOn(show, this) }
    }

    /**
     * The total count is not used; only the event itself is forwarded to the page.
     */
    override fun onBeaconTracked(total: Int) {
        if (webInterface != null) {
            webInterface!!.beaconTrackEvent()
        }
    }

    override fun setLoading(show: Boolean) {
        ViewUtils.setVisible(binding.progress, show)
    }

    /**
     * Clearing classId after sending stops onStopped from reporting the same class again.
     */
    override fun onStarted() {
        if (!classId.isNullOrEmpty()) {
            startJob(DsPlaylistClassJob(classId, userId))
            classId = null
        }
    }

    /**
     * The result is set before finishing, so the caller's callback sees RESULT_OK for visible and
     * RESULT_CANCELED otherwise.
     */
    override fun setProgressVisible(visible: Boolean) {
        setResult(if (visible) Activity.RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        keiserManager?.connect(device)
    }

    override fun onErrorMessage(msg: String) {
        runOnUiThread {
            showShortToastOnUi(this,
                msg)
        }
    }

    override fun onResumeSensors() {
        keiserManager?.resume()
    }

    /**
     * Returns false when Keiser is disabled in the config or when no Keiser manager exists;
     * otherwise the manager parses the scanned data.
     */
    override fun onKeiserConnect(webInterface: WebBridge?, jsBridgeData: String?): Boolean {
        if (appPrefs().config().enableKeiser()) return keiserManager?.parseScannedData(webInterface, jsBridgeData) ?: false
        else {
            showShortToast(this, R.string.keiser_not_part_of_plan)
            return false
        }
    }

    /**
     * Skipped while finishing. Otherwise the scan item returns to its start look and state, the
     * playlist helper is dropped and any pending class id is reported once.
     */
    override fun onStopped() {
        if (isFinishing) {
            return
        }
        isScanning = false
        scanMenuItem?.setIcon(MapUtils.getTintedDrawable(R.drawable.ic_play, R.color.app_primary, this))
        scanMenuItem?.setTitle(R.string.ds_start_sign)
        scanMenuItem?.isEnabled = true
        playlistHelper?.release()
        playlistHelper = null
        if (classId?.length ?: 0 > 0) {
            startJob(DsPlaylistClassJob(classId, userId))
            classId = null
        }
        keiserManager?.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 239 the scan item is enabled again even when the result is cancelled; only
        // RESULT_OK with data supplies a playlist code, marked as coming from a QR scan.
        if (requestCode == 239) {
            scanMenuItem?.isEnabled = true
            if (resultCode == RESULT_OK && data != null) {
                playlistCode = data.getStringExtra("VISION_RESULT_CODE")
                fromQr = true
                startConnectToPlaylist()
            }
        } else if (requestCode == 237 && resultCode == 100) {
            webViewFragment.loadCurrentUrl()
        }
    }

    /**
     * The fragment handles back first; only when it does not is the back stack popped or the
     * activity finished.
     */
    override fun onBackPressed() {
        if (!::webViewFragment.isInitialized) {
            finish()
        } else if (!webViewFragment.handleBack()) {
            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 1) {
                fm.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSaveInstanceState copies the launch extras into the saved state, so after recreation
        // the same keys are read from savedInstanceState.
        var args: Bundle? = savedInstanceState ?: intent?.extras
        val enableKeiser = appPrefs().config().enableKeiser()
        // The manual path needs Keiser enabled, a KEY_MANUAL_EXERCISE model and a non-empty Keiser
        // MAC; if the model or MAC is missing it shows a toast and finishes before any manager is
        // created.
        if (enableKeiser && args != null && args.containsKey("KEY_MANUAL_EXERCISE")) {
            workoutModel = getParcelableArgument(args, "KEY_MANUAL_EXERCISE") as NewWorkoutModel?
            val mac = workoutModel?.keiserMac
            if (workoutModel == null || mac.isNullOrEmpty()) {
                showShortToast(this, R.string.no_keiser_in_the_exercise)
                finish()
                return
            }
            // The intent given to the sensor manager reopens this activity with KEY_FROM_SERVICE
            // set, which onDestroy later reads.
            val newIntent = Intent(this, WOActivity::class.java).putExtra("KEY_FROM_SERVICE", true)
            mBeaconsManager = ActivityNavigator.getBleSensorManager(this, newIntent)
            keiserManager = KeiserBleConnector(this, this, binding.root, mBeaconsManager)
            keiserManager!!.setWorkoutModel(workoutModel!!)
        }
        if (workoutModel == null) {
            // auto
            resolveUrl(args)
            // resolveUrl has already called finish when no URL was found, so setup stops here and
            // mBeaconsManager stays uninitialized.
            if (!::mUrl.isInitialized) return
            // The resolved URL, including any isAuto flag, is put into the intent so the reopened
            // activity loads the same page.
            val newIntent = Intent(this, WOActivity::class.java).putExtra("key_url", mUrl).putExtra("KEY_FROM_SERVICE", true)
            mBeaconsManager = ActivityNavigator.getBleSensorManager(this, newIntent)
        }
        val title = args?.getString("KEY_TITLE")
        if (title != null && title.length > 0) {
            setTitle(title)
        }

        hideVc = args?.getBoolean("KEY_HIDE_VC", false) ?: false
        setSupportActionBar(binding.toolbar)
        supportActionBar.also { actionBar = it }?.setDisplayHomeAsUpEnabled(true)
        // true only when the activity was started by the sensor service
        fromService = args?.getBoolean("KEY_FROM_SERVICE", false) ?: false
        if (toolbarHelper().isEnabled()) {
            toolbarHelper().apply(this, binding.toolbar)
        }

        // With a workout model the connector built above starts scanning; on the auto path a
        // connector without a model is created instead.
        if (enableKeiser) { // Do Keiser Bike Stuff
            if (workoutModel != null) {
                // init Keiser
                keiserManager?.startScan()
            } else {
                keiserManager = KeiserBleConnector(this, this, binding.root, mBeaconsManager)
            }
        } else if (BooleanFlags.USE_ADVAGYM_SENSORS) { // Do Sensors Stuff
            // On versions below M this returns before loadWebView, so no page is loaded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showShortToast(this, R.string.low_os_for_sensors)
                return
            }
            sensorsManager = SensorsManager(this, this, mBeaconsManager)
        }
        loadWebView()
    }

    /**
     * Copying the launch extras keeps KEY_MANUAL_EXERCISE, key_url and the flags available when
     * onCreate runs again with a saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        intent?.extras?.let { outState.putAll(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The scan item's order becomes 1 when the report item takes order 0 ahead of it.
        var index = 0
        if (!hideVc && appPrefs().isReportEnabled()) {
            val item: MenuItem = menu.add(Menu.FIRST, 2, 0, R.string.report_app_tab)
            setupMenuAction(item, R.drawable.ic_report, View.OnClickListener { openWebViewActivity() })
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            index = 1
        }
        scanMenuItem = menu.add(Menu.FIRST, 1, index, if (isScanning) R.string.scan_mode_stopping else R.string.ds_start_sign)
        val icon = if (isScanning) R.drawable.ic_stop else R.drawable.ic_play
        setupMenuAction(scanMenuItem!!, icon, View.OnClickListener { toggleBeaconScan() })
        scanMenuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Listeners are removed and the service is unbound only when mBeaconsManager was created,
     * since onCreate can return before that happens.
     */
    override fun onDestroy() {
        if (DEBUG) Log.d("DBG.WOActivity", "onDestroy: ")
        sensorsManager?.destroy()
        playlistHelper?.release()
        if (::mBeaconsManager.isInitialized) {
            mBeaconsManager.removeListeners(playlistHelper, beaconsCallback)
            mBeaconsManager.unbindService()
            mBeaconsManager.release()
        }

        beaconScanner?.release()
        beaconScanner = null

        keiserManager?.release()
        dismissConnectingDialog()
        super.onDestroy()
        // This runs after super.onDestroy. It opens MainActivity in a new task only when the
        // launch carried KEY_FROM_SERVICE.
        if (fromService) {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Delivered on the main thread in posting order. Events that shouldIgnore rejects for this
     * activity and user are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDsGetPlaylistEvent(event: DsGetPlaylistJob.DsGetPlaylistEvent) {
        if (event.shouldIgnore(this, userId)) {
            return
        }
        val list = event.data
        if (!list.isNullOrEmpty()) {
            ListPicker.show(supportFragmentManager, R.string.playlist_participate_class, ArrayList(list), true, object : ListPicker.ItemSelectListener() {
                public override fun onItemSelected(o: TitleValue) {
                    // o.value is the position in the picked list. It selects the item, whose own
                    // index is passed as the class index.
                    val item = list[o.value]
                    // A class with seats needs a free seat picked from a second picker; if no seat
                    // is free, a message is shown and nothing is joined. A class with zero seats
                    // is joined without a seat.
                    if (item.seats > 0) {
                        if (item.free_seats.size > 0) {
                            val fs: MutableList<DsPlaylistSeat> = ArrayList(item.free_seats.size)
                            for (i in item.free_seats) {
                                fs.add(DsPlaylistSeat(i))
                            }
                            ListPicker.show(supportFragmentManager, R.string.playlist_select_class_seat, ArrayList(fs), true, object : ListPicker.ItemSelectListener() {
                                public override fun onItemSelected(o: TitleValue) {
                                    // The picked seat's value is used both to join and to report
                                    // the class choice for the current classId.
                                    connectToPlaylist(item.index, o.value)
                                    startJob(DsPlaylistClassJob(classId, item.index, o.value, userId))
                                }
                            })
                        } else {
                            DialogHelper.showMessage(this@WOActivity, null, getString(R.string.playlist_no_free_seats_left))
                        }
                    } else {
                        connectToPlaylist(item.index, -1)
                    }
                }
            })
        } else {
            // An empty or null playlist joins with neither a class nor a seat.
            connectToPlaylist(-1, -1)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // The new intent is passed on to the sensors manager, if one exists.
        super.onNewIntent(intent)
        sensorsManager?.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Item 1 is the scan toggle and item 2 the report item, matching the ids used in
            // onCreateOptionsMenu.
            1 -> if (toggleBeaconScan()) return true
            2 -> openWebViewActivity()
            android.R.id.home -> if (::webViewFragment.isInitialized) {
                // When the fragment consumes its navigation flag, the default up handling runs
                // instead of fragment navigation.
                if (webViewFragment.consumeNavigationFlag()) {
                    return super.onOptionsItemSelected(item)
                }

                // go one back on the fragment
                val fm = supportFragmentManager
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
                    // The scan item is shown again after leaving a nested page.
                    scanMenuItem?.isVisible = true
                    return true
                }

                // move to the root
                return if (webViewFragment.reloadForRoot(mUrl)) {
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MapUtils.tintMenu(menu, R.color.app_primary, this)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The first beacon's MAC is overwritten with the reported one, and the whole list is sent to
     * the page on the UI thread.
     */
    override fun onError(mac: String) {
        if (beacons != null && !beacons!!.isEmpty()) {
            val b = beacons!![0]
            if (b != null) b.mac = mac
            runOnUiThread { webInterface?.beaconFound(webInterface?.toJson(beacons)) }
        }
    }

    /**
     * The warning text is taken as a group playlist code and handled on the UI thread.
     */
    override fun onWarning(pls_dev: String) {
        runOnUi(this) { handleGroupPlaylist(pls_dev) }
    }

    /**
     * false only re-enables the scan item; true switches the menu to the stopping state.
     */
    override fun setEnabledAsync(enabled: Boolean) {
        if (!enabled) {
            scanMenuItem?.isEnabled = true
            return
        }
        showLongToast(this, "Scan QR to connect to Group Playlist")
        showStopState()
    }

    /**
     * Exactly one branch runs, in priority order: Keiser when enabled in the config, then sensors
     * when the flag is set, otherwise the beacon scanner is stopped.
     */
    override fun onSessionStart() {
        if (appPrefs().config().enableKeiser()) {
            keiserManager?.cleanup()
        } else if (BooleanFlags.USE_ADVAGYM_SENSORS) {
            sensorsManager?.resume()
        } else {
            beaconScanner?.stop()
        }
    }

    /**
     * The item is enabled again so that the next click stops the scan through toggleBeaconScan.
     */
    private fun showStopState() {
        isScanning = true
        scanMenuItem?.setIcon(R.drawable.ic_stop)
        scanMenuItem?.setTitle(R.string.scan_mode_stopping)
        scanMenuItem?.isEnabled = true
    }

    /**
     * Codes from this path are marked as not coming from a QR scan before joining.
     */
    private fun handleGroupPlaylist(pls_dev: String) {
        playlistCode = pls_dev
        fromQr = false
        startConnectToPlaylist()
        showShortToastOnUi(this, "Group Class found")
    }

    /**
     * Only exactly 100 closes the dialog; any other value updates the text, for example 45 shows
     * "Connecting... 45%".
     */
    private fun updateConnectProgress() {
        val progress = connectProgress
        if (progress == 100) {
            if (connectingDialog != null) {
                // a finished connection must not be reported as interrupted by the dismiss listener
                connectingDialog?.setOnDismissListener(null)
                dismissConnectingDialog()
            }
            return
        }
        connectingDialog?.setMessage("Connecting... " + progress + "%")
    }

    companion object {
        private val DEBUG = false

        /**
         * Launches activity for result
         */
        @JvmStatic
        fun launchForResult(caller: ResultCaller?, screen: String? = null, bundle: Bundle? = null, callback: ResultCallback<ResultData>? = null) {
            val i = ActivityLaunchers.createIntent(caller, WOActivity::class.java)
            if (bundle != null) {
                i.putExtras(bundle)
            }
            if (screen == null) {
                i.putExtra("analytics_screen", "Workout Plan")
            } else {
                i.putExtra("analytics_screen", screen)
            }
            ActivityLaunchers.launch(caller, i, 252, callback)
        }

        /**
         * Same as launchForResult with every argument given explicitly.
         */
        fun start(caller: ResultCaller?, screen: String?, bundle: Bundle?, callback: ResultCallback<ResultData>?) =
            launchForResult(caller, screen, bundle, callback)

        @JvmStatic
        fun start(activity: Activity) {
            startWithUrl(activity)
        }

        fun open(activity: Activity, url: String?, title: String?, hideVc: Boolean?) = startWithUrl(activity, url, title, hideVc)

        /**
         * KEY_HIDE_VC is left out when hideVc is null, so onCreate then reads false. Because
         * onCreate reads the extras when there is no saved state, a given url becomes the key_url
         * that resolveUrl prefers; the activity is started for result with request code 252.
         */
        fun startWithUrl(activity: Activity, url: String? = null, title: String? = null, hideVc: Boolean? = false) {
            val i = Intent(activity, WOActivity::class.java)
            if (hideVc != null) {
                i.putExtra("KEY_HIDE_VC", hideVc)
            }
            if (url != null) {
                i.putExtra("key_url", url)
            }
            if (title != null) {
                i.putExtra("KEY_TITLE", title)
            }
            i.putExtra("analytics_screen", "Workout Plan")
            activity.startActivityForResult(i, 252)
        }
    }
}
