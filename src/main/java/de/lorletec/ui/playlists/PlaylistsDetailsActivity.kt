/*
 * Opens a web-view page for a playlist, using the media URL that ApiEndpoints builds from the
 * playlist id, titled with the given title or else the playlist's own title.
 */
package de.lorletec.ui.playlists

import android.content.Context
import app.di.AppInjector
import app.web.ApiEndpoints
import de.lorletec.core.model.playlists.Playlist
import de.lorletec.ui.webview.WebViewActivity

/**
 * The page of a video playlist (a workout of the day, for example).
 */
class PlaylistsDetailsActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, playlist: Playlist?, title: String? = null) {
            // A null playlist opens nothing.
            if (playlist == null) return
            val url = AppInjector.get(ApiEndpoints::class.java).fetchMediaUrl(playlist._id, null, null)
            context.startActivity(intent(context, PlaylistsDetailsActivity::class.java, title ?: playlist.title, url))
        }

        /**
         * Same as start with no title, so the title falls back to the playlist's.
         */
        @JvmStatic
        fun open(context: Context, playlist: Playlist?) = start(context, playlist, null)
    }
}
