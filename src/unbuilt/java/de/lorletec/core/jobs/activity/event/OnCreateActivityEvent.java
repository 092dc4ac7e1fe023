/*
 * Event whose result is a UserActivity and which also carries an ActivityApiType. The type field
 * is public and not final, so it can be changed after construction.
 */
package de.lorletec.core.jobs.activity.event;

import de.lorletec.api.enums.ActivityApiType;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.useractivity.UserActivity;

public class OnCreateActivityEvent extends BaseEventIdJobEvent<UserActivity> {

    public ActivityApiType activityType;

    public OnCreateActivityEvent(ActivityApiType activityType, String id) {
        super(id);
        this.activityType = activityType;
    }
}
