/*
 * Registration form that gathers a name, email and password, validates them, and enqueues a
 * registration job tagged with an event id through AuthNavigator. The inputs stay disabled until
 * an AuthEvent with that id reports an error. The event id comes from saved state or the arguments
 * under "event_id" and is written back on save, so it survives recreation. Side actions open the
 * login screen, hand off to social sign-in after clearing user data, or go back. The legal links
 * open the configured privacy and imprint URLs, with fixed web pages as fallback.
 */
package de.lorletec.ui.auth.fragment;

import app.contracts.ItemStyle;
import app.eventbus.BooleanFlags;
import app.keyboard.ImeUtils;
import app.contracts.SessionState;
import app.util2.KeyboardUtils;
import app.util2.TextUtils2;
import app.util2.StringUtils2;
import app.web.EmailValidator;
import app.web.ApiEndpoints;

import org.greenrobot.eventbus.Subscribe;

import events.AuthEvent;

import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.lorletec.R;
import de.lorletec.databinding.FragmentRegisterBaseBinding;
import de.lorletec.ui.auth.AuthNavigator;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.view.CustomSnackbar;

import org.greenrobot.eventbus.ThreadMode;

import auth.RegisterCredentials;

import app.ui.text.TouchableLinkMovementMethod;

public class RegisterBaseFragment extends BaseBindingFragment<FragmentRegisterBaseBinding> {

    /**
     * Tags the registration job and filters incoming AuthEvents.
     */
    protected String eventId;
    /**
     * False until the email field first gains focus; the first hint passes duration 0, and later
     * ones pass 5000.
     */
    private boolean snackbarShown;
    private CustomSnackbar snackbar;
    de.lorletec.core.settings.AppSettings settings;
    /**
     * Supplies the privacy and imprint URLs for the legal links and must be set before those links
     * are tapped.
     */
    ItemStyle config;

    SessionState user;

