/*
 * Dialog that logs in, registers or requests a password reset by queuing a SportrickAuthJob and
 * reacting to its result event. show creates the dialog and stores the callback. The submit button
 * and the forgot-password link each build a tag from an action prefix plus a random UUID, enqueue
 * the job with that tag and register on the EventBus. sportrickJobEvent accepts only the event
 * that carries the current tag, shows a message for its prefix and dismisses on success. onDismiss
 * unregisters and calls the stored callback.
 */
package settings;

import app.contracts.SimpleSuccessCallback;

import app.ui.text.TouchableLinkMovementMethod;
import app.ui.text.TouchableSpan;

import app.util2.SimpleTextWatcher;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import de.lorletec.R;
import de.lorletec.core.jobs.profile.SportrickAuthJob;
import de.lorletec.databinding.DialogSportrickSettingsBinding;
import de.lorletec.ui.base.BaseBindingDialog;

import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;

public class SportrickSettingsFragment extends BaseBindingDialog<DialogSportrickSettingsBinding> {

    /**
     * Set only by show. When the dialog is built another way it stays null, and nothing is
     * notified on dismiss.
     */
    private SimpleSuccessCallback resultListener;

    /**
     * Package-visible so that SettingsFragmentBinder can assign it.
     */
    @Inject
    JobManager jobQueue;

    @Inject
    EventBus eventBus;

    /**
     * Picks the register branch of submit instead of login. It starts false.
     */
    private boolean isRegistering = false;

    /**
     * Tag of the latest request of any kind. A new login, register or reset request replaces it,
     * so results of earlier requests are ignored.
     */
    private String requestTag;


    /**
     * Assigns binding itself, then wires the submit button and a watcher on each input field.
     */
    @Override
    protected void createBinding(final LayoutInflater inflater, final ViewGroup parent) {
        binding = DialogSportrickSettingsBinding.inflate(inflater, parent, false);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);

