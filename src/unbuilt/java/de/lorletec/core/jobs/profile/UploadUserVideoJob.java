/*
 * Runs a background job that uploads a user video: execute sends the stored Media to
 * ProfileService.uploadUserMedia and returns the result under an OnUploadVideoEvent with the job's
 * event id. profileService has to be injected before execute.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.profile.event.OnUploadVideoEvent;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaTypeEnum;
import de.lorletec.core.model.media.MediaUploadTypeEnum;

import javax.inject.Inject;

public class UploadUserVideoJob extends LSJob<Media> {

    @Inject
    protected transient ProfileService profileService;

    private final Media source;

    public UploadUserVideoJob(Media source, String eventId) {
        super(eventId);
        this.source = source;
    }

    @Override
    protected BaseEventIdJobEvent<Media> createEvent() {
        return new OnUploadVideoEvent(eventId);
    }

    @Override
    protected Media execute() {
        // Media type and upload type are fixed here, so this job only ever uploads profile videos;
        // source is the only input the caller chooses.
        return profileService.uploadUserMedia(MediaTypeEnum.VIDEO, source, MediaUploadTypeEnum.PROFILE_VIDEOS);
    }
}
