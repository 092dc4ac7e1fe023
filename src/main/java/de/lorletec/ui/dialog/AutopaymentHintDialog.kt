/*
 * Shows a three-button prompt and closes the dialog after any choice. Each button stores its own
 * step value through AutopaymentHintStep.saveStep. Only the Add choice also posts
 * AutopaymentHintDialogResult with true to the activity-scoped HomeCommandDispatcher.
 */
package de.lorletec.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.payment.AutopaymentHintStep
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.AutopaymentHintDialogBinding
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import javax.inject.Inject

class AutopaymentHintDialog : BaseDialog<AutopaymentHintDialogBinding>() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class's simple name serves as the fragment tag.
            AutopaymentHintDialog().show(fragmentManager, AutopaymentHintDialog::class.java.simpleName)
        }
    }

    /**
     * Obtained with activityViewModels, so the command goes to the instance shared by the host
     * activity rather than one scoped to this dialog.
     */
    private val viewModel: HomeCommandDispatcher by activityViewModels()

    @Inject
    lateinit var prefs: AppSettings

    override fun getScreenName(): String {
        return "Add billing hint dialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            add.setOnClickListener { onAddClicked() }
            later.setOnClickListener { onLaterClicked() }
            never.setOnClickListener { onNeverClicked() }
        }
    }

    private fun onAddClicked() {
        // The step is saved before the command is posted and the dialog dismissed.
        AutopaymentHintStep.saveStep(prefs, 1)
        viewModel.postCommand(HomeCommand.AutopaymentHintDialogResult, true)
        dismiss()
    }

    /**
     * Later and Never only save their step; neither posts a command.
     */
    private fun onLaterClicked() {
        AutopaymentHintStep.saveStep(prefs, -1)
        dismiss()
    }

    private fun onNeverClicked() {
        AutopaymentHintStep.saveStep(prefs, 2)
        dismiss()
    }
}
