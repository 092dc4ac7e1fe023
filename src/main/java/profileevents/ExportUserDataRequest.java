package profileevents;

import app.request.BaseRequest;
import de.lorletec.core.model.user.DataExportRequest;

/**
 * Result of a new request for the export of the personal data.
 */
public class ExportUserDataRequest extends BaseRequest<DataExportRequest> {

    public ExportUserDataRequest(String eventId) {
        super(eventId);
    }
}
