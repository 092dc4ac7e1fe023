/*
 * Posts an activity for a profile. PostActivityParams is a fluent builder on ApiJob that collects
 * actor, target, tags, text and a post body, and its createJob wraps the builder in this job. In
 * the background the whole params object goes to ProfileService.createActFromParams. The resulting
 * UserActivity is reported through a CreateActivityRequest made from the actor, the params'
 * profile id and the event id.
 */
package de.lorletec.core.jobs.profile;

import app.model.StreamType;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.useractivity.UserActivity;
import events.CreateActivityRequest;
import app.request.BaseRequest;

import java.util.ArrayList;

public class PostProfileActivityJob extends BaseJob<UserActivity> {

    /**
     * Each setter returns this so calls can be chained; profileId and eventId are inherited from
     * ApiJob, not declared here.
     */
    public static class PostActivityParams extends ApiJob {

        public StreamType actor;
        public ShowTargetObject target;
        public ArrayList<AutoSuggest> tags;
        public String text;
        public ActivityApi.ActivityPostBody postBody;

        public PostActivityParams(String eventId) {
            super(eventId);
        }

        public PostActivityParams setPostBody(ActivityApi.ActivityPostBody postBody) {
            this.postBody = postBody;
            return this;
        }

        @Override
        public PostProfileActivityJob createJob() {
            return new PostProfileActivityJob(this);
        }

        public PostActivityParams setText(String text) {
            this.text = text;
            return this;
        }

        public PostActivityParams setActor(StreamType actor) {
            this.actor = actor;
            return this;
        }

        public PostActivityParams setTarget(ShowTargetObject target) {
            this.target = target;
            return this;
        }

        public PostActivityParams setTags(ArrayList<AutoSuggest> tags) {
            this.tags = tags;
            return this;
        }
    }

    public static PostActivityParams newParams(String eventId) {
        return new PostActivityParams(eventId);
    }

    /**
     * Package-visible so an injector can set it; this class never assigns it.
     */
    ProfileService profileService;

    public PostProfileActivityJob(PostActivityParams params) {
        super(params);
    }

    @Override
    protected BaseRequest<UserActivity> createLoader() {
        PostActivityParams p = (PostActivityParams) jobParams;
        return new CreateActivityRequest(p.actor, p.profileId, eventId);
    }

    @Override
    protected UserActivity loadInBackground() {
        // With no params there is nothing to post, so the job yields null without calling the
        // service.
        if (jobParams != null) {
            return profileService.createActFromParams((PostActivityParams) jobParams);
        }

        return null;
    }
}
