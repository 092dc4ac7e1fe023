package de.lorletec.api.modelnoproguard.activity;

/**
 * The item a post is shown on: its id and kind (profile pinboard, studio, event).
 */
public class ShowTargetObject {
    public String _id;
    public String type;
    /** The timelines an activity is shown on. */
    public Boolean global_stream;
    public Boolean ailean_stream;
    public Boolean professional_stream;
    public String professional_project;
    public String project_stream;
    public String poi_stream;

    public ShowTargetObject() {
    }

    public ShowTargetObject(String id, String type) {
        this._id = id;
        this.type = type;
    }
}
