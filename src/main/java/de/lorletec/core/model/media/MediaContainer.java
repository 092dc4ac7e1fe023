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

    public MediaContainer() {
    }

    public MediaContainer(Media thumb, Media header, Media other) {
        this.thumb = thumb;
        this.header = header;
        this.other = other;
    }

    /** The thumbnail, else the other media. (H3: LoginJob) */
    public Media getThumbOrOtherMedia() {
        return thumb != null ? thumb : other;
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
