/*
 * Enumerates three availability states: available now, later, or not at all.
 */
package availability;

public enum AvailabilityStatus {
    available,
    willBeAvailable,
    notAvailable
}
