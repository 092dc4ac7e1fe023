/*
 * Groups course schedules by an int key in a sparse array, next to a public date-keyed TreeMap.
 * addSchedules merges the lists under each key, and sortSchedules orders each key's list by start
 * time. collectCourseIds gathers the distinct parent course ids from both structures. The sparse
 * array is created only on the first non-empty add, so getSchedules returns null before that.
 */
package app.schedule;

import android.util.SparseArray;

import de.lorletec.api.modelnoproguard.courses.CourseSchedule;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.util2.DateUtils;
import app.util2.StringUtils2;

public class ScheduleIndex {
    public TreeMap<Date, List<CourseSchedule>> schedulesByDate;
    public SparseArray<List<CourseSchedule>> schedulesByIndex;
    public Map<String, Set<String>> courseIdsByGroup;

    /**
     * An empty list is ignored. The first list given for a key is stored itself, not copied, so
     * later adds for that key grow the caller's list through addAll.
     */
    public void addSchedules(int key, List<CourseSchedule> schedules) {
        if (StringUtils2.isEmptyList(schedules))
            return;
        if (this.schedulesByIndex == null) {
            this.schedulesByIndex = new SparseArray();
            schedulesByIndex.put(key, schedules);
        } else {
            List<CourseSchedule> list = this.schedulesByIndex.get(key);
            if (list == null)
                this.schedulesByIndex.put(key, schedules);
            else
                list.addAll(schedules);
        }
    }

    /**
     * Returns null when both structures are empty; otherwise returns a set, possibly empty, of
     * non-empty parent course ids with duplicates removed.
     */
    public Set<String> collectCourseIds() {
        if (StringUtils2.isEmptySparse(this.schedulesByIndex) && StringUtils2.isEmptyMap(this.schedulesByDate))
            return null;

        Set<String> ids = new HashSet();
        if (!StringUtils2.isEmptySparse(this.schedulesByIndex)) {
            for (int i = 0; i < this.schedulesByIndex.size(); i++) {
                List<CourseSchedule> courses = this.schedulesByIndex.valueAt(i);
                if (!StringUtils2.isEmptyList(courses)) {
                    for (CourseSchedule schedule : courses) {
                        // Schedules without a parent, or whose parent has an empty course id, are
                        // skipped.
                        if (schedule.parent != null && !StringUtils2.isEmptyString(schedule.parent.courseId))
                            ids.add(schedule.parent.courseId);
                    }
                }
            }
        }
        if (!StringUtils2.isEmptyMap(this.schedulesByDate)) {
            for (List<CourseSchedule> courses : this.schedulesByDate.values()) {
                if (!StringUtils2.isEmptyList(courses)) {
                    for (CourseSchedule schedule : courses) {
                        if (schedule.parent != null && !StringUtils2.isEmptyString(schedule.parent.courseId))
                            ids.add(schedule.parent.courseId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Returns null before any add, and also for a key that was never added.
     */
    public List<CourseSchedule> getSchedules(int index) {
        return this.schedulesByIndex == null ? null : this.schedulesByIndex.get(index);
    }

    public void sortSchedules() {
        if (StringUtils2.isEmptySparse(this.schedulesByIndex))
            return;
        // Orders schedules by the int that DateUtils.parseTime gives for each start string,
        // ascending.
        Comparator<CourseSchedule> c = (o1, o2) -> Integer.compare(DateUtils.parseTime(o1.start), DateUtils.parseTime(o2.start));
        for (int i = 0; i < this.schedulesByIndex.size(); i++) {
            List<CourseSchedule> courses = this.schedulesByIndex.valueAt(i);
            // Lists with fewer than two entries need no sorting and are left as they are.
            if (!StringUtils2.isEmptyList(courses) && courses.size() > 1)
                Collections.sort(courses, c);
        }
    }
}
