/*
 * Lets the user edit a Wellpass TAN prefilled from the session profile and sends it as a
 * WellpassTanJob through BusManager. The dialog is attached to BusManager in onViewCreated, and
 * each submit tags its job with busManager.uniqueTag. The resulting LoadScoringEvent arrives in
 * onLoadScoringEvent on the main thread. Without an error the save button is re-enabled. With an
 * error, an invalid-TAN toast is shown, postDialog is called on ProfileEditViewModel with
 * FormField.egym_wellpass, and this dialog closes.
 */
package de.lorletec.ui.dialog

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.forms.FormField
import app.keyboard.ImeUtils
import app.payment.NameValuePair
import app.util.showShortToast
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import de.lorletec.R
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.profile.WellpassTanJob
import de.lorletec.databinding.DialogEgymWellpassBinding
import de.lorletec.ui.base.BaseBindingDialog
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import events.LoadScoringEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class EgymWellpassDialog : BaseBindingDialog<DialogEgymWellpassBinding>() {

    companion object {
        fun show(activity: FragmentActivity) {
            EgymWellpassDialog().show(activity.supportFragmentManager, "EgymWellpassFragment")
        }
    }

    /**
     * Activity-scoped, so postDialog reaches the view model instance shared with the host
     * activity.
     */
    private val viewModel: ProfileEditViewModel by activityViewModels()

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var busManager: BusManager

    override fun getScreenName(): String = "EGYM Wellpass"

    override fun getTheme() = R.style.CustomDialogStyle

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoringEvent) {
        // busManager.hasError picks the branch; both branches first stop the button's animated
        // icon and clear it.
        if (!busManager.hasError(event)) {
            val button = binding.save

            val drawable = button.icon
            if (drawable is Animatable) {
                drawable.stop()
            }

            button.icon = null
            button.isEnabled = true
        } else {
            val button = binding.save

            val drawable = button.icon
            if (drawable is Animatable) {
                drawable.stop()
            }

            button.icon = null
            button.isEnabled = false
            showShortToast(this, R.string.wellpass_tan_invalid)
            viewModel.postDialog(FormField.egym_wellpass)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        busManager.attach(this, this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogEgymWellpassBinding.inflate(inflater, container, false)
        binding.save.setOnClickListener { submitWellpassTan() }
        // Prefilled from the stored profile, so the field opens with the TAN saved so far.
        binding.egymWellpass.setText(settings.profile().wellpassTan())
        binding.egymWellpass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clears the layout error only once text exists; emptying the field leaves the
                // error unchanged.
                if (s != null && s.isNotEmpty()) {
                    binding.egymWellpassLayout.error = null
                }
            }
        })
        ImeUtils.bindDoneCallback(binding.egymWellpass) {
            submitWellpassTan()
        }
    }

    /**
     * There is no empty-field check, so every submit disables the button and queues a job.
     */
    private fun submitWellpassTan() {
        // disable and show animation
        val button = binding.save
        val textColor = button.textColors.defaultColor
        ButtonStyleUtils.applyTint(button, ButtonStyleUtils.darkenColor(button.context, textColor))
        button.isEnabled = false

        focusEmptyField()

        // an empty TAN is sent as a parameter name without a value
        val parameters = if (binding.egymWellpass.text.isNullOrEmpty()) {
            listOf(NameValuePair.ofName("wellpass_tan"))
        } else {
            listOf(NameValuePair.of("wellpass_tan", binding.egymWellpass.text.toString()))
        }

        // Example: with text abc the list holds one pair, wellpass_tan=abc; with an empty field it
        // holds one pair that has only the name. The job also gets the session's profile ID and
        // busManager.uniqueTag.
        busManager.addJob(WellpassTanJob.create(parameters, settings.profileId(), busManager.uniqueTag))
    }

    /**
     * Despite its name, this only hides the keyboard, trying the save button first and then the
     * TAN field.
     */
    private fun focusEmptyField() {
        if (!UiUtils.hideKeyboard(activity, binding.save)) {
            UiUtils.hideKeyboard(activity, binding.egymWellpass)
        }
    }
}
