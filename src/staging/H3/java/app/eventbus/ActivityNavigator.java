package app.eventbus; // SCRATCH - delete before promote
public class ActivityNavigator { public static void startBeacons() {} }
