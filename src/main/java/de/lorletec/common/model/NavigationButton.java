package de.lorletec.common.model;

/**
 * A toolbar button of a web page: the event sent back to the page and an optional icon path.
 */
public class NavigationButton {
    public String event;
    public String icon;
}
