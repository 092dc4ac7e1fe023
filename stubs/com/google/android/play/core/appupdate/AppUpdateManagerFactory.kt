// STAND-IN for the Play Store's update service (the store app can't be had here): the factory of the real
// app-update library hands out the library's own FakeAppUpdateManager, one per application, as the store.
package com.google.android.play.core.appupdate

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/**
 * STAND-IN: replaces the library's factory, which binds to the Play Store's update service. The store here is
 * the library's FakeAppUpdateManager: it reports no update until a caller makes one available
 * (setUpdateAvailable), then runs the flows (userAcceptsUpdate / userRejectsUpdate, downloadStarts,
 * downloadCompletes, ...). As the Play Store does, a started flow shows the store's page through the caller's
 * launcher; the launcher gets the user's answer as its activity result.
 */
object AppUpdateManagerFactory {
    private var app: Context? = null
    private var store: FakeAppUpdateManager? = null

    @JvmStatic
    @Synchronized
    fun create(context: Context): AppUpdateManager {
        // a new Application (a new test) gets a new store
        if (app !== context.applicationContext || store == null) {
            app = context.applicationContext
            store = PlayStore(context.applicationContext)
        }
        return store!!
    }

    private class PlayStore(private val context: Context) : FakeAppUpdateManager(context) {
        override fun startUpdateFlowForResult(
            appUpdateInfo: AppUpdateInfo,
            activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
            options: AppUpdateOptions
        ): Boolean {
            if (!super.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, options)) return false
            val page = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            activityResultLauncher.launch(IntentSenderRequest.Builder(
                PendingIntent.getActivity(context, 0, page, PendingIntent.FLAG_IMMUTABLE)).build())
            return true
        }
    }
}
