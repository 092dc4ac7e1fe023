package app.util2

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.contracts.WebBridge
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The JavaScript interface web pages reach as `ZFNMobile`: page calls go to the listener (on the
 * WebView's JavaScript thread), and native events go back to the page as DOM events.
 */
class JsBridge(private val webView: WebView?, private val listener: JsBridgeListener) : WebBridge {

    /** What a page can ask of the app. Each call has a no-op default. */
    interface JsBridgeListener {
        fun jsOnPageLoaded(url: String?) {}
        fun jsOnPlanGenerationStarted() {}
        fun jsOnPlanGenerationCompleted() {}
        fun jsOnPlanGenerationFailed() {}
        fun jsOnEditProfile() {}
        fun onClose() {}
        fun onLoginResult(data: String?) {}
        fun onLoginResponse(data: String) = onLoginResult(data)
        fun onLogin(data: String) = onLoginResponse(data)
        fun onHideProgress(message: String?) {}
        fun onFaceIdCheckRequested() {}
        fun onSyncRequested(data: String) {}
        fun onDownloadRequested(link: String) {}
        fun onActivityFlag(enabled: Boolean) {}
        fun onCameraRequested(data: String?) {}
        fun onGalleryRequested() {}
        fun onOpenPage(page: String) {}
    }

    /** Beacon requests of a workout page, handled by the host activity. */
    interface BeaconsJsCallbacks {
        fun onBeaconsReceived(json: String)
        fun onStartScan()
        fun onStopTracking()
    }

    /** Filled by AppInjector; a plain Gson until then. */
    var gson: Gson? = null

    private var beaconsJsCallbacks: BeaconsJsCallbacks? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setBeaconsJsCallbacks(callbacks: BeaconsJsCallbacks?) {
        beaconsJsCallbacks = callbacks
    }

    private fun gson(): Gson = gson ?: Gson().also { gson = it }

    // ---- calls from the page

    @JavascriptInterface
    fun pageLoaded(url: String?) = listener.jsOnPageLoaded(url)

    @JavascriptInterface
    fun planGenerationStarted() = listener.jsOnPlanGenerationStarted()

    @JavascriptInterface
    fun planGenerationCompleted() = listener.jsOnPlanGenerationCompleted()

    @JavascriptInterface
    fun planGenerationFailed() = listener.jsOnPlanGenerationFailed()

    @JavascriptInterface
    fun editProfile() = listener.jsOnEditProfile()

    @JavascriptInterface
    fun close() = listener.onClose()

    /** The page logged the user in; data is the login response JSON. */
    @JavascriptInterface
    fun login(data: String) = listener.onLogin(data)

    @JavascriptInterface
    fun hideProgress(message: String?) = listener.onHideProgress(message)

    @JavascriptInterface
    fun faceIdCheck() = listener.onFaceIdCheckRequested()

    @JavascriptInterface
    fun sync(data: String) = listener.onSyncRequested(data)

    @JavascriptInterface
    fun download(link: String) = listener.onDownloadRequested(link)

    @JavascriptInterface
    fun activityFlag(enabled: Boolean) = listener.onActivityFlag(enabled)

    @JavascriptInterface
    fun camera(data: String?) = listener.onCameraRequested(data)

    @JavascriptInterface
    fun gallery() = listener.onGalleryRequested()

    @JavascriptInterface
    fun openPage(page: String) = listener.onOpenPage(page)

    @JavascriptInterface
    fun beacons(json: String) {
        beaconsJsCallbacks?.onBeaconsReceived(json)
    }

    @JavascriptInterface
    fun startScan() {
        beaconsJsCallbacks?.onStartScan()
    }

    @JavascriptInterface
    fun stopTracking() {
        beaconsJsCallbacks?.onStopTracking()
    }

    // ---- events to the page

    /**
     * Dispatches a DOM event on the page's window; data is a JSON value that becomes the event's
     * detail (empty: no detail).
     */
    fun sendEvent(event: String?, data: String?) {
        if (event == null) return
        val detail = if (data.isNullOrEmpty()) "null" else data
        val script = "window.dispatchEvent(new CustomEvent(${gson().toJson(event)}, {detail: $detail}));"
        mainHandler.post { webView?.evaluateJavascript(script, null) }
    }

    override fun toJson(o: Any?): String = gson().toJson(o)

    override fun <T : Any?> fromJson(json: String?, type: Type?): T = gson().fromJson(json, type)

    override fun beaconTrackEvent() = sendEvent("beacon-track", "")

    override fun beaconTrackData(fields: String?) = sendEvent("beacon-data", fields)

    override fun beaconFound(data: String?) = sendEvent("beacon-found", data)

    override fun onHrUpdate(heartRate: Float) = sendEvent("hr-update", "{\"hr\":$heartRate}")
}
