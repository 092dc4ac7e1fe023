/*
 * loadInBackground returns the data of the credentials call, and createLoader supplies the
 * WebRtcCredsEvent under the job's event id. The request takes no conversation id, so the
 * credentials are not asked for per conversation.
 */
package de.lorletec.core.jobs.conversation;

import app.request.BaseRequest;
import data.WebRtcCredentials;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;

/** Fetches the TURN server credentials of a video call (WebRtcCredsEvent). */
public class LoadConversationInfoJob extends BaseJob<WebRtcCredentials> {
    ConversationApi api;

    public LoadConversationInfoJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseRequest<WebRtcCredentials> createLoader() {
        return new WebRtcCredsEvent(eventId);
    }

    @Override
    protected WebRtcCredentials loadInBackground() {
        return api.getWebRtcCreds().data;
    }

    public static class WebRtcCredsEvent extends BaseRequest<WebRtcCredentials> {
        public WebRtcCredsEvent(String eventId) {
            super(eventId);
        }
    }
}