        // add change listeners for retry resetting errors
        binding.usernameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                clearUsernameError(editable);
            }
        });


        binding.passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                clearPasswordError(editable);
            }
        });
    }


    /**
     * Hides the keyboard via the submit button, and via the password field when that first call
     * returns false.
     */
    private void focusEmptyField() {
        if (!UiUtils.hideKeyboard(getActivity(), binding.submitButton))
            UiUtils.hideKeyboard(getActivity(), binding.passwordInput);
    }

    private void onSubmitClicked(View v) {
        submit();
    }

    /**
     * A required-field error disappears as soon as the field holds any text.
     */
    private void clearUsernameError(CharSequence editString) {
        if (!StringUtils2.isEmpty(editString)) {
            binding.usernameLayout.setError(null);
        }
    }

    /**
     * Checks both fields before anything is queued. Each empty field gets its own required error,
     * so both errors can show at once.
     */
    private void submit() {
        boolean hasErrors = false;

        if (StringUtils2.isEmpty(binding.usernameInput.getText())) {
            hasErrors = true;
            binding.usernameLayout.setError(getString(R.string.error_field_required));
        }

        if (StringUtils2.isEmpty(binding.passwordInput.getText())) {
            hasErrors = true;
            binding.passwordLayout.setError(getString(R.string.error_field_required));
        }

        if (hasErrors) {
            return;
        }

        // Type 1 marks a registration and type 0 a login. Both send the username and password as
        // typed.
        if (isRegistering) {
            // The random UUID makes each tag unique, so a result can be matched to this exact
            // request. The prefix is read back in sportrickJobEvent.
            requestTag = "register_" + UUID.randomUUID().toString();
            jobQueue.addJobInBackground(SportrickAuthJob.createJobParams(requestTag)
                    .setType(1)
                    .setUsername(binding.usernameInput.getText().toString())
                    .setPassword(binding.passwordInput.getText().toString())
                    .build());
        } else {
            requestTag = "login_" + UUID.randomUUID().toString();
            jobQueue.addJobInBackground(SportrickAuthJob.createJobParams(requestTag)
                    .setType(0)
                    .setUsername(binding.usernameInput.getText().toString())
                    .setPassword(binding.passwordInput.getText().toString())
                    .build());
        }

        // The registration check comes first because EventBus throws when the same subscriber
        // registers twice.
        if (!eventBus.isRegistered(this)) eventBus.register(this);

        focusEmptyField();
    }

    private void clearPasswordError(CharSequence editString) {
        if (!StringUtils2.isEmpty(editString)) {
            binding.passwordLayout.setError(null);
        }
    }


    /**
     * The callback is kept in a field rather than in the arguments bundle, and it is stored before
     * the dialog is shown.
     */
    public static void show(FragmentManager fm, SimpleSuccessCallback resultListener) {
        final SportrickSettingsFragment fragment = new SportrickSettingsFragment();
        fragment.resultListener = resultListener;
        fragment.show(fm, "SportrickSettingsFragment");
    }

    @Override
    public String getTitle() {
        return "Sportrick Settings";
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Unregistering keeps result events away from a closed dialog. The callback then runs on
        // every dismissal, whether a request succeeded or the dialog was cancelled.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);

        if (resultListener != null) {
            resultListener.onSuccess();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Makes the forgot-password text clickable. A tap queues a type 3 job that carries only a
        // forgot_ tag and no credentials, replacing requestTag.
        final SpannableString forgotString = TextUtils2.createClickable(getString(R.string.misc_forgot_password),
                new TouchableSpan(Color.WHITE, Color.LTGRAY, true, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestTag = "forgot_" + UUID.randomUUID().toString();
                        jobQueue.addJobInBackground(SportrickAuthJob.createJobParams(requestTag)
                                .setType(3).build());
                        if (!eventBus.isRegistered(SportrickSettingsFragment.this)) eventBus.register(SportrickSettingsFragment.this);

                        focusEmptyField();
                    }
                }));
        CharSequence text = TextUtils2.append(getString(R.string.misc_forgot_password2), forgotString);
        binding.forgotPasswordText.setText(text);
        // This movement method is what lets the span receive taps.
        binding.forgotPasswordText.setMovementMethod(TouchableLinkMovementMethod.getInstance());
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_NoTitleDialog_LightStatusBar;
    }

    /**
     * Delivered on the main thread, so the toasts and dismiss run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sportrickJobEvent(SportrickAuthJob.SportrickAuthCallback event) {
        // Drops events for any tag but the latest, including results of superseded requests.
        if (!StringUtils.isEqual(requestTag, event.tag)) {
            return;
        }
        // For reset and login, code 4858 gets its own message and other errors go to
        // event.showError. An error returns with the dialog still open; success shows a toast and
        // falls through to dismiss.
        if (requestTag.startsWith("forgot_")) {
            if (event.isError()) {
                if (event.code == 4858) {
                    Toast.makeText(getContext(), R.string.settings_sportrick_user_not_found, Toast.LENGTH_LONG).show();
                } else {
                    event.showError(getContext());
                }
                return;
            } else {
                Toast.makeText(getContext(), R.string.misc_password_instruction_to_mail, Toast.LENGTH_LONG).show();
            }
        } else if (requestTag.startsWith("login_")) {
            if (event.isError()) {
                if (event.code == 4858) {
                    Toast.makeText(getContext(), R.string.settings_sportrick_invalid_credentials, Toast.LENGTH_LONG).show();
                } else {
                    event.showError(getContext());
                }
                return;
            } else {
                Toast.makeText(getContext(), R.string.settings_sportrick_login_successfully, Toast.LENGTH_LONG).show();
            }
        } else if (requestTag.startsWith("register_")) {
            // Registration checks event.message before the code, so that exact text wins even when
            // the code is 4858. A successful registration shows no toast.
            if (event.isError()) {
                if ("Username already exists".equals(event.message)) {
                    Toast.makeText(getContext(), R.string.error_sportrick_username_exists, Toast.LENGTH_LONG).show();
                } else if (event.code == 4858) {
                    Toast.makeText(getContext(), R.string.settings_sportrick_invalid_credentials, Toast.LENGTH_LONG).show();
                } else {
                    event.showError(getContext());
                }
                // Errors return and keep the dialog open for a retry. Only success falls through
                // to dismiss().
                return;
            }
        }

        // Reached only on success, for each of the three prefixes; closing the dialog runs
        // onDismiss.
        dismiss();
    }
}
