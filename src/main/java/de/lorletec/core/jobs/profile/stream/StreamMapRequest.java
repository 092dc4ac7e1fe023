/*
 * Request type for a map from parent id to lists of StreamItems, built only from an event id.
 */
package de.lorletec.core.jobs.profile.stream;

import de.lorletec.ui.home.model.StreamItem;
import app.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class StreamMapRequest extends BaseRequest<HashMap<String, ArrayList<StreamItem>>> {

    public StreamMapRequest(String eventId) {
        super(eventId);
    }

}
