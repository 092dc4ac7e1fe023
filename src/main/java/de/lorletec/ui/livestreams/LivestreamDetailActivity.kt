/*
 * Opens a livestream's web page in the shared web view screen. open gets the page url from the
 * injected ApiEndpoints, using the stream's id and project, and starts the activity with the
 * stream title. openLivestream and start forward their arguments to open unchanged.
 */
package de.lorletec.ui.livestreams

import android.content.Context
import app.di.AppInjector
import app.web.ApiEndpoints
import de.lorletec.core.model.courses.Livestream
import de.lorletec.ui.webview.WebViewActivity

/**
 * The page of a livestream.
 */
class LivestreamDetailActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun open(context: Context, livestream: Livestream?, autoplay: Boolean) {
            // A null stream opens nothing and the call simply returns.
            if (livestream == null) return
            val url = AppInjector.get(ApiEndpoints::class.java).fetchLivestreamUrl(livestream._id, livestream.project)
            context.startActivity(intent(context, LivestreamDetailActivity::class.java, livestream.title, url))
        }

        @JvmStatic
        fun openLivestream(context: Context, livestream: Livestream?, autoplay: Boolean) = open(context, livestream, autoplay)

        @JvmStatic
        fun start(context: Context, livestream: Livestream?, autoplay: Boolean) = open(context, livestream, autoplay)
    }
}
