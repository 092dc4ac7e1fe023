/*
 * Looks up the challenge url for the mission id in the injected ApiEndpoints and opens it in
 * WebViewActivity, titled with the mission's title.
 */
package photomissions

import android.app.Activity
import app.di.AppInjector
import app.web.ApiEndpoints
import de.lorletec.core.model.Photomission
import de.lorletec.ui.webview.WebViewActivity

/**
 * Opens the page of a photo mission (photo challenge).
 */
object PhotomissionNavigator {
    @JvmStatic
    fun openPhotomission(activity: Activity, mission: Photomission?) {
        // A null mission opens nothing.
        if (mission == null) return
        val url = AppInjector.get(ApiEndpoints::class.java).fetchChallengeUrl(mission.getId())
        WebViewActivity.launchFromContext(activity, mission.title, url)
    }
}
