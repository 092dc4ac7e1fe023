/*
 * Uploads a picked image and then acts on the result through a queued job. The Builder collects
 * the request id, target, text, image, type and an optional follow-up job. start queues an
 * UploadJob, which keeps that same Builder. runOperation always uploads the bytes first, then
 * takes the first matching path: avatar (updates the profile and settings), before/after photo
 * (posts an ImageUploadEvent and queues a BodyMeasurementJob), follow-up job (gets the media url
 * and is queued), or else a comment activity is created. createCallback picks the result carrier
 * to match that path.
 */
package de.lorletec.core.service;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.di.AppInjector;
import app.request.BaseRequest;
import app.request2.UserActivityRequest;
import com.birbit.android.jobqueue.JobManager;
import content.ActivityAction;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import posts.PostType;

/**
 * Uploads an image picked on the phone and then posts what it belongs to: a comment with the
 * image on a target, or (with a job) the change of an existing post. The result comes as a
 * {@link UserActivityRequest} under the request id.
 */
public final class ImageUploadService2 {
    private ImageUploadService2() {
    }

    /**
     * create, builder and forRequest each return a new Builder; the request id becomes the job's
     * event id.
     */
    public static Builder create(String requestId) {
        return new Builder(requestId);
    }

    public static Builder builder(String requestId) {
        return new Builder(requestId);
    }

    public static Builder forRequest(String requestId) {
        return new Builder(requestId);
    }

    public static class Builder {
        final String requestId;
        String id;
        String title;
        String description;
        Image image;
        /**
         * The default type sends a Builder without type() down the comment path, with post_type
         * "activity_comment".
         */
        PostType type = PostType.ACTIVITY_COMMENT;
        SerializableJobParams job;

        Builder(String requestId) {
            this.requestId = requestId;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        public Builder type(PostType type) {
            this.type = type;
            return this;
        }

        /** The change of an existing post that gets the uploaded image. */
        public Builder job(SerializableJobParams job) {
            this.job = job;
            return this;
        }

        /**
         * The job keeps this Builder without copying it, so the Builder must not change after
         * start; b.image must be set or upload throws. Only the application context is passed to
         * the job.
         */
        public void start(Context context) {
            AppInjector.get(JobManager.class).addJobInBackground(new UploadJob(this, context.getApplicationContext()));
        }
    }

    static class UploadJob extends BaseJob<UserActivity> {
        ActivityApi api;
        JobManager jobManager;
        de.lorletec.core.api.interfaces.ProfileApi profileApi;
        app.contracts.SessionState settings;
        com.google.gson.Gson gson;
        /**
         * runOperation writes this on the avatar path and createCallback reads it; being
         * transient, it is left out of Java serialization.
         */
        private transient String avatarUrl;
        private final Builder b;
        private final Context context;

        UploadJob(Builder b, Context context) {
            super(b.requestId);
            this.b = b;
            this.context = context;
            // When a follow-up job is given, this job publishes no result, and runOperation
            // returns null on that path.
            publishResult = b.job == null;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected BaseRequest<UserActivity> createCallback() {
            // The raw cast lets the avatar event stand in as the typed callback.
            if (b.type == PostType.AVATAR) {
                // the avatar result carries the address of the new avatar
                events.UploadAvatarEvent event = new events.UploadAvatarEvent(eventId);
                event.url = avatarUrl;
                return (BaseRequest) event;
            }
            UserActivityRequest request = new UserActivityRequest(ActivityAction.COMMENT, eventId);
            request.targetId = b.id;
            request.text = b.description;
            return request;
        }

        @Override
        protected UserActivity runOperation() throws Throwable {
            // The upload runs before any other step, so a failed read or upload throws before a
            // profile, event or post is touched.
            String url = upload();
            if (b.type == PostType.AVATAR) {
                // the picture becomes the profile picture (thumb) of the profile b.id: a media object, as the profile reads it
                de.lorletec.core.model.user.Profile profile = profileApi.update(b.id, app.api.QueryUtils.toJsonRequestBody(gson,
                        java.util.Collections.singletonList(app.payment.NameValuePair.of("media/thumb", de.lorletec.core.model.media.Media.fromUrl(url))))).data;
                // Settings follow the profile only when the api returned one.
                if (profile != null) {
                    settings.updateFromProfile(profile, true, true);
                }
                avatarUrl = url;
                return null;
            }
            if (b.type == PostType.UPDATE_PHOTO_BEFORE || b.type == PostType.UPDATE_PHOTO_AFTER) {
                // the picture becomes the before / after photo of the profile b.id (operations 5 / 4)
                de.lorletec.core.image.ImageUploadEvent uploaded = new de.lorletec.core.image.ImageUploadEvent();
                uploaded.cloudinaryId = url;
                uploaded.requestId = b.requestId;
                uploaded.success = true;
                // The event carries the uploaded url in cloudinaryId and is posted before the
                // measurement job is queued.
                AppInjector.get(org.greenrobot.eventbus.EventBus.class).post(uploaded);
                de.lorletec.core.jobs.profile.BodyMeasurementJob.BodyMeasurementParams photo = de.lorletec.core.jobs.profile.BodyMeasurementJob
                        .newParams(b.requestId).setOperation(b.type == PostType.UPDATE_PHOTO_BEFORE ? 5 : 4).setUserId(b.id);
                photo.photo = de.lorletec.core.model.media.Media.fromUrl(url); // with its address, which the profile shows
                jobManager.addJobInBackground(photo.build());
                return null;
            }
            // The follow-up job gets the url in mediaUrl before it is built and queued.
            if (b.job != null) {
                b.job.mediaUrl = url;
                jobManager.addJobInBackground(b.job.build());
                return null;
            }
            Map<String, Object> activity = new HashMap<>();
            activity.put("activity_type", ActivityAction.COMMENT.getValue());
            activity.put("target_type", b.title);
            activity.put("target", b.id);
            activity.put("body_str", b.description);
            activity.put("media", url);
            // For example, PostType.ACTIVITY_COMMENT is sent as "activity_comment"; target_type
            // comes from the title field.
            activity.put("post_type", b.type.name().toLowerCase());
            return api.createActivity(activity).data;
        }

        private String upload() throws Exception {
            // b.image.url is read as a Uri through the content resolver; the try block closes the
            // stream even when reading fails.
            Uri uri = Uri.parse(b.image.url);
            byte[] bytes;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bytes = readAll(in);
            }
            // The bytes are always sent as field "file", named image.jpg with type image/jpeg,
            // whatever the source format.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), bytes));
            return api.uploadMedia(part).data.url;
        }

        private static byte[] readAll(InputStream in) throws java.io.IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
