package de.lorletec.ui.auth.fragment;

import app.contracts.ItemStyle;

import app.contracts.ResultCallback;

import app.util2.DateUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import app.web.EmailValidator;

import events.AuthEvent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import de.lorletec.core.jobs.auth.AuthJobRequest;
import de.lorletec.core.jobs.poi.PoiJobRequest;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentRegisterLucyBinding;
import de.lorletec.ui.auth.AbstractLoginActivity;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.webview.WebViewDialogFragment;

import java.util.Calendar;
import java.util.Date;

import picker.SublimePickerHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lucy login and registration flow in a single screen.
 *
 * <p>The step ({@link #step}) decides which views are shown:</p>
 * <ul>
 *   <li>Step 0: POI selection and the Lucy login button.</li>
 *   <li>Step 1: E-mail, name, birth date and checkbox for the registration.</li>
 *   <li>Step 2: Lucy login running.</li>
 * </ul>
 *
 * <p>Back navigation from step 1 returns to step 0 (POI) instead of leaving the fragment.</p>
 */
public class RegisterLucyFragment extends BaseBindingFragment<FragmentRegisterLucyBinding> implements ResultCallback<String> {

    /** Current step: 0 = POI selection, 1 = personal info, 2 = wait. */
    private int step;

    /**
     * Created disabled and enabled only on entering step 1, so on the other steps back presses
     * reach the default handling.
     */
    private OnBackPressedCallback backCallback;


    /**
     * Accent color for the birthday picker, set in bindViews from the theme or from a fallback
     * resource.
     */
    private int textColor;

    ///////////////////////////////////////////////////////
    // DEPENDENCIES (injected)
    ///////////////////////////////////////////////////////

    ItemStyle avatarHelper;
    AppSettings settings;

    ///////////////////////////////////////////////////////
    // ARGUMENTS & USER INPUT
    ///////////////////////////////////////////////////////

    private String poiId;
    private String poiTitle;
    private Date birthDate;

    ///////////////////////////////////////////////////////
    // LIFECYCLE & UI SETUP
    ///////////////////////////////////////////////////////

    @Override
    public String getScreenName() {
        return "Lucy Login";
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterLucyBinding.inflate(inflater, container, false);
        // p and c get touch listeners, not click listeners. Their handlers act only on ACTION_UP
        // and consume that event.
        binding.lucyPoi.setOnTouchListener(this::onPoiTouch);
        binding.lucyBirthday.setOnTouchListener(this::onBirthdayTouch);
        binding.lucyBack.setOnClickListener(this::onBackClicked);
        binding.lucyNext.setOnClickListener(this::onNextClicked);
        binding.lucyRegister.setOnClickListener(this::onRegisterClicked);
    }

    @Override
    protected void bindViews() {
        AuthFragmentHelper.setPrivacyLinks(getActivity(), avatarHelper, binding.lucyPrivacy);
        Resources r = getResources();
        AuthFragmentHelper.setupStyledLabels(r, binding.lucyHeadline, binding.lucyLead);

        // Without a theme, only textColor is set; tint and logo keep their defaults.
        if (!avatarHelper.isThemeEnabled()) {
            textColor = ContextCompat.getColor(getContext(), 2131100670);
            return;
        }

        textColor = avatarHelper.accentColor();
        avatarHelper.tintViews(getContext(),  binding.lucyNext, binding.lucyRegister, binding.lucyConsent);
        binding.lucyLogo.setImageBitmap(avatarHelper.getLogo());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, poiId and poiTitle stay null until a POI is picked.
        Bundle b = getArguments();
        if (b != null) {
            poiId = b.getString("EXTRA_POI");
            poiTitle = b.getString("EXTRA_POI_TITLE");
        }
        // Every attach starts the flow over at step 0.
        step = 0;
        // installBackCallback ignores repeat calls while a callback is held. onDestroyView drops
        // the callback, so the next onViewCreated installs a fresh one.
        installBackCallback();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null poiTitle shows as empty text.
        binding.lucyPoi.setText(poiTitle);
        installBackCallback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets installBackCallback's guard pass on the next onViewCreated.
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    /**
     * Intercepts the system back button press.
     * When on step 1, goes back to step 0 (POI selection) instead of leaving the fragment.
     * On step 0, falls through to normal fragment back navigation.
     */
    private void installBackCallback() {
        if (backCallback != null) {
            return;
        }

        // Every path that returns to step 0 disables the callback again, so back on step 0 leaves
        // the fragment as usual.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // Only step 1 is handled here; on any other step the press is consumed without
                // effect.
                if (step == 1) {
                    step = 0;
                    updateStepVisibility();
                    disableBackCallback();
                }
            }
        };

        // Bound to this fragment's lifecycle, so the dispatcher drops it when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    private void disableBackCallback() {
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    ///////////////////////////////////////////////////////
    // UI INTERACTIONS
    ///////////////////////////////////////////////////////

    private boolean onPoiTouch(View v, MotionEvent event) {
        return openPoiPicker(event);
    }

    private boolean onBirthdayTouch(View v, MotionEvent event) {
        return showBirthdayPicker(event);
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void onNextClicked(View v) {
        advanceStep();
    }

    private void onRegisterClicked(View v) {
        submitLucyLogin();
    }

    private void goBack() {
        if (step == 1) {
            // Go back to POI selection (step 0)
            step = 0;
            updateStepVisibility();
            disableBackCallback();
            return;
        }

        // Step 0 (POI) or other flows: normal fragment back navigation
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    private boolean openPoiPicker(MotionEvent event) {
        // Earlier events of the gesture return false, so they are not consumed and the picker
        // opens once per tap.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        SelectPoiActivity.startPickingPoi(this, false);
        return true;
    }

    /**
     * Advances from step 0 (POI selection) to step 1 (personal info);
     * on step 1 submits the registration.
     */
    private void advanceStep() {
        // Step 1 submits. Any other step, including 2, moves to step 1 and enables the back
        // callback.
        if (step == 1) {
            submitRegistration();
            return;
        }

        // otherwise advance to personal info
        step = 1;
        updateStepVisibility();
        if (backCallback != null) {
            backCallback.setEnabled(true);
        }
    }

    private boolean showBirthdayPicker(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        UiUtils.hideKeyboard(getActivity());

        // Birthday range: between 100 and 10 years before today
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -100);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -10);

        // birthDate is null until the first pick and is passed to the picker as is.
        SublimePickerHelper.create(getChildFragmentManager())
                .setDate(birthDate)
                .setAccentColor(textColor)
                .setMaxDate(maxDate).setMinDate(minDate).show(this::applyBirthday);

        return true;
    }

    private void applyBirthday(Calendar cal) {
        // A null calendar leaves birthDate and the shown text unchanged.
        if (cal == null) {
            return;
        }

        // Normalized before both storing and display, so birthDate and the shown text come from
        // the same value.
        DateUtils.normalize(cal);
        birthDate = cal.getTime();
        binding.lucyBirthday.setText(DateUtils.format(birthDate));
    }

    /**
     * Updates visibility of UI elements based on the current step.
     *
     * <p><b>Step 0 (POI selection) and step 2 (wait):</b></p>
     * <ul>
     *   <li>Shows: Lucy login button</li>
     *   <li>Hides: email, name, birth date fields and checkbox</li>
     * </ul>
     *
     * <p><b>Step 1 (personal info):</b></p>
     * <ul>
     *   <li>Shows: email, name, birth date fields and checkbox</li>
     *   <li>Hides: Lucy login button</li>
     * </ul>
     */
    private void updateStepVisibility() {

        // A step value other than 0, 1 or 2 changes no visibility.
        switch (step) {
            case 0:
            case 2: // Step 0 (POI selection) / Step 2 (wait): Hide form fields
                binding.lucyRegister.setVisibility(View.VISIBLE);

                binding.lucyEmail.setVisibility(View.GONE);
                binding.lucyName.setVisibility(View.GONE);
                binding.lucyBirthday.setVisibility(View.GONE);
                binding.lucyConsent.setVisibility(View.GONE);
                break;
            case 1: // Step 1 (personal info): Show all form fields

                binding.lucyRegister.setVisibility(View.GONE);

                binding.lucyEmail.setVisibility(View.VISIBLE);
                binding.lucyName.setVisibility(View.VISIBLE);
                binding.lucyBirthday.setVisibility(View.VISIBLE);
                binding.lucyConsent.setVisibility(View.VISIBLE);
                break;
        }

    }

    ///////////////////////////////////////////////////////
    // SUBMISSION FLOW
    ///////////////////////////////////////////////////////

    private void submitRegistration() {
        // Checks run in order: email, then name, then birth date. The first failure shows its
        // toast and nothing is sent.
        String email = binding.lucyEmail.getText().toString();
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(getActivity(), getString(2131952698), Toast.LENGTH_SHORT).show();
            return;
        }

        String name = binding.lucyName.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            Toast.makeText(getActivity(), getString(2131953321), Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils2.isNull(birthDate)) {
            Toast.makeText(getActivity(), getString(2131953320), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both buttons are disabled and the progress is shown, so repeated taps cannot queue a
        // second job.
        binding.lucyNext.setEnabled(false);
        binding.lucyRegister.setEnabled(false);
        setProgressVisible(true);

        // Type 2 is the value onLucyJobEvent handles as the registration result. The checkbox
        // state is sent as is; an unchecked box does not block the request.
        executor.addJobInBackground(PoiJobRequest.create(requestId)
                .setType(2)
                .setName(name)
                .setBirthDate(birthDate)
                .setEmail(email)
                .setConsent(binding.lucyConsent.isChecked())
                .setPoiId(poiId).build());
    }

    /**
     * Switches to step 2, disables both buttons, shows the progress
     * and starts the Lucy login job for the selected POI.
     */
    private void submitLucyLogin() {

        // Step 2 shares the step-0 layout, so the form stays hidden while the job runs.
        step = 2;
        updateStepVisibility();

        binding.lucyNext.setEnabled(false);
        binding.lucyRegister.setEnabled(false);
        setProgressVisible(true);

        // Type 1 matches the case in onLucyJobEvent that opens the returned URL.
        executor.addJobInBackground(PoiJobRequest.create(requestId)
                .setType(1)
                .setPoiId(poiId)
                .build());
    }

    ///////////////////////////////////////////////////////
    // RESULT CALLBACKS
    ///////////////////////////////////////////////////////

    /**
     * Called after the user selects a POI on the select POI activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 214 with RESULT_OK is handled. An empty id keeps the previously
        // selected POI and title.
        if (requestCode == 214 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("EXTRA_POI");
            if (!StringUtils2.isEmpty(id)) {
                poiId = id;
                poiTitle = data.getStringExtra("EXTRA_POI_TITLE");
                binding.lucyPoi.setText(poiTitle);
            }
        }
    }

    /**
     * Called after a POI job (register or lucy-login) posts a result.
     *
     * <ul>
     *   <li>Type 2 (register) -- shows a toast and returns to step 0 (POI selection)</li>
     *   <li>Type 1 (Lucy login) -- opens the returned URL in a WebView dialog</li>
     * </ul>
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLucyJobEvent(PoiJobRequest.PoiJobEvent event) {
        if (event.isNotFor(this, requestId)) return;
        binding.lucyNext.setEnabled(true);
        binding.lucyRegister.setEnabled(true);
        setProgressVisible(false);

        switch (event.jobType) {
            case 2:
                // Register result: show toast and return to POI selection
                if (!StringUtils2.isEmpty(event.result)) {
                    Toast.makeText(getContext(), 2131953445, Toast.LENGTH_SHORT).show();

                    step = 0;
                    updateStepVisibility();
                    disableBackCallback();
                }
                break;
            case 1:
                // LUCY login result: open returned URL in WebView
                if (StringUtils2.isEmpty(event.result)) {
                    // null or empty URL
                    Toast.makeText(getContext(), 2131953947, Toast.LENGTH_SHORT).show();
                } else {
                    // Opens URL in WebView so the user can complete LUCY sign-in
                    WebViewDialogFragment.show("LUCI Login", event.result, getChildFragmentManager(), false, false, false, this);
                }
                break;
        }
    }

    /**
     * Called by the Lucy login WebView dialog with its result.
     * Enqueues an auth job for the selected POI.
     */
    @Override
    public void onSuccess(String tarifCid) {
        // A missing value or POI ends the flow here: buttons are re-enabled, the progress is
        // hidden and no job is queued.
        if (StringUtils2.isEmpty(tarifCid) || StringUtils2.isEmpty(poiId)) {
            binding.lucyNext.setEnabled(true);
            binding.lucyRegister.setEnabled(true);
            setProgressVisible(false);
            return;
        }

        // Only one leading slash is removed. For example, "/ab" becomes "ab" and "//ab" becomes
        // "/ab".
        String tarif = tarifCid.startsWith("/") ? tarifCid.substring(1) : tarifCid;

        // Start the auth job for the returned value
        executor.addJobInBackground(AuthJobRequest.create(requestId).poiLogin()
                .setToken(tarif)
                .setPoiId(poiId)
                .build());
    }

    /**
     * Called after the auth job finishes and provides the requested login result.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(AuthEvent event) {
        // Events for other requests are ignored before the progress and errors are touched.
        if (event.isNotFor(this, requestId)) return;

        setProgressVisible(false);
        event.showError(getContext());

        if (event.isSuccess()) {
            Toast.makeText(getContext(), 2131951795, Toast.LENGTH_LONG).show();

            // Navigates back to the main activity via completeLogin
            final Activity activity = getActivity();
            // completeLogin runs only inside an AbstractLoginActivity that is not finishing;
            // otherwise only the toast appears.
            if (activity instanceof AbstractLoginActivity && !activity.isFinishing()) {
                AbstractLoginActivity loginActivity = ((AbstractLoginActivity) activity);
                loginActivity.completeLogin(false, true);
            }
        }
    }

}
