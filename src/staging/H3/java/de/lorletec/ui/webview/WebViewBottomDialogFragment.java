package de.lorletec.ui.webview; // SCRATCH
public class WebViewBottomDialogFragment { public static void show(String a, String u, androidx.fragment.app.FragmentManager fm) {} }
