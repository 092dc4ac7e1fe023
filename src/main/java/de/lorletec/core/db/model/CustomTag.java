package de.lorletec.core.db.model;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A tag posts can carry (a sport, a dish, a workout ...), grouped by category and sub category;
 * the tag screens build a tree of them.
 */
public class CustomTag {
    public String id;
    /** The tag as shown. */
    public String tag;
    public String category;
    public String sub_category;
    public ArrayList<CustomTag> childs;
    public transient CustomTag parent;
    public transient boolean selected;

    public CustomTag() {
    }

    public CustomTag(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    /** The ids of this tag and of every tag below it. */
    public HashSet<String> getChildIds() {
        HashSet<String> ids = new HashSet<>();
        collect(this, ids);
        return ids;
    }

    private static void collect(CustomTag tag, HashSet<String> ids) {
        if (tag.id != null) ids.add(tag.id);
        if (tag.childs != null) {
            for (CustomTag child : tag.childs) collect(child, ids);
        }
    }
}
