/*
 * Wraps ConversationApi so that callers pass plain values and get back unwrapped results. Each
 * public method forwards its arguments to one api call and, where the call returns a response
 * envelope, returns only its data field. Status changes go out as small JSON request bodies built
 * from strings through QueryUtils. Text and media messages share one private posting path that
 * builds a ConversationStartPostBody. Only the message listing catches failures; every other
 * method lets api exceptions reach the caller.
 */
package de.lorletec.core.api.service;

import model.SportTypeSelectListener;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.useractivity.UserActivity;

import app.api.QueryUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import chat.ChatType;

public class ConversationService {

    /**
     * Set once through the constructor, which the Dagger factory calls, and never reassigned.
     */
    private final ConversationApi api;

    public ConversationService(ConversationApi api) {
        this.api = api;
    }

    public void changeUserStatus(SportTypeSelectListener status) {
        // The body is a JSON string of the form {"status":"X"}, where X is the name() of the given
        // value inserted as is.
        var body = QueryUtils.toRequestBody("{\"status\":\"" + status.name() + "\"}");
        api.status(body);
    }

    public void delete(String conversationId) {
        api.delete(conversationId);
    }

    public List<UserActivity> getMessagesForConversation(String conversationId, String profileId, Integer page, Integer pageSize, boolean isSimpleId) {
        // Any exception from either api call is swallowed and becomes a new empty list, so callers
        // cannot tell a failed request from a conversation without messages.
        try {
            if (isSimpleId) {
                // The simple-id call takes no sort key, while the other call asks for -created.
                return api.getMessagesForConversationSimple(conversationId, profileId, page, pageSize).data;
            }
            return api.getMessagesForConversation(conversationId, profileId, "-created", page, pageSize).data;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void invite(String conversationId, String friendId) {
        api.invite(conversationId, friendId);
    }

    public Conversation join(String conversationId, String profileId) {
        return api.join(conversationId, profileId).data;
    }

    public void kick(String conversationId, String friendId) {
        api.kick(conversationId, friendId);
    }

    public void leave(String conversationId) {
        api.leave(conversationId);
    }

    public void patch(String conversationId, RequestBody body) {
        api.patch(conversationId, body);
    }

    public UserActivity postMediaMessage(String conversationId, ChatType chatType, ImageUploadEvent imageUpload, String text, String metadata, String profileId) {
        // The five-argument body gets an empty string in its second position and the text in its
        // fourth, next to the upload and metadata.
        return postMessage(conversationId, new ConversationApi.ConversationStartPostBody(chatType, "", imageUpload, text, metadata), profileId);
    }

    public UserActivity postTextMessage(String conversationId, ChatType chatType, String text, String profileId) {
        return postMessage(conversationId, new ConversationApi.ConversationStartPostBody(chatType, text), profileId);
    }

    private UserActivity postMessage(String conversationId, ConversationApi.ConversationStartPostBody body, String profileId) {
        // Shared by both post methods; returns the activity that the api reports for the new
        // message.
        return api.postMessage(conversationId, profileId, body).data;
    }

    public void setStatusOffline() {
        // Same request as changeUserStatus but with the fixed status offline.
        var body = QueryUtils.toRequestBody("{\"status\":\"offline\"}");
        api.status(body);
    }
}
