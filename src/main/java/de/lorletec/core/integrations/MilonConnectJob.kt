/*
 * Connects or disconnects the Milon integration through IntegrationsApi and mirrors the outcome in
 * PrefsDatabase. The action is chosen with chained with* calls before execute and defaults to
 * CONNECT. Every branch returns an empty MilonJobResult, so callers learn only that the job has
 * finished.
 */
package de.lorletec.core.integrations

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.IntegrationsApi
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsDatabase

class MilonConnectJob(lifecycleOwner: LifecycleOwner) :
    CoroutineUiJob<MilonConnectJob.MilonJobResult>(lifecycleOwner) {

    lateinit var api: IntegrationsApi
    lateinit var prefsDb: PrefsDatabase

    private var action: MilonAction = MilonAction.CONNECT

    fun withConnect(): MilonConnectJob {
        action = MilonAction.CONNECT
        return this
    }

    fun withDisconnect(): MilonConnectJob {
        action = MilonAction.DISCONNECT
        return this
    }

    override suspend fun execute(scope: CoroutineScope) =
        when (action) {
            MilonAction.CONNECT -> {
                // The stored state changes only when the response carries data. A null body leaves
                // both the connected flag and the tokens as they were.
                api.milonConnect().data?.also {
                    prefsDb.setMilonConnected(true)
                    prefsDb.setMilonTokens(it.customer_data.tokens.map { t -> t.token })
                }
                MilonJobResult()
            }
            MilonAction.DISCONNECT -> {
                api.milonDisconnect()
                    .also {
                        // The flag is cleared once the call returns, whatever the response body
                        // holds.
                        prefsDb.setMilonConnected(false)
                    }
                MilonJobResult()
            }
            MilonAction.GET_TOKEN -> {
                api.milonGetToken()
                MilonJobResult()
            }
        }


    enum class MilonAction {
        CONNECT, DISCONNECT, GET_TOKEN
    }

    class MilonJobResult
}
