/*
 * Shows a form for duration, calories, speed and pace, and sends the entries as a CardioInput
 * event through an EventViewModel shared with the host activity. show passes the accent color and
 * cardio flag as arguments. bindContent relies on readArguments having stored isCardio first,
 * because that flag decides whether the close button and the cardio-only fields appear. Submitting
 * disables the upload button behind a progress icon until the dialog observes a completed input
 * and dismisses itself. Cancelling posts a CardioInput built with 1 instead of 0.
 */
package de.lorletec.ui.importData.blocks


import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.util.withArguments
import app.util2.AccentColorUtils
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.common.lifecycle.Observer
import de.lorletec.databinding.FragmentAddCardioBinding
import de.lorletec.ui.base.BaseBindingFragment

class CardioExerciseDialog : BaseBindingFragment<FragmentAddCardioBinding>() {

    /**
     * Scoped to the activity, so the dialog and any other observer of the same model see the same
     * posted events.
     */
    private val viewModel: EventViewModel<CardioInput> by activityViewModels()

    private var accentColor = 0
    private var isCardio = false

    override fun bindContent(inflater: LayoutInflater, container: ViewGroup?) {
        val binding = FragmentAddCardioBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.uploadDataButton?.setOnClickListener(::onSubmitClicked)
        if(isCardio){
            binding.closeButton?.setOnClickListener(::onCloseClicked)
        } else{
            ViewUtils.hide(binding.closeButton)
            ViewUtils.hide(binding.cardioOnlyView)
        }
        // Returns true only when it dismisses on a completed input. Any other input leaves the
        // dialog open with its button still disabled.
        viewModel.observe(this, object : Observer<CardioInput> {
            override fun onChanged(input: CardioInput): Boolean {
                if(input != null && input.isCompleted()) {
                    dismiss()
                    return true
                }
                return false
            }
        })
    }

    private fun onSubmitClicked(view: View) {
        submit()
    }

    private fun onCloseClicked(view: View) {
        finishWithCancel()
    }

    override fun applyAccentColor() {
        with(binding) {
            this?.titleText?.setTextColor(accentColor)
            AccentColorUtils.applyAccentColor(accentColor, this?.uploadDataButton, this?.closeButton)
        }
    }

    override fun readArguments(args: Bundle) {
        // Missing extras give a color of 0 and a false cardio flag.
        accentColor = args.getInt(EXTRA_ACCENT_COLOR)
        isCardio = args.getBoolean(EXTRA_IS_CARDIO, false)
    }

    override fun getScreenName(): String {
        return "Ai Cardio Exercise Dialog"
    }

    private fun finishWithCancel() {
        val context = requireContext()
        // Uses the close button only as the view for hiding the keyboard before the cancel event
        // is posted.
        UiUtils.hideKeyboard(context, binding?.closeButton)
        CardioInput(1).let {
            it.isCardio = isCardio
            viewModel.postEvent(it)
        }
    }

    private fun submit() {
        CardioInput(0).let {
            it.isCardio = isCardio
            val duration = binding?.durationInput?.text.toString()
            // Blank or non-numeric text becomes zero in each field. For example, "12a" fails
            // toLongOrNull and gives 0L, so zero covers both missing and invalid input.
            it.duration = if(duration.isEmpty()) 0L else duration.toLongOrNull() ?: 0L
            val kcals = binding?.caloriesInput?.text.toString()
            it.calories = if (kcals.isEmpty()) 0 else kcals.toIntOrNull() ?: 0
            val speed = binding?.speedInput?.text.toString()
            it.speed = if (speed.isEmpty()) 0F else speed.toFloatOrNull() ?: 0F
            val pace = binding?.paceInput?.text.toString()
            it.pace = if (pace.isEmpty()) 0 else pace.toIntOrNull() ?: 0

            // The button stays disabled after posting, so repeated taps can't send duplicate
            // events. Only onDestroy turns it back on.
            binding?.uploadDataButton?.let { btn ->
                ButtonStyleUtils.setProgressIcon(btn, ButtonStyleUtils.createProgressDrawable(btn.context, btn.textColors.defaultColor))
                btn.isEnabled = false
            }  //disable further clicks
            viewModel.postEvent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running progress animation and clears the icon, so the button is left enabled
        // and without the spinner.
        binding?.uploadDataButton?.let {  uploadDataButton ->
            (uploadDataButton.icon as? Animatable)?.stop()
            // remove the animated icon and re-enable the button:
            uploadDataButton.icon = null
            uploadDataButton.isEnabled = true
        }
    }

    companion object {

        const val EXTRA_ACCENT_COLOR = "EXTRA_ACCENT_COLOR"
        const val EXTRA_IS_CARDIO = "EXTRA_IS_CARDIO"

        fun show(fragmentManager: FragmentManager, accentColor: Int,
                 isCardio: Boolean) {
            // Arguments go in before show. The class simple name is the fragment tag.
            CardioExerciseDialog().apply {
                withArguments(
                    EXTRA_ACCENT_COLOR to accentColor ,
                    EXTRA_IS_CARDIO to isCardio
                )
            }.show(fragmentManager, CardioExerciseDialog::class.java.simpleName)
        }
    }
}
