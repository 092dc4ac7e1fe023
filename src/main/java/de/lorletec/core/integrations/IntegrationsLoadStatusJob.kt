/*
 * Refreshes the user's integration state from the server on a CoroutineUiJob. execute hands four
 * loaders to launchAsync; each calls one IntegrationsApi endpoint, writes the result into
 * SessionState, PrefsDatabase or the preferences, and then passes its own callback to runOnUi. The
 * api, settings and prefsDb fields must be assigned before execute runs, because reading a
 * lateinit property before assignment throws. Callers attach callbacks through setters that return
 * the job itself, so the calls can be chained.
 */
package de.lorletec.core.integrations

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.IntegrationsApi
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsDatabase
import app.contracts.SessionState

class IntegrationsLoadStatusJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    lateinit var api: IntegrationsApi
    lateinit var settings: SessionState
    lateinit var prefsDb: PrefsDatabase

    /**
     * Each callback stays null unless its setter is called, and the loaders pass it to runOnUi
     * even when it is null.
     */
    private var runtasticCallback: (() -> Unit)? = null
    private var milonCallback: (() -> Unit)? = null
    private var accessIdCallback: (() -> Unit)? = null
    private var polarCallback: (() -> Unit)? = null

    fun setAccessIdCallback(callback: () -> Unit): IntegrationsLoadStatusJob {
        accessIdCallback = callback
        return this
    }

    fun setMilonCallback(callback: () -> Unit): IntegrationsLoadStatusJob {
        milonCallback = callback
        return this
    }

    fun setRuntasticCallback(callback: () -> Unit): IntegrationsLoadStatusJob {
        runtasticCallback = callback
        return this
    }

    fun setPolarCallback(callback: () -> Unit): IntegrationsLoadStatusJob {
        polarCallback = callback
        return this
    }

    private fun loadAccessId() {
        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadAccessIdInt: ")
        }
        // Only the first entry of the returned list is used. With null or empty data, accessId is
        // null, so the put stores a null id under the fallback key from the elvis.
        val accessId = api.myWorkoutId.data?.firstOrNull()
        settings.getAccessIds().put(accessId?.access_code ?: "", accessId?._id)

        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadAccessIdInt: end ${accessId?._id}")
        }

        runOnUi(accessIdCallback)
    }

    private fun loadMilonStatus() {
        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadMilonStatusInt: ")
        }

        // When Milon is disabled in the app config, the method returns before any request, so
        // neither prefsDb nor milonCallback is touched.
        if (!settings.appConfig().enableMilon()) {
            return
        }

        val status = api.milonGetStatus().data
        // A missing status counts as not connected, and a break anywhere in the token path stores
        // null rather than an empty list.
        prefsDb.setMilonConnected(status?.connected == true)
        prefsDb.setMilonTokens(status?.customer?.customer_data?.tokens?.map { it.token })

        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadMilonStatusInt: end")
        }

        runOnUi(milonCallback)
    }

    private fun loadPolarStatus() {
        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadPolarStatusInt: ")
        }

        val polar = api.polarGetStatus().data
        // A null body makes isConnected() yield null, and the == true comparison turns that into
        // false.
        val connected = polar?.isConnected() == true
        prefsDb.setPolarConnected(connected)

        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadPolarStatusInt: end $connected")
        }

        runOnUi(polarCallback)
    }

    private fun loadRuntasticStatus() {
        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadRuntasticStatusInt: ")
        }
        val runtastics = api.runtasticGetStatus().data
        // As with Polar, a null body or null status is stored as false.
        val enabled = runtastics?.status == true
        prefs.putBoolean("app_settings_runtastics_enable", enabled)

        if (DEBUG) {
            Log.d("DBG.IntegrationsLoadStatusJob", "loadRuntasticStatusInt: end $enabled")
        }
        runOnUi(runtasticCallback)
    }

    override suspend fun execute(scope: CoroutineScope) {
        // Each loader writes to its own store and fires its own callback, and none of them reads
        // another's result.
        launchAsync(
            scope,
            { loadAccessId() },
            { loadRuntasticStatus() },
            { loadMilonStatus() },
            { loadPolarStatus() }
        )
    }

    companion object {
        /**
         * Set this to true to turn on the debug logging in every loader.
         */
        private const val DEBUG = false
    }
}
