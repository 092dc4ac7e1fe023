/*
 * Declares the conversation calls as a Retrofit interface, together with the request body used
 * both to open a conversation and to post a message into one. Callers start a conversation with
 * startConversation, passing a ConversationStartPostBody built either from a chat type and text or
 * from StartConversationJob parameters. Other calls address an existing conversation by its id in
 * the path, for its messages, members and lifecycle actions. Retrofit leaves null query arguments
 * out of the URL, so most filters are optional.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;

import chat.ChatType;
import chat.MemberIdsBody;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.jobs.profile.StartConversationJob;
import okhttp3.RequestBody;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for conversations (chat, video call, AI coach) and their messages.
 */
public interface ConversationApi {

    @POST("api/conversation")
    ApiResponse<Conversation> startConversation(@Body ConversationStartPostBody body, @Query("project") String project);

    /**
     * Unpacks the request params before calling the annotated overload, and a null params object
     * sends no project query. For example, params.project "p1" gives POST
     * api/conversation?project=p1.
     */
    default ApiResponse<Conversation> startConversation(ConversationStartPostBody body, RequestParams params) {
        return startConversation(body, params == null ? null : params.project);
    }

    /** The conversations of a profile in the project (newest first). */
    @GET("api/conversation")
    ApiResponse<List<Conversation>> getConversations(@Query("profile") String profileId, @Query("project") String project);

    @GET("api/conversation/webrtc-credentials")
    ApiResponse<data.WebRtcCredentials> getWebRtcCreds();

    @POST("api/conversation/{id}/message")
    ApiResponse<UserActivity> postMessage(@Path("id") String conversationId, @Query("profile") String profileId,
                                          @Body ConversationStartPostBody body);

    @GET("api/conversation/{id}/message")
    ApiResponse<List<UserActivity>> getMessagesForConversation(@Path("id") String conversationId, @Query("profile") String profileId,
                                                               @Query("sort") String sort, @Query("page") Integer page,
                                                               @Query("limit") Integer limit);

    /**
     * The fixed simple=1 stays in the URL, and page and limit are appended after it when they are
     * non-null. Unlike the full variant, this one takes no sort.
     */
    @GET("api/conversation/{id}/message?simple=1")
    ApiResponse<List<UserActivity>> getMessagesForConversationSimple(@Path("id") String conversationId, @Query("profile") String profileId,
                                                                     @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Takes a raw OkHttp RequestBody, so the caller builds the content and its media type itself.
     */
    @POST("api/conversation/status")
    ApiResponse<Void> status(@Body RequestBody body);

    @GET("api/conversation/{id}")
    ApiResponse<Conversation> getConversation(@Path("id") String conversationId);

    @GET("api/conversation/{id}/member")
    ApiResponse<List<de.lorletec.core.model.user.Profile>> getMembers(@Path("id") String conversationId,
                                                                  @Query("page") Integer page, @Query("limit") Integer limit);

    @DELETE("api/conversation/{id}")
    ApiResponse<Void> delete(@Path("id") String conversationId);

    /**
     * invite and kick take the target profile as a second path segment, while leave needs only the
     * conversation id.
     */
    @POST("api/conversation/{id}/invite/{profile}")
    ApiResponse<Void> invite(@Path("id") String conversationId, @Path("profile") String friendId);

    @POST("api/conversation/{id}/join/{profile}")
    ApiResponse<Conversation> join(@Path("id") String conversationId, @Path("profile") String profileId);

    @POST("api/conversation/{id}/kick/{profile}")
    ApiResponse<Void> kick(@Path("id") String conversationId, @Path("profile") String friendId);

    @POST("api/conversation/{id}/leave")
    ApiResponse<Void> leave(@Path("id") String conversationId);

    @PATCH("api/conversation/{id}")
    ApiResponse<Void> patch(@Path("id") String conversationId, @Body RequestBody body);

    /**
     * page and limit are primitive ints and are always sent, while has_field is a Boolean and is
     * dropped when null.
     */
    @GET("api/conversation/ai-bot-summary")
    ApiResponse<List<Conversation>> getAiBotSummary(@Query("select_field") String field, @Query("has_field") Boolean hasField,
                                                    @Query("select") String select, @Query("page") int page, @Query("limit") int limit);

    @DELETE("api/conversation/{id}/message")
    ApiResponse<Void> deleteMessages(@Path("id") String conversationId);

    @POST("api/conversation/{id}/retry")
    ApiResponse<Void> retryAiConversation(@Path("id") String conversationId, @Body MemberIdsBody body);

    @POST("api/conversation/{id}/retry-message")
    ApiResponse<Void> retryAiConversationMessage(@Path("id") String conversationId);

    /**
     * Body that starts a conversation or posts a message into one.
     */
    class ConversationStartPostBody {
        /**
         * Holds the ChatType constant name, or null when no chat type was given.
         */
        public String type;
        public String subject;
        public String body_str;
        public String metadata;
        /**
         * This field is boxed, so it stays null and is not sent as false when the caller never
         * sets it.
         */
        public Boolean force_new;
        public List<String> members;
        public Object media;
        public Boolean is_video_call;

        /**
         * The other two constructors delegate to this one. It sets only the type and the text and
         * leaves every other field null.
         */
        public ConversationStartPostBody(ChatType chatType, String text) {
            this.type = chatType == null ? null : chatType.name();
            this.body_str = text;
        }

        /**
         * media takes the upload event as it is, and because the field is typed Object, any upload
         * type can be attached.
         */
        public ConversationStartPostBody(ChatType chatType, String subject, ImageUploadEvent imageUpload, String text, String metadata) {
            this(chatType, text);
            this.subject = subject;
            this.media = imageUpload;
            this.metadata = metadata;
        }

        public ConversationStartPostBody(StartConversationJob.StartConversationJobParams params) {
            this(params.source, params.message);
            this.subject = params.subject;
            this.force_new = params.forceNew;
            // The recipient list is assigned by reference and is not copied, so later changes to
            // params.recipientIds show up in this body.
            this.members = params.recipientIds;
            // is_video_call becomes TRUE when withWebRtc is set and otherwise stays null, never
            // FALSE.
            this.is_video_call = params.withWebRtc ? Boolean.TRUE : null;
            this.media = params.mediaUpload;
        }
    }
}
