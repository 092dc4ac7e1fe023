/*
 * Requests an export of user data through the profile service and returns the DataExportRequest
 * the service gives back; the event request carries only the event id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.DataExportRequest;
import app.request.BaseRequest;
import profileevents.ExportUserDataRequest;

public class DataExportJob extends BaseJob<DataExportRequest> {

    transient ProfileService profileService;

    public DataExportJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseRequest<DataExportRequest> newRequest() {
        return new ExportUserDataRequest(eventId);
    }

    @Override
    protected DataExportRequest fetchResult() {
        return profileService.requestExportUserData();
    }

}
