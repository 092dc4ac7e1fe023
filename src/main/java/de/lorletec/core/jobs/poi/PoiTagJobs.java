package de.lorletec.core.jobs.poi;

/**
 * Parameters of the lists of activities a studio is tagged in.
 */
public final class PoiTagJobs {

    private PoiTagJobs() {
    }

    public static class PoiTagParams {
        public String id;
        public String tagType;
        public Boolean lean;
        public String select;
        public String populate;
        public Integer page;
        public Integer limit;
        public String language;
    }
}
