package ralvanex

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.settings.AppSettings
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the user's Ralvanex studio customer and keeps its id in the settings
 * ([AppSettings.ralvanexCustomerId]); [onSuccess] runs once it is stored.
 */
class RalvanexStudioRequest(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<String?>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    @Inject
    lateinit var settings: AppSettings

    private var successCallback: (() -> Unit)? = null

    fun onSuccess(callback: () -> Unit): RalvanexStudioRequest = apply { successCallback = callback }

    override suspend fun execute(scope: CoroutineScope): String? {
        val customerId = api.loadRalvanexCustomer().data?.id
        settings.saveString(AppSettings.RALVANEX_CUSTOMER_ID, customerId)
        runOnUi(successCallback)
        return customerId
    }
}
