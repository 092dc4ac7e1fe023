// Stand-in for j$.time.Instant of the D8 desugared library (core library desugaring; served by no registry): an
// instant as seconds and nanoseconds since the epoch, as app/health/convert hands it to and from java.time.
package j$.time;

public final class Instant {
    private final long seconds;
    private final int nanos;

    private Instant(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Instant ofEpochSecond(long epochSecond, long nanoAdjustment) {
        return new Instant(Math.addExact(epochSecond, Math.floorDiv(nanoAdjustment, 1_000_000_000L)),
                (int) Math.floorMod(nanoAdjustment, 1_000_000_000L));
    }

    public long getEpochSecond() {
        return seconds;
    }

    public int getNano() {
        return nanos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Instant && ((Instant) o).seconds == seconds && ((Instant) o).nanos == nanos;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) + 51 * nanos;
    }

    @Override
    public String toString() {
        return TimeConversions.convert(this).toString();
    }
}
