/*
 * One chat screen that either opens an existing conversation or creates one first. With a
 * conversation id in the intent, onCreate passes it straight to ChatPresenter. Without one, it
 * disables the input and runs a StartConversationJob for the participants;
 * onCreateConversationEvent then starts the presenter and enables the input. Sending goes through
 * the presenter's sender hook, which posts a PostMessageJob, and every MessageReceivedEvent makes
 * the presenter reload.
 */
package de.lorletec.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import chat.ChatType;
import conversationevents.ConversationCreatedEvent;
import de.lorletec.core.jobs.profile.PostMessageJob;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.databinding.FragmentFoodplanChatBinding;
import de.lorletec.ui.base.BaseBindingActivity;
import events.MessageReceivedEvent;

/**
 * One conversation: its messages and a field to send a text. Opened with a conversation id (EXTRA_TARGET_ID),
 * or with participants, for whom the conversation is started first.
 */
public class ChatActivity extends BaseBindingActivity<FragmentFoodplanChatBinding> {

    /**
     * MessagesActivity uses the target id and title keys as literal strings, so renaming them here
     * breaks that screen.
     */
    private static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_PARTICIPANTS = "EXTRA_PARTICIPANTS";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private ChatPresenter presenter;
    private String conversationId;
    private ChatType type;

    /** A private chat with the partner (a profile's chat button). */
    public static void start(Context context, Profile partner) {
        // The partner's username becomes the screen title and also the subject of the conversation
        // that onCreate starts.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(partner.getId());
        context.startActivity(intent(context, ids, partner.getUsername(), ChatType.PRIVATE));
    }

    /**
     * Never sets EXTRA_TARGET_ID, so every chat opened through this helper starts a new
     * conversation.
     */
    private static Intent intent(Context context, ArrayList<String> participants, String title, ChatType type) {
        return new Intent(context, ChatActivity.class)
                .putExtra(EXTRA_PARTICIPANTS, participants)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected FragmentFoodplanChatBinding inflateBinding(LayoutInflater inflater) {
        return FragmentFoodplanChatBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The sender lambda reads type and conversationId when it fires, not when it is created. A
        // message sent after the conversation is created therefore goes to the new id.
        type = (ChatType) intent.getSerializableExtra(EXTRA_TYPE);
        binding.titleText.setText(intent.getStringExtra(EXTRA_TITLE));
        presenter = new ChatPresenter(this, binding.messageList, binding.inputField, 0);
        // Replaces the presenter's own posting: the text goes out as a PostMessageJob tagged with
        // eventTag. Returning null is how Java supplies the Unit result of the Kotlin function
        // type.
        presenter.setSender(text -> {
            startJob(new PostMessageJob(conversationId, type, text, null, eventTag));
            return null;
        });
        conversationId = intent.getStringExtra(EXTRA_TARGET_ID);
        // An existing conversation only needs its messages loaded; the input stays enabled and no
        // start job runs.
        if (conversationId != null) {
            presenter.start(conversationId);
            return;
        }
        // nothing to send to until the conversation is started
        binding.inputField.setEnabled(false);
        StartConversationJob.StartConversationJobParams params = StartConversationJob.createParams(eventTag)
                .setSubject(intent.getStringExtra(EXTRA_TITLE))
                .setSource(type);
        // The cast expects the ArrayList that the intent helper stored; a missing extra gives null
        // recipients.
        params.recipientIds = (ArrayList<String>) intent.getSerializableExtra(EXTRA_PARTICIPANTS);
        startJob(params.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateConversationEvent(ConversationCreatedEvent event) {
        // A failed start closes the screen, because there is no conversation to show or send to.
        if (handleError(event, eventTag, this::finish)) {
            return;
        }
        // Storing the id also points the sender lambda at this conversation from now on.
        conversationId = event.data.getId();
        presenter.start(conversationId);
        binding.inputField.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateMessageEvent(MessageReceivedEvent event) {
        // Each successful message event with this tag reloads the whole list from the server, so
        // the sent message appears.
        if (!handleError(event, eventTag, null)) {
            presenter.load();
        }
    }

    /** Opens a chat from a screen: with its participants (profile ids), title and kind. */
    public static class ChatBuilder {
        /**
         * The type defaults to private; participants and title stay null unless set. Like start,
         * it never passes a conversation id, so a new conversation is started.
         */
        private final Fragment fragment;
        private ArrayList<String> participants;
        private String title;
        private ChatType type = ChatType.PRIVATE;

        public ChatBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public ChatBuilder setParticipants(ArrayList<String> participants) {
            this.participants = participants;
            return this;
        }

        public ChatBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ChatBuilder setType(ChatType type) {
            this.type = type;
            return this;
        }

        public void start() {
            // requireContext throws if the fragment is not attached.
            fragment.startActivity(intent(fragment.requireContext(), participants, title, type));
        }
    }
}
