/*
 * Shows a referral code and lets the user copy it to the clipboard. The code field is first filled
 * from the session profile when the binding is inflated. onViewCreated then runs RalvanexLoadJob.
 * Its callback either replaces that text with the loaded code or, on a null or empty result, shows
 * a failure toast and closes the dialog.
 */
package de.lorletec.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import app.contracts.SessionState
import app.util.showShortToast
import app.util2.UiUtils
import de.lorletec.R
import de.lorletec.databinding.DialogRalvanexReferralBinding
import de.lorletec.ui.base.BaseBindingDialog
import de.lorletec.ui.home.HomeFragment
import ralvanex.jobs.RalvanexLoadJob
import javax.inject.Inject

class RalvanexReferralDialog : BaseBindingDialog<DialogRalvanexReferralBinding>() {

    companion object {
        fun show(parent: HomeFragment) {
            // Uses the home fragment's child fragment manager, so the dialog belongs to that
            // fragment rather than to the activity.
            RalvanexReferralDialog().show(parent.childFragmentManager, "RalvanexReferralFragment")
        }
    }

    @Inject
    lateinit var settings: SessionState

    override fun getScreenName(): String = "Ralvanex Referral"

    override fun getTheme() = R.style.CustomDialogStyle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty result closes the dialog even when a code from the profile is already
        // shown.
        RalvanexLoadJob(this).setReferralCallback { referral ->
            if (referral.isNullOrEmpty()) {
                showShortToast(this, R.string.commerzbank_referral_code_failed)
                dismiss()
            } else {
                binding.referralCode.setText(referral)
            }
        }.run()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogRalvanexReferralBinding.inflate(inflater, container, false)
        binding.copy.setOnClickListener { copyReferralCode() }
        binding.referralCode.setText(settings.profile().referralCode())
    }

    private fun copyReferralCode() {
        // Reads the field, so it copies whichever value was shown last, whether from the profile
        // or from the load.
        val referralCode = binding.referralCode.text.toString()
        if (referralCode.isNotEmpty()) {
            focusEmptyField()
            val clipboardManager = requireContext().getSystemService<ClipboardManager>()
            // If no clipboard service is available, nothing happens: no toast appears and the
            // dialog stays open.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Ralvanex referral code", referralCode))
                showShortToast(this, R.string.commerzbank_referral_code_copied)
                dismiss()
            }
        } else {
            // With no code the dialog stays open after the toast.
            showShortToast(this, R.string.no_ralvanex_referral_code_available)
        }
    }

    private fun focusEmptyField() {
        if (!UiUtils.hideKeyboard(activity, binding.copy)) {
            UiUtils.hideKeyboard(activity, binding.referralCode)
        }
    }
}
