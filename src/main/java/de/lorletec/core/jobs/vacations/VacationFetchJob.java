/*
 * Requests the future vacations of one profile, with optional select and populate parameters, and
 * reports them through VacationByProfileEvent. The job keeps its Builder and reads profileId,
 * select and populate when it runs. The constructor is private, so jobs come from
 * builder(eventId).
 */
package de.lorletec.core.jobs.vacations;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Loads the coming vacations of a profile (owned or joined) and posts a {@link VacationByProfileEvent}.
 */
public class VacationFetchJob extends BaseJob<List<VacationPost>> {
    ProfileApi api;
    private final Builder builder;

    private VacationFetchJob(Builder builder) {
        super(builder.eventId);
        this.builder = builder;
    }

    @Override
    protected BaseRequest<List<VacationPost>> createCallback() {
        // VacationByProfileEvent also copies the event id into its userId field.
        return new VacationByProfileEvent(eventId);
    }

    @Override
    protected List<VacationPost> runOperation() throws Throwable {
        return api.getFutureVacations(builder.profileId, builder.select, builder.populate).data;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        final String eventId;
        String profileId;
        String select;
        String populate;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        /** The profile whose vacations are loaded. */
        public Builder setData(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public Builder select(String select) {
            this.select = select;
            return this;
        }

        public Builder populate(String populate, boolean enabled) {
            // A disabled flag clears any earlier value: populate("x", true) followed by
            // populate("x", false) leaves null.
            this.populate = enabled ? populate : null;
            return this;
        }

        public VacationFetchJob build() {
            return new VacationFetchJob(this);
        }
    }
}
