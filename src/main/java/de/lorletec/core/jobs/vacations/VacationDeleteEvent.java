package de.lorletec.core.jobs.vacations;

import android.app.Activity;

import app.request.BaseRequest;

/**
 * Answer to the deletion of a vacation.
 */
public class VacationDeleteEvent extends BaseRequest<Void> {
    public VacationDeleteEvent(String eventId) {
        super(eventId);
    }

    /**
     * True when the event is not for the tag, or when it failed (the error is shown in the activity).
     */
    public boolean isErrorForActivity(Activity activity, String tag) {
        return shouldSkip(activity, tag);
    }
}
