package de.lorletec.core.model;

/**
 * A suggestion of the tag search (a tag, profile or studio) that a post can carry.
 */
public class AutoSuggest {
    public String _id;
    public String title;
    public String type;

    public AutoSuggest() {
    }

    public AutoSuggest(String id, String title, String type) {
        this._id = id;
        this.title = title;
        this.type = type;
    }
}
