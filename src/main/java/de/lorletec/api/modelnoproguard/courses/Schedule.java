package de.lorletec.api.modelnoproguard.courses;

/**
 * One time slot of a course's week (or a holiday date): its id and start/stop times ("HH:mm").
 */
public class Schedule {
    public String uid;
    public String start;
    public String stop;
    /** Weekday 1 (Monday) .. 7, set when the course is opened. */
    public int dayOfWeek;
    public int startHour;

    public Schedule() {
    }

    public Schedule(String uid, String start, String stop) {
        this.uid = uid;
        this.start = start;
        this.stop = stop;
    }

    /** The empty leading entry of a day's list (no slot). */
    public boolean isNull() {
        return uid == null && start == null;
    }
}
