/*
 * A background job that fetches the photo activities of one news item and hands them back through
 * a NewsPhotosEvent carrying the caller's event id.
 */
package news;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads the photos posted to a news item.
 */
public class NewsLoadJob extends LSJob<List<UserActivity>> {

    /**
     * Assigned outside the constructor; runOperation dereferences it, so it must be set before the
     * job runs.
     */
    NewsApi api;

    private final String newsId;

    public NewsLoadJob(String newsId, String eventId) {
        super(eventId);
        this.newsId = newsId;
    }

    @Override
    protected BaseEventIdJobEvent<List<UserActivity>> createEvent() {
        return new NewsPhotosEvent(eventId);
    }

    @Override
    protected List<UserActivity> runOperation() throws Throwable {
        // The "photos" argument selects the kind of activity; only the response's data list is
        // returned.
        return api.getActivities(newsId, "photos").data;
    }
}
