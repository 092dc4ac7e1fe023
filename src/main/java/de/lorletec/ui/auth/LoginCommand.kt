package de.lorletec.ui.auth

import de.lorletec.core.jobs.auth.AuthErrorMessage

/**
 * What the login view model tells its screens: 1 = password mail sent, 2 = password mail
 * failed, 3 = login finished (with its result).
 */
class LoginCommand(val code: Int, val result: AuthErrorMessage? = null)
