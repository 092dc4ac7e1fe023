/*
 * Starts a conversation through ConversationApi from builder-style StartConversationJobParams and
 * publishes it through a ConversationCreatedEvent. loadInBackground posts the params as a
 * ConversationStartPostBody and can fetch WebRTC credentials into the creds field. createLoader
 * copies those credentials onto the event, so an event built before loadInBackground has run
 * carries null credentials. An ApiException with code 4301 that names a duplicate conversation
 * yields that conversation instead of an error.
 */
package de.lorletec.core.jobs.profile;

import conversationevents.ConversationCreatedEvent;
import app.contracts.SessionState;
import app.util2.StringUtils2;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.user.Profile;
import app.request.BaseRequest;
import data.WebRtcCredentials;
import chat.ChatType;

import java.util.ArrayList;

/**
 * Starts a profile conversation
 */
public class StartConversationJob extends BaseJob<Conversation> {

    ConversationApi api;
    SessionState settings;

    /**
     * Filled only when withWebRtc is set and startConversation returned; read by createLoader.
     */
    private WebRtcCredentials creds;

    public static StartConversationJobParams createParams(String eventId) {
        return new StartConversationJobParams(eventId);
    }

    public StartConversationJob(StartConversationJobParams jobParams) {
        super(jobParams);
    }

    public static class StartConversationJobParams extends ApiJob {

        /**
         * Boxed, so it stays null until setForceNew sets it to true.
         */
        public Boolean forceNew;
        public String message;
        public ArrayList<String> recipientIds;
        public String subject;
        public MediaUploadContainer mediaUpload;
        public boolean withWebRtc;
        public ChatType source;

        public StartConversationJobParams(String eventId) {
            super(eventId);
        }

        public StartConversationJobParams setForceNew() {
            forceNew = true;
            return this;
        }

        public StartConversationJobParams setImage(ImageUploadEvent image) {
            // A null image leaves any earlier mediaUpload in place.
            if (image != null) {
                mediaUpload = new MediaUploadContainer(image);
            }
            return this;
        }

        public StartConversationJobParams setMessage(String message) {
            // An empty message is stored as null instead of an empty string.
            this.message = StringUtils2.isEmpty(message) ? null : message;
            return this;
        }

        public StartConversationJobParams setRecipients(ArrayList<Profile> recipients) {
            // When StringUtils2.isEmpty reports the list empty, recipientIds becomes null.
            // Otherwise only each profile's id is kept, in list order.
            if (StringUtils2.isEmpty(recipients)) {
                recipientIds = null;
                return this;
            }
            recipientIds = new ArrayList<>(recipients.size());
            for (Profile p : recipients) {
                recipientIds.add(p.getId());
            }
            return this;
        }

        public StartConversationJobParams setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public StartConversationJobParams setWithWebRtc() {
            withWebRtc = true;
            return this;
        }

        public StartConversationJobParams setSource(ChatType source) {
            this.source = source;
            return this;
        }

        @Override
        public StartConversationJob build() {
            // Unlike the other params builders shown, build() also calls runNotUi with the params'
            // callback before returning the job.
            StartConversationJob job = new StartConversationJob(this);
            job.runNotUi(callback);
            return job;
        }
    }

    @Override
    protected BaseRequest<Conversation> createLoader() {
        ConversationCreatedEvent event = new ConversationCreatedEvent(eventId);
        event.credentials = creds;
        return event;
    }

    @Override
    protected Conversation loadInBackground() {
        StartConversationJobParams jobParams = (StartConversationJobParams) this.jobParams;

        ConversationApi.ConversationStartPostBody body = new ConversationApi.ConversationStartPostBody(jobParams);
        try {
            // If startConversation throws, the credentials call is skipped and creds stays unset.
            Conversation conversation = api.startConversation(body, jobParams.requestOptions).data;
            if (jobParams.withWebRtc) {
                creds = api.getWebRtcCreds().data;
            }
            return conversation;
        } catch (ApiException ex) {
            // Only code 4301 with a duplicate conversation becomes a result, and on that path no
            // WebRTC credentials are fetched. Any other ApiException, including a 4301 without
            // that detail, is rethrown unchanged.
            if (ex.error.code == 4301 && ex.error.duplicates != null && ex.error.duplicates.conversation != null) {
                //user still has a conversation with this profile, so the old conversation is opened
                return new Conversation(ex.error.duplicates.conversation);
            }
            throw ex;
        }
    }
}
