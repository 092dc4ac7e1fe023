/*
 * Holds a registration outcome; isConfirmed is true only when a login response exists and reports
 * the user confirmed.
 */
package de.lorletec.core.jobs.auth

import de.lorletec.core.model.LoginResponse

class RegisterResult(
        success: Boolean,
        customMessage: String? = null,
        private val response: LoginResponse? = null) : AuthErrorMessage(success, customMessage) {
    val isConfirmed: Boolean
        get() = response != null && response.isUserConfirmed
}
