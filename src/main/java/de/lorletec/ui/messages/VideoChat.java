/*
 * Runs a WebRTC video call screen for one conversation, opened by one of three static starters
 * that pass a profile list, a conversation or a target id as intent extras. onCreate injects its
 * fields, registers on the event bus, builds the VideoCallSignaler and queues a job chosen by
 * those extras. The job results come back as main-thread event handlers. Each successful path sets
 * conversation and targetId, applies any TURN credentials and calls requestCallPermissions, which
 * starts the call at once or after the permission dialog. The signaling overrides forward to the
 * signaler, so they depend on onCreate having created it.
 */
package de.lorletec.ui.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import rtc.ChatMessage;
import rtc.IceCandidate;

import events.MessageReceivedEvent;
import chatevents.MessagesLoadedEvent;

import com.google.gson.Gson;

import conversationevents.ConversationCreatedEvent;
import conversationevents.ConversationLoadedEvent;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.image.ImageUploadEvent;
import de.lorletec.core.jobs.activity.ConnectToPeerJob;
import de.lorletec.core.jobs.conversation.LoadConversationInfoJob;
import de.lorletec.core.jobs.conversation.LoadConversationJob;
import de.lorletec.core.jobs.conversation.MarkConversationReadJob;
import de.lorletec.core.jobs.profile.LoadProfilesPageJob;
import de.lorletec.core.jobs.profile.PostMessageJob;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.ImageUploadService2;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.model.common.Image;
import de.obnotro.ui.VideoChatImpl;

import app.di.AppInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import files.FileUtils;

import imagerequest.ImageOptions;

import java.util.ArrayList;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.ThreadMode;

import parcel.ParcelableWrapper;

import posts.PostType;

import pusher.PusherClient;

import app.request2.MessageRequest;

import resources.ColorResources;

import app.contracts.SessionState;

import tracking.CallConfig;
import tracking.ProfileTracker;
import tracking.TrackingDefaults;

import app.util2.ChatPresenterFactory;
import app.util2.IceServerFactory;
import app.util2.PermissionUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

/**
 * Initializes video call via WebRTC.
 */
public class VideoChat extends VideoChatImpl implements ProfileTracker.TrackingListener {

    /**
     * Package-private so VideoChatInjector can assign it and the other injected fields, which
     * AppInjector.inject fills at the top of onCreate; all loading and posting in this class is
     * queued here.
     */
    JobManager jobQueue;

    EventBus eventRegistrar;

    PusherClient chatRepository;

    SessionState sessionManager;

    Gson gson;

    AppSettings settings;
    private String conversationId;
    private int avatarSize;
    private Conversation conversation;
    /**
     * Id of the conversation behind the call, taken from the intent extra, from the conversation
     * extra or from a loaded or created conversation; member paging, read marking and message
     * posting all use it.
     */
    protected String targetId;
    private String displayName;
    /**
     * Built lazily once by getRequestParams and reused by every later job.
     */
    private RequestParams requestParams;
    /**
     * Recipients for a new group conversation, read from EXTRA_PROFILES; the current user is added
     * only to the created conversation, not to this list.
     */
    private ArrayList<Profile> profiles;
    /**
     * Created in onCreate; every call-signaling override delegates to it, so none of them may run
     * before onCreate.
     */
    private VideoCallSignaler chatPresenter;

    @Override
    protected String getTurnServerUrl() {
        return "turn:turn.videochat.example:3479";
    }

    // @formatter:off
    public static void startWithProfiles(Activity ctx, String title, Image image,
                                         ArrayList<?> participants) {
        // Callers hand over profiles or (the vacation block) member ids.
        ArrayList<Profile> profiles = new ArrayList<>();
        // A null participant list gives an empty profile list and therefore no launch.
        if (participants != null) {
            for (Object p : participants) {
                // Profile entries are kept as they are, and any other object becomes a Profile
                // built from its string form, so an id "abc" gives new Profile("abc").
                profiles.add(p instanceof Profile ? (Profile) p : new Profile(String.valueOf(p)));
            }
        }
        // Without participants, onCreate would take the group-creation branch and queue a
        // conversation job with no recipients, so nothing is started.
        if (StringUtils2.isEmptyCollection(profiles)) {
            return;
        }

        Intent i = new Intent(ctx, VideoChat.class);
        i.putExtra("EXTRA_TITLE", title);
        // The image is optional: onCreate uploads it before creating the conversation when
        // present, and otherwise creates the conversation without one.
        if (image != null) {
            i.putExtra("EXTRA_IMAGE", ParcelableWrapper.wrap(image));
        }
        // Profile is Parcelable (not Serializable): sent as a parcelable list.
        i.putParcelableArrayListExtra("EXTRA_PROFILES", profiles);
        ctx.startActivity(i);
    }

