/*
 * Holds a livestream course's id, title and project as parsed.
 */
package de.lorletec.core.model.courses;

/**
 * A livestream course.
 */
public class Livestream {
    public String _id;
    public String title;
    public String project;
}
