package de.lorletec.core.jobs.profile;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.BaseJob;

/**
 * Loads all tags posts can carry; they come as a {@link Loaded} event (a {@link CustomTagsEvent}).
 */
public class CustomTagsJob extends BaseJob<List<CustomTag>> {
    ActivityApi api;

    public CustomTagsJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseRequest<List<CustomTag>> createCallback() {
        return new Loaded(eventId);
    }

    @Override
    protected List<CustomTag> runOperation() throws Throwable {
        return api.getCustomTags().data;
    }

    public static class CustomTagsEvent extends BaseRequest<List<CustomTag>> {
        public CustomTagsEvent(String eventId) {
            super(eventId);
        }
    }

    /** The event the job posts; subscribers of {@link CustomTagsEvent} receive it too. */
    public static class Loaded extends CustomTagsEvent {
        public Loaded(String eventId) {
            super(eventId);
        }

        public List<CustomTag> getTags() {
            return result;
        }
    }
}
