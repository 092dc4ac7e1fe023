package de.lorletec.api.modelnoproguard.media;

/**
 * One picture or video of an api item, stored at cloudinary.
 */
public class MediaSimple {
    public String cloudinary_id;
    public String cloudinary_name;
    public String url;
    public float width;
    public float height;
}
