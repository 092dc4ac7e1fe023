/*
 * Routes results from the scanner activity to a fixed sequence of handlers, each returning true
 * when it claims the code so the rest are skipped. Strings with known markers are tried first,
 * then the JSON is parsed into a VisionResult and offered to typed handlers, and unmatched or
 * failing codes end in an error toast. Slow work runs as background jobs whose results arrive over
 * EventBus and are filtered by this instance's request id. All listeners share one subscriber
 * field, so each new flow normally drops the previous listener, and release unregisters whatever
 * is left.
 */
package de.lorletec.core.image

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.api.ApiFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.contracts.SelectionCallback
import app.contracts.SessionState
import app.eventbus.ActivityNavigator
import dagger.Lazy
import com.birbit.android.jobqueue.JobManager
import navigation.ActivityLaunchers
import app.launcher.ResultCallback
import app.model.BodycheckItem
import app.payment.PaymentEvent
import app.payment.PaymentEventHolder
import app.qr.VisionResult
import app.util.showLongToast
import app.util.showShortToast
import app.util.showShortToastOnUi
import app.util2.StringUtils
import app.util2.TextUtils2
import app.web.ApiEndpoints
import app.web.DeviceUuid
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.VisionActivity
import de.lorletec.api.job.ActivityFetchJob
import workout.Workout
import de.lorletec.common.lifecycle.ViewModelFactory
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.auth.AuthJob
import de.lorletec.core.jobs.exercises.GetExerciseJob
import de.lorletec.core.jobs.news.GetNewsByIdJob
import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.core.jobs.profile.PusherEventJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.dialog.EgymLoginDialog
import de.lorletec.ui.webview.WebViewActivity
import de.brivilix.ui.TtLockDialogFragment
import java.util.UUID
import news.NewsRequest
import org.greenrobot.eventbus.ThreadMode

/**
 * Bound to one activity for its whole life; every dialog, toast and launch here uses it.
 */
class VisionManager(private var mActivity: FragmentActivity) {
    /**
     * Generated once per instance and attached to every job and login dialog started here;
     * listeners compare incoming callbacks against it.
     */
    private val requestId = UUID.randomUUID().toString()
    /**
     * The listener currently on the bus, or null; each flow unregisters it before installing its
     * own, so at most one pending result is watched.
     */
    private var subscriber: Any? = null
    /**
     * Set only by the online-workout handler and read later by the news listener when it builds
     * the detail URL; null until then.
     */
    private var settings: SessionState? = null

    private fun showInvalidQrError() {
        Toast.makeText(mActivity, "Invalid QR code", Toast.LENGTH_LONG).show()
    }

    /**
     * Does nothing for a null bus or an unregistered listener; the field is cleared only after a
     * real unregister, so a listener that was never registered stays in the field.
     */
    private fun unregisterSubscriber(bus: EventBus?) {
        if (bus != null) {
            val current = subscriber
            if (current != null && bus.isRegistered(current)) {
                bus.unregister(subscriber)
                subscriber = null
            }
        }
    }

    /**
     * Installs the result listener before the job is queued, so a fast callback cannot be missed;
     * returns silently when the job manager or bus is missing.
     */
    private fun startBodycheck(settings: SessionState, pref: AppSettings, jobManager: JobManager?, size: FloatArray, bus: EventBus?) {
        if (jobManager == null || bus == null) {
            return
        }

        // activate listening to event
        unregisterSubscriber(bus)

        // Ignores callbacks carrying another request id, then unregisters itself so it reacts
        // once. Checks run in order: error code 5047 reopens the login dialog, a non-empty
        // facility in the rich error shows an info dialog, then the event's own error handling,
        // and only a result with data shows the toast and opens the detail screen.
        class Listener {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onBodycheckJobEvent(event: BodycheckJob.BodycheckCallback) {
                if (!StringUtils.isEqual(requestId, event.requestId)) {
                    return
                }
                unregisterSubscriber(bus)

                if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                    if (event.errorCode == 5047) {
                        EgymLoginDialog.show(mActivity, size, requestId)
                        return
                    }

                    if (event.richError?.facility?.isNotEmpty() == true) {
                        ActivityNavigator.showInfoDialog(mActivity, mActivity.getString(R.string.no_bodycheck_with_poi), event.richError.facility, event.richError.poi)
                        return
                    }

                    if (event.handleError(mActivity)) {
                        return
                    }

                    if (event.data != null) {
                        showShortToast(mActivity, R.string.qr_result_bodycheck)
                        ActivityNavigator.openBodycheckDetail(mActivity)
                    }
                }
            }
        }
        subscriber = Listener()
        bus.register(subscriber)