    public static RegisterBaseFragment newInstance(String eventId) {
        RegisterBaseFragment fragment = new RegisterBaseFragment();
        Bundle args = new Bundle();
        args.putString("event_id", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterBaseBinding.inflate(inflater, container, false);
        RegisterBaseFragment fragment = this;

        binding.registerButton.setOnClickListener(v -> fragment.onSubmitClick(v));
        binding.loginButton.setOnClickListener(v -> fragment.onLoginClick(v));
        binding.email.setOnFocusChangeListener((v, hasFocus) -> fragment.onEmailFocusChanged(v, hasFocus));

        // These views are optional and only bound when the layout contains them.
        View facebook = binding.getRoot().findViewById(R.id.laterTextView);
        if (facebook != null) {
            facebook.setOnClickListener(v -> fragment.onSocialLoginClick(v));
        }
        View back = binding.getRoot().findViewById(R.id.lock_title);
        if (back != null) {
            back.setOnClickListener(v -> fragment.onBackClick(v));
        }
    }

    private int getAccentColor() {
        return ContextCompat.getColor(getContext(), R.color.galaxy);
    }

    private void onSubmitClick(View v) {
        submitRegistration();
    }

    private void onLoginClick(View v) {
        openLogin();
    }

    private void onSocialLoginClick(View v) {
        startSocialAuth();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    private void startSocialAuth() {
        // Hands the session user and settings to AuthFragmentHelper.clearUserDataAndExit along
        // with the hosting activity.
        AuthFragmentHelper.clearUserDataAndExit(getActivity(), user, settings);
    }

    private void openLogin() {
        AuthNavigator.showLoginFromFragment(this, 0, eventId);
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        // Each focus gain replaces the stored snackbar, so only the latest one is dismissed later
        // by submit or onDestroy.
        if (hasFocus) {
            if (snackbarShown) {
                snackbar = CustomSnackbar.show(R.string.register_enter_email_feedback, v, 5000);
            } else {
                snackbarShown = true;
                snackbar = CustomSnackbar.show(R.string.register_enter_email_feedback, v, 0);
            }
        }
    }

    /**
     * All four inputs are disabled before validating. A failed check re-enables them; a passing
     * one leaves them disabled until onAuthenticationEvent sees an error for this event id.
     */
    private void submitRegistration() {
        KeyboardUtils.hideKeyboard(getActivity());
        binding.name.setEnabled(false);
        binding.password.setEnabled(false);
        binding.email.setEnabled(false);
        binding.registerButton.setEnabled(false);
        if (validateInput()) {
            // The email hint is dismissed only once the input is valid.
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            // Field values are read as plain strings at submit time, and the job carries eventId
            // so the resulting AuthEvent can be matched.
            AuthNavigator.enqueueAuthJob(this, new RegisterCredentials(binding.name.getText().toString(), binding.email.getText().toString(), binding.password.getText().toString()), eventId);
        } else {
            binding.name.setEnabled(true);
            binding.password.setEnabled(true);
            binding.email.setEnabled(true);
            binding.registerButton.setEnabled(true);
        }
    }

    private boolean validateInput() {
        // The name goes in as text, while the password and email go in as views.
        return EmailValidator.isValid(getActivity(), binding.name.getText().toString(), binding.password, binding.email);
    }

    public void clearInputs() {
        binding.name.setText("");
        binding.password.setText("");
        binding.email.setText("");
    }

    public void setupLegalText() {
        // In the compact layout the legal text is left untouched.
        if (BooleanFlags.compactLayout) {
            return;
        }

        int color = getAccentColor();
        // Each link prefers the URL from config, shown in SimpleTextActivity; when that URL is
        // empty, it opens a fixed web page in WebViewActivity instead.
        SpannableString privacyPolicy = TextUtils2.createLink(getContext(), R.string.register_gtc_privacy_policy, -3355444, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils2.isEmpty(config.getPrivacyUrl())) {
                    SimpleTextActivity.start(getActivity(), getString(R.string.settings_privacy_policy), config.getPrivacyUrl(), false);
                    return;
                }

                // fallback
                WebViewActivity.startForResult(getActivity(), getString(R.string.settings_privacy_policy),
                        ApiEndpoints.appendCustomFlag("https://www.gym-brand.example/datenschutz"), null);
            }
        });
        SpannableString imprint = TextUtils2.createLink(getContext(), R.string.register_gtc_imprint, -3355444, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils2.isEmpty(config.getImprintUrl())) {
                    SimpleTextActivity.start(getActivity(), getString(R.string.imprint), config.getImprintUrl(), false);
                    return;
                }

                // fallback
                WebViewActivity.startForResult(getActivity(), getString(R.string.imprint), ApiEndpoints.appendCustomFlag("https://www.gym-brand.example/ueber-uns/impressum"), null);
            }
        });
        // The two spans fill the arguments of the register_gtc template, and the link movement
        // method makes them clickable.
        binding.legalText.setText(TextUtils2.format(getString(R.string.register_gtc), privacyPolicy, imprint));
        binding.legalText.setMovementMethod(TouchableLinkMovementMethod.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(AuthEvent event) {
        // Only events carrying this fragment's event id count; an event with an empty request id
        // is ignored.
        if (StringUtils2.isEmpty(event.requestId) || !eventId.equals(event.requestId)) {
            return;
        }
        // Success leaves the form disabled; only an error hands it back to the user.
        if (event.hasError()) {
            binding.name.setEnabled(true);
            binding.password.setEnabled(true);
            binding.email.setEnabled(true);
            binding.registerButton.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read first, with the arguments used on first creation.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            eventId = args.getString("event_id");
        }
    }

    @Override
    protected void destroyBinding() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the hint does not stay on screen after the fragment is gone.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("event_id", eventId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A title longer than five characters shrinks to 80% of its current pixel size, so 30px
        // becomes 24px.
        if (binding.title.getText().length() > 5) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.title.getTextSize() * 0.8F);
        }
        // The done key on the email field submits the form, just like the register button.
        ImeUtils.setOnDoneCallback(binding.email, () -> submitRegistration());

        setupLegalText();

        if (BooleanFlags.compactLayout) {
            // In the compact layout, IME handling is tied to the register button.
            ImeUtils.setupImeHandling(getActivity(), view, binding.registerButton, null);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-reads the event id from saved state under the key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("event_id")) {
            eventId = savedInstanceState.getString("event_id");
        }
    }
}
