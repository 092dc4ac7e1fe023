package de.lorletec.api.modelnoproguard.courses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A course with its bookable dates, as the schedule shows it.
 */
public class CourseSchedule {
    public final Course course;
    public final boolean fromStream;
    public final Locale locale;
    public List<Booking> bookings = new ArrayList<>();

    public CourseSchedule(Course course, boolean fromStream, Locale locale) {
        this.course = course;
        this.fromStream = fromStream;
        this.locale = locale;
    }

    /** Orders the dates, earliest first. */
    public void sortBookings() {
        Collections.sort(bookings, Comparator.comparing(b -> b.date, Comparator.nullsLast(Comparator.naturalOrder())));
    }
}
