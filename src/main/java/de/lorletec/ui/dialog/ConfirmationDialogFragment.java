/*
 * Shows yes/no confirmation alerts in two ways. The static helpers build an AlertDialog straight
 * from a Context, with an optional title, message and button labels, and report to a
 * ConfirmationListener and a raw click listener. showDialog with resource ids is the short form,
 * with fixed confirm and remember-later labels. showConfirmation with a FragmentManager instead
 * shows this class as a DialogFragment: its title id travels in the arguments and its buttons call
 * onConfirm or onCancel.
 */
package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import de.lorletec.R;
import app.util2.StringUtils2;

@Deprecated
public class ConfirmationDialogFragment extends DialogFragment {

    public interface ConfirmationListener {
        default void onCancel() {
        }
        void onConfirm();
    }

    private ConfirmationListener listener;

    public static void showDialog(Context context, int titleRes, int messageRes, ConfirmationListener listener) {
        // An id of 0 becomes an empty string, which showAlert checks with StringUtils2 before it
        // sets a title or message.
        String title = titleRes != 0 ? context.getString(titleRes) : "";
        String message = messageRes != 0 ? context.getString(messageRes) : "";

        // No raw click listener is passed, so only ConfirmationListener.onConfirm reports back on
        // this path.
        showAlert(context, title, message, context.getString(R.string.confirm), context.getString(R.string.remember_later), listener, null);
    }

    public static void showAlert(Context context, String title, CharSequence message, String actionTitle, String cancelTitle, ConfirmationListener confirmationListener, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogWhenLarge);

        if (!StringUtils2.isEmpty(title)) {
            builder.setTitle(title);
        }

        // The message is a CharSequence rather than a String, so it goes through isEmptyText
        // instead of isEmpty.
        if (!StringUtils2.isEmptyText(message)) {
            builder.setMessage(message);
        }

        // Each button is added only when its label passes the emptiness check, so an alert can
        // have one button or none.
        if (!StringUtils2.isEmpty(actionTitle)) {
            builder.setPositiveButton(actionTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The raw listener hears about the click before onConfirm runs.
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                    if (confirmationListener != null) {
                        confirmationListener.onConfirm();
                    }
                }
            });
        }

        if (!StringUtils2.isEmpty(cancelTitle)) {
            builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button reports only to the raw listener;
                    // ConfirmationListener.onCancel is not called on this path.
                    if (clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                }
            });
        }

        // A button press also dismisses the dialog, so the raw listener is called twice: first
        // with the button's which value, then here with BUTTON_NEUTRAL. A dismissal with no button
        // pressed reports only BUTTON_NEUTRAL.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            }
        });
        builder.show();
    }

    // The names the callers use for the two alerts above.
    public static void show(Context context, int titleRes, int messageRes, ConfirmationListener listener) {
        showDialog(context, titleRes, messageRes, listener);
    }

    public static void showConfirmation(Context context, int titleRes, int messageRes, ConfirmationListener listener) {
        showDialog(context, titleRes, messageRes, listener);
    }

    public static void show(Context context, String title, CharSequence message, String actionTitle, String cancelTitle, ConfirmationListener confirmationListener, DialogInterface.OnClickListener clickListener) {
        showAlert(context, title, message, actionTitle, cancelTitle, confirmationListener, clickListener);
    }

    public static void showDialog(Context context, String title, CharSequence message, String actionTitle, String cancelTitle, ConfirmationListener confirmationListener, DialogInterface.OnClickListener clickListener) {
        showAlert(context, title, message, actionTitle, cancelTitle, confirmationListener, clickListener);
    }

    public static void showConfirmation(FragmentManager fragmentManager, int titleResId, ConfirmationDialogFragment.ConfirmationListener listener) {
        ConfirmationDialogFragment frag = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_TITLE", titleResId);
        // Only the title id goes into the arguments; the listener is a plain field set on the
        // instance next.
        frag.setArguments(args);
        frag.setListener(listener);
        frag.show(fragmentManager, "TAG_CONFIRMATION_DIALOG_FRAGMENT");
    }

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogWhenLarge);
        // The title id is read back from the arguments each time the dialog is built; a missing
        // entry reads as 0.
        builder.setTitle(getString(getArguments().getInt("KEY_TITLE")));
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // The negative button calls onCancel, which does nothing unless the listener overrides its
        // default.
        builder.setNegativeButton(R.string.remember_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        return builder.create();
    }
}
