/*
 * Holds one LiveData of LoginCommand values shared by the login job, password recovery and the
 * activity. Login posts code 3 with an AuthErrorMessage, and recovery posts 1 or 2. observeResults
 * passes on only code 3, while observeCommands sees every command. postValue allows posting from
 * background threads, but values posted in quick succession can merge so only the last is
 * delivered.
 */
package de.lorletec.ui.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import de.lorletec.core.jobs.auth.LoginJob
import de.lorletec.core.jobs.auth.AuthErrorMessage
import recoveryjobs.PasswordRecoveryJob
import app.util2.UiUtils

class LoginViewModel : ViewModel() {

    private val commands = MutableLiveData<LoginCommand>()

    fun login(
        lifecycleOwner: LifecycleOwner,
        username: String,
        password: String,
        loginToken: String?,
        keepBiometry: Boolean
    ) {
        // Both the error callback and the normal result post code 3, so observeResults gets
        // success and failure on one path.
        LoginJob(lifecycleOwner)
            .setUsername(username)
            .setPassword(password)
            .setLoginCode(loginToken)
            .setKeepBiometry(keepBiometry)
            .setErrorCallback { _, message ->
                commands.postValue(LoginCommand(3, AuthErrorMessage(false, message)))
            }
            .runNotUi {
                commands.postValue(LoginCommand(3, it))
            }
    }

    fun observeCommands(lifecycleOwner: LifecycleOwner, commandObserver: Observer<LoginCommand>) {
        commands.observe(lifecycleOwner, commandObserver)
    }

    fun observeResults(lifecycleOwner: LifecycleOwner, observer: (AuthErrorMessage) -> Unit) {
        commands.observe(lifecycleOwner) {
            if (it.code == 3) {
                // A code-3 command without a result counts as a failure.
                observer(it.result ?: AuthErrorMessage(false))
            }
        }
    }

    fun sendCommand(command: Int) {
        commands.postValue(LoginCommand(command))
    }

    fun requestPasswordReset(lifecycleOwner: LifecycleOwner, email: String) {
        PasswordRecoveryJob(lifecycleOwner, email)
            .onError { _, message ->
                UiUtils.showToast(UiUtils.getContext(lifecycleOwner), message)
                // The error toast is shown before command 2 is posted.
                commands.postValue(LoginCommand(2))
            }
            .onSuccess {
                commands.postValue(LoginCommand(1))
            }
    }
}
