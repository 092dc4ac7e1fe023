/*
 * Edits the account email through EmailEditAdapter, reusing the base fragment's save flow. Tapping
 * the form button calls confirmSave. addJobs queues a ChangeEmailJob only when the entered address
 * differs from the current one. The UpdateUserEmailEvent for this request then shows a
 * confirmation dialog. settings has to be set through ChangeEmailFragmentInjector before
 * initAdapter or addJobs run, because both read it.
 */
package de.lorletec.ui.profile.edit;

import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.user.ChangeEmailJob;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.dialog.DialogHelper;
import de.lorletec.ui.profile.edit.adapters.EmailEditAdapter;

import app.forms.FormField;
import app.forms.ListItem;

import java.util.List;

import userevents.UpdateUserEmailEvent;

import app.util2.StringUtils;

import org.greenrobot.eventbus.ThreadMode;

public class ChangeEmailFragment extends ProfileEditBaseFragment {

	protected AuthDataStore settings;

	@Override
	protected void addJobs(List<BaseJob> jobs) {
		// The current address comes from settings when AppFlags.isAuthEmailEnabled() is true and
		// from loggedInProfile otherwise. An unchanged entry adds no job, so nothing is sent.
		String email = ((EmailEditAdapter) dataSource).email;
		if (!StringUtils.isEqual(AppFlags.isAuthEmailEnabled() ? settings.getEmail() : loggedInProfile.email, email)) {
			jobs.add(new ChangeEmailJob(email, requestId));
		}
	}

	@Override
	protected void initAdapter() {
		dataSource = new EmailEditAdapter(getContext(), app.getImageLoader(), userSettings, settings, profile);
	}

	@Override
	public String getTitle() {
		return "Change Email";
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateUserEmailEvent(UpdateUserEmailEvent event) {
		if (onResultForRequest(event, requestId)) return;

		// The fragment itself is passed as the dialog's listener.
		DialogHelper.showConfirmDialog(getChildFragmentManager(), null, getString(R.string.update_email_alert), this);
	}

	@Override
	protected void onItemClick(ListItem item, int position, View view, RecyclerView.ViewHolder holder) {
		if (item.type == FormField.button) {
			confirmSave();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}
}
