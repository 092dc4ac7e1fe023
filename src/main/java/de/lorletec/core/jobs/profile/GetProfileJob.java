package de.lorletec.core.jobs.profile;

import app.request.BaseRequest;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import events.ProfileDataEvent;

/**
 * Loads one profile with the fields and relations the profile screen asks for; the result is a
 * ProfileDataEvent with the screen's tag.
 */
public class GetProfileJob extends BaseJob<Profile> {

    transient ProfileService profileService;

    private final String profileId;
    private final String fields;
    private final String relations;

    private GetProfileJob(Builder builder) {
        super(builder.eventId);
        this.profileId = builder.profileId;
        this.fields = builder.fields;
        this.relations = builder.relations;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseRequest<Profile> newRequest() {
        return new ProfileDataEvent(eventId);
    }

    @Override
    protected Profile fetchResult() {
        return profileService.getProfile(profileId, fields, relations, null, null);
    }

    public static class Builder {
        private final String eventId;
        private String profileId;
        private String fields;
        /** The relations loaded with the profile (comma list); unless set, the home gym the header shows. */
        public String relations = "poi";
        private boolean own;
        private boolean cached;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        /** The signed-in user's own profile. */
        public Builder own(boolean own) {
            this.own = own;
            return this;
        }

        /** The shown data came from the cache. */
        public Builder cached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder fields(String fields) {
            this.fields = fields;
            return this;
        }

        public Builder profileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** Sets the relations to load; with replace false they are added to the ones set. */
        public Builder withRelations(String relations, boolean replace) {
            this.relations = replace || this.relations.isEmpty() ? relations : this.relations + "," + relations;
            return this;
        }

        public GetProfileJob build() {
            return new GetProfileJob(this);
        }
    }
}
