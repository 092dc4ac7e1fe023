/*
 * Static checks and requests for Android runtime permissions, centred on the camera. A camera
 * request is sent with REQUEST_CAMERA. The result callback's request code and grant array then go
 * to isGranted, which needs that code and every result granted.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class PermissionUtils {

    /**
     * Request code that links a camera request to its result; isGranted compares against it.
     */
    public static final int REQUEST_CAMERA = 230;

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            // Stops at the first permission not granted. With no permissions passed, the loop is
            // skipped and the result is true.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermission(Context context) {
        return hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public static boolean allGranted(int... grantResults) {
        // Android returns an empty result array when a request is interrupted, and that counts as
        // not granted here.
        if (grantResults.length == 0) return false;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The camera request came back granted. */
    public static boolean isGranted(int requestCode, int[] grantResults) {
        return requestCode == REQUEST_CAMERA && allGranted(grantResults);
    }

    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String p : permissions) {
            // Returns true as soon as any permission calls for a rationale; with none passed, the
            // result is false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }
}
