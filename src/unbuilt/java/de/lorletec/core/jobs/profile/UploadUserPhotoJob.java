/*
 * Runs a background job that uploads a photo for the user. The constructor stores all upload
 * arguments, and execute passes them unchanged to ProfileService.uploadUserMedia, whose Media
 * becomes the job's result. That result is reported through an OnUploadPhotoEvent carrying the
 * job's event id. profileService is not set here and has to be injected before execute runs.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.profile.event.OnUploadPhotoEvent;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaTypeEnum;
import de.lorletec.core.model.media.MediaUploadTypeEnum;

import javax.inject.Inject;

public class UploadUserPhotoJob extends LSJob<Media> {

    @Inject
    protected transient ProfileService profileService;

    private String cloudinaryId;
    private String parent;
    private String comment;
    private MediaTypeEnum mediaType;
    private MediaUploadTypeEnum mediaUploadTypeEnum;

    private String source;
    private String filePath;

    /**
     * The order here differs from the call in execute, where source and filePath come after
     * mediaType, so match arguments by name when changing either.
     */
    public UploadUserPhotoJob(String cloudinaryId, String source, String filePath, MediaTypeEnum mediaType,
                              String parent, String comment, MediaUploadTypeEnum mediaUploadTypeEnum, String eventId) {
        super(eventId);

        this.cloudinaryId = cloudinaryId;
        this.mediaType = mediaType;
        this.parent = parent;
        this.comment = comment;
        this.mediaUploadTypeEnum = mediaUploadTypeEnum;
        this.source = source;
        this.filePath = filePath;
    }

    @Override
    protected BaseEventIdJobEvent<Media> createEvent() {
        return new OnUploadPhotoEvent(eventId);
    }

    @Override
    protected Media execute() {
        return profileService.uploadUserMedia(cloudinaryId, parent, comment, mediaType, source, filePath, mediaUploadTypeEnum);
    }
}
