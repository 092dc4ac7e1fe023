/*
 * This bottom-sheet dialog collects an email address and asks the activity-shared LoginViewModel
 * to send a reset mail. The submit button and the keyboard's done action both lead to submitEmail.
 * submitEmail rejects an empty field, disables the button and sends the request. Results return as
 * LoginCommand values through the observer registered in onCreate. Code 2 re-enables the button,
 * and code 1 also shows a success toast and closes the dialog.
 */
package de.lorletec.ui.auth.fragment

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import de.lorletec.R
import de.lorletec.databinding.FragmentRalvanexRegisterBinding
import de.lorletec.ui.auth.LoginCommand
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.base.BaseBindingDialog
import javax.inject.Inject
import app.keyboard.ImeUtils
import app.contracts.SessionState
import app.util.showShortToast
import app.util2.ButtonStyleUtils
import app.util2.MapUtils

/**
 * Shows an input field for an email address for the Ralvanex sign-up.
 */
class RegisterRalvanexFragment : BaseBindingDialog<FragmentRalvanexRegisterBinding>() {

    /**
     * The instance is scoped to the host activity, so commands emitted for other auth screens also
     * reach this dialog.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    @Inject lateinit var settings: SessionState

    /**
     * Call this method to show this dialog
     */
    companion object {
        fun show(fragmentManager: FragmentManager) {
            val dialog = RegisterRalvanexFragment()
            dialog.show(fragmentManager, "RegisterRalvanexFragment")
        }
    }

    /**
     * Storing the binding lets the other methods reach the views through binding?., which stays
     * null until this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?) = FragmentRalvanexRegisterBinding.inflate(inflater, container, false).run {
        binding = this
        backBtn.setOnClickListener { onBackClicked() }
        submit.setOnClickListener { onSubmitClicked() }
        ImeUtils.bindDoneCallback(email) { onEmailDone() }
        explanation.setText(R.string.ralvanex_email_hint)
    }

    override fun applyCustomStyle() {
        // Custom colours apply only while the item style is active, and otherwise the theme's
        // defaults stay.
        if (settings.itemStyle.isActive) {
            settings.itemStyle.applyTo(binding?.submit)
            MapUtils.tint(settings.itemStyle.accentColor(), binding?.email)
        }
    }

    private fun onBackClicked() {
        dismiss()
    }

    private fun onSubmitClicked() {
        submitEmail()
    }

    private fun onEmailDone() {
        submitEmail()
    }

    override fun getThemeResId() = R.style.BottomFullSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every command the view model emits is routed to onAuthCommand.
        viewModel.observeCommands(this) {
            // observe registration result and show a confirmation text message
            onAuthCommand(it)
        }
    }

    private fun onAuthCommand(it: LoginCommand) {
        // Codes other than 1 and 2 are ignored, which leaves the button disabled.
        when (it.code) {
            // On code 2 the dialog stays open, so the user can correct the address and submit
            // again.
            2 -> {
                binding?.submit?.let { button ->
                    (button.icon as? Animatable)?.stop()
                    button.icon = null
                    button.isEnabled = true
                }
            }
            1 -> {
                showShortToast(R.string.ralvanex_email_sent_success)
                binding?.submit?.let { button ->
                    // Clear the spinner animation when it was sent
                    (button.icon as? Animatable)?.stop()
                    button.icon = null
                    button.isEnabled = true
                }
                // On success the dialog closes only after the button has been reset.
                dismiss()
            }
        }
    }

    private fun submitEmail() {
        val email = binding?.email?.text.toString()
        // The text is not trimmed, so a field holding only spaces passes this check.
        if (email.isEmpty()) {
            // Cancel out when the field is empty
            showShortToast(R.string.email_empty)
            return
        }

        // show a loading spinner
        binding?.submit?.let {
            // The button is disabled here to block repeated submits until a command re-enables it.
            ButtonStyleUtils.applyBackground(it, ButtonStyleUtils.backgroundFor(it.context, it.textColors.defaultColor))
            it.isEnabled = false
        }

        // The request is sent for the email exactly as typed, and its result arrives later through
        // onAuthCommand.
        viewModel.requestPasswordReset(this, email)
    }

    override fun getScreenName() = "First sign-up"
}
