package de.lorletec.api.modelnoproguard.news;

import java.util.List;

/**
 * A news item or event of the content service.
 */
public class News {
    public String _id;
    public String title;
    public List<String> sections;
    public java.util.Date created;
    public String categoryId;
    public de.lorletec.core.model.media.MediaContainer media;
    /** An event's date, its further dates (a series) and the address when it is not at a studio. */
    public java.util.Date event_date;
    public List<java.util.Date> events;
    public String event_address;
    public References references;
    /** The reference id the portal pages use, and (with the category included) its category's. */
    public String refId;
    /** The category: its id, or (when included) the category itself. */
    public com.google.gson.JsonElement category;

    public String getCategoryRefId() {
        if (category == null || !category.isJsonObject() || !category.getAsJsonObject().has("refId")) {
            return null;
        }
        com.google.gson.JsonElement refId = category.getAsJsonObject().get("refId");
        return refId.isJsonNull() ? null : refId.getAsString();
    }

    /** What a news item refers to. */
    public static class References {
        public de.lorletec.api.modelnoproguard.base.PoiSimple poi;
    }

    /** The studio the news item is about, or null. */
    public String getTitle() {
        return title;
    }

    public de.lorletec.api.modelnoproguard.base.PoiSimple getReferencesPoi() {
        return references == null ? null : references.poi;
    }

    /** When the entry was published. */
    public java.util.Date getDate() {
        return created;
    }

    public String[] getSections() {
        return sections == null ? new String[0] : sections.toArray(new String[0]);
    }
}
