package app.contracts

import com.google.android.material.snackbar.Snackbar

/**
 * Makes the snackbars of a screen: [id] is the text, [duration] a Snackbar length; null when the
 * screen can't show one.
 */
interface SnackbarProvider {
    fun findSnackbar(id: Int, duration: Int): Snackbar?
}
