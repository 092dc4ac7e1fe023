/*
 * Issues the single ProfileApi sync request inside the job's coroutine; the job returns Unit and
 * holds no callbacks or state.
 */
package ralvanex.jobs

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RalvanexSyncJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    override suspend fun execute(scope: CoroutineScope) {
        api.syncWithRalvanex()
    }
}
