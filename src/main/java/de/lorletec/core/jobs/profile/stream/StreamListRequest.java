/*
 * Request type for a list of StreamItems; it passes the page number, boxed, and the event id to
 * BaseRequest.
 */
package de.lorletec.core.jobs.profile.stream;

import de.lorletec.ui.home.model.StreamItem;
import app.request.BaseRequest;

import java.util.List;

public class StreamListRequest extends BaseRequest<List<StreamItem>> {

    public StreamListRequest(int page, String eventId) {
        super(Integer.valueOf(page), eventId);
    }

}
