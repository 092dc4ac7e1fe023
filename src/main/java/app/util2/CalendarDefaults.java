package app.util2;

import java.util.TimeZone;

/** Calendar defaults. */
public final class CalendarDefaults {

    /** The device time zone. */
    public static final TimeZone ZONE = TimeZone.getDefault();

    private CalendarDefaults() {
    }
}
