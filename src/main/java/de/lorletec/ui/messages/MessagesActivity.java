/*
 * A fragment that lists the user's conversations with their title and last-message summary.
 * onViewCreated sets up the list and runs a ConversationsJob for the current session's project and
 * id. The result arrives on the main thread in onGetConversationsEvent, which hides the progress,
 * refills the items and shows the empty view when there are none. A tap starts ChatActivity with
 * the conversation's id and title, so the chat opens that conversation instead of creating a new
 * one.
 */
package de.lorletec.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.contracts.SessionState;
import de.lorletec.core.jobs.conversation.ConversationsJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.databinding.FragmentMessagesBinding;
import de.lorletec.ui.base.BaseBindingFragment;

/**
 * The user's conversations (the messages button of the home toolbar opens it): title and the last message of each;
 * a tap opens the conversation in the chat.
 */
public class MessagesActivity extends BaseBindingFragment<FragmentMessagesBinding> {

    /**
     * Must be set before onViewCreated, which reads the current user's project and id from it.
     */
    protected SessionState session;
    /**
     * Shared by the event handler and the adapter; it is cleared and refilled in place, so the
     * adapter always reads the same list.
     */
    private final List<Conversation> items = new ArrayList<>();

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMessagesBinding.inflate(inflater, container, false);
    }

    @Override
    public String getScreenName() {
        return "Messages";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.messagesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messagesList.setAdapter(new Adapter());
        execute(new ConversationsJob(session.current().getProject(), session.current().getId(), requestId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationsEvent(ConversationsJob.Event event) {
        // Skips events of other requests and results that arrive after the view is gone, when
        // binding is null.
        if (isNotForRequest(event, requestId) || binding == null) return;
        // The progress is hidden after both success and error.
        binding.messagesProgress.setVisibility(View.GONE);
        // On an error the old items stay.
        if (showError(event)) return;
        items.clear();
        if (event.data != null) items.addAll(event.data);
        // The whole list is refreshed, because its contents were replaced.
        binding.messagesList.getAdapter().notifyDataSetChanged();
        binding.messagesEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Conversation c = items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(c.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(c.getLastSummary());
            // These literal keys must match ChatActivity's private EXTRA_TARGET_ID and
            // EXTRA_TITLE. Because a target id is given, ChatActivity skips creating a
            // conversation.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), ChatActivity.class)
                    .putExtra("EXTRA_TARGET_ID", c.getId()).putExtra("EXTRA_TITLE", c.getTitle())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
