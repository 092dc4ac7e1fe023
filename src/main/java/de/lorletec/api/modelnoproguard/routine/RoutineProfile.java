package de.lorletec.api.modelnoproguard.routine;

import java.util.Date;
import java.util.List;

/**
 * The user's enrolment in a routine category: its state, progress in percent and schedule.
 */
public class RoutineProfile {
    public String id;
    /**
     * The category, populated by the server.
     */
    public RoutineCategory routine_category;
    public Date created;
    public String status;
    public float progress;
    public List<RoutineSchedule> schedule;

    public boolean isActive() {
        return "active".equals(status);
    }

    public RoutineCategory getCategory() {
        return routine_category;
    }
}
