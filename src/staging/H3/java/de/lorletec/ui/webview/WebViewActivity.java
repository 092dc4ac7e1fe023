package de.lorletec.ui.webview; // SCRATCH
import androidx.activity.result.*;
public class WebViewActivity extends android.app.Activity {
 public static ActivityResultLauncher<android.content.Intent> launchForResult(ActivityResultCaller c, String t, String u) { return null; }
 public static ActivityResultLauncher<android.content.Intent> startForResult(ActivityResultCaller c, String t, String u, ActivityResultCallback<ActivityResult> cb) { return null; }
 public static void open(android.app.Activity a, String t, String u, ActivityResultCallback<ActivityResult> cb) {}
 public static void start(android.content.Context c, String t, String u, android.os.Bundle b) {}
}
