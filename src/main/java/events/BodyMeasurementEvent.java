package events;

import java.util.List;

import app.model.TrainingHistoryEntry;
import app.request.BaseRequest;

/**
 * Result of a body measurement job. eventType is the job's operation (0 list, 1 create,
 * 2 update, 3 delete, 4-7 after/before photo); userId the entry or profile it worked on.
 */
public class BodyMeasurementEvent extends BaseRequest<List<TrainingHistoryEntry>> {

    public int eventType;
    public String userId;

    public BodyMeasurementEvent(Integer page, String eventId) {
        super(page, eventId);
    }

    public int getAction() {
        return eventType;
    }

    public String getId() {
        return userId;
    }

    public Object getPayload() {
        return data;
    }
}
