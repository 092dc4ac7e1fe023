/*
 * Gives any ActivityResultCaller a launchForResult extension that passes the caller, intent,
 * request code and callback to ActivityLaunchers.register and returns the launcher it gets back.
 */
package launchers

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import navigation.ActivityLaunchers

fun ActivityResultCaller.launchForResult(intent: Intent, requestCode: Int, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
    ActivityLaunchers.register(this, intent, requestCode, callback)
