/*
 * Shows a registration form in a dialog. It hands the bound views to a RegisterFormBinder, which
 * sends each submitted form to the view model's loginWithData. Results from the view model's
 * observer go back to the binder. On refresh the binder shows its hint and the dividers may be
 * restyled, and on dismiss its tooltip is closed.
 */
package de.lorletec.ui.auth.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.contracts.SessionState
import de.lorletec.databinding.RegisterPopupDialogBinding
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.base.BaseBindingFragment

class RegisterDialogFragment : BaseBindingFragment<RegisterPopupDialogBinding>() {

    /**
     * Must be assigned before initViews runs, because it is read there and in onRefresh; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var settings: SessionState

    /**
     * Stays null until initViews, so the safe calls in onRefresh and onDismiss do nothing before
     * then.
     */
    private var presenter: RegisterFormBinder? = null

    /**
     * Scoped to this fragment, so the instance lives as long as the dialog.
     */
    private val viewModel by viewModels<LoginViewModel>()

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
        super.initViews(inflater, container)
        // The trailing lambda receives the form data as it and submits it together with this
        // fragment.
        val presenter = RegisterFormBinder(this,
            binding.tosCb,
            binding.tos,
            binding.password,
            binding.create,
            binding.birthdate,
            binding.gender,
            binding.confirmInput,
            binding.firstName,
            binding.lastName,
            binding.username,
            binding.email,
            childFragmentManager,
            requireActivity(),
            settings,
        ) { viewModel.loginWithData(this, it) }
        // The field is set before the observer below is registered, so results routed there find
        // the binder.
        this.presenter = presenter

        // Each emitted result is routed through the field, so it reaches whichever binder is
        // current.
        viewModel.observeResults(this) {
            this.presenter?.onRegisterResult(it)
        }
    }

    override fun onRefresh() {
        presenter?.showAuthHint()
        // Dividers are restyled only when styling is active. Otherwise they keep their layout
        // look.
        if (settings.itemStyle().isStyled) {
            settings.itemStyle().applyDividers(
                binding.emailDivider,
                binding.passwordDivider,
                binding.footerDivider,
                binding.topDivider,
                binding.labelDivider,
                binding.nameDivider,
                binding.phoneDivider,
                binding.confirmDivider,
            )
        }
    }

    /**
     * Results come through the view model observer rather than the event bus.
     */
    override fun usesEventBus() = false

    override fun getScreenName() = "Register Dialog"

    /**
     * The base dismissal runs before the tooltip is closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter?.dismissTooltip()
    }

    companion object
}
