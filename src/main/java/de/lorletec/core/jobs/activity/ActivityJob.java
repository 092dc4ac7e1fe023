/*
 * Turns the fields gathered by a constructor or builder into one ActivityApi call. When patch is
 * set it sends a PATCH of the activity whose id is held in targetId; otherwise it posts a new
 * activity map to createActivity. BaseJob's onRun reaches runOperation through fetchResult, then
 * wraps the returned activity or the thrown error in the UserActivityRequest from createCallback
 * and posts it on the EventBus. The image fields are filled only from SerializableJobParams, so
 * media is sent only by jobs built that way.
 */
package de.lorletec.core.jobs.activity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.payment.NameValuePair;
import app.request.BaseRequest;
import app.request2.UserActivityRequest;
import content.ActivityAction;
import content.ContentType;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Creates an activity on a target (a like, share, comment or rating), or changes an existing
 * activity (its text, its image, or any field of a patch body). The result comes as a
 * {@link UserActivityRequest} carrying the action and the target.
 */
public class ActivityJob extends BaseJob<UserActivity> {
    /**
     * No constructor here assigns api or gson; runOperation and patchBody dereference them, so
     * both need a value before the job runs.
     */
    ActivityApi api;
    Gson gson;

    private final ContentType contentType;
    private final String targetId;
    private final ActivityAction action;
    private final String comment;
    private final Object body;
    /**
     * When true, targetId holds the id of the activity being changed, not the id of a target.
     */
    private final boolean patch;
    private final boolean removeMedia;
    private final String mediaUrl;
    /** The size the new image is shown at (only from SerializableJobParams). */
    private int imageWidth;
    private int imageHeight;

    /**
     * Sends only the action, target type and target id, with no text or body.
     */
    public ActivityJob(ContentType contentType, String id, ActivityAction action, String eventId) {
        super(eventId);
        this.contentType = contentType;
        this.targetId = id;
        this.action = action;
        this.comment = null;
        this.body = null;
        this.patch = false;
        this.removeMedia = false;
        this.mediaUrl = null;
    }

    /** A rating of the target. */
    public ActivityJob(ContentType contentType, String id, ActivityAction action, float rating, String eventId) {
        // Wrapping the rating in a RatePostBody makes runOperation send it as body_num instead of
        // as a generic body.
        this(new ActivityApi.ActivityRequest(contentType, id, action, new ActivityApi.RatePostBody(rating)), eventId);
    }

    public ActivityJob(ActivityApi.ActivityRequest request, String eventId) {
        super(eventId);
        this.contentType = request.type;
        this.targetId = request.id;
        this.action = request.action;
        this.comment = null;
        this.body = request.body;
        this.patch = false;
        this.removeMedia = false;
        this.mediaUrl = null;
    }

    ActivityJob(BaseRequestBuilder b) {
        super(b.eventId);
        this.contentType = b.contentType;
        this.targetId = b.id;
        this.action = b.action;
        this.comment = b.comment;
        this.body = b.body;
        // A body with no action is treated as a patch; updateField builds exactly that, so its
        // RequestBody goes to patchActivity unchanged.
        this.patch = b.body != null && b.action == null;
        this.removeMedia = false;
        this.mediaUrl = null;
    }

    /**
     * The only constructor that carries removeMedia, mediaUrl and the image size;
     * JobParamsFactory's creator finds this exact constructor by reflection when
     * SerializableJobParams.build is called.
     */
    public ActivityJob(SerializableJobParams p) {
        super(p.eventId);
        this.contentType = p.contentType;
        this.targetId = p.id;
        this.action = p.action;
        this.comment = p.comment;
        this.body = p.body;
        this.patch = p.patch;
        this.removeMedia = p.removeMedia;
        this.mediaUrl = p.mediaUrl;
        this.imageWidth = p.imageWidth;
        this.imageHeight = p.imageHeight;
    }

    public static BaseRequestBuilder builder(String eventId) {
        return new BaseRequestBuilder(eventId) {
            @Override
            public BaseJob build() {
                return new ActivityJob(this);
            }
        };
    }

    /** Sets one field of an activity (a PATCH of that field). */
    public static BaseJob updateField(String id, String field, Object value, String eventId) {
        // Serializes a one-element list holding a single NameValuePair, using a fresh Gson because
        // a static method has no job instance and so no gson field.
        String changes = new Gson().toJson(java.util.Collections.singletonList(NameValuePair.of(field, value)));
        return builder(eventId).id(id).body(RequestBody.create(MediaType.parse("application/json"), changes)).build();
    }

    @Override
    protected BaseRequest<UserActivity> createCallback() {
        // The request carries the action, text and target both on success and on error, so
        // listeners can match the outcome to what was sent.
        UserActivityRequest request = new UserActivityRequest(action, eventId);
        request.text = comment;
        request.targetId = targetId;
        return request;
    }

    @Override
    protected UserActivity runOperation() throws Throwable {
        if (patch) {
            return api.patchActivity(targetId, patchBody()).data;
        }
        Map<String, Object> activity = new HashMap<>();
        // A null action or content type still adds the key, with a null value; the content type
        // name is lower-cased with the root locale so the result does not change with the device
        // language.
        activity.put("activity_type", action == null ? null : action.getValue());
        activity.put("target_type", contentType == null ? null : contentType.name().toLowerCase(Locale.ROOT));
        activity.put("target", targetId);
        if (comment != null) activity.put("body_str", comment);
        if (mediaUrl != null) activity.put("media", media());
        if (body instanceof ActivityApi.RatePostBody) {
            activity.put("body_num", ((ActivityApi.RatePostBody) body).rating); // a rating is the activity's number
        } else if (body != null) {
            activity.put("body", body);
        }
        return api.createActivity(activity).data;
    }

    private RequestBody patchBody() {
        // A ready RequestBody, from updateField or a builder's body, is sent as is, and comment,
        // removeMedia and mediaUrl are not added to it.
        if (body instanceof RequestBody) return (RequestBody) body;
        List<NameValuePair> changes = new ArrayList<>();
        if (comment != null) changes.add(NameValuePair.of("body_str", comment));
        // Entries are added in this order: text, then media removal, then new media; with both
        // removeMedia and mediaUrl set, the list holds the removal followed by the new media
        // value.
        if (removeMedia) changes.add(NameValuePair.remove("media"));
        if (mediaUrl != null) changes.add(NameValuePair.of("media", media()));
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(changes));
    }

    /** The new image as the activity's media (as the activity is read): its url and the size it is shown at. */
    private UserActivity.ActivityMedia media() {
        // Width and height stay 0 unless cachedImageSize was called on the SerializableJobParams
        // the job was built from.
        UserActivity.ActivityMedia media = new UserActivity.ActivityMedia();
        media.photo = new UserActivity.MediaImage();
        media.photo.imageUrl = mediaUrl;
        media.photo.width = imageWidth;
        media.photo.height = imageHeight;
        return media;
    }
}
