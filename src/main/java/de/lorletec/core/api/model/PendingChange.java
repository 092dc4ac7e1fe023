package de.lorletec.core.api.model;

/**
 * A profile change waiting for the Ralvanex sync.
 */
public class PendingChange {
    public String _id;
    public String field;
    public String value;
}
