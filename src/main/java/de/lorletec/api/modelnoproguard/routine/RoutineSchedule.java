package de.lorletec.api.modelnoproguard.routine;

/**
 * One day of a routine profile's schedule: the routine of that day and whether it is done.
 */
public class RoutineSchedule {
    public String _id;
    public int day;
    public boolean is_done;
    public RoutineLastRoutine routine;

    public String getTitle() {
        return routine != null ? routine.title : null;
    }
}
