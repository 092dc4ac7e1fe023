package app.model;

import java.util.Date;

/**
 * One measurement of a profile's history (weight, height ...).
 */
public class TrainingHistoryEntry {
    public String id;
    public String measurement_type;
    public Float value;
    public Date date;
    public transient boolean latest;
}
