/*
 * Dialog that asks the user to confirm linking two accounts. show() packs the token, name, mail
 * and event id into the arguments, and onViewCreated builds the greeting from the name and mail.
 * The button or the keyboard's done action then enqueues a LinkAccountsJob and closes the dialog.
 * The job manager is set from outside through LinkAccountsDialogFragmentFieldSetter and must be in
 * place before the user confirms.
 */
package de.lorletec.ui.auth.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import de.lorletec.R;
import de.lorletec.core.jobs.auth.LinkAccountsJob;
import de.lorletec.databinding.FragmentDialogLinkAccountsBinding;
import de.lorletec.ui.base.BaseBindingDialog;

import com.birbit.android.jobqueue.JobManager;

import app.keyboard.ImeUtils;

public class LinkAccountsDialogFragment extends BaseBindingDialog<FragmentDialogLinkAccountsBinding> {

    /**
     * Nothing in this class assigns it; it comes from LinkAccountsDialogFragmentFieldSetter.
     */
    JobManager linkAccountsUseCase;

    /**
     * Joins the greeting, the name, an exclamation mark and a blank line, then the two
     * link_accounts strings, each formatted with the app name, placed around the mail address.
     */
    private String buildMessage(String name, String mail) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.login_hello))
                .append(" ")
                .append(name)
                .append("!\n\n")
                .append(getString(R.string.link_accounts, getString(R.string.app_name)))
                .append(" ")
                .append(mail)
                .append(" ")
                .append(getString(R.string.link_accounts_2, getString(R.string.app_name)));
        return sb.toString();
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDialogLinkAccountsBinding.inflate(inflater, container, false);
        LinkAccountsDialogFragment fragment = this;
        binding.button.setOnClickListener(v -> fragment.onConfirmClick(v));
    }

    private void onConfirmClick(View v) {
        linkAccounts();
    }

    private void linkAccounts() {
        // Disabled before enqueueing so a second tap cannot add a second job before the dialog
        // closes.
        binding.button.setEnabled(false);
        // Expects the arguments written by show(); the access token, mail and event id go into the
        // job together with the text typed into the field.
        Bundle args = getArguments();
        linkAccountsUseCase.addJobInBackground(new LinkAccountsJob(
                args.getString("TAG_ACCESS_TOKEN"),
                args.getString("TAG_MAIL"),
                binding.autoCompleteText.getText().toString(),
                args.getString("TAG_EVENT_ID")
        ));
        // Closes at once; the job's outcome is not awaited here.
        dismiss();
    }

    public static void show(FragmentManager manager, String accessToken, String name, String mail, String eventId) {
        LinkAccountsDialogFragment fragment = new LinkAccountsDialogFragment();
        Bundle args = new Bundle();
        args.putString("TAG_ACCESS_TOKEN", accessToken);
        // TAG_NAME is read only for the greeting; the other three keys feed the job.
        args.putString("TAG_NAME", name);
        args.putString("TAG_MAIL", mail);
        args.putString("TAG_EVENT_ID", eventId);
        fragment.setArguments(args);
        fragment.show(manager, "TAG_LINK_FRAGMENT");
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full screen width, with the height wrapping the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        binding.textView.setText(buildMessage(getArguments().getString("TAG_NAME"), getArguments().getString("TAG_MAIL")));
        LinkAccountsDialogFragment fragment = this;
        // The done key on the keyboard takes the same path as the button.
        ImeUtils.setOnDoneCallback(binding.autoCompleteText, () -> fragment.linkAccounts());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before the dialog's content is set, because window features must be
        // requested before that.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
