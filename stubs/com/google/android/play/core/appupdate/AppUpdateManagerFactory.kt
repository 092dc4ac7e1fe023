// STAND-IN for the Play Store's update service (the store app can't be had here): the factory of the real
// app-update library hands out the library's own FakeAppUpdateManager, one per application, as the store.
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/**
 * STAND-IN: replaces the library's factory, which binds to the Play Store's update service. The store here is
 * the library's FakeAppUpdateManager: it reports no update until a caller makes one available
 * (setUpdateAvailable), then runs the flows (userAcceptsUpdate, downloadStarts, downloadCompletes, ...).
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
            store = FakeAppUpdateManager(context.applicationContext)
        }
        return store!!
    }
}
