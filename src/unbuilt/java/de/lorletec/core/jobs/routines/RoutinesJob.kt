package de.lorletec.core.jobs.routines

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import routine.RoutineDay

class RoutinesJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<RoutineDay>?>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi
    @Inject
    lateinit var settings: SessionState

    /**
     * Without a login no request is sent and the result is null.
     */
    override suspend fun execute(scope: CoroutineScope): List<RoutineDay>? {
        if (!settings.isLoggedIn()) {
            return null
        }

        return api.getLastRoutines(1, 10).data
    }
}
