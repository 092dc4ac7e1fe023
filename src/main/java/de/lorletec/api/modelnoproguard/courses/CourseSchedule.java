package de.lorletec.api.modelnoproguard.courses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import android.util.SparseArray;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A course with its bookable dates, as the schedule shows it.
 */
public class CourseSchedule {
    public final Course course;
    public final boolean fromStream;
    public final Locale locale;
    public List<Booking> bookings = new ArrayList<>();
    /** The weekly slots by weekday (1 Monday .. 7 Sunday). */
    public SparseArray<ArrayList<Schedule>> schedule = new SparseArray<>();
    public ArrayList<Schedule> holidays;
    /** Slots (uids) that can't be booked. */
    public List<String> disabledSlots;
    /** The course this one is a date of (its details are shown instead). */
    public CourseSchedule parent;
    public String courseId;
    public String title;
    public String description;
    public String poiId;
    public int commentCount;
    public de.lorletec.model.common.Image video;
    public de.lorletec.model.common.Image thumb;

    public CourseSchedule(Course course, boolean fromStream, Locale locale) {
        this.course = course;
        this.fromStream = fromStream;
        this.locale = locale;
        if (course == null) return;
        courseId = course._id;
        title = course.title;
        description = course.description;
        poiId = course.poi;
        video = course.video != null ? new de.lorletec.model.common.Image(course.video, true, 80) : null;
        thumb = course.thumb != null ? new de.lorletec.model.common.Image(course.thumb, false, 80) : null;
        if (course.start != null) {
            // the course's weekly slot: its weekday and start/stop time (UTC, as the schedule shows them)
            DateTime start = new DateTime(course.start, DateTimeZone.UTC);
            ArrayList<Schedule> day = new ArrayList<>();
            day.add(new Schedule(course._id, start.toString("HH:mm"), start.plusMinutes(course.duration).toString("HH:mm")));
            schedule.put(start.getDayOfWeek(), day);
        }
    }

    /** Orders the dates, earliest first. */
    public void sortBookings() {
        Collections.sort(bookings, Comparator.comparing(b -> b.date, Comparator.nullsLast(Comparator.naturalOrder())));
    }
}
