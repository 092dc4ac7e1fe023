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

    public TrainingHistoryEntry() {
    }

    public TrainingHistoryEntry(String measurementType, Date date, Float value) {
        this.measurement_type = measurementType;
        this.date = date;
        this.value = value;
    }

    /** The weight of a bodycheck as a weight measurement. */
    public TrainingHistoryEntry(BodycheckItem bodycheck) {
        this("weight", bodycheck.created, bodycheck.weight);
        this.id = bodycheck._id;
    }
}
