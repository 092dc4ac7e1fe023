package de.lorletec.ui.gyms.courses;

import java.util.HashMap;
import java.util.List;

import de.lorletec.api.modelnoproguard.courses.Booking;

/**
 * The course details' side of the bookings dialog (CourseBookingListener under the names that screen uses).
 */
public interface BookingSelectionListener extends CourseBookingListener {

    /** A date was tapped; false when it can't be picked. */
    boolean onBookingClicked(Booking item);

    /** The picked dates and the ids of the dates no longer picked. */
    void onBookingsSelected(HashMap<String, Booking> selectedItems, List<String> selectedItemIds);

    /** The picked dates are to be booked. */
    void onBookSelected(HashMap<String, Booking> selectedBookings);

    void onBookingsChanged(HashMap<String, Booking> bookings);

    @Override
    default boolean canSelect(Booking item) {
        return onBookingClicked(item);
    }

    @Override
    default void onSelectionChanged(HashMap<String, Booking> selectedItems, List<String> removed) {
        onBookingsSelected(selectedItems, removed);
    }

    @Override
    default void onBookingsConfirmed(HashMap<String, Booking> items) {
        onBookSelected(items);
    }
}
