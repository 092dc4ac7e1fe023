/*
 * Base login screen that carries a username, request id and mode through fragment arguments and
 * saved state. It routes the submit button and the keyboard done action to one submit path, and
 * turns the forgot-password phrase into a link to the recovery screen. submitLogin disables the
 * inputs and sends an auth request tagged with requestId. The main-thread subscriber later checks
 * the AuthEvent against that id, re-enables the inputs on failure and passes the outcome to
 * onLoginStateChanged. Subclasses adjust behavior through protected hooks such as onLoginStarted,
 * onViewReady, getLinkColor and shouldUnderlineLinks.
 */
package de.lorletec.ui.auth.fragment;

import app.contracts.ItemStyle;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.lorletec.databinding.FragmentLoginBinding;
import de.lorletec.ui.auth.AuthNavigator;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.view.ThemedLinkSpan;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.StringUtils2;
import app.util2.UiUtils;
import app.keyboard.ImeUtils;
import app.eventbus.BooleanFlags;
import events.AuthEvent;

public abstract class LoginFragmentBase extends BaseBindingFragment<FragmentLoginBinding> {

    private String username;

    protected int mode;

    ///////////////////////////////////////////////////////
    // DEPENDENCIES (injected)
    ///////////////////////////////////////////////////////

    com.google.gson.Gson gson;
    /**
     * Typed as ItemStyle but filled by LoginFragmentInjector with a BrandThemeController.
     */
    ItemStyle avatarHelper;

    ///////////////////////////////////////////////////////
    // LIFECYCLE & UI SETUP
    ///////////////////////////////////////////////////////

    public static LoginFragment newInstance(String username, int mode, String requestId) {

        // Builds the concrete LoginFragment subclass; the three argument keys must match those
        // read in onCreate and written in onSaveInstanceState.
        LoginFragment f = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_USERNAME", username);
        args.putString("EXTRA_EVENT_ID", requestId);
        args.putInt("EXTRA_MODE", mode);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        binding.loginSubmit.setOnClickListener(this::onSubmitClicked);
        binding.loginCancel.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Default true, passed to ThemedLinkSpan; subclasses override it to change how the
     * forgot-password link is drawn.
     */
    protected boolean shouldUnderlineLinks() {
        return true;
    }

    /**
     * The forgot link is toggled together with the inputs, so nothing can be started while a
     * request is pending.
     */
    protected void setInputsEnabled(boolean enabled) {
        binding.loginForgot.setEnabled(enabled);
        binding.loginSubmit.setEnabled(enabled);
        binding.loginUsername.setEnabled(enabled);
        binding.loginPassword.setEnabled(enabled);
    }

    /**
     * Subclasses override this method to react to the login outcome.
     */
    protected void onLoginStateChanged(boolean success) {
    }

    protected void onLoginStarted() {
    }

    protected void onViewReady() {
    }

    protected int getLinkColor() {
        return ContextCompat.getColor(getContext(), 2131101078);
    }

    ///////////////////////////////////////////////////////
    // LIFECYCLE & UI SETUP (continued)
    ///////////////////////////////////////////////////////

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(AuthEvent event) {
        // The outcome counts as success only for this fragment's requestId; any non-success
        // re-enables the inputs before the hook runs.
        boolean success = event.isSuccessFor(this.requestId);
        if (!success) {
            setInputsEnabled(true);
        }

        onLoginStateChanged(success);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment keeps the requestId of a
        // request already sent rather than the one from newInstance.
        Bundle b = savedInstanceState;
        if (b == null) {
            b = getArguments();
        }

        if (b != null) {
            username = b.getString("EXTRA_USERNAME");
            requestId = b.getString("EXTRA_EVENT_ID");
            mode = b.getInt("EXTRA_MODE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_EVENT_ID", requestId);
        outState.putString("EXTRA_USERNAME", username);
        outState.putInt("EXTRA_MODE", mode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!StringUtils2.isEmpty(username)) {
            binding.loginUsername.setText(username);
        }

        // The keyboard's done action on the password field runs the same submitLogin as the submit
        // button.
        ImeUtils.setOnDoneCallback(binding.loginPassword, this::submitLogin);

        String forgotPasswordMarker = getString(2131953245).toLowerCase();
        String message = getString(2131952458);
        String textLowercase = message.toLowerCase();

        SpannableString spannableString = new SpannableString(message);
        ThemedLinkSpan span = new ThemedLinkSpan(getLinkColor(), shouldUnderlineLinks()) {
            @Override
            public void onClick(View widget) {
                AuthNavigator.showRecoveryFromFragment(LoginFragmentBase.this);
            }
        };


        // Unlike AuthFragmentHelper, only the marker range is clickable here; with the marker at
        // 12 and length 10, characters 12 to 21 form the link.
        spannableString.setSpan(span, textLowercase.indexOf(forgotPasswordMarker), textLowercase.indexOf(forgotPasswordMarker) + forgotPasswordMarker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The plain LinkMovementMethod is what routes taps on the text to the ThemedLinkSpan's
        // onClick.
        binding.loginForgot.setMovementMethod(LinkMovementMethod.getInstance());
        binding.loginForgot.setText(spannableString);

        // The subclass hook runs after the link is built and before the optional IME handling.
        onViewReady();

        if (BooleanFlags.imeHandlingEnabled) {
            ImeUtils.setupImeHandling(getActivity(), view, binding.loginSubmit, null);
        }
    }

    @Override
    protected void bindViews() {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // requestId is read again after view-state restore whenever the key is present.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_EVENT_ID")) {
                requestId = savedInstanceState.getString("EXTRA_EVENT_ID");
            }
        }
    }


    ///////////////////////////////////////////////////////
    // UI INTERACTIONS
    ///////////////////////////////////////////////////////

    private void onSubmitClicked(View v) {
        submitLogin();
    }

    private void onCancelClicked(View v) {
        goBack();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    ///////////////////////////////////////////////////////
    // LOGIN FLOW
    ///////////////////////////////////////////////////////

    protected void submitLogin() {
        // Only the username is checked; an empty one returns silently with the inputs still
        // enabled, while an empty password is still sent.
        if (binding.loginUsername.getText().toString().isEmpty())
            return;

        // Hides keyboard
        UiUtils.hideKeyboard(getActivity());

        // Inputs are disabled before the request so a second tap cannot send a duplicate; only
        // onAuthenticationEvent re-enables them.
        setInputsEnabled(false);
        onLoginStarted();

        // Sends login request
        AuthNavigator.sendAuthRequestFromFragment(this, binding.loginUsername.getText().toString(), binding.loginPassword.getText().toString(), null, this.requestId);
    }


}
