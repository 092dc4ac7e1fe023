package courselist;

import java.util.List;
import java.util.SortedMap;

import de.lorletec.api.modelnoproguard.courses.CourseSchedule;

/**
 * A studio's weekly course plan: the courses of each weekday (0 Monday .. 6 Sunday) and the period whose dates are
 * booked (today and the next six days).
 */
public class CoursesList {
    public final SortedMap<Integer, List<CourseSchedule>> coursesByDate;
    public final String periodStart;
    public final String periodEnd;

    public CoursesList(SortedMap<Integer, List<CourseSchedule>> coursesByDate, String periodStart, String periodEnd) {
        this.coursesByDate = coursesByDate;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
    }

    public String periodStart() {
        return periodStart;
    }
}
