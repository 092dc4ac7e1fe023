package de.lorletec.common.appupdate

/**
 * An activity that runs the in-app update check ([AppUpdateManager]) and hears when the user
 * declines an update.
 */
interface UpdateAwareActivity {
    fun onUpdateCanceled()
}
