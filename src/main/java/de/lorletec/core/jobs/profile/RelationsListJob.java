/*
 * Collects an event id, a stream type and a profile id in a builder and turns them into a
 * ProfileRelationsJob; the type starts as FOLLOWERS, so without type(...) the job loads followers.
 */
package de.lorletec.core.jobs.profile;

import app.model.StreamType;
import de.lorletec.core.api.interfaces.ProfileApi;

/** Builds the relations job of another member's profile (see ProfileRelationsJob). */
public final class RelationsListJob {

    private RelationsListJob() {
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        private final String eventId;
        private StreamType type = StreamType.FOLLOWERS;
        private String profileId;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder type(StreamType type) {
            this.type = type;
            return this;
        }

        public Builder profileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /**
         * profileId is passed on unchecked and stays null unless profileId(...) was called.
         */
        public ProfileRelationsJob build() {
            return new ProfileRelationsJob(new ProfileApi.ProfileRequest(profileId, type), eventId);
        }
    }
}
