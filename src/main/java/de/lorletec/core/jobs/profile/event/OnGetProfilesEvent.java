package de.lorletec.core.jobs.profile.event;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.user.Profile;

/**
 * One page of profiles (members of a studio ...).
 */
public class OnGetProfilesEvent extends BaseEventIdJobEvent<List<Profile>> {

    public OnGetProfilesEvent(Integer page, String eventId) {
        super(eventId);
        this.page = page;
    }
}
