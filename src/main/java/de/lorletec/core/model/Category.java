/*
 * Models a content category as the api sends it, with its child categories linked in locally after
 * parsing.
 */
package de.lorletec.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A content category, with its children.
 */
public class Category {
    public String _id;
    public String title;
    public String parent;
    public int childsCount;
    public long childsCountCachedDate;
    /**
     * Transient, so Gson neither reads nor writes it; it stays null until the first addChild
     * creates the list.
     */
    public transient List<Category> children;

    public String getId() {
        return _id;
    }

    public void addChild(Category child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }
}
