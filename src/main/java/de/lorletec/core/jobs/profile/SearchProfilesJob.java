/*
 * Searches profiles. SearchProfilesParams collects the filters (age range, sport, level, training
 * type, location fields, language), the ordering, the searched fields and an avatar-only flag, and
 * its createJob turns them into a job. loadInBackground hands the params to
 * ProfileService.getProfilesSearchingForTrainingPartner. Results go out through a GetProfilesEvent
 * tagged with the job's page and event id. The constructor is private, so code outside this class
 * gets a job by calling newParams, forUser or createParams and then createJob.
 */
package de.lorletec.core.jobs.profile;

import app.util2.StringUtils2;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import events.GetProfilesEvent;
import app.model.Gender;
import app.request.BaseRequest;

import java.util.List;

public class SearchProfilesJob extends BaseJob<List<Profile>> {
    /**
     * Boxed Integer; LIMIT refers to this same value, 12.
     */
    public static final Integer PAGE_SIZE = 12;
    /** Page size of the partner lists (home community block). */
    public static final Integer LIMIT = PAGE_SIZE;

    public static class SearchProfilesParams extends ApiJob {

        public String ageTo;
        public String sport;
        public String level;
        public String ageFrom;
        public String trainingType;
        public String location;
        public String goal;
        public String name;
        public String city;
        public String zip;
        public String country;
        public String language;

        /**
         * Defaults to ordering by username; setTagsFilter replaces it with a tags field when tags
         * are given.
         */
        public String orderField = "username";

        public String disableSortKey;
        /** Profiles without a profile picture are left out. */
        public boolean withAvatarOnly;
        public String searchFields;
        /** Total of the search as the list showing it knows it. */
        public int total;

        public SearchProfilesParams(String eventId) {
            super(eventId);
        }

        @Override
        public SearchProfilesJob createJob() {
            return new SearchProfilesJob(this);
        }

        public SearchProfilesParams setName(String name) {
            // An empty name is stored as null, so an empty text field adds no name filter; null
            // also stays null.
            if ("".equals(name)) {
                this.name = null;
                return this;
            }
            this.name = name;
            return this;
        }

        public SearchProfilesParams setSport(String sport) {
            this.sport = sport;
            return this;
        }

        public SearchProfilesParams setLevel(String level) {
            this.level = level;
            return this;
        }

        /**
         * Stores the Gender's key string, not the enum itself; a null Gender clears the filter.
         */
        public SearchProfilesParams setTrainingType(Gender trainingType) {
            if (trainingType == null) {
                this.trainingType = null;
                return this;
            }
            this.trainingType = trainingType.getKey();
            return this;
        }

        @Override
        public SearchProfilesParams setOrderField(String orderField) {
            this.orderField = orderField;
            return this;
        }

        /**
         * disable the sorting of the results
         */
        public SearchProfilesParams disableSort() {
            // A fixed marker stored as the sort key; orderField is left as it was.
            this.disableSortKey = "-$null";
            return this;
        }

        public SearchProfilesParams setAgeTo(String ageTo) {
            if ("".equals(ageTo)) {
                this.ageTo = null;
                return this;
            }
            this.ageTo = ageTo;
            return this;
        }

        /** The profile fields the query text is looked for in. */
        public SearchProfilesParams searchFields(String fields) {
            this.searchFields = fields;
            return this;
        }

        public SearchProfilesParams hideWithoutAvatar() {
            this.withAvatarOnly = true;
            return this;
        }

        public SearchProfilesParams setQuery(String query) {
            this.query = query;
            return this;
        }

        public SearchProfilesParams setTagsFilter(String tagsCommaSeparated) {
            // Empty input changes nothing. Otherwise the tags become the query and the order field
            // switches, overwriting any earlier setQuery or setOrderField.
            if (!StringUtils2.isEmpty(tagsCommaSeparated)) {
                this.orderField = "train2gether_tags";
                this.query = tagsCommaSeparated;
            }
            return this;
        }
    }

    public static SearchProfilesParams newParams(String eventId) {
        return new SearchProfilesParams(eventId);
    }

    /**
     * forUser and createParams are plain aliases of newParams.
     */
    public static SearchProfilesParams forUser(String eventId) {
        return newParams(eventId);
    }

    public static SearchProfilesParams createParams(String eventId) {
        return newParams(eventId);
    }

    ProfileService profileService;

    @Override
    protected BaseRequest<List<Profile>> createLoader() {
        return new GetProfilesEvent(page, eventId);
    }

    @Override
    protected List<Profile> loadInBackground() {
        return profileService.getProfilesSearchingForTrainingPartner((SearchProfilesParams) jobParams);
    }

    private SearchProfilesJob(SearchProfilesParams params) {
        super(params);

    }

}
