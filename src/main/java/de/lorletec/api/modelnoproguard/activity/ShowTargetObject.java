package de.lorletec.api.modelnoproguard.activity;

/**
 * The item a post is shown on: its id and kind (profile pinboard, studio, event).
 */
public class ShowTargetObject {
    public String _id;
    public String type;

    public ShowTargetObject() {
    }

    public ShowTargetObject(String id, String type) {
        this._id = id;
        this.type = type;
    }
}
