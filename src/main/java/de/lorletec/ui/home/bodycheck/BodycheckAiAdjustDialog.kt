/*
 * Shows the dates of one bodycheck entry, one row for training and one for nutrition, each with a
 * checkbox, and reports which boxes were ticked. The dates arrive as fragment arguments written by
 * show(), and a null date hides its whole row. On submit the two checkbox states are posted as a
 * Pair to the activity-scoped EventViewModel, so the host activity's observer receives them. The
 * dialog closes itself in every path: after close, after submit, or at once when it has no
 * arguments.
 */
package de.lorletec.ui.home.bodycheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.databinding.FragmentBodycheckAiFragmentBinding
import de.lorletec.ui.ai.ProfessionalUtils
import de.lorletec.ui.base.BaseBindingFragment
import app.util2.DateUtils
import app.util2.ViewUtils
import prefs.PrefsDatabase
import app.util.withArguments
import java.util.Date
import javax.inject.Inject

class BodycheckAiAdjustDialog : BaseBindingFragment<FragmentBodycheckAiFragmentBinding>() {
    /**
     * The ViewModel is looked up in the host activity's store, so this is the same EventViewModel
     * instance the activity observes, and posting here reaches that activity.
     */
    private val viewModel: EventViewModel<Pair<Boolean, Boolean>> by activityViewModels()

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefsDB: PrefsDatabase

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentBodycheckAiFragmentBinding.inflate(inflater, container, false)
        binding?.closeButton?.setOnClickListener({ view -> onCloseClick(view) })
        binding?.submitButton?.setOnClickListener({ view -> onSubmitClick(view) })
        // Styling is applied only when the session's item style is enabled; the views are passed
        // as nullable because binding itself may be null.
        if (settings.getItemStyle().isEnabled()) {
            val current = binding
            settings.getItemStyle().applyTo(current?.closeButton, current?.trainingCheck, current?.nutritionCheck, current?.submitButton)
        }
    }

    override fun getScreenName(): String = "Bodycheck Ai Adjust Dialog"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are only attached by show(); an instance created any other way has none and
        // closes before binding anything.
        val args = arguments
        if (args == null) {
            dismiss()
            return
        }
        // These keys must match the ones written in show(), or both dates read as null and both
        // rows are hidden.
        val trainingDate = BundleCompat.getSerializable(args, "EXTRA_TRAINING", Date::class.java)
        val nutritionDate = BundleCompat.getSerializable(args, "EXTRA_NUTRITION", Date::class.java)
        if (trainingDate == null) {
            ViewUtils.hide(binding?.trainingLabel)
            ViewUtils.hide(binding?.trainingDate)
            ViewUtils.hide(binding?.trainingCheck)
        } else {
            binding?.trainingDate?.text = DateUtils.formatDateShort(trainingDate)
        }
        if (nutritionDate == null) {
            ViewUtils.hide(binding?.nutritionLabel)
            ViewUtils.hide(binding?.nutritionDate)
            ViewUtils.hide(binding?.nutritionCheck)
        } else {
            binding?.nutritionDate?.text = DateUtils.formatDateShort(nutritionDate)
        }

        ProfessionalUtils.bindNameAndAvatar(settings, prefsDB, binding?.professionalView, null)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        submitSelection()
    }

    private fun submitSelection() {
        // A missing binding or checkbox counts as unchecked.
        val trainingChecked = binding?.trainingCheck?.isChecked ?: false
        val nutritionChecked = binding?.nutritionCheck?.isChecked ?: false
        // For example, with only training ticked Pair(true, false) is posted; with neither ticked
        // nothing is posted and the dialog just closes.
        if (trainingChecked || nutritionChecked) {
            viewModel.postEvent(Pair(trainingChecked, nutritionChecked))
        }
        dismiss()
    }

    companion object {
        /**
         * Either date may be null, which hides that row; the class's simple name is used as the
         * fragment tag.
         */
        fun show(fragmentManager: FragmentManager, trainingDate: Date?, nutritionDate: Date?) {
            val instance = BodycheckAiAdjustDialog()
            instance.withArguments("EXTRA_TRAINING" to trainingDate, "EXTRA_NUTRITION" to nutritionDate)
            instance.show(fragmentManager, BodycheckAiAdjustDialog::class.java.getSimpleName())
        }
    }
}
