package locker;

/**
 * The smart lock of a locker as the server describes it: address, display name and the key data
 * the lock SDK needs for its commands.
 */
public class LockerData {
    public String lockMac;
    public String lockAlias;
    public String lockData;
}
