/*
 * Syncs two pieces of membership data and reports whether either changed. It compares the
 * project's bank-data-mandatory flag from the membership settings with the locally stored flag,
 * then refetches the profile's bank accounts and hands them to the auth service for storage. The
 * five lateinit dependencies must be assigned before execute runs.
 */
package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ProjectApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.PoiService
import de.lorletec.core.settings.AuthDataStore
import kotlinx.coroutines.CoroutineScope
import app.contracts.SessionState
import app.util2.StringUtils

class BankDataSyncJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Boolean>(lifecycleOwner) {

    lateinit var profileApi: ProfileApi
    lateinit var projectApi: ProjectApi
    lateinit var settings: SessionState
    lateinit var authService: AuthService
    lateinit var authDataStore: AuthDataStore

    override suspend fun execute(scope: CoroutineScope): Boolean {
        var changed = false
        val poiSettings = PoiService.getMembershipSettings(
            "bank_data_mandatory",
            projectApi,
            settings,
            null
        )

        val bankDataMandatory = settings.projectSettings().bankDataMandatory()
        // Only a mismatch writes and persists the flag, so an unchanged value costs no save.
        if (poiSettings.bank_data_mandatory != bankDataMandatory) {
            settings.projectSettings().setBankDataMandatory(poiSettings.bank_data_mandatory)
            settings.saveProjectSettings()
            changed = true
        }

        val resp = profileApi.getPrivateInfo(
            settings.myProfileId(),
            "bank_accounts"
        )

        // Read before storePrivateData so the comparison below sees the old value; reading it
        // afterwards would compare the new data with itself.
        val prevBankData = authDataStore.bankData()

        val pi = resp.data
        authService.storePrivateData(pi, true, false)

        val newBankData = authDataStore.bankData()
        if (!StringUtils.areEqual(prevBankData, newBankData)) {
            changed = true
        }

        return changed
    }
}
