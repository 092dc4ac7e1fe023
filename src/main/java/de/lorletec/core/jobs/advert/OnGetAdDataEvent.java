/*
 * Event whose result type is AdResult, identified by the job's event id.
 */
package de.lorletec.core.jobs.advert;

import de.lorletec.api.event.BaseEventIdJobEvent;

public class OnGetAdDataEvent extends BaseEventIdJobEvent<AdResult> {
    public OnGetAdDataEvent(String id) {
        super(id);
    }
}
