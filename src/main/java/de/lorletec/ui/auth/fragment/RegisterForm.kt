/*
 * Controller for the registration variant of the shared login layout. It marks required fields
 * with an asterisk and, in applyLayout, switches between the default state and a registration
 * state. It submits credentials to LoginViewModel.login without a registration code. While
 * navigation is disabled, progress shows as a circular indeterminate drawable in registerProgress.
 * EventBus delivers the outcome to onAuthenticationEvent on the main thread. There the event is
 * reposted through BusManager, and its callback re-enables the form and may offer a confirmation
 * dialog when a Register event was not handled.
 */
package de.lorletec.ui.auth.fragment

import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import events.AuthEvent
import app.keyboard.ImeUtils
import app.util.showShortToast
import app.util2.ActivityUtils
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import com.google.android.material.progressindicator.IndeterminateDrawable
import de.lorletec.R
import de.lorletec.core.jobs.BusManager
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.AuthMode
import de.lorletec.ui.auth.LoginViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterForm(
    binding: FragmentRegisterSelectBinding,
    private val activity: FragmentActivity,
    private val loginSupervisor: LoginViewModel,
    private val busManager: BusManager,
    private val fragment: Fragment
) : LoginLayoutController(binding) {

    /**
     * Appends " *" to the current hints to mark the three fields as required; for example, a hint
     * of Password becomes Password *.
     */
    init {
        binding.usernameInput.hint = "${binding.usernameInput.hint} *"
        binding.emailInput.hint = "${binding.emailInput.hint} *"
        binding.passwordInput.hint = "${binding.passwordInput.hint} *"
    }

    private fun showConfirmDialog() {
        // The dialog is built from the fragment's context, and requireContext throws if the
        // fragment is no longer attached.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.login_register_confirm_title)
            .setMessage(R.string.error_account_exists)
            .setNegativeButton(R.string.action_cancel) { dialog, which -> onDialogCancel(dialog, which) }
            .setPositiveButton(R.string.action_confirm) { dialog, which -> onDialogConfirm(dialog, which) }
            .show()
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The email typed for registration becomes the username before the form returns to its
        // default state.
        binding.usernameInput.setText(ViewUtils.getTextOrEmpty(binding.emailInput))
        resetForm()
    }

    private fun onDialogConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        binding.usernameInput.setText(ViewUtils.getTextOrEmpty(binding.emailInput))
        resetForm()

        // Confirm differs from cancel only by this call, which passes the fragment's nullable
        // activity.
        ActivityUtils.dismissAll(fragment.activity)
    }

    /**
     * EventBus invokes this on the main thread, so the callback may touch views directly; it fires
     * only while this object is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(authEvent: AuthEvent) {
        busManager.postEventWithCallback(authEvent) { result: Boolean? -> onAuthResult(authEvent, result) }
    }

    private fun onAuthResult(authEvent: AuthEvent, result: Boolean?) {
        // The progress indicator is hidden for every result, before any branching.
        setViewVisible(binding.l, false)
        // Only an explicit true counts as success; false or null falls through to the dialog
        // check, and navigation is re-enabled either way.
        if (result == true) {
            setNavigationEnabled(true)
            return
        }
        // The confirmation dialog is offered only for events in Register mode that are not marked
        // handled; the mode is compared by identity.
        if (authEvent.mode === AuthMode.Register && !authEvent.isHandled) {
            showConfirmDialog()
        }
        setNavigationEnabled(true)
    }

    private fun onCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        setRegisterEnabled(isChecked)
    }

    private fun onLoginClick(view: View) {
        submitRegistration()
    }

    /**
     * Installed as the password done callback outside the default state, so the keyboard action
     * does nothing there.
     */
    private fun doNothing() {}

    override fun setNavigationEnabled(enabled: Boolean) {
        binding.usernameInput.isEnabled = enabled
        binding.emailInput.isEnabled = enabled
        binding.passwordInput.isEnabled = enabled
        binding.d.isEnabled = enabled
        binding.termsText.isEnabled = enabled
        binding.l.isEnabled = enabled
        binding.m.isEnabled = enabled
        binding.skip.isEnabled = enabled
    }

    override fun onDestroy() {
        // setViewVisible ignores which view it receives, so this call stops and hides the
        // registration progress indicator.
        setViewVisible(binding.passwordInput, false)
    }

    override fun attachListeners(rootView: View, callbacks: Listener) {
        // The result is used without a null check, so the layout must contain loginCheckBox.
        val button = binding.root.findViewById<CheckBox>(R.id.loginCheckBox)
        // The checkbox directly decides whether binding.d is enabled.
        button.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChange(buttonView, isChecked) }

        val anchor = binding.root.findViewById<View>(R.id.registerScrollViewInternal)
        ImeUtils.setupImeHandling(activity, rootView, binding.l, anchor)
        binding.l.setOnClickListener { onLoginClick(it) }
    }

    override fun setViewVisible(view: View?, visible: Boolean) {
        // The view argument is not consulted; only registerProgress changes.
        if (visible) {
            ViewUtils.show(binding.registerProgress)
            val ctx = binding.registerProgress.context
            val color = ContextCompat.getColor(ctx, R.color.textColoredPrimary)
            val spec = ButtonStyleUtils.createIndicatorSpec(ctx, color)
            // A new drawable is created each time it is shown, tinted with textColoredPrimary
            // through the indicator spec; setVisible(true, true) restarts its animation from the
            // start.
            val d = IndeterminateDrawable.createCircularDrawable(ctx, spec)
            d.setVisible(true, true)

            binding.registerProgress.setImageDrawable(d)
            binding.registerProgress.isEnabled = false
        } else {
            val imageView = binding.registerProgress
            val d = imageView.drawable
            // The drawable is stopped only if it animates; it stays on the view while the view is
            // hidden.
            if (d is Animatable) {
                d.stop()
            }
            binding.registerProgress.isEnabled = true
            ViewUtils.hide(binding.registerProgress)
        }
    }

    override fun applyLayout() {
        // Any state other than defaultState is treated as the registration layout.
        val state = currentState
        val isDefaultState = (state == defaultState)
        // Only the non-default state replaces the password done callback; returning to the default
        // state does not rebind it here.
        if (!isDefaultState) {
            ImeUtils.bindDoneCallback(binding.passwordInput) { doNothing() }
        }
        ViewUtils.setVisible(binding.l, isDefaultState)
        ViewUtils.setVisible(binding.loginGroup, isDefaultState)
        ViewUtils.setVisible(binding.emailInput, !isDefaultState)
        ViewUtils.setVisible(binding.skip, !isDefaultState)
        if (isDefaultState) {
            // The default state asks for an email with the required marker; otherwise the hint
            // comes from the forgot_password_email_phone resource, without an asterisk.
            binding.usernameInput.hint = activity.getString(R.string.email) + " *"
        } else {
            binding.usernameInput.setHint(R.string.forgot_password_email_phone)
        }
        ViewUtils.setVisible(binding.registerGroup, !isDefaultState)

        ViewUtils.setVisible(binding.termsText, !isDefaultState)
        ViewUtils.setVisible(binding.loginCheckBox, !isDefaultState)
        // In the registration state binding.d is enabled only while the checkbox is checked, so an
        // unchecked box leaves it disabled; the default state always enables it.
        binding.d.isEnabled = (isDefaultState || binding.loginCheckBox.isChecked)
    }

    fun resetForm() {
        UiUtils.hideKeyboard(activity)
        // The email field is cleared before switching back, so no stale text remains in the hidden
        // field.
        binding.emailInput.setText("")
        // currentState must be reset before applyLayout, because applyLayout derives every
        // visibility from it.
        currentState = defaultState
        applyLayout()
    }

    fun setRegisterEnabled(isEnabled: Boolean) {
        binding.d.isEnabled = (isEnabled)
    }

    fun submitRegistration() {
        val username = binding.usernameInput.text.toString()
        val password = binding.passwordInput.text.toString()
        // The same emptiness check as login applies; the email field is not validated here.
        if (username.isEmpty() || password.isEmpty()) {
            showShortToast(activity, R.string.form_save_cancel_dialog_description)
            return
        }

        UiUtils.hideKeyboard(activity)
        setNavigationEnabled(false)
        setViewVisible(binding.l, true)
        // This method does not wait for a result; progress and navigation are restored later in
        // onAuthResult.
        loginSupervisor.login(activity, username, password, null, false)
    }
}
