/*
 * Holds the media fields of an upload request (cloudinary id, size, title, video flag and tag),
 * taken from an ImageUploadEvent when one exists. createPhoto and the four-argument constructor
 * both start from the event's id and size. They then add a title that falls back to the params'
 * description, and set the video flag and the tag.
 */
package de.lorletec.core.model.media.upload;

import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.model.media.UploadServiceParams;
import media.MediaTag;

/**
 * The media part of an upload request.
 */
public class MediaUploadContainer {
    public String cloudinary_id;
    public int width;
    public int height;
    public String title;
    public boolean is_video;
    public MediaTag tag;

    public MediaUploadContainer() {
    }

    /** A photo (or video) with its title: from the upload when given, else by its cloudinary id. */
    public static MediaUploadContainer createPhoto(String title, ImageUploadEvent upload, media.MediaType type,
                                                   UploadServiceParams params, String streamId, String cloudinaryId,
                                                   String url, MediaTag tag) {
        // Without an upload, width and height stay 0 and only the given cloudinary id is set.
        MediaUploadContainer m = upload != null ? new MediaUploadContainer(upload) : new MediaUploadContainer();
        if (upload == null) {
            m.cloudinary_id = cloudinaryId;
        }
        // A given title wins; with a null title and null params the title stays null.
        m.title = title != null ? title : params == null ? null : params.description;
        m.is_video = type == media.MediaType.VIDEO;
        m.tag = tag;
        return m;
    }

    public MediaUploadContainer(ImageUploadEvent event) {
        this.cloudinary_id = event.cloudinaryId;
        this.width = event.width;
        this.height = event.height;
    }

    public MediaUploadContainer(ImageUploadEvent event, UploadServiceParams params, boolean video, MediaTag tag) {
        // Copies id and size first, so a null event throws here.
        this(event);
        this.title = params == null ? null : params.description;
        this.is_video = video;
        this.tag = tag;
    }
}
