package de.lorletec.core.jobs.poi;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;

/**
 * Loads the photos of a studio from two sources, each paged by itself: the photos of posts tagged
 * with the studio (attend) and the photos posted at it (global). A page of -1 leaves that source out.
 * A source whose page came back shorter than the page size has no further pages.
 */
public class GetPoiPhotosAndTagsJob extends LSJob<List<Image>> {

    static final int PAGE_SIZE = 20;

    PoiApi api;

    private final Builder params;

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder extends JobParams {
        String poiId;
        String types;
        String populate;
        int attendPage = 1;
        int globalPage = 1;

        Builder(String eventId) {
            super(eventId);
        }

        public Builder poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        /** The post types to show (comma separated). */
        public Builder types(String types) {
            this.types = types;
            return this;
        }

        public Builder attendPage(int page) {
            this.attendPage = page;
            return this;
        }

        public Builder globalPage(int page) {
            this.globalPage = page;
            return this;
        }

        /** The page size of both sources. */
        public Builder withDefaults() {
            this.limit = PAGE_SIZE;
            return this;
        }

        /** The references to populate. */
        public Builder include(String include, boolean populate) {
            this.populate = populate ? include : null;
            return this;
        }

        @Override
        public GetPoiPhotosAndTagsJob build() {
            return new GetPoiPhotosAndTagsJob(this);
        }
    }

    /** The photos, with which pages they are and whether each source has more. */
    public static class PoiPhotosAndTagsEvent extends BaseEventIdJobEvent<List<Image>> {
        public int attendPage;
        public int globalPage;
        public boolean attendEnabled;
        public boolean globalEnabled;

        public PoiPhotosAndTagsEvent(String eventId) {
            super(eventId);
        }
    }

    private boolean attendMore;
    private boolean globalMore;

    GetPoiPhotosAndTagsJob(Builder params) {
        super(params);
        this.params = params;
    }

    @Override
    protected BaseEventIdJobEvent<List<Image>> createEvent() {
        PoiPhotosAndTagsEvent event = new PoiPhotosAndTagsEvent(eventId);
        event.attendPage = params.attendPage;
        event.globalPage = params.globalPage;
        event.attendEnabled = attendMore;
        event.globalEnabled = globalMore;
        return event;
    }

    @Override
    protected List<Image> runOperation() throws Throwable {
        int size = params.limit != null ? params.limit : PAGE_SIZE;
        List<UserActivity> activities = new ArrayList<>();
        if (params.attendPage > 0) {
            List<UserActivity> tagged = api.getActivitiesWithTag(params.poiId, params.types, true, null, params.populate,
                    params.attendPage, size, null).data;
            attendMore = tagged != null && tagged.size() >= size;
            if (tagged != null) activities.addAll(tagged);
        }
        if (params.globalPage > 0) {
            List<UserActivity> posted = api.getPhotos(params.poiId, true, null, params.populate, params.globalPage, size, null).data;
            globalMore = posted != null && posted.size() >= size;
            if (posted != null) activities.addAll(posted);
        }
        return ImageCompat.fromList(activities);
    }
}
