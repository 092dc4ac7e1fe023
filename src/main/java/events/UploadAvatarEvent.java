package events;

import app.request.BaseRequest;

/**
 * Result of an avatar upload: the url of the new avatar.
 */
public class UploadAvatarEvent extends BaseRequest<Object> {

    /** The address of the uploaded avatar. */
    public String url;

    public UploadAvatarEvent(String eventId) {
        super(eventId);
    }

    @Override
    public void setResult(Object result) {
        super.setResult(result != null ? result : url);
    }

    public Object getResult() {
        return data;
    }
}
