package de.lorletec.api.modelnoproguard.courses;

import java.util.Date;

import availability.AvailabilityStatus;

/**
 * A bookable date of a course: its seats, the seats taken, and whether the user waits for a seat.
 */
public class Booking {
    public String _id;
    /** The course this date belongs to. */
    public String course;
    public String courseId;
    public String title;
    public Date date;
    public String dateStr;
    public int seats;
    /** Seats taken by all members. */
    public int booked;
    /** Seats the user's membership already holds for this date. */
    public int seatsBooked;
    public boolean enableWaitingList;
    public boolean inWaitingList;
    /** Booking opens at this time (null: open). */
    public Date available_from;
    public transient boolean selected;

    public int availableSeats() {
        return Math.max(0, seats - booked);
    }

    public boolean fullyBooked() {
        return availableSeats() == 0;
    }

    /** Past dates can't be booked; dates whose booking has not opened yet will be. */
    public AvailabilityStatus checkAvailability() {
        Date now = new Date();
        if (date != null && date.before(now)) {
            return AvailabilityStatus.notAvailable;
        }
        if (available_from != null && available_from.after(now)) {
            return AvailabilityStatus.willBeAvailable;
        }
        return AvailabilityStatus.available;
    }

    /** Takes the course's id and title. */
    public void parse(CourseSchedule schedule) {
        if (schedule != null && schedule.course != null) {
            courseId = schedule.course._id;
            if (title == null) title = schedule.course.title;
        }
    }

    public String getCourseId() {
        return courseId != null ? courseId : course;
    }
}
