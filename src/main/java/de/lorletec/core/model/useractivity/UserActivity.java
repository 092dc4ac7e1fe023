package de.lorletec.core.model.useractivity;

import java.util.Date;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.References;
import de.lorletec.core.model.user.Profile;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.activity.WorkoutData;
import de.lorletec.ui.home.model.StreamItem;

/**
 * An activity of a user (post, comment, meal, workout, message ...); its id, creation date and comment count are
 * those of the api's {@link BaseModel}.
 */
public class UserActivity extends BaseModel {
    /** The day's calorie counting (calorie counting activities). */
    public de.lorletec.api.modelnoproguard.activity.CaloriesData calories_data;
    /** The api sends it under either name (the stream's field lists use the second). */
    @com.google.gson.annotations.SerializedName(value = "type", alternate = {"activity_type"})
    public ActivityType type;
    /** The api sends it under either name (the stream's field lists use the second). */
    @com.google.gson.annotations.SerializedName(value = "body", alternate = {"body_str"})
    public String body;
    public Double body_num;
    public String owner;
    public Date occurred_at;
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
    /** Seconds, for every import source. */
    public Integer duration;
    public boolean is_deleted;
    public WorkoutData workout_data;
    public WorkoutImport workout_import;
    public boolean exclude_from_timeline;
    public de.lorletec.api.modelnoproguard.activity.ShowTargetObject show_target;
    /** The answer to an event invitation (see StatusEventRsvp). */
    public String status;

    /** The answers to an event invitation. */
    public enum StatusEventRsvp { yes, no, maybe }

    /** The references, or empty ones when the api sent none. */
    public References getSafeReferences() {
        return references != null ? references : new References();
    }

    /** Origin of an imported workout: the source's record id. */
    public static class WorkoutImport {
        public String id;
        public String from;
    }

    public Date getOccurredAt() {
        return occurred_at;
    }

    public String getSportType() {
        return workout_data != null ? workout_data.sport_type : null;
    }

    /** Metres. */
    public float getDistance() {
        return workout_data != null ? workout_data.distance : 0f;
    }

    /** km/h. */
    public float getSpeed() {
        return workout_data != null ? workout_data.speed : 0f;
    }

    public float getCaloriesRaw() {
        return workout_data != null ? workout_data.calories : 0f;
    }

    /** Minutes per kilometre as stored. */
    public float getPaceRaw() {
        return workout_data != null ? workout_data.pace : 0f;
    }

    /** The duration in seconds (imports of every source store seconds). */
    public int getDurationSec(boolean isRuntastic) {
        return duration != null ? duration : 0;
    }

    public int getSteps() {
        return workout_data != null ? workout_data.steps : 0;
    }

    public int getHr() {
        return workout_data != null ? workout_data.heartbeat : 0;
    }

    /**
     * Puts the workout values on a stream item: duration and distance only when enabled, the
     * distance in kilometres, the pace from duration and distance when none is stored.
     */
    public void toStreamItem(StreamItem item, StreamItemType type, boolean durationEnabled, boolean distanceEnabled) {
        item.itemType = type;
        item.woSportType = getSportType();
        item.woDurationSec = durationEnabled ? getDurationSec(type == StreamItemType.import_runtastic) : 0;
        item.woDistance = distanceEnabled ? getDistance() / 1000f : 0f;
        item.woSpeed = getSpeed();
        item.woPace = getPaceRaw();
        if (item.woPace == 0f && item.woDurationSec > 0 && item.woDistance > 0f) {
            item.woPace = item.woDurationSec / 60f / item.woDistance;
        }
        item.woSteps = getSteps();
        item.woCalories = (int) getCaloriesRaw();
        item.woHeartbeat = getHr();
    }

    /** Where the entry comes from: the import source of an imported workout (Polar: its sleep), else a post. */
    public StreamItemType getItemType() {
        String from = workout_import != null ? workout_import.from : null;
        if ("polar".equals(from)) return sleep_data != null ? StreamItemType.import_polar_sleep : StreamItemType.post;
        for (StreamItemType t : StreamItemType.values()) {
            if (t.name().equals("import_" + from)) return t;
        }
        return StreamItemType.post;
    }

    public ActivityType getActivityType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    /** The activity's number (a rating's stars); 0 without one. */
    public float getBodyNum() {
        return body_num == null ? 0f : body_num.floatValue();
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
        /** The meal or food plan of a coach summary. */
        public food.FoodEntry body;

        public boolean isSystemMessage() {
            return system_message;
        }
    }

    public static class SleepData {
        public Date sleep_start_time;
        public Date sleep_end_time;
        public long total_sleep_duration;
        public int awakenings_number;
        /** Percent, with decimals. */
        public float sleep_score;
    }
}
