package de.lorletec.api.modelnoproguard.courses;

/**
 * A course of a gym.
 */
public class Course {
    public String _id;
    public String title;
    public String project;

    public String getId() {
        return _id;
    }
}
