/*
 * One day of a routine, read by Gson from the fields _id, day, is_done and routine. The transient
 * fields are skipped by Gson and hold UI state and cached URLs. hasVideo stays false until
 * checkVideo finds video media, and the video getters depend on that flag. toRoutine copies this
 * day's id and data from the nested routine into a new Routine.
 */
package routine;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineLastRoutine;

import images.ImageSize;

import com.google.gson.annotations.SerializedName;

public class RoutineDay {

    @SerializedName("_id")
    public String id;

    @SerializedName("day")
    public int day;

    @SerializedName("is_done")
    public boolean is_done;

    @SerializedName("routine")
    public RoutineLastRoutine routine;

    /**
     * Transient fields are never serialized or deserialized, so they start as false or null after
     * parsing.
     */
    public transient boolean selected;
    public transient boolean hasVideo;
    public transient String imageUrl;
    public transient String videoUrl;

    /**
     * The first result is cached whatever size was asked for, so a later call with a different
     * size returns the URL of the first size.
     */
    public String getImageUrl(ImageSize size) {
        if (imageUrl == null) {
            imageUrl = routine.getImageUrl(size);
        }
        return imageUrl;
    }

    public String getShortDesc() {
        return routine.short_desc;
    }

    public String getTitle() {
        return routine.title;
    }

    public String getVideoUrl() {
        // This returns null before checkVideo has set hasVideo, even if the nested routine has a
        // video.
        if (!hasVideo || routine == null) return null;
        if (videoUrl == null) {
            videoUrl = routine.getVideoUrl();
        }
        return videoUrl;
    }

    public int getVideoHeight() {
        // checkVideo sets hasVideo only when media.video exists. The cast drops any fraction, so a
        // height of 720.9 becomes 720.
        return hasVideo ? (int) routine.media.video.height : 0;
    }

    public int getVideoWidth() {
        return hasVideo ? (int) routine.media.video.width : 0;
    }

    public void checkVideo() {
        if (routine.media != null && routine.media.video != null) {
            hasVideo = true;
        }
    }

    public Routine toRoutine() {
        Routine r = new Routine();
        // Uses the day entry's own id, not an id from the nested routine.
        r.id = id;
        r.title = getTitle();
        r.short_desc = getShortDesc();
        // Copies the cached URL, which is null unless getImageUrl ran first.
        r.listThumb = imageUrl;
        if (routine.routine_category != null) {
            r.routine_category = routine.routine_category.id;
        }
        r.media = routine.media;
        return r;
    }
}
