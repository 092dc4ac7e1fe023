/*
 * Fetches the Ralvanex sync errors from ProfileApi and returns the response data, which may be
 * null, as this job's own result rather than passing it through a callback.
 */
package ralvanex.jobs

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import models.SyncErrorsResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RalvanexSyncErrorsJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<SyncErrorsResult?>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    @Inject
    lateinit var settings: SessionState

    override suspend fun execute(scope: CoroutineScope): SyncErrorsResult? =
        api.loadRalvanexSyncErrors().data
}
