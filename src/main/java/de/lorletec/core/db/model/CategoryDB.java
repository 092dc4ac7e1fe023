package de.lorletec.core.db.model;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import content.ContentSection;

/**
 * A category of news, courses, playlists or studios as stored in the database (table row); section
 * is the part of the app it was loaded for.
 */
public class CategoryDB extends BaseModel {
    @SerializedName("_id")
    public String id;
    public String title;
    public String desc;
    public String parent;
    public String project;
    public String sub_project;
    public String sub_sub_project;
    public String poi_department;
    public int order_number;
    public String section;
    public String kind;
    /** The title in other languages, by language code. */
    public java.util.Map<String, String> translations;

    public static final Property<String> SECTION = new Property<>(CategoryDB.class, "section");

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The stored categories of the section. */
    public static List<CategoryDB> load(ContentSection section) {
        return SQLite.select().from(CategoryDB.class).where(SECTION.eq(section.name())).queryList();
    }

    /** Replaces the stored categories of the section with the list. */
    public static void save(ContentSection section, List<CategoryDB> list) {
        for (CategoryDB c : load(section)) {
            c.delete();
        }
        if (list != null) {
            for (CategoryDB c : list) {
                c.section = section.name();
                c.save();
            }
        }
    }

    /** Shows each category's title in the language, where it has one. */
    public static void translateCategories(List<CategoryDB> categories, String language) {
        if (categories == null) return;
        for (CategoryDB c : categories) {
            String title = c != null && c.translations != null ? c.translations.get(language) : null;
            if (title != null && !title.isEmpty()) c.title = title;
        }
    }

    /** The same categories (ids and titles) in the same order. */
    public static boolean equalsIgnoreCount(List<CategoryDB> a, List<CategoryDB> b) {
        if (a == null || b == null || a.size() != b.size()) return a == b;
        for (int i = 0; i < a.size(); i++) {
            CategoryDB x = a.get(i), y = b.get(i);
            if (x == null || y == null ? x != y : !java.util.Objects.equals(x.id, y.id) || !java.util.Objects.equals(x.title, y.title)) {
                return false;
            }
        }
        return true;
    }

    /** The stored studio categories. */
    public static List<CategoryDB> getPoiCategoriesWithTags(Resources r) {
        return load(ContentSection.poi);
    }
}