    /**
     * onCreate takes targetId from this conversation, marks it read if it has unread items and
     * loads the call info.
     */
    public static void startWithConversation(FragmentActivity ctx, Conversation conversation) {
        Intent i = new Intent(ctx, VideoChat.class);
        i.putExtra("EXTRA_CONVERSATION", conversation);
        ctx.startActivity(i);
    }

    /**
     * onCreate loads the conversation by this id and accepts it only if it is flagged as a video
     * call.
     */
    public static void startWithTargetId(FragmentActivity ctx, String targetId) {
        Intent i = new Intent(ctx, VideoChat.class);
        i.putExtra("EXTRA_TARGET_ID", targetId);
        ctx.startActivity(i);
    }
    // @formatter:on

    @Override
    protected int getTitleResource() {
        return 2131953588;
    }

    /**
     * Every caller in this class passes true, so displayName is set from the current user before
     * initCall. The signaler is attached to the conversation and this listener before start is
     * called.
     */
    protected void startCall(boolean video) {
        if (video) {
            displayName = sessionManager.getCurrentUser().getAvatarUrl();
            String firstName = FileUtils.extractCloudinaryId(displayName);
            if (!StringUtils2.isEmpty(firstName)) {
                displayName = IceServerFactory.format(firstName);
            }
        }

        String title = getString(2131953894);
        // conversation is non-null here because every path that reaches requestCallPermissions has
        // set it first.
        initCall(title, conversation.getOwner(), sessionManager.getUserId(), sessionManager.getCurrentUser().getUsername(), displayName);

        if (video) {
            chatPresenter.attach(conversation, this);
        }

        chatPresenter.start();
    }

    @Override
    protected void sendPendingMessage(String m) {
        // The placeholder message carries the id "PENDING" and the sender's own name and avatar,
        // so it shows at once, before the background post job finishes.
        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.id = "PENDING";
        chatMessage.body = m;
        chatMessage.username = sessionManager.getCurrentUser().getUsername();
        chatMessage.avatar = sessionManager.getCurrentUser().getAvatarUrl();
        addPendingMessage(chatMessage);

        jobQueue.addJobInBackground(new PostMessageJob(targetId, conversation.getConversationType(), m, getRequestParams(), eventTag));
    }

    /**
     * Both camera and microphone are required; if either is missing both are requested, and
     * request code 115 is matched in onRequestPermissionsResult.
     */
    protected void requestCallPermissions() {
        if (PermissionUtils.hasCameraPermission(this) &&
                PermissionUtils.hasAudioPermission(this)) {
            startCall(true);
        } else {
            String[] perms = new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
            ActivityCompat.requestPermissions(this, perms, 115);
        }
    }

    @Override
    public boolean isCameraEnabled() {
        // This getter and the three below answer the base class from TrackingDefaults, with this
        // activity as context.
        return TrackingDefaults.isCameraEnabled(this);
    }

    @Override
    public boolean isAudioEnabled() {
        return TrackingDefaults.isAudioEnabled(this);
    }

    @Override
    public String getCallMode() {
        return TrackingDefaults.getCallMode(this);
    }

    @Override
    public CallConfig getCallConfig() {
        return TrackingDefaults.getCallConfig(this);
    }

    @Override
    public void onCallEvent(final String event, final String targetId) {
        // The screen closes only for a camera_connected event whose target equals this.targetId;
        // while targetId is null it never closes.
        if ("camera_connected".equals(event)) {
            if (this.targetId != null && this.targetId.equals(targetId)) {
                finish();
            }
        }
    }

