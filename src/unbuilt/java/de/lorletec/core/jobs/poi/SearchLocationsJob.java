/*
 * Builds and runs a paged search for points of interest. Callers fill a SearchLocParams through
 * its chained setters, which turn lists, coordinates and radius into comma- or plus-joined
 * strings, and then call createJob. runOperation later reads the same params object to choose
 * between a count request and a search. Personal trainers are not a regular type: setTypes strips
 * that value and sets flags, and runOperation then fetches professional profiles and appends them
 * to the result as Poi entries.
 */
package de.lorletec.core.jobs.poi;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.BuildConfig;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.common.utils.Empty;
import de.lorletec.common.utils.Strings;
import de.lorletec.core.Configuration;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.poi.event.OnSearchPoiEvent;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchLocationsJob extends LSJob<List<Poi>> {

    @Inject
    Configuration configuration;

    @Inject
    PoiService poiService;

    public static class SearchLocParams extends JobParams {
        public String types;
        public String coordinates;
        public String city;
        public String area;
        public String tags;
        public String sort;
        public Boolean visibleOnly;
        public String type = null;

        public String profileId;
        public String radius;
        public Boolean recommended;
        public Boolean verified;
        public String originalCity;
        public String originalArea;
        public Float distance;
        
        /**
         * Set only by setTypes when the list contains PERSONAL_TRAINER; onlyProfessionals
         * additionally means no other type was given, so the regular search is skipped.
         */
        public boolean includeProfessionals;
        public boolean onlyProfessionals;

        public SearchLocParams(String eventId) {
            super(eventId);
        }

        @Override
        public SearchLocationsJob createJob() {
            // if both city and area are set, keep them as original values and clear them
            if(!Empty.isEmpty(city) && !Empty.isEmpty(area)) {
                originalCity = city;
                originalArea = area;
                city = null;
                area = null;
            }
            return new SearchLocationsJob(this);
        }

        /**
         * A null or empty list changes nothing. For example, [GYM, PERSONAL_TRAINER] sets
         * includeProfessionals and sets types to GYM, while [PERSONAL_TRAINER] alone sets both
         * flags and leaves types unchanged.
         */
        public SearchLocParams setTypes(ArrayList<String> types) {
            if (!Empty.isEmptyList(types)) {
                if (types.contains("PERSONAL_TRAINER")) {
                    includeProfessionals = true;
                    ArrayList<String> temp = new ArrayList<>(types);
                    temp.remove("PERSONAL_TRAINER");
                    if (temp.isEmpty()) {
                        onlyProfessionals = true;
                    } else {
                        this.types =  Strings.join(',', temp);
                    }
                } else {
                    this.types = Strings.join(',', types);
                }
            }
            return this;
        }

        public SearchLocParams setArea(String area) {
            this.area = area;
            return this;
        }

        /**
         * Stores the radius as text, so 2.5 becomes "2.5".
         */
        public SearchLocParams setRadius(Double radius) {
            this.radius = Double.toString(radius);
            // always use a point as decimal separator
            this.radius = this.radius.replace(',', '.');
            return this;
        }

        public SearchLocParams setCoordinates(LatLng coordinates) {
            // Latitude comes first, then longitude, joined by a comma.
            this.coordinates = Strings.joinNumbers(',',coordinates.latitude, coordinates.longitude);
            return this;
        }

        public SearchLocParams setVisibleOnly(boolean visibleOnly) {
            // false is stored as null, not Boolean.FALSE, which leaves the field unset; only true
            // is kept.
            if(!visibleOnly) {
                this.visibleOnly = null;
            } else {
                this.visibleOnly = Boolean.TRUE;
            }
            return this;
        }

        @Override
        public SearchLocParams setType(String type) {
            this.type = type;
            return this;
        }

        public SearchLocParams setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public SearchLocParams setTags(ArrayList<String> tags) {
            // Tags are joined with '+', unlike types, which use ','.
            this.tags = Strings.join('+', tags);
            return this;
        }

        @Override
        public SearchLocParams setSort(String sort) {
            this.sort = sort;
            return this;
        }
    }

    public static SearchLocParams createParams(String eventId) {
        return new SearchLocParams(eventId);
    }

    public SearchLocationsJob(SearchLocParams jobParams) {
        super(jobParams);
    }

    /**
     * Shortcut for a text search: the query goes into the type field, results are sorted by
     * -created, and onlyFacets adds a category facet.
     */
    public SearchLocationsJob(int page, String coordinates, String query, String eventId, boolean onlyFacets) {
        super(page, 20,eventId);
        SearchLocParams params = new SearchLocParams(eventId);
        params.coordinates = coordinates;
        this.jobParams = params
                .setType(query)
                .setSort("-created")
                .setPage(page);
        if (onlyFacets) this.jobParams.setFacet("category");
    }

    @Override
    protected BaseEventIdJobEvent<List<Poi>> createEvent() {
        return new OnSearchPoiEvent(page, eventId);
    }

    @Override
    protected List<Poi> runOperation() {
        // Load-all mode sets the limit to 0 before any service call, so every branch below,
        // including the professional lookup, receives it.
        if (configuration.isLoadAll()) {
            jobParams.limit = 0;
        }
        List<Poi> r = null;
        SearchLocParams p = ((SearchLocParams) jobParams);
        // A count request stores its result in count and returns null.
        if (Boolean.TRUE.equals(jobParams.countOnly)) {
            count = poiService.getCount(p);
        } else {
            // fetch POIs
            if (!p.onlyProfessionals) {
                r = poiService.searchPois(p);
            }
            // With FILTER_POIS the filtered search result is returned at once, so professionals
            // are not added in that build.
            if (BuildConfig.FILTER_POIS) {
                return configuration.filterPois(r);
            }
            // load personal trainers
            if (p.includeProfessionals) {
                // p.area is null here whenever createJob moved it to originalArea because a city
                // was set as well.
                List<Profile> pt = poiService.getProfessionals(p.profileId, p.area, p.page, p.limit);
                if (!Empty.isEmptyList(pt)) {
                    for (Profile profile : pt) {
                        // Only profiles whose loc has at least two entries that are not both zero
                        // become entries; for example, loc [0, 0] is dropped and [52.5, 0] is
                        // kept.
                        if(profile.profession_data != null && profile.profession_data.loc != null && profile.profession_data.loc.length >= 2 && (profile.profession_data.loc[0] != 0  || profile.profession_data.loc[1] != 0)) {
                            if (r == null) {
                                r = new ArrayList<>();
                            }
                            Poi poi = new Poi(profile.getFullName(), profile.getId());
                            poi.setLocation(profile.profession_data.loc);
                            poi.setMedia(profile.getMedia());
                            poi.setType("PERSONAL_TRAINER");
                            poi.setRating(profile.getRating());

                            r.add(poi);
                        }
                    }
                }

            }
        }
        // r stays null when onlyProfessionals is set and no professional had a usable location.
        return r;
    }

}
