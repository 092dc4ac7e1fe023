package de.lorletec.core.model.useractivity;

import java.util.Date;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.References;
import de.lorletec.core.model.user.Profile;

/**
 * An activity of a user (post, comment, meal, workout, message ...).
 */
public class UserActivity {
    public String _id;
    public ActivityType type;
    public String body;
    public Double body_num;
    public String owner;
    public Date occurred_at;
    public Date created;
    public int comment_count;
    public boolean is_imported;
    public Object target;
    public References references;
    public Settings settings;
    public SleepData sleep_data;
    public int act_lke_count;
    public int act_share_count;
    public boolean is_liked;
    public boolean is_saved;
    public boolean has_video;
    public ActivityMedia media;

    public String getId() {
        return _id;
    }

    public ActivityType getActivityType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public Double getBodyNum() {
        return body_num;
    }

    public String getOwnerId() {
        return owner;
    }

    public Profile getOwner() {
        return references == null ? null : references.getOwner();
    }

    public References getReferences() {
        return references;
    }

    public Settings getSettings() {
        return settings;
    }

    public int getCommentCount() {
        return comment_count;
    }

    /**
     * When it happened; the creation date when the api sends no occurred_at, never null.
     */
    public Date getOccurredAtSafe() {
        if (occurred_at != null) {
            return occurred_at;
        }
        return created != null ? created : new Date(0);
    }

    /**
     * The url of the post's first image (or photo), null when it has none.
     */
    public String getImageUrl() {
        if (media == null) return null;
        MediaImage m = media.images != null && !media.images.isEmpty() ? media.images.get(0) : media.photo;
        if (m == null) return null;
        if (m.imageUrl != null) return m.imageUrl;
        return m.cloudinary_id == null ? null : app.util2.IceServerFactory.imageUrl(m.cloudinary_name, m.cloudinary_id);
    }

    public static class ActivityMedia {
        public java.util.List<MediaImage> images;
        public MediaImage photo;
        public MediaImage video;
    }

    public static class MediaImage {
        public String cloudinary_id;
        public String cloudinary_name;
        public String imageUrl;
        public String media_type;
        public int width;
        public int height;
    }

    public static class Settings {
        public boolean system_message;

        public boolean isSystemMessage() {
            return system_message;
        }
    }

    public static class SleepData {
        public Date sleep_start_time;
        public Date sleep_end_time;
        public long total_sleep_duration;
        public int awakenings_number;
        public int sleep_score;
    }
}
