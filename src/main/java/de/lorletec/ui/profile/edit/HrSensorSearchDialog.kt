/*
 * A dialog-style fragment for editing two heart-rate sensor names, with both text fields prefilled
 * from the user's stored values. The "searchMode" argument picks one of two layouts. In search
 * mode, a save button writes only the changed values through EditProfileJob, and a search button
 * opens SearchHrActivity, whose result fills one of the fields. Otherwise each field has its own
 * button, shown only while that field has text; tapping it posts the text to an activity-scoped
 * EventViewModel and closes the dialog. The mode must be set through the arguments before the view
 * is created.
 */
package de.lorletec.ui.profile.edit

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.ui.edit.CompoundEditText
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import de.lorletec.beacons.ui.SearchHrActivity
import de.lorletec.common.lifecycle.EventViewModel
import de.lorletec.core.jobs.profile.EditProfileJob
import de.lorletec.databinding.HrSensorSearchFragmentBinding
import de.lorletec.ui.base.BaseBindingFragment
import javax.inject.Inject

class HrSensorSearchDialog : BaseBindingFragment<HrSensorSearchFragmentBinding>() {

    @Inject lateinit var settings: SessionState
    /**
     * Set only in setArguments and read when the view is built, so changing it afterwards does not
     * rewire the layout.
     */
    private var searchMode: Boolean = false

    /**
     * Scoped to the hosting activity, so whoever observes that activity's EventViewModel receives
     * the posted names.
     */
    private val viewModel: EventViewModel<String> by activityViewModels()

    private fun submitName(name: String) {
        viewModel.postEvent(name)
        closeDialog()
    }

    override fun onCreateBindingView(inflater: LayoutInflater, container: ViewGroup?) {
        val b = HrSensorSearchFragmentBinding.inflate(inflater, container, false)
        binding = b
        // The mode decides which buttons stay visible and which click handlers are attached.
        if (searchMode) {
            ViewUtils.gone(b.polarNameButton)
            ViewUtils.gone(b.hrTypeButton)
            b.saveButton.setOnClickListener(this::onSaveClick)
            b.searchButton.setOnClickListener(this::onSearchClick)
            binding?.apply {
                val ctx = requireContext()
                CompoundEditText.Builder(polarNameInput)
                    .setClearIcon(ctx, R.drawable.ic_cancel, R.color.gray_dark)
                    .build()
                CompoundEditText.Builder(hrTypeInput)
                    .setClearIcon(ctx, R.drawable.ic_cancel, R.color.gray_dark)
                    .build()
            }
        } else {
            b.polarNameButton.setOnClickListener(this::onNameClick)
            b.hrTypeButton.setOnClickListener(this::onTypeClick)

            ViewUtils.gone(b.saveButton)
            ViewUtils.gone(b.searchButton)
            // Attaching the watchers before the prefill below means the setText calls also set
            // each button's visibility.
            bindField(b.polarNameButton, b.polarNameInput)
            bindField(b.hrTypeButton, b.hrTypeInput)
        }

        // Runs after both branches, so every mode starts from the stored sensor values.
        binding?.polarNameInput?.setText(settings.user().polarSensorName())
        binding?.hrTypeInput?.setText(settings.user().hrSensorName())
    }

    // only for searchMode:
    private fun onSaveClick(view: android.view.View) = saveChanges()

    // only for searchMode:
    private fun onSearchClick(view: android.view.View) = launchSensorSearch()

    // only for NON searchMode:
    private fun onNameClick(view: android.view.View) = validateNameField()

    // only for NON searchMode:
    private fun onTypeClick(view: android.view.View) = validateTypeField()

    private fun validateField(editable: Editable?, button: MaterialButton) {
        // An empty field hides its button and stops here, so an empty name is never posted.
        if (updateButtonState(button, editable)) return
        submitName(editable.toString())
    }

    private fun validateTypeField() {
        validateField(binding?.hrTypeInput?.text, binding?.hrTypeButton!!)
    }

