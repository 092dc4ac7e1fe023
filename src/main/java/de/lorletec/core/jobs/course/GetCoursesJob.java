/*
 * Builds a job that loads a studio's courses and groups them into a weekly plan keyed by weekday.
 * Callers start with get(eventId), set the studio with forGym and call build; the job keeps only
 * the studio id and the event id it hands to the base class. createCallback pairs the result with
 * a GetCoursesListEvent under the same event id. runOperation fetches, groups and stamps the list
 * with a one-week date window.
 */
package de.lorletec.core.jobs.course;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.request.BaseRequest;
import courselist.CoursesList;
import courselist.GetCoursesListEvent;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;

/** Loads the courses of a studio and orders them by weekday and start time (the weekly plan). */
public class GetCoursesJob extends BaseJob<CoursesList> {
    CourseApi api;
    private final String gymId;

    private GetCoursesJob(Builder builder) {
        super(builder.eventId);
        this.gymId = builder.gymId;
    }

    public static Builder get(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        final String eventId;
        String gymId;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder forGym(String gymId) {
            this.gymId = gymId;
            return this;
        }

        public GetCoursesJob build() {
            return new GetCoursesJob(this);
        }
    }

    @Override
    protected BaseRequest<CoursesList> createCallback() {
        return new GetCoursesListEvent(eventId);
    }

    @Override
    protected CoursesList runOperation() throws Throwable {
        List<Course> courses = api.getCourses(gymId, "start").data;
        TreeMap<Integer, List<CourseSchedule>> byDay = new TreeMap<>();
        if (courses != null) {
            for (Course c : courses) {
                // Courses without a start have no weekday and are left out; a null course list
                // leaves the map empty.
                if (c.start == null) continue;
                // Joda numbers Monday 1 to Sunday 7, so the key runs from 0 (Monday) to 6
                // (Sunday); a course starting on a Wednesday gets key 2. The TreeMap keeps the
                // days ascending, and within a day courses stay in the order the api returned
                // them.
                int day = new DateTime(c.start).getDayOfWeek() - 1;
                byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(new CourseSchedule(c, false, Locale.getDefault()));
            }
        }
        // Midnight of today in the default time zone. The list carries it and the day seven days
        // later as ISO yyyy-MM-dd strings.
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        return new CoursesList(byDay, ISODateTimeFormat.date().print(today), ISODateTimeFormat.date().print(today.plusDays(7)));
    }
}
