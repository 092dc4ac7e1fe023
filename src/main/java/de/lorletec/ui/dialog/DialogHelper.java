package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The app's simple dialogs: a message with OK, and a question the user confirms.
 */
public final class DialogHelper {

    /** Hears that the user confirmed. */
    public interface ConfirmCallback {
        void onConfirm();
    }

    private DialogHelper() {
    }

    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showConfirmDialog(FragmentManager fragmentManager, String title, String message, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.callback = callback;
        dialog.show(fragmentManager, "DialogHelper.confirm");
    }

    /** A question with OK / Cancel; OK calls the callback. */
    public static class ConfirmDialog extends DialogFragment {
        ConfirmCallback callback;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("message"))
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (callback != null) callback.onConfirm();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
