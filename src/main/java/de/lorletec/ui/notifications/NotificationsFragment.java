/*
 * Lists the user's notifications, one line of body text each. onViewCreated sets up the list, runs
 * an ActivityNotificationsJob for the current session's project and id, and resets the stored
 * count. onGetNotificationsEvent runs on the main thread: it hides the progress, replaces the
 * items and shows the empty view when there are none. Rows appear in the order the job returns
 * them.
 */
package de.lorletec.ui.notifications;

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
import java.util.HashSet;
import java.util.List;

import app.contracts.SessionState;
import de.lorletec.R;
import de.lorletec.core.jobs.activity.ActivityNotificationsJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.databinding.FragmentNotificationsBinding;
import de.lorletec.ui.base.BaseBindingFragment;

/**
 * The user's notifications, newest first. Opening them clears the unread count.
 */
public class NotificationsFragment extends BaseBindingFragment<FragmentNotificationsBinding> {

    /** The toolbar menu items the main screen keeps visible while this screen shows. */
    public HashSet<Integer> menuIds = new HashSet<>();

    /**
     * Must be set before onViewCreated, which reads the current user from it.
     */
    protected SessionState session;
    /**
     * Shared by the event handler and the adapter; it is cleared and refilled in place.
     */
    private final List<UserActivity> items = new ArrayList<>();

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
    }

    @Override
    public String getScreenName() {
        return "Notifications";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.notificationsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.notificationsList.setAdapter(new Adapter());
        execute(new ActivityNotificationsJob(session.current().getProject(), session.current().getId(), requestId));
        // Runs right after the job starts, before any result, so the count is zero even if loading
        // fails.
        settings.saveNotificationsCount(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotificationsEvent(ActivityNotificationsJob.Event event) {
        // Drops events meant for other requests and events that arrive after the view was
        // destroyed.
        if (isNotForRequest(event, requestId) || binding == null) return;
        binding.notificationsProgress.setVisibility(View.GONE);
        // An error leaves the previous items in place; the progress is already hidden.
        if (showError(event)) return;
        items.clear();
        if (event.data != null) items.addAll(event.data);
        binding.notificationsList.getAdapter().notifyDataSetChanged();
        // With null data the items stay empty and the empty view shows.
        binding.notificationsEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(items.get(position).getBody());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
