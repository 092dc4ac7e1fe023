/*
 * Fetches the posts that carry one tag, converts them into stream items and reports them through
 * SearchTagsEvent. The query always populates owner and relations, and it leaves activity types,
 * fields and sort unset.
 */
package de.lorletec.core.jobs.tags;

import java.util.List;

import app.request.BaseRequest;
import app.web.EventProvider;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.ui.home.model.StreamItem;

/**
 * Loads a page of the posts with a tag as stream entries; they come as a {@link SearchTagsEvent}.
 */
public class SearchTagsJob extends BaseJob<List<StreamItem>> {
    ActivityApi api;
    /**
     * Handed to StreamItem.fromList with the fetched activities on each run.
     */
    EventProvider prettyTime;
    private final String tagId;

    public SearchTagsJob(String tagId, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.tagId = tagId;
    }

    @Override
    protected BaseRequest<List<StreamItem>> createCallback() {
        return new SearchTagsEvent(page, eventId);
    }

    @Override
    protected List<StreamItem> runOperation() throws Throwable {
        // The page and limit passed here are the base job's values, taken from the constructor.
        return StreamItem.fromList(api.getTagged(null, tagId, null, "owner,relations", null, page, limit).data,
                prettyTime, false, null, 0, null);
    }

    public static class SearchTagsEvent extends BaseRequest<List<StreamItem>> {
        public SearchTagsEvent(Integer page, String eventId) {
            super(page, eventId);
        }
    }
}
