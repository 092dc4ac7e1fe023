package de.lorletec.ui.gyms.courses;

import java.util.HashMap;
import java.util.List;

import de.lorletec.api.modelnoproguard.courses.Booking;

/** The host of the bookings dialog: hears which dates are picked and which are confirmed. */
public interface CourseBookingListener {

    boolean canSelect(Booking item);

    /** The picked dates (id -> date) and the ids of the dates no longer picked. */
    void onSelectionChanged(HashMap<String, Booking> selectedItems, List<String> removed);

    void onBookingsConfirmed(HashMap<String, Booking> items);

    default void onBookingsSelected(HashMap<String, Booking> items) {
        if (items != null) onSelectionChanged(items, null);
    }
}
