// Stand-in for j$.time.TimeConversions of the D8 desugared library (core library desugaring; served by no registry):
// converts instants and zone offsets between java.time and j$.time, null to null.
package j$.time;

public final class TimeConversions {
    private TimeConversions() {
    }

    public static Instant convert(java.time.Instant instant) {
        return instant == null ? null : Instant.ofEpochSecond(instant.getEpochSecond(), instant.getNano());
    }

    public static java.time.Instant convert(Instant instant) {
        return instant == null ? null : java.time.Instant.ofEpochSecond(instant.getEpochSecond(), instant.getNano());
    }

    public static ZoneOffset convert(java.time.ZoneOffset offset) {
        return offset == null ? null : ZoneOffset.ofTotalSeconds(offset.getTotalSeconds());
    }

    public static java.time.ZoneOffset convert(ZoneOffset offset) {
        return offset == null ? null : java.time.ZoneOffset.ofTotalSeconds(offset.getTotalSeconds());
    }
}
