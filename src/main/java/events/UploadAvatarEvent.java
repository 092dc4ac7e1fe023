package events;

import app.request.BaseRequest;

/**
 * Result of an avatar upload: the url of the new avatar.
 */
public class UploadAvatarEvent extends BaseRequest<Object> {

    public UploadAvatarEvent(String eventId) {
        super(eventId);
    }

    public Object getResult() {
        return data;
    }
}
