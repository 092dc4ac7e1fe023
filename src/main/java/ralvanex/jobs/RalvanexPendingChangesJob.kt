/*
 * Either loads the pending profile changes or deletes one of them through ProfileApi, then reports
 * to the UI. The setter the caller used picks the mode: setChangesCallback selects loading and
 * takes precedence in execute, while scheduleDeletion selects deletion. With neither set, execute
 * does nothing.
 */
package ralvanex.jobs

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.model.PendingChange
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RalvanexPendingChangesJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    @Inject
    lateinit var settings: SessionState

    private var changesCallback: ((List<PendingChange<*>>?) -> Unit)? = null
    private var completionCallback: (() -> Unit)? = null
    private var pendingChangeId: String? = null

    fun setChangesCallback(callback: (List<PendingChange<*>>?) -> Unit) = apply {
        changesCallback = callback
    }

    /**
     * Stores the id and the callback together, so a non-null completionCallback always comes with
     * the id that deletePendingChange asserts with !!.
     */
    fun scheduleDeletion(id: String, callback: () -> Unit) = apply {
        completionCallback = callback
        pendingChangeId = id
    }

    private fun deliverPendingChanges() {
        val response = api.loadRalvanexPendingProfileChanges()
        runOnUiWith(changesCallback, response.data)
    }

    private fun deletePendingChange() {
        api.deleteRalvanexPendingProfileChanges(pendingChangeId!!)
        // The completion callback runs only after the delete call returns, and it receives no
        // result.
        runOnUi(completionCallback)
    }

    override suspend fun execute(scope: CoroutineScope) {
        if (changesCallback != null) {
            deliverPendingChanges()
        } else if (completionCallback != null) {
            deletePendingChange()
        }
    }
}
