/*
 * Registers a user through AuthService using data given beforehand, and wraps the response as a
 * successful RegisterResult.
 */
package de.lorletec.core.jobs.auth

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.service.AuthService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import registration.RegisterData

class RegisterJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<RegisterResult>(lifecycleOwner) {
    @Inject
    lateinit var authService: AuthService

    private var registrationData: RegisterData? = null

    /**
     * Returns the job itself, so this call can be chained before the job runs.
     */
    fun setRegistrationData(registrationData: RegisterData) = apply {
        this.registrationData = registrationData
    }

    override suspend fun executeNet(scope: CoroutineScope): RegisterResult {
        // registrationData is passed as it is and is null if setRegistrationData was never called.
        val response = authService.register(registrationData)
        return RegisterResult(true, null, response)
    }
}
