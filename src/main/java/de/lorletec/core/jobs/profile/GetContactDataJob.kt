/*
 * Fetches the current profile restricted to the contact fields (email, address, gender, names,
 * country) and hands it to the session state; the Boolean returned is whatever updateContactData
 * reports.
 */
package de.lorletec.core.jobs.profile

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.model.user.Profile
import kotlinx.coroutines.CoroutineScope
import app.contracts.SessionState

class GetContactDataJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<Boolean>(lifecycleOwner) {

    lateinit var api: ProfileApi
    lateinit var settings: SessionState

    override suspend fun execute(scope: CoroutineScope): Boolean {
        if (debug) {
            Log.d(TAG, "executeNet: ")
        }
        val resp = api.getProfile(
            settings.myProfileId(),
            "email,address,settings.gender,first_name,last_name,country",
            null,
            null,
            null
        )
        // A null data field is passed on as a null Profile rather than rejected here.
        return settings.updateContactData(resp.data as Profile?)
    }

    private companion object {
        private const val debug = false
        private const val TAG = "DBG.GetContactDataJob"
    }
}
