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
