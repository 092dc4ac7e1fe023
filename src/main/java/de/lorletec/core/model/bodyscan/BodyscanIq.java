package de.lorletec.core.model.bodyscan;

/**
 * A body scan result.
 */
public class BodyscanIq {
    public String _id;
}
