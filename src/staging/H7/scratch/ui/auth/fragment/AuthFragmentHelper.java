package de.lorletec.ui.auth.fragment; // SCRATCH H7 (never promoted): H3's
public class AuthFragmentHelper { public static void logoutToMain(android.app.Activity a, pusher.PusherClient p) {} }
