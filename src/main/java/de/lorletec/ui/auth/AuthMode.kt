package de.lorletec.ui.auth

/** What an auth job did: log in, register, or link a social account to an existing one. */
enum class AuthMode {
    Login,
    Register,
    Link
}
