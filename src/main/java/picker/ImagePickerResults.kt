package picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.gallery.PickerResults

/** The result of the picker that web.WebHelper.openMediaUpload starts for an activity. */
object ImagePickerResults {

    const val REQUEST_CODE = 553

    /** True when the result is the picker's and the user picked something. */
    @JvmStatic
    fun shouldHandle(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null

    /** The picked items (their content uris). */
    @JvmStatic
    fun getImages(data: Intent?): List<Uri> = PickerResults.fromIntent(data)
}