    private fun validateNameField() {
        validateField(binding?.polarNameInput?.text, binding?.polarNameButton!!)
    }

    private fun saveChanges() {
        val name: String? = binding?.polarNameInput?.text.toString()
        // An unchanged value becomes null, meaning "leave as is"; a stored null is compared as "".
        // For example, stored null and an empty field gives "" == "", so nameChanged is null.
        val nameChanged = if (name == settings.user().polarSensorName() ?: "") null else name

        val type: String? = binding?.hrTypeInput?.text.toString()
        val typeChanged =
            if (type == settings.user().hrSensorName() ?: "") null else type

        // When neither value changed, the dialog closes without starting a job.
        if (nameChanged == null && typeChanged == null) {
            //nothing to do
            closeDialog()
        } else {
            // The progress icon and disabled state block repeated taps while the job runs.
            binding?.saveButton?.let { btn ->
                ButtonStyleUtils.setProgressIcon(
                    btn, ButtonStyleUtils.createProgressDrawable(
                        btn.context, btn.textColors.defaultColor
                    )
                )
                btn.isEnabled = false
            }

            // The end-of-UI hook restores the button whether or not the dialog then closes.
            // Closing is left to the runWithCallback block.
            EditProfileJob(this).setSensorIds(
                nameChanged, typeChanged
            ).setOnEndUi {
                binding?.saveButton?.let { btn ->
                    (btn.icon as? Animatable)?.stop()
                    btn.icon = null
                    btn.isEnabled = true
                }
            }.runWithCallback {
                closeDialog()
            }
        }
    }

    private fun launchSensorSearch() {
        UiUtils.hideKeyboard(requireActivity())
        SearchHrActivity.startForResult(this, this::onSensorSelected)
    }

    private fun onSensorSelected(result: Intent, code: Int) {
        val name = result.getStringExtra("EXTRA_NAME")
        // A missing or empty name leaves both fields untouched.
        if (!name.isNullOrEmpty()) {
            val type = result.getStringExtra("EXTRA_TYPE")
            // Only the type "polar" fills the polar field; any other type, including null, fills
            // the hrType field.
            if (type == "polar") {
                binding?.polarNameInput?.setText(name)
            } else {
                binding?.hrTypeInput?.setText(name)
            }
        }
    }

    override fun applyTheme() {
        if (settings.theme().isCustomized()) {
            settings.theme().apply {
                // Colors go to the title and to the two buttons that the current mode keeps
                // visible.
                if (searchMode) {
                    applyColors(binding?.hrTitle, binding?.saveButton, binding?.searchButton)
                } else {
                    applyColors(binding?.hrTitle, binding?.polarNameButton, binding?.hrTypeButton)
                }
            }
        }
    }

    override fun getScreenName() = "HR Sensor Search Dialog"

    /**
     * The watcher keeps the button's visibility in step with every edit. The direct call
     * afterwards sets the initial state for text that is already in the field.
     */
    private fun bindField(button: MaterialButton, editText: AppCompatEditText) {
        editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(editable: Editable?) {
                    updateButtonState(button, editable)
                }
            })
        // trigger button state update
        updateButtonState(button, editText.text)
    }

    /**
     * Returns true when the text is null or empty, after hiding the button; callers use this to
     * skip submitting.
     */
    private fun updateButtonState(button: MaterialButton, editable: CharSequence?): Boolean {
        if (editable.isNullOrEmpty()) {
            ViewUtils.hide(button)
            return true
        }
        ViewUtils.show(button)
        return false
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Missing arguments or a missing key both yield false, so the non-search layout is the
        // default.
        searchMode = args?.getBoolean("searchMode") ?: false
    }

    companion object {

        /**
         * Builds the fragment with its mode in the arguments and uses the class's simple name as
         * the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, searchMode:Boolean = false) {
            val f = HrSensorSearchDialog().apply {
                arguments = bundleOf("searchMode" to searchMode)
            }
            f.showDialog(fragmentManager, HrSensorSearchDialog::class.java.simpleName)
        }
    }
}