    @Override
    protected void refreshChat() {
        chatPresenter.refresh(targetId);
    }

    @Override
    protected void loadMembersPage(int page) {
        // Without a target id there is nothing to page; otherwise pages of 20 profiles are
        // requested, starting with page 1 from both load paths.
        if (StringUtils2.isEmpty(targetId)) {
            return;
        }

        jobQueue.addJobInBackground(new LoadProfilesPageJob(targetId, page, 20, true, getRequestParams(), eventTag));
    }

    @Override
    public String getDefaultTitle() {
        return "Video chat";
    }

    @Override
    protected String getConversationTitle() {
        return conversation == null ? null : conversation.getTitle();
    }

    @Override
    protected void markConversationRead() {
        jobQueue.addJobInBackground(new MarkConversationReadJob(targetId, getRequestParams()));
    }

    //@formatter:off
    @Override
    public void updateCallStatus(final String conversationId,
                                 final String userId,
                                 Boolean camera,
                                 Boolean audio) {
        chatPresenter.updateCallStatus(conversationId, userId, camera, audio);
    }

    @Override
    public void updateCallParticipant(final String conversationId,
                                      final String userId,
                                      Boolean camera,
                                      Boolean audio) {
        chatPresenter.updateCallParticipant(conversationId, userId, camera, audio);
    }

    @Override
    protected void updateMediaState(final String userId,
                                    Boolean camera,
                                    Boolean audio) {
        chatPresenter.updateMediaState(userId, camera, audio);
    }

    @Override
    public void addCandidate(String userId,
                             final IceCandidate ic) {
        chatPresenter.addCandidate(userId, ic);
    }

    @Override
    public void addCandidates(final String userId,
                              final ArrayList<IceCandidate> ics) {
        chatPresenter.addCandidates(userId, ics);
    }

    @Override
    public void callPeer(final String userId,
                         final String sdp,
                         Boolean video,
                         Boolean audio) {
        chatPresenter.callPeer(userId, sdp, video, audio);
    }

    @Override
    public void answerCall(final String userId,
                           final String sdp,
                           Boolean video,
                           Boolean audio) {
        chatPresenter.answerCall(userId, sdp, video, audio);
    }
    //@formatter:on

    @Override
    protected void connectToPeer(String peerId) {
        // With no peerId given, the first conversation member whose id differs from the current
        // user is chosen; for members [me, bob] that gives bob. If no other member exists, peerId
        // stays empty and no job is launched.
        if (StringUtils2.isEmpty(peerId) && conversation != null &&
                conversation.getReferences() != null &&
                !StringUtils2.isEmptyCollection(conversation.getReferences().getMembers())) {

            // connect to other member
            for (final Profile p : conversation.getReferences().getMembers()) {
                if (!p._id.equals(sessionManager.getUserId())) {
                    peerId = p._id;
                    break;
                }
            }
        }

        if (!StringUtils2.isEmpty(peerId)) {
            ConnectToPeerJob.launch(this, peerId, 2, jobQueue, eventTag);
        }
    }

    @Override
    protected void sendChatText(String text) {
        jobQueue.addJobInBackground(new PostMessageJob(targetId, null, text, null, ""));
    }

