package de.lorletec.core.model;

/**
 * Weekly opening or working hours.
 */
public class Hours {
}
