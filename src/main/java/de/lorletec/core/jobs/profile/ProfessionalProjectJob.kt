/*
 * Moves the professional's profile to another project: when a project id is set,
 * ProfessionalsService fills a name/value list from that id and the session state, and the list is
 * sent as a JSON body to updateProfile.
 */
package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.service.ProfessionalsService
import de.lorletec.core.api.service.ProfileService
import kotlinx.coroutines.CoroutineScope
import app.payment.NameValuePair
import app.api.QueryUtils
import app.contracts.SessionState
import java.util.ArrayList

class ProfessionalProjectJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    private var projectId: String? = null

    fun setProjectId(projectId: String?): ProfessionalProjectJob {
        this.projectId = projectId
        return this
    }

    lateinit var api: ProfileService
    lateinit var settings: SessionState
    lateinit var gson: Gson

    override suspend fun execute(scope: CoroutineScope) {
        // With no project id set, execute returns without sending any request.
        projectId?.let {
            val values = ArrayList<NameValuePair>()
            ProfessionalsService.changeProfessionalProject(values, it, settings)

            api.updateProfile(settings.myProfileId(), QueryUtils.toJsonRequestBody(gson, values), false, true)
        }
    }
}
