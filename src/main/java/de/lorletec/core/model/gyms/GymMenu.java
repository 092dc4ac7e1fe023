package de.lorletec.core.model.gyms;

/**
 * A menu entry of a gym page.
 */
public class GymMenu {
    public String _id;
    public String title;
    public String url;
}
