/*
 * Forwards one event, with its data and a dialog tag, to the injected Pusher client for the given
 * channel. It produces no result.
 */
package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineJob
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import pusher.PusherClient

/**
 * Triggers an event on a Pusher channel.
 */
class PusherEventJob(
    private val channelId: String,
    private val event: String,
    private val data: String,
    private val dialogTag: String,
    lifecycleOwner: LifecycleOwner
) : CoroutineJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var pusher: PusherClient

    /**
     * Each execution triggers once with the values given to the constructor.
     */
    override suspend fun execute(scope: CoroutineScope) {
        pusher.trigger(channelId, event, data, dialogTag)
    }
}
