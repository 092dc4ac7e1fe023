/*
 * Loads the media list of the "Programs" kind for the pro project, as a coroutine job bound to a
 * lifecycle. It returns null without calling the API when the session has no pro or the pro
 * project id is null or empty. Otherwise it returns the response data, which may itself be null.
 */
package de.lorletec.core.jobs.routines

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.api.modelnoproguard.base.MediaSimple
import de.lorletec.core.api.interfaces.ActivityApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class ProgramsMediaJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<MediaSimple>?>(lifecycleOwner) {

    @Inject
    lateinit var api: ActivityApi
    @Inject
    lateinit var settings: SessionState

    override suspend fun execute(scope: CoroutineScope): List<MediaSimple>? {
        if (!settings.hasPro()) {
            return null
        }

        val key = settings.proProjectId()
        if (key.isNullOrEmpty()) {
            return null
        }
        val response = api.getMediaList("Programs", key, loaderType, 20)
        return response.data
    }
}
