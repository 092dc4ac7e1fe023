package app.eventbus; // SCRATCH - delete before promote
public class ActivityNavigator { public static void startBeacons() {} public static boolean canStartBeacons(android.app.Activity a, de.lorletec.core.settings.AppSettings s) { return false; } }
