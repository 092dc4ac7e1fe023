package app.web

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import navigation.ActivityLaunchers

/** Lets the user pick one picture of the device; the callback gets the picker's result. */
object ImagePicker {

    private const val REQUEST_PICK_IMAGE = 233

    @JvmStatic
    fun pick(fragment: Fragment, theme: Any?, callback: ActivityResultCallback<ActivityResult>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        ActivityLaunchers.launch(fragment, intent, REQUEST_PICK_IMAGE, callback)
    }
}
