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
    /** The slot (Schedule.uid) of the course this date belongs to. */
    public String sub_target;
    /** The user's waiting-list entries for this date. */
    public java.util.List<de.lorletec.api.modelnoproguard.base.BaseStatusStrModel> waiting_lists;
    /** Start and end time of the slot (filled in by the course details). */
    public transient String courseStart;
    public transient String courseEnd;

    /** Takes the seats and the user's state of a newer copy of this date (all: its dates too). */
    public void update(Booking b, boolean all) {
        if (b == null) return;
        seats = b.seats;
        booked = b.booked;
        seatsBooked = b.seatsBooked;
        inWaitingList = b.inWaitingList;
        if (b.waiting_lists != null) waiting_lists = b.waiting_lists;
        if (all) {
            date = b.date;
            available_from = b.available_from;
        }
    }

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
