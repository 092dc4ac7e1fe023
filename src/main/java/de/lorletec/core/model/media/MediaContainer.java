package de.lorletec.core.model.media;

/**
 * The media of an item: thumb, header and the body photos.
 */
public class MediaContainer {
    public Media thumb;
    public Media header;
    public Media other;
    public Media body_before;
    public Media body_after;
    public java.util.List<Media> headers;
    public java.util.List<Media> images;
    public java.util.List<Media> videos;

    public MediaContainer() {
    }

    public MediaContainer(Media thumb, Media header, Media other) {
        this.thumb = thumb;
        this.header = header;
        this.other = other;
    }

    /** The thumbnail, else the other media. (LoginJob) */
    public Media getThumbOrOtherMedia() {
        return thumb != null ? thumb : other;
    }

    /** The first header picture (else the header, else the thumbnail). */
    public Media getHeaderOrThumbMedia() {
        if (headers != null && !headers.isEmpty() && headers.get(0) != null) {
            return headers.get(0);
        }
        return header != null ? header : thumb;
    }

    public java.util.List<Media> getVideos() {
        return videos;
    }

    public Media getThumbOrHeaderMedia() {
        return thumb != null ? thumb : header;
    }

    public static MediaContainer getMedia(String thumbUrl) {
        return getMedia(thumbUrl, null, null);
    }

    public static MediaContainer getMedia(String thumbUrl, String headerUrl, String otherUrl) {
        return new MediaContainer(Media.fromUrl(thumbUrl), Media.fromUrl(headerUrl), Media.fromUrl(otherUrl));
    }
}
