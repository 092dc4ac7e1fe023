/*
 * Asks whether cookies may be used and stores the answer in AppSettings. showIfNeeded shows the
 * dialog only when no cookie setting is stored yet. When a setting already exists, it may instead
 * queue the stored choice for the server and then call the success callback at once; in the first
 * case that callback runs only after a button press. The dialog reports each press to a
 * DialogInterface click listener. It builds its text and colours in onCreate from the injected
 * settings field, and decides in onViewCreated whether it can be cancelled.
 */
package de.lorletec.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import app.contracts.ItemStyle;
import app.contracts.SimpleSuccessCallback;
import de.lorletec.R;
import de.lorletec.core.jobs.profile.ProfileJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.DialogCookiesSettingsBinding;
import de.lorletec.ui.base.BaseBindingDialog;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import com.birbit.android.jobqueue.JobManager;
import app.ui.text.TouchableLinkMovementMethod;
import app.ui.text.TouchableSpan;
import app.util2.MapUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.web.ApiEndpoints;

public class CookiesSettingsDialogFragment extends BaseBindingDialog<DialogCookiesSettingsBinding> {

    private boolean accepted;
    private DialogInterface.OnClickListener callback;
    private int primaryColor;
    private int linkColor;
    private int linkPressedColor;
    /**
     * Set from outside by CookiesSettingsInjector; onCreate reads it, so it has to be assigned
     * before the fragment is created.
     */
    ItemStyle settings;
    private SpannableStringBuilder cookieText;

    public static void showIfNeeded(FragmentManager fragmentManager, AppSettings settings, JobManager jobs, boolean vibrate, boolean onlyServerSide, SimpleSuccessCallback callback) {
        // no stored setting yet: show the dialog, store the choice and send it to the server
        if (!settings.hasCookiesSetting()) {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                // Any value other than BUTTON_POSITIVE, here only BUTTON_NEGATIVE from decline,
                // stores cookies as disabled.
                boolean enabled = DialogInterface.BUTTON_POSITIVE == which;
                settings.setCookiesEnabled(enabled);
                // The choice is always stored locally; the server job is queued only when
                // onlyServerSide is true and a profile id exists.
                if (onlyServerSide && !StringUtils2.isEmpty(settings.getProfileId())) {
                    jobs.addJobInBackground(ProfileJob.updateCookies(settings.getProfileId(), enabled, ""));
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            };
            // vibrate is passed on as the accepted flag, which onViewCreated uses to decide
            // whether the dialog can be cancelled.
            showDialog(fragmentManager, vibrate, listener);
        } else {
            // setting already stored: send it to the server if it has not been sent yet
            if (onlyServerSide && !settings.areCookiesEnabledSend() && !StringUtils2.isEmpty(settings.getProfileId())) {
                // While areCookiesEnabledSend returns false, every call to showIfNeeded queues the
                // stored value again; nothing in this class changes that flag.
                jobs.addJobInBackground(ProfileJob.updateCookies(settings.getProfileId(), settings.areCookiesEnabled(), ""));
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    private void onAcceptClick(View v) {
        accept();
    }

    private void onDeclineClick(View v) {
        decline();
    }

    private void decline() {
        if (callback != null) {
            // A null dialog is passed because the buttons sit in this fragment's own binding
            // layout, not in an AlertDialog.
            callback.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    private void accept() {
        if (callback != null) {
            callback.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        this.binding = DialogCookiesSettingsBinding.inflate(inflater, container, false);

        binding.acceptButton.setOnClickListener(this::onAcceptClick);
        binding.declineButton.setOnClickListener(this::onDeclineClick);
    }

    @Override
    protected void applyThemeColors() {
        // Relies on primaryColor having been chosen in onCreate.
        MapUtils.tintButtons(primaryColor, binding.acceptButton, binding.declineButton);
    }

    @Override
    public String getScreenName() {
        return "Cookie-Settings";
    }

    public static void showDialog(FragmentManager fragmentManager, boolean accepted, DialogInterface.OnClickListener callback) {
        CookiesSettingsDialogFragment f = new CookiesSettingsDialogFragment();
        // callback and accepted are plain fields rather than arguments, so they exist only on this
        // instance and are set before show.
        f.callback = callback;
        f.accepted = accepted;
        f.show(fragmentManager, "CookiesSettingsFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // linkColor and linkPressedColor become the normal and pressed colours of the privacy link
        // span built below.
        if (settings.isThemeEnabled()) {
            primaryColor = settings.accentColor();
            linkColor = settings.getSecondaryColor();
            linkPressedColor = settings.getTertiaryColor();
        } else {
            primaryColor = ContextCompat.getColor(getContext(), R.color.primary_color);
            linkColor = ContextCompat.getColor(getContext(), R.color.ui_grey);
            linkPressedColor = ContextCompat.getColor(getContext(), R.color.ui_grey_light);
        }

        final String title = this.getString(R.string.privacy_policy);
        // A click on the privacy title opens the configured privacy URL in SimpleTextActivity.
        // When no URL is set, it opens a fixed page in WebViewActivity instead, passed through
        // ApiEndpoints.appendCustomFlag.
        SpannableString privacyPolicyText = TextUtils2.toSpannable(title, new TouchableSpan(linkColor, linkPressedColor, true) {
            @Override
            public void onClick(View widget) {
                if (!StringUtils2.isEmpty(settings.getPrivacyUrl())) {
                    SimpleTextActivity.start(getActivity(), title, settings.getPrivacyUrl(), false);
                } else {
                    WebViewActivity.startForResult(getActivity(), title, ApiEndpoints.appendCustomFlag("https://www.studio.example/datenschutz"), null);
                }
            }
        });

        cookieText = TextUtils2.combine(getString(R.string.cookies_setting_text), privacyPolicyText);
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.textView.setText(cookieText);
        // This movement method is what lets touches on the text view reach the span's onClick.
        binding.textView.setMovementMethod(TouchableLinkMovementMethod.getInstance());

        // When accepted is false, back presses and outside taps do not close the dialog, so a
        // button must be chosen.
        setCancelable(accepted);
    }

    @Override
    public int getTheme() {
        return R.style.DialogWhenLarge;
    }
}
