package de.lorletec.core.model.media;

/**
 * Avatar of a profile: the thumb media or a default url.
 */
public class Avatar {
    public Media thumb;
    public String defaultUrl;
}
