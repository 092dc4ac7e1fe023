package de.lorletec.core.jobs.profile;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.contracts.SessionState;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import models.MembershipSuspension;

/**
 * Requests on the user's membership: withdrawing a pause (by its membership request) and
 * cancelling the membership (by one of its cancellation periods). The result comes as a
 * {@link MembershipResult}: the remaining pauses, or the cancellation periods after the cancel.
 */
public class MembershipRequests extends BaseJob<List<Object>> {

    protected transient ProfileApi api;
    protected transient SessionState settings;

    private final Builder params;

    private MembershipRequests(Builder params) {
        super(params.eventId);
        this.params = params;
    }

    /** Withdraws a pause; set it with {@link Builder#withMembershipRequest}. */
    public static Builder withRequestId(String eventId) {
        Builder builder = new Builder(eventId);
        builder.withdraw = true;
        return builder;
    }

    /** Cancels the membership; set the period with {@link Builder#setId}. */
    public static Builder cancel(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        final String eventId;
        int loaderType = 1;
        int mode;
        String membershipRequest;
        String id;
        boolean withdraw;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder setLoaderType(int loaderType) {
            this.loaderType = loaderType;
            return this;
        }

        public Builder withMembershipRequest(String membershipRequest) {
            this.membershipRequest = membershipRequest;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public MembershipRequests build() {
            return new MembershipRequests(this);
        }
    }

    @Override
    protected BaseRequest<List<Object>> createLoader() {
        return new MembershipResult(eventId);
    }

    @Override
    protected List<Object> loadInBackground() throws Throwable {
        String membershipId = settings.getUserProfile().getMembershipId();
        if (params.withdraw) {
            api.deleteMembershipRequest(params.membershipRequest);
            suspensions = api.getMembershipSuspensions(membershipId).data;
            // the stored profile (which the editor's pages read) loses the withdrawn pause too
            de.lorletec.core.db.model.UserProfile user = (de.lorletec.core.db.model.UserProfile) settings.getUserProfile();
            // a stored pause is a MembershipSuspension or its json map: its membership_request names it
            if (user.suspensions != null && user.suspensions.removeIf(su -> {
                com.google.gson.JsonElement request = new com.google.gson.Gson().toJsonTree(su).getAsJsonObject().get("membership_request");
                return request != null && params.membershipRequest.equals(request.getAsString());
            })) {
                user.save();
            }
            return null;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("mode", params.mode);
        body.put("cancellation_period", params.id);
        return (List) api.cancelMembership(membershipId, body).data;
    }

    private transient List<MembershipSuspension> suspensions;

    @Override
    protected void postEvent(Object event) {
        if (event instanceof MembershipResult) {
            ((MembershipResult) event).suspensions = suspensions;
        }
        super.postEvent(event);
    }

    /**
     * Result of a membership request: data holds the cancellation periods, suspensions the
     * remaining pauses.
     */
    public static class MembershipResult extends BaseRequest<List<Object>> {

        public List<MembershipSuspension> suspensions;

        public MembershipResult(String eventId) {
            super(eventId);
        }

        /** True when the result belongs to one of the two request ids. */
        public boolean matchesRequest(Activity activity, String requestId, String requestId2) {
            return isFor(requestId) || isFor(requestId2);
        }

        public boolean isForRequest(Activity activity, String requestId, String requestId2) {
            return matchesRequest(activity, requestId, requestId2);
        }

        /** True when the request failed (the error is shown). */
        public boolean hasError(Context context) {
            return handleError(context);
        }

        public boolean isFinished(Context context) {
            return hasError(context);
        }
    }
}
