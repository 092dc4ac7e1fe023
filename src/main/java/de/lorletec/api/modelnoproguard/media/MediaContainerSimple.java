package de.lorletec.api.modelnoproguard.media;

import java.util.List;

/**
 * The media of an api item (news, playlist ...): thumbnail, picture, video, header pictures and the
 * picture and video lists.
 */
public class MediaContainerSimple {
    public MediaSimple thumb;
    public MediaSimple image;
    public MediaSimple video;
    public List<MediaSimple> headers;
    public List<MediaSimple> images;
    public List<MediaSimple> videos;

    /** The first header picture, else the thumbnail. */
    public MediaSimple getHeaderOrThumbMedia() {
        if (headers != null && !headers.isEmpty() && headers.get(0) != null) {
            return headers.get(0);
        }
        return thumb;
    }
}
