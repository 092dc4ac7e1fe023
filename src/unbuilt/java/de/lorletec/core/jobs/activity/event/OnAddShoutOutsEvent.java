/*
 * Event with a Void result that carries a media type alongside the event id. The field is final,
 * so the type is fixed when the event is built.
 */
package de.lorletec.core.jobs.activity.event;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.media.MediaTypeEnum;

public class OnAddShoutOutsEvent extends BaseEventIdJobEvent<Void> {

    public final MediaTypeEnum mediaType;

    public OnAddShoutOutsEvent(MediaTypeEnum mediaType, String id) {
        super(id);
        this.mediaType = mediaType;
    }
}
