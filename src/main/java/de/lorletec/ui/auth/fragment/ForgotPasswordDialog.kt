/*
 * Dialog fragment that collects an email address for password recovery and reacts to commands from
 * the activity-scoped LoginViewModel. A button click or the keyboard done action checks that the
 * field is not empty. It then tints and disables the button and passes the email to
 * AuthNavigator.replaceFragment. The button stays disabled until the view model emits command code
 * 2, which stops any animated icon and re-enables it. Command code 1 closes the dialog.
 */
package de.lorletec.ui.auth.fragment

import android.app.Dialog
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.contracts.ItemStyle
import app.keyboard.ImeUtils
import app.util.showShortToast
import app.util2.ViewUtils
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.databinding.FragmentDialogRecoveryBinding
import de.lorletec.ui.auth.LoginCommand
import de.lorletec.ui.auth.AuthNavigator
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.base.BaseBindingDialog
import javax.inject.Inject

/**
 * The reset button's state is shared by two methods: submitRecovery disables it, and within this
 * class only onCommand code 2 enables it again.
 */
class ForgotPasswordDialog : BaseBindingDialog<FragmentDialogRecoveryBinding>() {

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String) {
            ForgotPasswordDialog().show(fragmentManager, tag)
        }
    }

    @Inject
    lateinit var configuration: ItemStyle

    /**
     * Scoped to the host activity, so this dialog shares one LoginViewModel instance and its
     * command stream with any fragment of that activity that uses activityViewModels.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    private fun onResetClick(view: View) {
        submitRecovery()
    }

    private fun onCommand(command: LoginCommand) {
        when (command.code) {
            1 -> {
                dismiss()
            }

            2 -> {
                val button = binding.button
                (button.icon as? Animatable)?.stop()
                button.icon = null
                button.isEnabled = true
            }
        }
    }

    private fun submitRecovery() {
        val email = binding.editText.text.toString()
        // Only emptiness is checked, so whitespace-only input such as a single space passes
        // through to submission.
        if (email.isEmpty()) {
            showShortToast(this, R.string.form_email_required)
            return
        }
        val button = binding.button
        this.configuration.tintMaterialButton(button)
        // Disabling prevents repeated submissions until command code 2 enables the button again.
        button.isEnabled = false
        AuthNavigator.replaceFragment(this, email, true)
    }

    private fun onEmailSubmit() {
        submitRecovery()
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentDialogRecoveryBinding.inflate(inflater, container, false).also {
            it.button.setOnClickListener { view -> onResetClick(view) }
            if (de.lorletec.AppFlags.isDebugMode()) {
                ViewUtils.show(it.separatorView)
            }
        }
    }

    override fun refreshResetButton() {
        // Tinting happens only when the injected style reports its theme as enabled; otherwise the
        // layout's default colours remain.
        if (configuration.isThemeEnabled) {
            this.configuration.tintViews(context, binding.button)
        }
    }

    override fun getScreenTitle(): String {
        return "Forgot password"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation is registered in onCreate with this fragment as the owner, before any view
        // exists.
        viewModel.observeCommands(this) { onCommand(it) }
    }

    override fun onStart() {
        super.onStart()
        // Sizing is applied in onStart because the dialog window exists by then; the dialog spans
        // the full width while its height fits the content.
        dialog?.window?.apply { setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.refreshResetButton()
        ImeUtils.bindDoneCallback(binding.editText) { onEmailSubmit() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window's content is set, which is why it is called
        // right after the dialog is built.
        d.window?.apply { requestFeature(Window.FEATURE_NO_TITLE) }
        return d
    }
}
