/*
 * Shows a login dialog that reads an email, a password and an optional code, hands them to
 * LoginViewModel and reacts to the result it publishes. The login button and the keyboard Done
 * action of the password and code fields all lead to attemptLogin. attemptLogin locks the inputs
 * and puts the button into a loading state. The result observer set up in onViewCreated undoes
 * that state, then either dismisses the dialog or shows the error and unlocks the inputs. Colours
 * come from the injected SessionState.
 */
package de.lorletec.ui.auth.fragment

import android.content.Context
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import app.di.AppInjector
import app.util.showLongToast
import app.util.showShortToast
import app.util2.ButtonStyleUtils
import app.keyboard.ImeUtils
import de.lorletec.R
import de.lorletec.databinding.LoginPopupDialogBinding
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.base.BaseBindingFragment
import javax.inject.Inject

class LoginDialogFragment : BaseBindingFragment<LoginPopupDialogBinding>() {
    @Inject
    lateinit var settings: SessionState

    private val viewModel: LoginViewModel by viewModels()
    /**
     * With a custom item style, the button, the three dividers and the code field are tinted, and
     * the title's link span uses the theme accent colour. Otherwise the link span uses the
     * brand_primary colour resource.
     */
    override fun applyTheme() {
        if (settings.itemStyle.hasCustomStyle()) {
            settings.itemStyle.tintViews(
                requireContext(),
                binding.loginButton,
                binding.emailDivider,
                binding.codeDivider,
                binding.passwordDivider
            )
            settings.itemStyle.tintViews(requireContext(), binding.codeInput)
            AuthFragmentHelper.applyLinkSpanCore(
                this,
                context,
                binding.titleText,
                true,
                settings.theme.accentColor()
            )
        } else {
            AuthFragmentHelper.applyLinkSpanWithColor(
                this,
                context,
                binding.titleText,
                true,
                R.color.brand_primary
            )
        }
    }

    override fun getScreenName() = "Login Dialog"

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that settings is set before any base-class
        // callback can read it. applyTheme reads settings.itemStyle.
        AppInjector.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to this fragment. A default message counts as success: the host's
        // register state is reset and the dialog closes. Any other result is shown as a long
        // toast, and all inputs are unlocked again.
        viewModel.observeResults(this) { result ->
            val loginButton = binding.loginButton
            // Undoes the loading state that attemptLogin sets. An animating icon is stopped before
            // it is cleared, and the button is re-enabled on both paths.
            if (loginButton.icon is Animatable) {
                (loginButton.icon as Animatable).stop()
            }
            loginButton.icon = null
            loginButton.isEnabled = true
            if (result.isDefaultMessage) {
                resetRegisterState()
                dismiss()
            } else {
                showLongToast(result.resolveMessage(requireContext()))
                setControlsEnabled(true)
            }
        }
        binding.loginButton.setOnClickListener { attemptLogin() }
        ImeUtils.bindDoneCallback(binding.passwordInput) { attemptLogin() }
        ImeUtils.bindDoneCallback(binding.codeInput) { attemptLogin() }
    }

    private fun setControlsEnabled(enabled: Boolean) {
        binding.emailInput.isEnabled = enabled
        binding.passwordInput.isEnabled = enabled
        binding.loginButton.isEnabled = enabled
        binding.codeInput.isEnabled = enabled
    }

    private fun attemptLogin() {
        val email = binding.emailInput.text.toString()
        val password = binding.passwordInput.text.toString()
        // Email and password must be non-empty. The code field is not checked and may be sent
        // empty.
        if (email.isEmpty() || password.isEmpty()) {
            showShortToast(activity, R.string.auth_please_enter_credentials)
            return
        }

        ImeUtils.hideKeyboard(activity)
        // Inputs stay locked until the observer in onViewCreated receives a result.
        setControlsEnabled(false)

        val loginButton = binding.loginButton
        ButtonStyleUtils.setLoading(loginButton, ButtonStyleUtils.loadingColor(loginButton.context, loginButton.textColors.defaultColor))
        loginButton.isEnabled = false

        val code = binding.codeInput.text.toString()
        viewModel.login(activity as LifecycleOwner, email, password, code, false)
    }

    /**
     * Only a RegisterActivity host is notified. Any other host is left unchanged.
     */
    private fun resetRegisterState() {
        val hostActivity = activity
        if (hostActivity is RegisterActivity) {
            hostActivity.completeLogin(false, false)
        }
    }
}
