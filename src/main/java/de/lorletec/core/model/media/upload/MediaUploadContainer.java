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

    public MediaUploadContainer(ImageUploadEvent event) {
        this.cloudinary_id = event.cloudinaryId;
        this.width = event.width;
        this.height = event.height;
    }

    public MediaUploadContainer(ImageUploadEvent event, UploadServiceParams params, boolean video, MediaTag tag) {
        this(event);
        this.title = params == null ? null : params.description;
        this.is_video = video;
        this.tag = tag;
    }
}
