package de.lorletec.ui.intro; // SCRATCH
public class IntroActivity extends android.app.Activity { public static void start(android.app.Activity a) {} }
