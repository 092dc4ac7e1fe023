// Stand-in for j$.time.ZoneOffset of the D8 desugared library (core library desugaring; served by no registry): an
// offset from UTC in seconds, as app/health/convert hands it to and from java.time.
package j$.time;

public final class ZoneOffset {
    private final int totalSeconds;

    private ZoneOffset(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public static ZoneOffset ofTotalSeconds(int totalSeconds) {
        return new ZoneOffset(java.time.ZoneOffset.ofTotalSeconds(totalSeconds).getTotalSeconds());
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZoneOffset && ((ZoneOffset) o).totalSeconds == totalSeconds;
    }

    @Override
    public int hashCode() {
        return totalSeconds;
    }

    @Override
    public String toString() {
        return TimeConversions.convert(this).toString();
    }
}