    @Override
    protected void onCallStateChanged(boolean connected) {
        // The base class updates first; the signaler is told only when a conversation is loaded.
        super.onCallStateChanged(connected);
        if (conversation != null) {
            chatPresenter.setCallActive(connected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything else so the injected fields exist for every later step of
        // onCreate.
        AppInjector.inject(this);
        UiUtils.applyTheme(this);

        // Bound to the main looper, so messages this handler processes run on the UI thread.
        uiHandler = new VideoChatImpl.CallHandler(this, Looper.getMainLooper());

        super.onCreate(savedInstanceState);

        Intent i = getIntent();

        chatTitle = i.getStringExtra("EXTRA_TITLE");

        // Each starter sets only some of these extras; the rest read as null and decide the branch
        // below.
        profiles = i.getParcelableArrayListExtra("EXTRA_PROFILES");
        conversation = i.getParcelableExtra("EXTRA_CONVERSATION");
        targetId = i.getStringExtra("EXTRA_TARGET_ID");

        // Registration precedes the jobs queued below so that no result they post back is missed.
        eventRegistrar.register(this);

        avatarSize = UiUtils.getDimensionPixelSize(getResources(), 2131165468);

        String userId = sessionManager.getUserId();
        // Stored for createMessage, which compares message owners against it.
        this.currentUserId = userId;
        chatPresenter = new VideoCallSignaler(chatRepository, gson, userId, avatarSize);

        Drawable placeholder = ColorResources.getDrawable(this, 2131231409);
        ImageOptions imageOptions = new ImageOptions().error(placeholder).placeholder(placeholder).fallback(placeholder);
        ChatPresenterFactory factory = new ChatPresenterFactory(this, imageOptions);
        setPresenterFactory(factory);

        // A target id wins over the other extras. Next comes the group-creation path, used when
        // neither a target id nor a conversation was passed. Last is the path for a passed
        // conversation.
        if (targetId != null) {
            loadConversation();
        } else if (conversation == null) {
            Image image = ParcelableWrapper.unwrap(i.getParcelableExtra("EXTRA_IMAGE"));
            if (image == null) {
                updateProfileImage(null);
            } else {
                // The upload result arrives in onUploadImageEventResult, which then creates the
                // conversation with the uploaded image.
                ImageUploadService2.builder(eventTag)
                        .image(image)
                        .type(PostType.NO_ACTION)
                        .start(this);
            }
        } else {
            targetId = conversation.getId();
            // Marked read only when there are unread items, avoiding a needless job.
            if (conversation.unreadCount > 0) {
                markConversationRead();
            }
            // Its WebRtcCredsEvent supplies the TURN credentials and then asks for permissions.
            loadConversationInfo();
        }
    }

    private void updateProfileImage(ImageUploadEvent event) {
        // Creates a group WebRTC conversation titled chatTitle with the intent's profiles as
        // recipients; the event is null when no image was given. The outcome is handled in
        // onCreateConversationEvent.
        jobQueue.addJobInBackground(StartConversationJob.createParams(eventTag).setWithWebRtc().setSubject(chatTitle)
                .setSource(chat.ChatType.GROUP).setImage(event).setRecipients(profiles).build());
    }

    private RequestParams getRequestParams() {
        if (requestParams == null) {
            requestParams = RequestParams.conversation(null, conversationId);
        }
        return requestParams;
    }

    private void loadConversation() {
        // The outcome is handled in onGetConversationEvent, while the first member page is
        // requested alongside.
        jobQueue.addJobInBackground(new LoadConversationJob(targetId, false, true, getRequestParams(), eventTag));
        loadMembersPage(1);
    }

    private void loadConversationInfo() {
        jobQueue.addJobInBackground(new LoadConversationInfoJob(eventTag));
        loadMembersPage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEventResult(ImageUploadEvent event) {
        // A failed upload stops here, so no conversation is created.
        if (!event.isSuccessful(this)) {
            return;
        }

        updateProfileImage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWebRtcCredsEvent(LoadConversationInfoJob.WebRtcCredsEvent event) {
        // handleError returns true when the event carries an error, which ends handling.
        if (event.handleError(this)) {
            return;
        }

        if (event.data == null || StringUtils2.isEmpty(event.data.username)) {
            // TODO: handle error here
        } else {
            // Credentials are set before requestCallPermissions because that call may start the
            // call immediately.
            setTurnCredentials(event.data.username, event.data.credential);
            requestCallPermissions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationEvent(ConversationLoadedEvent event) {
        if (event.hasError()) {
            // A 404 means the conversation is gone, so a message is shown and the screen closes;
            // other errors are handled by the event and the screen stays open.
            if (event.error instanceof ApiException &&
                    ((ApiException) event.error).error.httpCode == 404) {
                Toast.makeText(this, 2131952798, Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                event.handleError(this);
                return;
            }
        } else {

            // Only a conversation with an id that is flagged as a video call is accepted; anything
            // else falls through to the message and finish below.
            if (event.data != null && !StringUtils2.isEmpty(event.data.getId()) &&
                    event.data.is_video_call) {

                conversation = event.data;
                targetId = event.data.getId();

                // Credentials are optional here; without them the call proceeds with whatever TURN
                // settings are already in place.
                if (event.credentials != null) {
                    setTurnCredentials(event.credentials.username, event.credentials.credential);
                }

                requestCallPermissions();
                return;
            }
        }

        Toast.makeText(this, 2131952319, Toast.LENGTH_LONG).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateConversationEvent(ConversationCreatedEvent event) {
        // Any creation error closes the screen at once.
        if (event.handleError(this)) {
            finish();
            return;
        }

        if (event.data != null && !StringUtils2.isEmpty(event.data.getId()) &&
                event.data.is_video_call) {
            conversation = event.data;
            targetId = event.data.getId();
            // The participant list is the intent's profiles plus the current user, whose session
            // object is cast to UserProfile to convert it.
            conversation.setProfiles(profiles);
            // add currently logged in user
            conversation.addProfile(((UserProfile) sessionManager.getCurrentUser()).toProfile());

            if (event.credentials != null) {
                setTurnCredentials(event.credentials.username, event.credentials.credential);
            }

            requestCallPermissions();
            return;
        }

        Toast.makeText(this, 2131952319, Toast.LENGTH_LONG).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(MessageRequest event) {
        // The confirmation message shows only when handleFailure reports no failure.
        if (!event.handleFailure(this, eventTag)) {
            Toast.makeText(this, getString(2131953472), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ProfileTracker.trackScreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UiUtils.releaseResources(this);

        // Unregistering stops bus events from reaching the destroyed activity.
        if (eventRegistrar.isRegistered(this)) {
            eventRegistrar.unregister(this);
            eventRegistrar = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 115 is the code used in requestCallPermissions.
        if (requestCode == 115) {
            // An empty result array means the request was interrupted, which is treated as a
            // refusal.
            if (grantResults.length == 0) {
                // abort
                finish();
                return;
            }

            // A single denied permission closes the screen; only when every permission is granted
            // does the call start.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // abort
                    finish();
                    return;
                }
            }

            startCall(true);
        }
    }

    /**
     * Returns null for a null activity. With a known owner, the owner's name and avatar at
     * avatarSize are used. With no owner, the session user's details are used only when the owner
     * id matches currentUserId; otherwise name and avatar stay unset.
     */
    private ChatMessage createMessage(UserActivity m) {
        if (m == null) {
            return null;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.id = m.getId();
        chatMessage.body = m.getBody();

        Profile p = m.getOwner();
        if (p == null) {
            if (m.getOwnerId().equals(currentUserId)) {
                chatMessage.username = sessionManager.getCurrentUser().getUsername();
                chatMessage.avatar = sessionManager.getCurrentUser().getAvatarUrl();
            }
        } else {
            chatMessage.username = p.getUsername();
            chatMessage.avatar = p.getAvatar(avatarSize);
        }

        return chatMessage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateMessageEvent(MessageReceivedEvent messageReceivedEvent) {
        // handleError returning false means the event succeeded and carries data.
        if (!messageReceivedEvent.handleError(this)) {
            ChatMessage chatMessage = createMessage(messageReceivedEvent.data);
            if (chatMessage != null) {
                addMessage(chatMessage);
            }
        }
    }

    /**
     * Delivered on the main thread; the toast is still posted through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessagesEvent(MessagesLoadedEvent messagesEvent) {
        String error = messagesEvent.getErrorMessage(this);
        // An error shows a message. An empty or null page sets null messages while keeping the
        // page info. Otherwise each activity is converted in order.
        if (!StringUtils2.isEmpty(error)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoChat.this,
                            error, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (StringUtils2.isEmptyCollection(messagesEvent.data)) {
            setMessages(null,
                    messagesEvent.pageInfo);
        } else {
            ArrayList<ChatMessage> chatMessages = new ArrayList<>(messagesEvent.data.size());

            for (UserActivity m : messagesEvent.data) {
                chatMessages.add(createMessage(m));
            }

            setMessages(chatMessages, messagesEvent.pageInfo);
        }
    }
}
