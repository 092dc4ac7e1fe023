/*
 * Job that posts a text message to a conversation through ConversationService and returns the
 * resulting UserActivity, reported through a MessageReceivedEvent. The first constructor carries a
 * chat type and optional RequestParams. The second is built from a profile id and a notification
 * id and turns publishResult off. With publishResult off, after posting the job opens ChatActivity
 * for that conversation with MainActivity as parent, cancels the notification and returns null.
 */
package de.lorletec.core.jobs.profile;

import android.content.Context;

import app.util2.UiUtils;
import chat.ChatType;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.messages.ChatActivity;
import events.MessageReceivedEvent;
import notifications.NotificationHelper;
import app.request.BaseRequest;

public class PostMessageJob extends BaseJob<UserActivity> {

    ConversationService conversationService;

    private final String conversationId;
    private ChatType conversationTypeEnum;
    private final String message;
    private int notificationId;
    private RequestParams requestParams;

    public PostMessageJob(String conversationId, ChatType conversationTypeEnum, String text,
                          RequestParams requestParams, String eventId) {
        super(eventId);
        this.conversationId = conversationId;
        this.conversationTypeEnum = conversationTypeEnum;
        this.message = text;
        this.requestParams = requestParams;
    }

    @Override
    protected BaseRequest<UserActivity> createLoader() {
        return new MessageReceivedEvent(eventId);
    }

    @Override
    protected UserActivity loadInBackground() {
        // The project is read from requestParams only when it is present. The three-argument
        // constructor leaves requestParams and the chat type null, so both reach the service as
        // null.
        UserActivity msg = conversationService.postTextMessage(conversationId, conversationTypeEnum, message,
                requestParams != null ? requestParams.project : null);

        if (!publishResult) {
            // no result delivery: open the chat and dismiss the notification instead
            final Context c = getContext();
            UiUtils.startWithParent(c, MainActivity.class, ChatActivity.class,
                    226, "EXTRA_TARGET_ID", conversationId);

            NotificationHelper.cancel(c, notificationId);

            msg = null;
        }

        return msg;
    }

    public PostMessageJob(String profileId, int id, String message) {
        super(profileId);
        // The profile id serves as both the event id and the conversation id.
        this.conversationId = profileId;
        this.message = message;
        this.notificationId = id;
        this.publishResult = false;
    }
}
