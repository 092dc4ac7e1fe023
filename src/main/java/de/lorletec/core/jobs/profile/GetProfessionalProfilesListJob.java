/*
 * Turns the optional filters collected in Params into a flat string query map once, in the job's
 * constructor. It then sends that map to the professionals endpoint and posts the page as a
 * ProfileListEvent carrying page and page size. Params is also the factory: createJob builds the
 * job from its current values, so later changes to Params do not reach a job already built.
 */
package de.lorletec.core.jobs.profile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.Gender;
import app.profile.ProfessionType;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.user.Profile;
import profiles.ProfileListEvent;

/**
 * Loads a page of professional profiles (trainers), optionally filtered by gender, city and
 * profession, and posts it as a ProfileListEvent.
 */
public class GetProfessionalProfilesListJob extends LSJob<List<Profile>> {

    PoiApi poiApi;

    private final Map<String, String> query = new HashMap<>();
    private final int pageSize;

    public static Params newParams(String eventId) {
        return new Params(eventId);
    }

    public static class Params extends JobParams {
        private Gender gender;
        private String city;
        private ProfessionType profession;
        private int pageSize = 20;

        public Params(String eventId) {
            super(eventId);
        }

        public Params gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Params city(String city) {
            this.city = city;
            return this;
        }

        public Params profession(ProfessionType profession) {
            this.profession = profession;
            return this;
        }

        public Params fields(String fields) {
            this.fields = fields;
            return this;
        }

        public Params page(int page) {
            this.page = page;
            return this;
        }

        public Params pageSize(int pageSize) {
            // Sets both the page size reported with the event and the limit sent in the query. The
            // default of 20 only sets the event's page size, not the limit.
            this.pageSize = pageSize;
            this.limit = pageSize;
            return this;
        }

        @Override
        public GetProfessionalProfilesListJob createJob() {
            return new GetProfessionalProfilesListJob(this);
        }
    }

    GetProfessionalProfilesListJob(Params p) {
        super(p);
        pageSize = p.pageSize;
        // Null values are left out of the query, enums are sent by name, and an empty city counts
        // as none. With city Berlin, page 2 and pageSize 20, the query is city=Berlin, page=2,
        // limit=20.
        put("gender", p.gender == null ? null : p.gender.name());
        put("city", p.city == null || p.city.isEmpty() ? null : p.city);
        put("profession", p.profession == null ? null : p.profession.name());
        put("select", p.fields);
        put("page", p.page);
        put("limit", p.limit);
    }

    private void put(String key, Object value) {
        if (value != null) {
            query.put(key, String.valueOf(value));
        }
    }

    @Override
    protected BaseEventIdJobEvent<List<Profile>> createEvent() {
        return new ProfileListEvent(page, pageSize, eventId);
    }

    @Override
    protected List<Profile> runOperation() throws Throwable {
        return poiApi.getProfessionals(query).data;
    }
}
