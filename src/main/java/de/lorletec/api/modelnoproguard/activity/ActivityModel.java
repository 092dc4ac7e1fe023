package de.lorletec.api.modelnoproguard.activity;

import locker.LockerData;

/**
 * An activity as the locker screens read it: the smart lock of the locker it assigns.
 */
public class ActivityModel {
    public String _id;
    public LockerData locker_data;
    public java.util.Date created;
    /** The day's calorie counting (calorie counting activities). */
    public CaloriesData calories_data;
}
