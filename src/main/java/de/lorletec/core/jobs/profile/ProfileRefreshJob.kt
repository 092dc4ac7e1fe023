/*
 * Reloads the current profile's member groups and their facilities, but only after enableRefresh
 * has been called; otherwise execute does nothing. The lateinit services must be set before the
 * job runs. When updateReferences on the current user returns true, the user is saved and a
 * ProfileRefreshEvent(true) goes out on the default EventBus. settingsManager.onSettingsChanged
 * runs whenever the API returns a profile, changed or not.
 */
package de.lorletec.core.jobs.profile

import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.settings.SettingsManager
import kotlinx.coroutines.CoroutineScope

class ProfileRefreshJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<Unit>(lifecycleOwner) {

    private var refreshRequested = false

    lateinit var profileApi: ProfileApi

    lateinit var settings: SessionState

    lateinit var settingsManager: SettingsManager

    private fun refreshProfile() {
        // reload the member groups and their facilities of the current profile
        val newProfile = profileApi.getProfile(prefs.getUserId(), "member_groups.title," +
                "member_groups.is_active,member_groups.facilities.title,member_groups.facilities.facility_type," +
                "member_groups.facilities.is_active", "member_groups,member_groups.facilities", null, true).data
        newProfile?.let {
            // Saving and posting happen only when updateReferences reports true, so listeners hear
            // nothing when that call returns false.
            if (settings.getCurrentUser().updateReferences(it.references)) {
                settings.saveCurrentUser()
                EventBus.getDefault().post(ProfileRefreshEvent(true))
            }
            settingsManager.onSettingsChanged()
        }
    }

    /**
     * Returns the same job so the call can be chained before the job runs.
     */
    fun enableRefresh(): ProfileRefreshJob {
        refreshRequested = true
        return this
    }

    override suspend fun execute(scope: CoroutineScope) {
        if (refreshRequested) {
            refreshProfile()
        }
    }

    class ProfileRefreshEvent(val flag: Boolean)
}
