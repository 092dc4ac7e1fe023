package de.lorletec.api.modelnoproguard.routine;

/**
 * A routine category (training programme) with its texts, duration in weeks and media.
 */
public class RoutineCategory {
    public String id;
    public String title;
    public String sub_title;
    public String desc;
    public int duration;
    public RoutineMedia media;

    public String getHeaderUrl() {
        if (media == null) {
            return null;
        }
        if (media.header != null && media.header.url != null) {
            return media.header.url;
        }
        return media.thumb != null ? media.thumb.url : null;
    }

    /**
     * A category also equals its own id, so a category reference can be compared with an id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            return o.equals(id);
        }
        return o instanceof RoutineCategory && id != null && id.equals(((RoutineCategory) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
