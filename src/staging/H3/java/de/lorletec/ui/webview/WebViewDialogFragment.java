package de.lorletec.ui.webview; // SCRATCH
public class WebViewDialogFragment { public static void show(String a, String u, androidx.fragment.app.FragmentManager fm, boolean x, boolean y, boolean z, Object cb) {} }
