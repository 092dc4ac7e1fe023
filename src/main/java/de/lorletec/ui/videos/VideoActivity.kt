package de.lorletec.ui.videos

import android.app.Activity
import android.content.Intent
import de.lorletec.ui.image.PhotosActivity

/** The videos a member posted, as a grid (see PhotosActivity); opened from the profile header. */
class VideoActivity : PhotosActivity() {

    override fun videosOnly(): Boolean = true

    companion object {
        @JvmStatic
        fun start(activity: Activity, profileId: String?) {
            activity.startActivity(Intent(activity, VideoActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId))
        }
    }
}
