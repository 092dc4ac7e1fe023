package push; // SCRATCH
public class Notifications { public static void setPushEnabled(android.content.Context c, boolean b) {} }