        // When a login is required but not yet known, the dialog is opened with the same request
        // id and no job is queued here; otherwise the job runs at once in mode 1.
        if (needsConfirmation(settings, pref)) {
            EgymLoginDialog.show(mActivity, size, requestId)
        } else {
            jobManager.addJobInBackground(BodycheckJob.createJobParams(requestId).withAnalysisWeights(size).withMode(1).createJob())
        }
    }

    /**
     * Claims the code only when the feature is enabled and a float array can be read from it; a
     * null or empty array counts as not a body-check code.
     */
    private fun tryHandleBodycheck(gson: Gson, qrCode: String, settings: SessionState, pref: AppSettings, jobManager: JobManager, bus: EventBus): Boolean {
        if (!settings.features.enableBodycheck()) {
            return false
        }

        // try to find bodycheck data
        val size = BodycheckItem.floatsFrom(gson, qrCode)
        if (size == null || size.isEmpty()) {
            return false
        }
        if (DEBUG) {
            Log.d("DBG.VisionManager", "handleBodycheck: size " + size.size)
        }

        startBodycheck(settings, pref, jobManager, size, bus)
        return true
    }

    /**
     * A string containing the marker but not parsing into a valid Workout is not claimed and falls
     * through to the later handlers.
     */
    private fun handleExerciseLibraryQr(gson: Gson, qrCode: String, pref: AppSettings, jobManager: JobManager, webUtils: ApiEndpoints, bus: EventBus): Boolean {
        if (!qrCode.contains("ea-exercise-library")) {
            return false
        }

        val w = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
        if (w?.isValid != true) {
            return false
        }

        val id = w.id
        val project = ProjectManager.getAppProject(pref)
        loadExercise(jobManager, webUtils, "ea-exercise-library", id, project, bus)
        return true
    }

    /**
     * Claims the code only with the feature on, an https scheme, the expected host
     * (case-insensitive) and the widget marker. Logged-in users get the management page for a
     * result; otherwise routine setup is opened when needed, else the scanned URL is opened with
     * auth parameters appended.
     */
    private fun handleMembershipQr(qrCode: String, settings: SessionState, pref: AppSettings, webUtils: ApiEndpoints): Boolean {
        if (!settings.features.enableMembershipManagement()) {
            return false
        }

        // Both the host and the widget marker must be present.
        val uri = Uri.parse(qrCode)
        if (!"https".equals(uri.scheme, ignoreCase = true) || !"www.studio-web.example".equals(uri.host, ignoreCase = true) || !qrCode.contains("online-membership-widget")) {
            return false
        }

        if (settings.isLoggedIn) {
            WebViewActivity.launchForResult(mActivity, mActivity.getString(R.string.membership_management), webUtils.fetchMembershipUrl(), null)
        } else if (settings.needsRoutineSetup()) {
            ActivityNavigator.openRoutineSetup(mActivity, webUtils, settings, pref)
        } else {
            WebViewActivity.start(mActivity, mActivity.getString(R.string.title_prelogin), ApiEndpoints.appendAuthParams(qrCode, pref))
        }
        return true
    }

    /**
     * Any string starting with "http", so https too, that contains the redirect path is handed to
     * an external viewer.
     */
    private fun handleShopCartQr(qrCode: String): Boolean {
        if (!qrCode.startsWith("http") || !qrCode.contains("shop-web/shop-cart-redirect")) {
            return false
        }
        openUrl(qrCode)
        return true
    }

    /**
     * Every string with "ea-online-workout" also contains "online-workout", so this check only
     * stays distinct because the caller runs the ea variant first.
     */
    private fun handleOnlineWorkoutQr(gson: Gson, qrCode: String, settings: SessionState, jobManager: JobManager, webUtils: ApiEndpoints, bus: EventBus): Boolean {
        if (!qrCode.contains("online-workout")) {
            return false
        }

        val w = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
        if (w?.isValid != true) {
            return false
        }

        // Stored for the news listener, which passes it to the detail URL builder when the
        // callback arrives.
        this.settings = settings

        val id = w.id
        loadNews(id, webUtils, jobManager, bus)
        return true
    }

    private fun handleEaOnlineWorkoutQr(gson: Gson, qrCode: String, pref: AppSettings, jobManager: JobManager, webUtils: ApiEndpoints, bus: EventBus): Boolean {
        if (!qrCode.contains("ea-online-workout")) {
            return false
        }

        val w = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
        if (w?.isValid != true) {
            return false
        }

        val id = w.id
        val project = ProjectManager.getAppProject(pref)
        loadExercise(jobManager, webUtils, "ea-online-workout", id, project, bus)
        return true
    }

    /**
     * Opens the payment page in the in-app web view; the extras pass a success path and domain to
     * that view.
     */
    private fun processCart(result: VisionResult, webUtils: ApiEndpoints): Boolean {
        if (!result.isCart) {
            return false
        }
        if (DEBUG) { Log.d("DBG.VisionManager", "processCart: " + webUtils.fetchPaymentUrl(result.id)) }
        val args = Bundle().apply {
            putString("EXTRA_CANT_GOBACK_URL", "/order/success")
            putString("EXTRA_CANT_GOBACK_DOMAIN", "https://www.studio-web.example")
        }
        WebViewActivity.launchFromContext(mActivity, mActivity.getString(R.string.title_payment), webUtils.fetchPaymentUrl(result.id), args)
        return true
    }

    /**
     * Forwards facility, facility id, product id and code id together with the session's access
     * token to the solarium job.
     */
    private fun processFacilityQr(result: VisionResult, settings: SessionState): Boolean {
        if (!result.isFacility) {
            return false
        }
        if (DEBUG) { Log.d("DBG.VisionManager", "processFacilityQr: " + result.id + " facility: " + result.facility + " facilityId: " + result.facility_id) }
        ApiFactory.startSolariumQrJob(mActivity, result.facility, result.facility_id, result.product_id, result.id, settings.accessToken())
        return true
    }

    /**
     * Same listener pattern as the body check: register first, then queue the auth job. The
     * success toast appears only when the activity is alive and the event's error handling returns
     * false.
     */
    private fun processAuthQr(result: VisionResult, jobManager: JobManager, bus: EventBus): Boolean {
        if (!result.isAuth) {
            return false
        }
        // activate listening to event
        unregisterSubscriber(bus)

        class Listener {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun event(event: AuthJob.Callback) {
                if (!StringUtils.isEqual(requestId, event.requestId)) return
                unregisterSubscriber(bus)
                if (!mActivity.isFinishing && !mActivity.isDestroyed && !event.handleError(mActivity)) {
                    Toast.makeText(mActivity, R.string.auth_success, Toast.LENGTH_LONG).show()
                }
            }
        }
        subscriber = Listener()
        bus.register(subscriber)
        jobManager.addJobInBackground(AuthJob(result.token, requestId))
        return true
    }

    /**
     * The fetch result arrives in a callback: locker data shows a toast and the lock dialog, while
     * a null result or missing data shows the failure toast.
     */
    private fun processLockerAssignQr(result: VisionResult): Boolean {
        if (!result.isLocker) return false
        if (DEBUG) { Log.d("DBG.VisionManager", "processLockerAssignQr: " + result.id) }
        ActivityFetchJob(mActivity).withActivityId(result.id).runWithCallback { r ->
            if (r?.locker_data != null) {
                showLongToast(mActivity, R.string.locker_unavailable)
                TtLockDialogFragment.showDialog(mActivity.supportFragmentManager, r.locker_data)
            } else {
                showLongToast(mActivity, R.string.failed_to_load_locker_data)
            }
        }

        return true
    }

    /**
     * Shows the info dialog first, then sends the profile id as a small JSON payload on a channel
     * named from the sanitized device id; on error the result dialog is reopened with the message,
     * unless the activity is finishing.
     */
    private fun processOpenProfileQr(result: VisionResult, settings: SessionState): Boolean {
        if (!result.isOpenProfile) return false
        ActivityNavigator.showMessageDialog(mActivity, mActivity.getString(R.string.login_via_qr_code_info))
        val data = String.format("{\"profile_id\": \"%s\"}", settings.profileId)
        val j = PusherEventJob("private-dev-" + TextUtils2.sanitize(result.device_id), "client-open_profile", data, "VisionResultDialogFragment", mActivity)
        j.setErrorUiCallback { _, msg ->
            if (!mActivity.isFinishing) {
                ActivityNavigator.showVisionResultDialog(mActivity)
                showShortToastOnUi(mActivity, msg)
            }
        }.run()
        return true
    }

    private fun processPayWithMobileQr(result: VisionResult): Boolean {
        if (!result.isPayWithMobile) {
            return false
        }
        if (DEBUG) { Log.d("DBG.VisionManager", "processPayWithMobileQr: " + result.id + " product_id: " + result.product_id + " project: " + result.project) }
        ApiFactory.startPayWithMobileJob(mActivity, result.id, result.product_id, result.project)
        return true
    }

    /**
     * Returns true even when QR check-in is disabled, so such a code is consumed without action
     * and never reaches the later handlers. When enabled, the device UUID is resolved lazily only
     * here.
     */
    private fun processPoiCheckinQr(result: VisionResult, deviceUuid: Lazy<DeviceUuid>, pref: AppSettings, settings: SessionState): Boolean {
        if (!result.isPoiCheckin) {
            return false
        }
        // check-in if enabled
        if (DEBUG) { Log.d("DBG.VisionManager", "poi checkin: " + result.poi_id + " enableQRCodeCheckIn: " + settings.features.enableQRCodeCheckIn()) }
        if (settings.features.enableQRCodeCheckIn()) {
            val appContext = mActivity.applicationContext
            // The check-in start event is posted only when the application context implements
            // ViewModelFactory; otherwise the job still starts without it.
            if (appContext is ViewModelFactory) {
                appContext.create(PaymentEventHolder::class.java).postEvent(PaymentEvent("de.lorletec.ACTION_CHECKIN_START"))
            }
            val uuid = deviceUuid.get().uuid
            ApiFactory.startPoiCheckinQrJob(mActivity, uuid, pref.apiDeviceId, result.poi_id, result.device_id)
        }
        return true
    }

    /**
     * Unlike the POI check-in, no feature flag is consulted before posting the event and starting
     * the job.
     */
    private fun processRoomCheckinQr(result: VisionResult): Boolean {
        if (!result.isRoomCheckin) {
            return false
        }
        if (DEBUG) { Log.d("DBG.VisionManager", "processRoomCheckinQr: " + result.room_id) }

        val appContext = mActivity.applicationContext
        if (appContext is ViewModelFactory) {
            appContext.create(PaymentEventHolder::class.java).postEvent(PaymentEvent("de.lorletec.ACTION_CHECKIN_START"))
        }
        ApiFactory.startCheckinQrJob(mActivity, result.room_id)
        return true
    }

    /**
     * Unregisters any pending listener; a job result arriving afterwards no longer reaches this
     * manager.
     */
    fun release(bus: EventBus?) {
        unregisterSubscriber(bus)
    }

    fun openScannerModeOne() {
        ActivityNavigator.startQrScan(mActivity, 1)
    }

    fun openScannerModeThree() {
        ActivityNavigator.startQrScan(mActivity, 3)
    }

    /**
     * The callback is force-unwrapped, so passing null throws NullPointerException before anything
     * launches.
     */
    fun startVisionForResult(requestCode: Int, callback: ResultCallback?) {
        val intent = Intent(mActivity, VisionActivity::class.java)
        intent.putExtra("EXTRA_MODE", 3)
        ActivityLaunchers.launch(mActivity, intent, requestCode, callback!!)
    }

    /**
     * Needs every collaborator passed in because the class holds none of them; only request code
     * 239 with RESULT_OK and non-null data is processed, and anything else returns silently.
     */
    fun handleVisionResult(requestCode: Int, resultCode: Int, data: Intent?, gson: Gson, settings: SessionState,
                           deviceUuid: Lazy<DeviceUuid>, webUtils: ApiEndpoints, prefs: AppSettings,
                           jobManager: JobManager, bus: EventBus, callback: SelectionCallback?) {
        if (requestCode != 239 || resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        val qrCode = data.getStringExtra("VISION_RESULT_CODE")
        if (qrCode.isNullOrEmpty()) {
            showInvalidQrError()
            return
        }

        // Defaults to true when the extra is missing; a non-QR code skips all parsing and goes
        // unchanged to the selection callback.
        val isQr = data.getBooleanExtra("VISION_RESULT_IS_QR", true)
        if (DEBUG) { Log.d("DBG.VisionManager", "qrCode: $qrCode isQr:$isQr") }
        if (isQr) {
            try {
                // Order matters: the ea workout marker contains the plain online-workout marker,
                // so swapping these two would route ea codes to the news flow.
                if (handleEaOnlineWorkoutQr(gson, qrCode, prefs, jobManager, webUtils, bus)) {
                    return
                }

                if (handleOnlineWorkoutQr(gson, qrCode, settings, jobManager, webUtils, bus)) {
                    return
                }

                if (handleExerciseLibraryQr(gson, qrCode, prefs, jobManager, webUtils, bus)) {
                    return
                }

                // Parsed JSON goes through the || chain, which stops at the first true: a result
                // whose cart flag is false but facility flag is true runs only the facility
                // handler. A string that does not parse is tried as body-check data instead.
                val result = DefaultGson.fromJson(gson, qrCode, VisionResult::class.java)
                val handled = if (result != null) {
                    processCart(result, webUtils) || processFacilityQr(result, settings) ||
                            processPayWithMobileQr(result) || processAuthQr(result, jobManager, bus) ||
                            processOpenProfileQr(result, settings) ||
                            processPoiCheckinQr(result, deviceUuid, prefs, settings) ||
                            processRoomCheckinQr(result) || processLockerAssignQr(result)
                } else {
                    tryHandleBodycheck(gson, qrCode, settings, prefs, jobManager, bus)
                }

                // Membership is tried only when neither the typed handlers nor the body check
                // claimed the code.
                if (handled || handleMembershipQr(qrCode, settings, prefs, webUtils)) {
                    return
                }

                if (handleShopCartQr(qrCode)) {
                    return
                }

            } catch (t: Throwable) {
                // Any exception from a handler is logged only in debug and then falls through to
                // the invalid-code toast below.
                if (DEBUG) { Log.e("DBG.VisionManager", "onActivityResult: ", t) }
            }
            // Reached when no handler claimed the code or one of them threw.
            showInvalidQrError()
        } else {
            callback?.onSelected(qrCode, false)
        }
    }

    /**
     * Returns silently for an empty id or a missing job manager or bus. The job asks for the
     * category refId so the listener can build the URL; the type string selects the search-result
     * URL for the exercise library and the plan URL for anything else.
     */
    private fun loadExercise(jobManager: JobManager?, webUtils: ApiEndpoints, type: String, id: String?, project: String, bus: EventBus?) {
        if (id.isNullOrEmpty() || jobManager == null || bus == null) {
            return
        }

        // activate listening to event
        unregisterSubscriber(bus)

        class Listener {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onGetNewsByIdEvent(event: GetExerciseJob.Callback) {

                // Callbacks for which belongsTo returns true are skipped without unregistering the
                // listener.
                if (event.belongsTo(mActivity, requestId)) {
                    return
                }

                unregisterSubscriber(bus)

                if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                    event.result?.let { n ->
                        var categoryId: String? = n.refId
                        // An empty refId is turned into null before URL building, so "" and a
                        // missing category reach the URL builders the same way.
                        if (categoryId?.isEmpty() == true) {
                            categoryId = null
                        }
                        if ("ea-exercise-library" == type) {
                            WebViewActivity.launchFromContext(mActivity, mActivity.getString(R.string.vision_result),
                                    webUtils.fetchSearchResultUrl(categoryId, project, n.id), null)
                        } else {
                            WebViewActivity.launchFromContext(mActivity, mActivity.getString(R.string.vision_result),
                                    webUtils.fetchPlanUrl(categoryId, project, n.id), null)
                        }
                    }
                }
            }
        }
        // A listener object still in the field is reused instead of a new one; registration
        // happens only when it is not already on the bus, which avoids a double registration.
        if (subscriber == null) {
            subscriber = Listener()
        }
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }

        jobManager.addJobInBackground(GetExerciseJob.create(requestId).withId(id).withFields("category.refId").withInclude("category", true).build())
    }

    /**
     * Same registration pattern as loadExercise; the detail page opens only when both the news
     * refId and the category refId are non-empty, and the stored session settings go to the URL
     * builder.
     */
    private fun loadNews(id: String?, webUtils: ApiEndpoints, jobManager: JobManager?, bus: EventBus?) {
        if (id.isNullOrEmpty() || jobManager == null || bus == null) {
            return
        }

        // activate listening to event
        unregisterSubscriber(bus)

        class Listener {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onGetNewsByIdEvent(event: NewsRequest) {
                if (event.belongsTo(mActivity, requestId)) {
                    return
                }
                unregisterSubscriber(bus)
                if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                    event.news?.let { n ->
                        val nId = n.refId
                        if (nId.isNullOrEmpty()) {
                            return
                        }
                        val categoryId = n.categoryRefId
                        if (!categoryId.isNullOrEmpty()) {
                            WebViewActivity.launchFromContext(mActivity, mActivity.getString(R.string.vision_result),
                                    webUtils.fetchNewsDetailUrl(categoryId, n.refId, settings), null)
                        }
                    }
                }
            }
        }
        if (subscriber == null) {
            subscriber = Listener()
        }
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
        jobManager.addJobInBackground(GetNewsByIdJob.create(requestId).withId(id).withFields("refId,category.refId").withInclude("category", true).build())
    }

    /**
     * checks if user needs to enter egym credential,
     * that is if
     * 1. account required them and
     * 2. we don't know them yet
     */
    private fun needsConfirmation(settings: SessionState, pref: AppSettings): Boolean {
        if (!settings.requiresEgymLogin()) {
            return false
        }
        // user logged in with egym before?
        return !pref.isEgymLogged()
    }

    /**
     * Starts an ACTION_VIEW intent; when no app can handle it, startActivity throws, and because
     * the call runs inside the result handler's try block this ends in the invalid-code toast.
     */
    private fun openUrl(url: String) {
        val openCart = Intent(Intent.ACTION_VIEW)
        openCart.data = Uri.parse(url)
        mActivity.startActivity(openCart)
    }

    companion object {

        /**
         * Gates every debug log call in the class; with false none of them run.
         */
        private const val DEBUG = false
    }
}
