/*
 * Lets the user change the password through PasswordEditAdapter's old, new and confirm fields. On
 * a button tap it checks the entries locally, validates the field at adapter position 1 if it is
 * on screen, and then runs ChangePasswordJob. The PasswordUpdatedEvent for this request ends the
 * progress state and then shows either the error, a server message or a confirmation dialog.
 * settings is injected by ChangePasswordFragmentInjector and read on every tap, so it must be set
 * first.
 */
package de.lorletec.ui.profile.edit;

import org.greenrobot.eventbus.Subscribe;

import app.web.EmailValidator;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;
import de.lorletec.core.jobs.user.ChangePasswordJob;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.dialog.DialogHelper;
import de.lorletec.ui.profile.edit.adapters.PasswordEditAdapter;

import app.forms.ListItem;

import userevents.PasswordUpdatedEvent;

import app.util2.StringUtils2;

import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordFragment extends ProfileEditBaseFragment {

	AuthDataStore settings;

	@Override
	protected void initAdapter() {
		dataSource = new PasswordEditAdapter(this, app.getImageLoader(), userSettings, profile);
	}

	@Override
	public String getTitle() {
		return "Change Password";
	}

	@Override
	protected void onItemClick(ListItem item, int position, View view, RecyclerView.ViewHolder holder) {
		switch (item.type) {
			case button:
				PasswordEditAdapter data = (PasswordEditAdapter) dataSource;
				// The old password is compared with the one held in settings, so a mismatch is
				// rejected without running the job. Any empty field gets the same password_invalid
				// message.
				if (StringUtils2.isEmpty(data.oldPassword) || StringUtils2.isEmpty(data.newPassword) || StringUtils2.isEmpty(data.passwordConfirm) || !data.oldPassword.equals(settings.getPassword())) {
					Toast.makeText(getContext(), R.string.password_invalid, Toast.LENGTH_LONG).show();
					return;
				}
				if (!data.newPassword.equals(data.passwordConfirm)) {
					Toast.makeText(getContext(), R.string.password_not_identical, Toast.LENGTH_LONG).show();
					return;
				}

				// If the row at position 1 is scrolled off or not laid out, the lookup returns
				// null and this check is skipped, so the job still runs.
				ProfileEditAdapter.TextInputHolder vh = (ProfileEditAdapter.TextInputHolder) binding.recyclerView.findViewHolderForAdapterPosition(1);
				if (vh != null) {
					if (!EmailValidator.validate(vh.editText, 10000, Gravity.END))
						return;
				}

				setProgressVisible(true);
				executeWithProgress(new ChangePasswordJob(data.oldPassword, data.newPassword, requestId));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets the adapter dismiss its toast once the view is destroyed.
		if (dataSource != null) {
			((PasswordEditAdapter) dataSource).dismissToast();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPasswordUpdatedEvent(PasswordUpdatedEvent event) {
		if (isNotForRequest(event, requestId)) return;

		// finishRequest comes before the error check, so it runs whatever the outcome.
		finishRequest();

		if (showError(event)) {
			return;
		}

		// A non-empty message is shown instead of the confirmation dialog.
		if (!StringUtils2.isEmpty(event.message)) {
			Toast.makeText(getContext(), event.message, Toast.LENGTH_LONG).show();
			return;
		}

		DialogHelper.showConfirmDialog(getChildFragmentManager(), null, getString(R.string.update_password_alert), this);
	}
}
