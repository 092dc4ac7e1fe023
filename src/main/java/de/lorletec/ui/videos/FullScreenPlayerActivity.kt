/*
 * Plays one video full screen in a VideoView with the standard media controls. Callers use the
 * companion: launch forwards to start, start turns an activity or fragment owner into a context,
 * and startFullScreen puts the video's url and the autoplay flag into the intent that onCreate
 * reads.
 */
package de.lorletec.ui.videos

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.lorletec.model.common.Image

/**
 * Plays a video full screen (EXTRA_URL), starting at once when EXTRA_AUTOPLAY is set.
 */
class FullScreenPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        val url = intent.getStringExtra("EXTRA_URL")
        // A missing or empty url closes the screen at once, before any controller is attached.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        video.setMediaController(MediaController(this).also { it.setAnchorView(video) })
        video.setVideoURI(Uri.parse(url))
        // Without the extra, playback starts on its own (default true).
        if (intent.getBooleanExtra("EXTRA_AUTOPLAY", true)) video.start()
    }

    companion object {
        @JvmStatic
        fun startFullScreen(context: Context, video: Image?, autoplay: Boolean) {
            val url = video?.url ?: return
            context.startActivity(Intent(context, FullScreenPlayerActivity::class.java)
                .putExtra("EXTRA_URL", url)
                .putExtra("EXTRA_AUTOPLAY", autoplay))
        }

        /** From an activity, a fragment or another owner that has a context. */
        @JvmStatic
        fun start(owner: Any, video: Image?, autoplay: Boolean) {
            // An owner that is neither a Context nor a Fragment returns without opening anything.
            val context = when (owner) {
                is Context -> owner
                is Fragment -> owner.requireContext()
                else -> return
            }
            startFullScreen(context, video, autoplay)
        }

        @JvmStatic
        fun launch(owner: Any, video: Image?, autoplay: Boolean) = start(owner, video, autoplay)
    }
}
