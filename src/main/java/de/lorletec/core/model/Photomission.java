/*
 * Holds a photo challenge as parsed from the api, including whether image or video entries are
 * allowed.
 */
package de.lorletec.core.model;

/**
 * A photo challenge.
 */
public class Photomission {
    public String _id;
    public String title;
    public String sub_project;
    public boolean is_image_allowed;
    public boolean is_video_allowed;
    public boolean detailPageAllowed;

    public String getId() {
        return _id;
    }
}
