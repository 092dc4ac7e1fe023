package de.lorletec.ui; // SCRATCH
public class MainActivity extends android.app.Activity { public static void start(android.app.Activity a, boolean b) {} public static void launch(android.app.Activity a, boolean b) {} }
