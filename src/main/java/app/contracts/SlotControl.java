package app.contracts;

/**
 * Time slots kept in the preferences: when something last ran and whether it may run again.
 */
public interface SlotControl
{
    boolean claimIfExpired(String key, long interval);

    boolean isExpired(String key, final long duration);

    boolean isWithinTenMinutes(String key);

    void saveTimestampNow(String key);
}
