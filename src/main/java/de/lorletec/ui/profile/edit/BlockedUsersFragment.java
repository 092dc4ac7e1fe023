/*
 * Lists the profile's blocked users and unblocks one when it is tapped. onCreate starts a
 * BlockedUsersJob for page 1 with 50 entries. Its BlockedUsersEvent may arrive before refreshList
 * has built the adapter and EndlessScroller; in that case it is parked in pendingBlockedUsers and
 * applied there. A tap runs UnblockUserJob, and the matching UnblockUserEvent removes that user
 * both from the adapter and from the profile's blocking data.
 */
package de.lorletec.ui.profile.edit;

import org.greenrobot.eventbus.Subscribe;

import app.web.EndlessScroller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.profile.BlockedUsersJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.profile.edit.adapters.ProfileListAdapter;

import profiles.BlockedUsersEvent;
import profiles.UnblockUserEvent;

import org.greenrobot.eventbus.ThreadMode;

public class BlockedUsersFragment extends ProfileEditBaseFragment {

	private ProfileListAdapter blockedUsersAdapter;
	private EndlessScroller<Profile, ProfileListAdapter.ProfileViewHolder> userList;

	// Result that arrived before the list was set up
	private BlockedUsersEvent pendingBlockedUsers;

	@Override
	protected void refreshList() {
		blockedUsersAdapter = new ProfileListAdapter(getContext());
		blockedUsersAdapter.setHasStableIds(true);

		userList = new EndlessScroller<>(binding.recyclerView, blockedUsersAdapter);
		userList.setOnItemClickListener(this::onUserItemClick);

		// Replays a result that came in first, then clears it so a later refreshList does not
		// apply the same page again.
		if (pendingBlockedUsers != null) {
			userList.setData(pendingBlockedUsers, 50);
			pendingBlockedUsers = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		loadBlockedUsers();
	}

	private void onUserItemClick(Profile aProfile, int position, View view, RecyclerView.ViewHolder holder) {
		executeWithProgress(new UnblockUserJob(aProfile.getId(), requestId));
	}

	@Override
	public String getTitle() {
		return "Blocked Users";
	}

	private void loadBlockedUsers() {
		BlockedUsersJob job = new BlockedUsersJob(new ProfileApi.ProfilesRequest(profile.id,
				1, 50), requestId);
		execute(job);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetBlockedUsersEvent(BlockedUsersEvent event) {
		// Events for which onResultForRequest returns true are not applied to the list.
		if (onResultForRequest(event, requestId)) return;

		if (userList == null) {
			pendingBlockedUsers = event;
		} else {
			// The 50 is the same value used as the page size in loadBlockedUsers.
			userList.setData(event, 50);
			pendingBlockedUsers = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUnblockUserEvent(UnblockUserEvent event) {
		if (onResultForRequest(event, requestId)) return;

		// blockedUsersAdapter is assigned only in refreshList, so that must have run before an
		// unblock result is handled.
		blockedUsersAdapter.removeItem(event.userId);
		profile.removeBlocking(event.userId);
	}

}
