/*
 * Routes launches when AppFlags.isSoulmate() is false. consumeOnCreate checks three cases in
 * order: a forced POI pick, an intro already seen, and a first start. It saves the first check in
 * forceSelectPoi, which startMainActivity uses later. A first start marks the intro as shown at
 * once and asks IntroActivity to load project settings. startMainActivity then opens the POI
 * picker (request 260), MainActivity or the login screen.
 */
package de.lorletec.ui.intro

import android.util.Log
import androidx.activity.ComponentActivity
import app.eventbus.BooleanFlags
import de.lorletec.AppFlags
import de.lorletec.LorleTecApp
import de.lorletec.core.jobs.auth.LogoutJob
import de.lorletec.ui.MainActivity
import de.lorletec.ui.profile.PoiSelectMode
import de.lorletec.ui.profile.SelectPoiActivity

class IntroRouterDefault : IntroRouter() {

    companion object {
        private const val DEBUG = false
    }

    /**
     * Cached because startMainActivity runs later, after the ProjectJob event or directly from
     * onCreate, and must follow the same decision.
     */
    private var forceSelectPoi = false

    override fun consumeOnCreate(activity: ComponentActivity): OnCreateResult {
        forceSelectPoi = prefs.shouldForceSelectPoi()
        if (prefs.shouldForceSelectPoi()) {
            // user has to select a poi first
            if (DEBUG)
                Log.d(TAG, "consumeOnCreate: isForceSelectPoiAtLogin")
            // An empty result makes IntroActivity skip the layout and call startMainActivity,
            // which opens SelectPoiActivity.
            return OnCreateResult()
        }
        if (prefs.isIntroShown()) {
            if (DEBUG)
                Log.d(TAG, "consumeOnCreate: isIntroShown")
            // Once the intro has been seen, the layout appears only when opened through
            // IntroActivity.start, which adds EXTRA_MANUAL.
            return OnCreateResult(
                showIntroLayout = activity.intent.hasExtra("EXTRA_MANUAL")
            )
        }
        if (DEBUG)
            Log.d(TAG, "consumeOnCreate: !isIntroShown")

        AppFlags.prepare()

        // First start: load project settings and show the intro; later starts go on at once.
        prefs.setIntroShown()
        return IntroRouter.OnCreateResult(
            loadProjectSettings = true,
            showIntroLayout = true
        )
    }

    override fun startMainActivity(activity: ComponentActivity) {
        if (forceSelectPoi) {
            // The result returns to IntroActivity.onActivityResult with request code 260.
            SelectPoiActivity.startWithProject(
                activity,
                null,
                null,
                260,
                true,
                PoiSelectMode.pick_and_save_at_login
            )
        } else {
            // Anonymous login lets unauthenticated users into MainActivity as well.
            if (BooleanFlags.ENABLE_ANONIMOUS_LOGIN || prefs.isAuthenticated()) {
                if (DEBUG)
                    Log.d(TAG, "startMainActivity")
                MainActivity.start(activity, false)
            } else {
                if (prefs.isAuthenticated()) {
                    if (DEBUG)
                        Log.d(TAG, "startMainActivity: logout")
                    prefs.setLogoutStarted()

                    val showOffline = false
                    LogoutJob(showOffline, true, activity)
                        .runWithCallback {
                            LorleTecApp.startLogin(activity)
                        }
                } else {
                    if (DEBUG)
                        Log.d(TAG, "startMainActivity: start login")
                    // The intro activity is finished so it is not left beneath the login screen.
                    LorleTecApp.startLogin(activity)
                    activity.finish()
                }
            }
        }
    }
}

private const val TAG = "DBG.IntroRouterDefault"
