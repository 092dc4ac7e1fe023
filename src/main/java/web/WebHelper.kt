package web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import de.lorletec.model.common.Image
import de.lorletec.ui.base.BaseImageUploadDialogFragment
import picker.ImagePickerResults

/** Picking a picture for the user's avatar: the device's picker and the picked picture as a bitmap. */
object WebHelper {

    /** Opens the device's picker for what the params allow; the result comes to onActivityResult (ImagePickerResults). */
    @JvmStatic
    fun openMediaUpload(activity: Activity, params: BaseImageUploadDialogFragment.MediaUploadParams) {
        val types = listOfNotNull(if (params.showImages) "image/*" else null, if (params.showVideo) "video/*" else null)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.allowMultipleItems)
            .addCategory(Intent.CATEGORY_OPENABLE)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, ImagePickerResults.REQUEST_CODE)
    }

    /** The picked picture as a bitmap; null when there is none or it can't be read. */
    @JvmStatic
    fun loadAvatarBitmap(context: Context, image: Image?): Bitmap? {
        val uri = image?.uri ?: return null
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
}
