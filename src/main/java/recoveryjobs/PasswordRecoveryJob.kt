package recoveryjobs

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.service.AuthService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the server to mail a new password to the user name or e-mail. onSuccess starts the job;
 * its value is the confirmation text.
 */
class PasswordRecoveryJob(lifecycleOwner: LifecycleOwner, private val email: String) :
    CoroutineJob<String>(lifecycleOwner) {

    @Inject
    lateinit var authService: AuthService

    override suspend fun execute(scope: CoroutineScope): String? = authService.resetPassword(email)

    fun onError(callback: (Throwable, String?) -> Unit): PasswordRecoveryJob = apply { setErrorCallback(callback) }

    fun onSuccess(callback: (String?) -> Unit): PasswordRecoveryJob = apply { run(callback) }
}
