package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.contracts.SessionState;
import app.web.ApiEndpoints;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.auth.RegisterActivity;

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

    /**
     * Opens the sign-in screen in its login step; the callback gets its result (resultCode 102:
     * the user went on to registration).
     */
    public static void showLogin(ComponentActivity activity, LifecycleOwner owner, ApiEndpoints webUtils,
                                 SessionState session, AppSettings settings, String title, String language,
                                 ActivityResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(activity, RegisterActivity.class)
                .putExtra("TAG_SHOW_LOGIN", true);
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("DialogHelper.login",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    if (callback != null) callback.onActivityResult(result);
                });
        launcher[0].launch(intent);
    }

    /**
     * Membership renewal of a member who is not premium: the membership page of the account opens;
     * the callback runs when the user comes back.
     */
    public static void show(Fragment fragment, Context context, ApiEndpoints webUtils, SessionState session,
                            AppSettings settings, String title, ActivityResultCallback<ActivityResult> callback) {
        String header = title != null ? title : context.getString(de.lorletec.R.string.membership_renew);
        de.lorletec.ui.webview.WebViewActivity.launchForResult(fragment, header, webUtils.fetchAccountUrl(), callback);
    }

    /** The same for a premium member, who already pays: the user confirms before the page opens. */
    public static void showDialog(Fragment fragment, Context context, ApiEndpoints webUtils, SessionState session,
                                  AppSettings settings, String title, ActivityResultCallback<ActivityResult> callback) {
        new AlertDialog.Builder(context)
                .setTitle(title != null ? title : context.getString(de.lorletec.R.string.membership_renew))
                .setMessage(de.lorletec.R.string.intent_membership)
                .setPositiveButton(android.R.string.ok, (d, w) -> show(fragment, context, webUtils, session, settings, title, callback))
                .setNegativeButton(android.R.string.cancel, null)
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

    /**
     * A question with OK / Cancel; OK calls the callback. Recreated by the system, it calls the
     * fragment that showed it when that is a ConfirmCallback, and else closes, as its OK would
     * reach nobody.
     */
    public static class ConfirmDialog extends DialogFragment {
        ConfirmCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null && getParentFragment() instanceof ConfirmCallback) callback = (ConfirmCallback) getParentFragment();
            if (callback == null) dismissAllowingStateLoss();
        }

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
