package de.lorletec.ui.webview;
public class WebViewActivity { public static void startForResult(androidx.activity.result.ActivityResultCaller c, String t, String u, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> cb){} }
