package app.model;

/**
 * State of a participant in a vacation trip.
 */
public enum VacationStatus {
    accepted,
    invited,
    not_invited,
    declined,
    left,
    kicked
}
