/*
 * Creates a status activity through ProfileService.createGlobalStatus and reports the resulting
 * UserActivity through a UserActivityRequest. There are two paths. On the params path,
 * CreateStatusParams supplies the text, tags, post type, target and sub type. On the deprecated
 * path, the constructors keep the profile id, comment and tags, plus upload parameters and an
 * ImageUploadEvent for uploaded media, in fields of their own. loadInBackground chooses the path
 * by checking jobParams.
 */
package de.lorletec.core.jobs.profile.stream;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.useractivity.UserActivity;
import media.MediaType;
import app.request.BaseRequest;

import java.util.ArrayList;

public class CreateStatusJob extends BaseJob<UserActivity> {

    public static class CreateStatusParams extends ApiJob {
        public ShowTargetObject target;

        public String text;
        public String subType;
        public ArrayList<AutoSuggest> tags;

        public CreateStatusParams(String eventId) {
            super(eventId);
        }

        @Override
        public CreateStatusJob createJob() {
            return new CreateStatusJob(this);
        }

        public CreateStatusParams setText(String text) {
            this.text = text;
            return this;
        }

        public CreateStatusParams setTarget(ShowTargetObject target) {
            this.target = target;
            return this;
        }

        public CreateStatusParams setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public CreateStatusParams setTags(ArrayList<AutoSuggest> tags) {
            this.tags = tags;
            return this;
        }
    }

    public static CreateStatusParams newParams(String eventId) {
        return new CreateStatusParams(eventId);
    }

    ProfileService profileService;
    @Deprecated
    private UploadServiceParams uploadServiceParams;
    @Deprecated
    private ImageUploadEvent cloudinaryEvent;

    @Deprecated
    private String profileId;
    @Deprecated
    private String comment;
    @Deprecated
    private boolean isVideo;
    @Deprecated
    private ArrayList<AutoSuggest> tags;

    public CreateStatusJob(ApiJob params) {
        super(params);
    }

    @Deprecated
    public CreateStatusJob(String profileId, String comment, ArrayList<AutoSuggest> tags, String eventId) {
        super(eventId);
        this.profileId = profileId;
        this.comment = comment;
        this.tags = tags;
    }

    @Deprecated
    public CreateStatusJob(UploadServiceParams uploadServiceParams, ImageUploadEvent dataHolder, boolean isVideo) {
        // Delegates to the comment constructor with the upload's id as profile id, its description
        // as comment, and its tags and event id, then records the media flag and upload data.
        this(uploadServiceParams.id, uploadServiceParams.description, uploadServiceParams.tags, uploadServiceParams.eventId);
        this.isVideo = isVideo;
        this.uploadServiceParams = uploadServiceParams;
        this.cloudinaryEvent = dataHolder;
    }

    @Override
    protected BaseRequest<UserActivity> createLoader() {
        return new UserActivityRequest(eventId);
    }

    @Override
    protected UserActivity loadInBackground() {
        if (jobParams != null) {
            CreateStatusParams psp = (CreateStatusParams) jobParams;
            // postType, profileId and project are inherited from ApiJob; only this path passes a
            // project, while the other path sends null.
            ActivityApi.ActivityPostBody body = new ActivityApi.ActivityPostBody(psp.text, psp.tags, psp.postType, psp.target);
            body.sub_type = psp.subType;

            return profileService.createGlobalStatus(body, psp.profileId, psp.project);
        } else {
            ActivityApi.ActivityPostBody body;
            // Without an upload event the body carries only the comment. With one, an
            // AttendPostBody adds the media type (video or image, chosen by isVideo) and the
            // upload data.
            if (cloudinaryEvent == null) {
                body = new ActivityApi.ActivityPostBody(comment);
            } else {

                body = new ActivityApi.
                        AttendPostBody(comment, isVideo ? MediaType.VIDEO : MediaType.IMAGE, null,
                        cloudinaryEvent, uploadServiceParams);
            }
            // Tags are turned into relations only on this path; the params path passes tags
            // straight into the body constructor.
            body.relations = AutoSuggest.toRelations(tags);
            return profileService.createGlobalStatus(body, this.profileId, null);
        }
    }
}
