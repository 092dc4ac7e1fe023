/*
 * Collects the parameters of a POI list search through a fluent Builder that writes straight into
 * the fields it inherits from PoiListJob.PoiListParams, so the builder is itself the parameter
 * object. Starting from create(eventId) gives a search cached under the event id with the tag
 * poi_search. Filters follow a field-then-value order: beginFilter clears the pending field, field
 * names it, and value applies only when that field is the title.
 */
package de.lorletec.core.jobs.poi;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import de.lorletec.core.jobs.ApiJob;

/**
 * Builds a POI search (a PoiListJob) step by step.
 */
public final class PoiRequest {

    private PoiRequest() {
    }

    public static Builder create(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder extends PoiListJob.PoiListParams {
        /** Cache entry of the search; cleared for searches that must not be answered from it. */
        public String cacheKey;
        public String cacheTag;
        private String filterField;

        public Builder(String eventId) {
            super(eventId);
            cacheKey = eventId;
            cacheTag = "poi_search";
        }

        /** Loads the related objects (category, services, projects) with the POIs. */
        public Builder withRelations(String relations, boolean populate) {
            this.include = relations;
            this.populate = populate;
            return this;
        }

        @Override
        public Builder withFields(String fields) {
            this.select = fields;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder withProject(String projectId) {
            this.project = projectId;
            return this;
        }

        /** The app's own project. */
        public Builder withDefaultProject() {
            return withProject("prj::00000000-0000-0000-0000-000000000000");
        }

        public Builder onlyPremium(boolean onlyPremium) {
            // False sets the flag to null instead of storing Boolean.FALSE, so turning it off
            // removes the filter value rather than setting it to false.
            this.premiumOnly = onlyPremium ? Boolean.TRUE : null;
            return this;
        }

        public Builder sortBy(String sort) {
            this.sort = sort;
            return this;
        }

        public Builder beginFilter() {
            filterField = null;
            return this;
        }

        public Builder field(String field) {
            filterField = field;
            return this;
        }

        /** The value for the field named before; only the title can be filtered. */
        public Builder value(String value) {
            // Any field other than title, or a value with no field named first, is dropped without
            // notice. The pending field stays set afterwards, so a second value call overwrites
            // searchTerm.
            if ("title".equals(filterField)) {
                searchTerm = value;
            }
            return this;
        }

        public Builder near(LatLng center) {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is. %f
            // gives six decimals, so 52.52, 13.405 becomes 52.520000,13.405000. A null center
            // clears the filter.
            this.near = center == null ? null
                    : String.format(Locale.ROOT, "%f,%f", center.latitude, center.longitude);
            return this;
        }

        public Builder radius(int meters) {
            this.distance = meters;
            return this;
        }

        public Builder services(List<String> services) {
            // Null and empty lists both clear the filter; otherwise the ids are joined with
            // commas, so [a, b] becomes a,b.
            this.services = services == null || services.isEmpty() ? null : String.join(",", services);
            return this;
        }

        public Builder categories(List<String> categories) {
            this.category = categories == null || categories.isEmpty() ? null : String.join(",", categories);
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }
    }
}
