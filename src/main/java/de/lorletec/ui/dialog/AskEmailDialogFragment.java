/*
 * Shows a dialog with an email field and passes the typed address to a listener, together with an
 * error code fixed when the dialog is opened. show puts the code into the arguments and attaches
 * the listener directly. onCreate restores the code from saved state or, failing that, from the
 * arguments, and onSaveInstanceState writes it back under the same key. Submitting hands both
 * values to the listener and closes the dialog; cancelling closes it without calling the listener.
 */
package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import de.lorletec.databinding.FragmentDialogAskEmailBinding;
import de.lorletec.ui.base.BaseBindingDialog;

public class AskEmailDialogFragment extends BaseBindingDialog<FragmentDialogAskEmailBinding> {

    public interface AskEmailListener {
        /**
         * errorCode arrives exactly as it was passed to show.
         */
        void onEmailSubmitted(String emailAddress, int errorCode);
    }

    private AskEmailListener listener;
    private int errorCode;

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void submit() {
        // The button is disabled before the listener runs, so a second tap before the dismissal
        // takes effect cannot submit twice.
        binding.submitButton.setEnabled(false);
        if (listener != null) {
            listener.onEmailSubmitted(binding.emailInput.getText().toString(), errorCode);
        }
        dismiss();
    }

    public static void show(FragmentManager fragmentManager, AskEmailListener listener, int errorCode) {
        AskEmailDialogFragment frag = new AskEmailDialogFragment();
        Bundle args = new Bundle();
        // onCreate reads this key and onSaveInstanceState writes it, so the code is found the same
        // way after recreation.
        args.putInt("key_error_code", errorCode);
        frag.setListener(listener);
        frag.setArguments(args);
        frag.show(fragmentManager, "tag_ask_email_dialog_fragment");
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        this.binding = FragmentDialogAskEmailBinding.inflate(inflater, container, false);

        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    public void setListener(AskEmailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so errorCode survives recreation. With neither present,
        // the dialog is dismissed.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            errorCode = savedInstanceState.getInt("key_error_code");
        } else {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_error_code", errorCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The dialog fills the screen width and its height follows the content. This is set
            // only once the dialog exists, and skipped when getDialog returns null.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window receives its content, which is why the title
        // bar is removed here as the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
