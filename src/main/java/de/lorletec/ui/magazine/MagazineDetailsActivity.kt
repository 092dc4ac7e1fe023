/*
 * Opens a news item's page in the shared web view screen, titled with the news title. The url
 * comes from the injected ApiEndpoints using the item's id, and open only forwards to start.
 */
package de.lorletec.ui.magazine

import android.content.Context
import app.di.AppInjector
import app.web.ApiEndpoints
import de.lorletec.api.modelnoproguard.news.News
import de.lorletec.ui.webview.WebViewActivity

/**
 * The page of a magazine article or event.
 */
class MagazineDetailsActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, news: News?) {
            // Null news opens nothing.
            if (news == null) return
            val url = AppInjector.get(ApiEndpoints::class.java).fetchNewsUrl(news._id)
            context.startActivity(intent(context, MagazineDetailsActivity::class.java, news.title, url))
        }

        @JvmStatic
        fun open(context: Context, news: News?) = start(context, news)
    }
}
