/*
 * Wraps a waiting-list call in a job whose result is the very request it was given, answered
 * through a WaitingListEvent with the same event id. The mode chosen at construction decides what
 * runOperation sends.
 */
package de.lorletec.core.jobs.course;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;
import waitinglist.WaitingListRequest;

/** Puts the member on the waiting list of a full course date; the answer carries the request. */
public class WaitingListJob extends BaseJob<WaitingListRequest> {
    CourseApi api;
    private final int mode;
    private final WaitingListRequest request;

    /** mode 0: join the list. */
    public WaitingListJob(int mode, WaitingListRequest request, String eventId) {
        super(eventId);
        this.mode = mode;
        this.request = request;
    }

    public static class WaitingListEvent extends BaseRequest<WaitingListRequest> {
        public WaitingListEvent(String eventId) {
            super(eventId);
        }
    }

    @Override
    protected BaseRequest<WaitingListRequest> createCallback() {
        return new WaitingListEvent(eventId);
    }

    @Override
    protected WaitingListRequest runOperation() throws Throwable {
        // Only mode 0 calls the api; any other mode skips the call and hands the request back
        // unchanged.
        if (mode == 0) {
            // The booking taken from the request and the request itself both go to the api.
            api.joinWaitingList(request.booking, request);
        }
        return request;
    }
}
