/*
 * Runs one Polar integration action against IntegrationsApi and keeps the connected flag in
 * PrefsDatabase in step. The action is chosen by chained with* calls and defaults to GET_STATUS.
 * The outcome comes back as a PolarJobResult carrying an auth link or the connection state.
 */
package de.lorletec.core.integrations

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.IntegrationsApi
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsDatabase

class PolarConnectJob(lifecycleOwner: LifecycleOwner) :
    CoroutineUiJob<PolarConnectJob.PolarJobResult>(lifecycleOwner) {

    lateinit var api: IntegrationsApi
    lateinit var prefsDb: PrefsDatabase

    private var action: PolarAction = PolarAction.GET_STATUS

    fun withAuth(): PolarConnectJob {
        action = PolarAction.AUTH
        return this
    }

    fun withDisconnect(): PolarConnectJob {
        action = PolarAction.DISCONNECT
        return this
    }

    fun withGetStatus(): PolarConnectJob {
        action = PolarAction.GET_STATUS
        return this
    }

    override suspend fun execute(scope: CoroutineScope) =
        when (action) {
            PolarAction.DISCONNECT -> {
                api.polarDisconnect()
                // The flag is set to false after the call returns, without checking the response.
                prefsDb.setPolarConnected(false)
                PolarJobResult()
            }
            PolarAction.AUTH -> {
                // Authorization only fetches the link and leaves prefs alone. authUrl is null when
                // the response has no data, and isConnected keeps its false default.
                PolarJobResult(api.polarAuth().data?.link)
            }
            PolarAction.GET_STATUS -> {
                // A null body counts as disconnected, so the stored flag is set to false in that
                // case too.
                val connected = api.polarGetStatus().data?.isConnected() == true
                prefsDb.setPolarConnected(connected)

                PolarJobResult(authUrl = null, isConnected = connected)
            }
        }

    enum class PolarAction {
        AUTH, DISCONNECT, GET_STATUS
    }

    data class PolarJobResult(val authUrl: String? = null, val isConnected: Boolean = false)
}
