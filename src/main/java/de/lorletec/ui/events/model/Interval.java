/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package de.lorletec.ui.events.model;

public class Interval {
}
