package de.lorletec.core.jobs.auth

import android.content.Context

import de.lorletec.R

open class AuthErrorMessage(val isDefaultMessage: Boolean, private val customMessage: String? = null) {

    /** The first value tells success: jobs pass true when the sign-in went through. */
    fun isSuccess(): Boolean = isDefaultMessage

    /**
     * defaultMessage wins over customMessage. A null or empty custom text falls back to the auth
     * default.
     */
    fun resolveMessage(context: Context): String {
        return if (isDefaultMessage) context.getString(R.string.error_default) else (customMessage?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.error_default_auth))
    }
}
