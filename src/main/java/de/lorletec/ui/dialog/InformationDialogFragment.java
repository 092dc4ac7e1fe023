/*
 * Shows a one-button message dialog whose title and message are string resource ids stored in the
 * arguments. showMessageWithListener opens it only when the manager holds no fragment with its
 * tag, so a request made while one is present is dropped. The OK button calls the optional
 * listener and then closes the dialog.
 */
package de.lorletec.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import de.lorletec.R;

public class InformationDialogFragment extends DialogFragment {

    public interface InformationListener {
        void onPositiveClick();
    }

    /**
     * Set only through setListener and not stored in the arguments, unlike the two resource ids.
     */
    private InformationListener listener;

    public static void showMessage(FragmentManager fragmentManager, int titleResId, int messageResId) {
        showMessageWithListener(fragmentManager, titleResId, messageResId, null);
    }

    public static void showMessageWithListener(FragmentManager fragmentManager, int titleResId, int messageResId, InformationDialogFragment.InformationListener listener) {
        if (fragmentManager.findFragmentByTag("INFORMATION_DIALOG_FRAGMENT") == null) {
            InformationDialogFragment frag = new InformationDialogFragment();
            Bundle args = new Bundle();
            args.putInt("TITLE_TAG", titleResId);
            args.putInt("MESSAGE_TAG", messageResId);
            frag.setArguments(args);
            // With a null listener the field stays null, and the OK button only closes the dialog.
            if (listener != null) {
                frag.setListener(listener);
            }
            frag.show(fragmentManager, "INFORMATION_DIALOG_FRAGMENT");
        }
    }

    public static void show(FragmentManager fragmentManager, int titleResId, int messageResId, InformationDialogFragment.InformationListener listener) {
        showMessageWithListener(fragmentManager, titleResId, messageResId, listener);
    }

    public void setListener(InformationDialogFragment.InformationListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both ids are read from the arguments when the dialog is built; an id missing from them
        // reads as 0.
        builder.setTitle(getString(getArguments().getInt("TITLE_TAG")));
        builder.setMessage(getString(getArguments().getInt("MESSAGE_TAG")));
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        });
        return builder.create();
    }
}
