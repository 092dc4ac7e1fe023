/*
 * Picks a day's display media: getImageUrl prefers the thumb over the header, sized to the given
 * width, and getVideoUrl returns the video's url; both return null when the needed media is
 * missing.
 */
package de.lorletec.api.modelnoproguard.routine;

import images.ImageSize;

/**
 * The routine of one day of a routine profile.
 */
public class RoutineLastRoutine {
    public String id;
    public String title;
    public String short_desc;
    public RoutineCategory routine_category;
    public RoutineMedia media;

    public String getImageUrl(ImageSize size) {
        if (media == null) {
            return null;
        }
        if (media.thumb != null) {
            return media.thumb.getImageUrl(size.width);
        }
        return media.header != null ? media.header.getImageUrl(size.width) : null;
    }

    public String getVideoUrl() {
        return media != null && media.video != null ? media.video.url : null;
    }
}
