package de.lorletec.core.jobs.poi;

/**
 * Parameters of the studio title searches.
 */
public final class PoiSearchJobs {

    private PoiSearchJobs() {
    }

    /** A title search: term, category, page and the fields to load. */
    public abstract static class PoiSearchParams extends de.lorletec.core.jobs.JobParams {
        public String searchTerm;
        public String category;
        public String language;
        public String select;
        public String populate;
        public String project;
        public String excluded;

        public PoiSearchParams(String eventId) {
            super(eventId);
        }
    }
}
