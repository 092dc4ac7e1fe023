/*
 * Logs the user out and wipes local session data. When offlineLogout is set and a session is
 * stored, it starts, in parallel on the IO dispatcher, a logout of this device, a logoff of all
 * devices and an offline status update, alongside the auth logout. Only after all of these are
 * awaited does it reset the preferences. If clearBrowserData is set, it then clears cookies, web
 * storage and WebView data.
 */
package de.lorletec.core.jobs.auth

import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import dagger.Lazy
import de.lorletec.api.ApiException
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.ConversationService
import device.DeviceManager
import app.web.DeviceUuid
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import pusher.PusherClient

class LogoutJob(private val clearBrowserData: Boolean,
                private val offlineLogout: Boolean,
                lifecycleOwner: LifecycleOwner) : CoroutineJob<Unit>(lifecycleOwner) {
    @Inject
    lateinit var deviceApi: Lazy<DeviceManager>
    @Inject
    lateinit var deviceUuidFactory: Lazy<DeviceUuid>
    @Inject
    lateinit var conversationService: Lazy<ConversationService>
    @Inject
    lateinit var accountSettings: PusherClient
    @Inject
    lateinit var authService: AuthService

    /**
     * Set from prefs during execute; it stays null when the offline logout branch is skipped.
     */
    private var deviceId: String? = null

    private fun logoutCurrentDevice(deviceId: String) {
        deviceApi.get().logoutCurrentDevice(deviceId)
    }

    private fun logoffAllDevices(deviceId: String) {
        // This reads the stored auth token, so it must run before the preferences are reset in
        // execute.
        deviceApi.get().logoffAllDevices(deviceId, deviceUuidFactory.get().uuid, prefs.authToken)
    }

    private fun logoutAuth() {
        authService.logout(context, clearBrowserData, true, false, false, false)
    }

    private fun setStatusOffline() {
        // An ApiException is printed and swallowed, so a failed status update does not stop the
        // logout; other exceptions still propagate.
        try {
            conversationService.get().setStatusOffline()
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    override suspend fun execute(scope: CoroutineScope) {
        // runBlocking returns only after every started call is awaited, which keeps the session
        // data readable until then.
        runBlocking(Dispatchers.IO) {
            // Each of these stays null when its call is not started, and is passed to
            // awaitBlocking either way.
            var deviceLogout: Deferred<Unit>? = null
            var allDevicesLogoff: Deferred<Unit>? = null
            var statusOffline: Deferred<Unit>? = null
            // unregister this device and go offline while the session is still stored
            if (offlineLogout && prefs.isLoggedIn) {
                deviceId = prefs.deviceId
                if (!deviceId.isNullOrEmpty()) {
                    // The field is copied to a local val so the async lambdas capture a non-null
                    // value. An empty prefs.deviceId starts no device calls, but the status is
                    // still set offline.
                    val deviceId = this@LogoutJob.deviceId!!
                    deviceLogout = async { logoutCurrentDevice(deviceId) }
                    allDevicesLogoff = async { logoffAllDevices(deviceId) }
                }
                statusOffline = async { setStatusOffline() }
            }
            val authLogout = async { logoutAuth() }
            awaitBlocking(deviceLogout, allDevicesLogoff, statusOffline, authLogout)
        }
        // This runs only after the blocking section has finished.
        authService.logoutInterceptor()
        // clear the data after we use the information from the session to unregister
        prefs.resetPreferences(clearBrowserData, true)

        if (clearBrowserData) {
            // Passing null skips the completion callback, and flush persists the removal.
            CookieManager.getInstance().also { cm ->
                cm.removeAllCookies(null)
                cm.flush()
            }
            WebStorage.getInstance().deleteAllData()
            // the WebView has to be created on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                val webView = WebView(context)
                webView.clearCache(true)
                webView.clearFormData()
                webView.clearHistory()
                webView.clearMatches()
                // Releases the temporary WebView after its data has been cleared.
                webView.destroy()
            }
        }
    }


}
