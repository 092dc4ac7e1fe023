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

    /** When the entry was published. */
    public java.util.Date getDate() {
        return created;
    }

    public String[] getSections() {
        return sections == null ? new String[0] : sections.toArray(new String[0]);
    }
}
