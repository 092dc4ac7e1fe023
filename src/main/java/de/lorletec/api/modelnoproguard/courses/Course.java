package de.lorletec.api.modelnoproguard.courses;

/**
 * A course of a gym.
 */
public class Course {
    public String _id;
    public String title;
    public String project;
    public String poi;
    /** Start of the course (date and time). */
    public java.util.Date start;
    public int duration;
    public String trainer;
    public String room;
    public String description;
    public de.lorletec.core.model.media.Media video;
    public de.lorletec.core.model.media.Media thumb;

    public String getId() {
        return _id;
    }
}
