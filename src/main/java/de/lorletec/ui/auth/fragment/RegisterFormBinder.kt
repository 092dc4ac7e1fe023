/*
 * Wires a registration dialog's views to validation, a birthdate picker, a gender popup menu, a
 * password tooltip and a terms checkbox. The create button and the Done key of the password and
 * extra fields lead to submitRegistration. submitRegistration checks the inputs, locks the form,
 * shows a loading state and hands a RegisterCredentials to the onRegisterStart callback. The owner
 * must later pass the outcome to onRegisterResult, which clears the loading state and either
 * dismisses the dialog or unlocks the form with an error toast. Birthdate and gender are held in
 * fields set by the picker and menu callbacks, not read back from the views.
 */
package de.lorletec.ui.auth.fragment

import android.app.AlertDialog
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import app.contracts.SessionState
import app.model.Gender
import app.search.PopupItem
import app.util.showLongToast
import app.util.showShortToast
import app.util2.ActivityUtils
import app.util2.ButtonStyleUtils
import app.util2.DateUtils
import app.util2.ViewUtils
import app.web.EmailValidator
import app.web.PeriodUtils
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.jobs.auth.AuthErrorMessage
import de.lorletec.core.jobs.auth.RegisterResult
import de.lorletec.view.Tooltip
import app.keyboard.ImeUtils
import picker.SublimePickerHelper
import popup.PopupMenuHelper
import auth.RegisterCredentials
import java.util.Calendar
import java.util.Date

/**
 * Binds registration interactions (validation, pickers, tooltips).
 */
class RegisterFormBinder(
    private val dialog: DialogFragment,
    private val tosCb: CheckBox,
    private val tos: TextView,
    private val password: EditText,
    private val create: MaterialButton,
    private val birthdate: TextView,
    private val gender: TextView,
    private val extraField: EditText?,
    private val firstName: EditText,
    private val lastName: EditText,
    private val username: EditText,
    private val email: EditText,
    private val childFragmentManager: FragmentManager,
    private val activity: ComponentActivity,
    private val settings: SessionState,
    private val onRegisterStart: (RegisterCredentials) -> Unit
) {
    /**
     * hintShown records whether the password tooltip has been shown once. tooltip is created on
     * first password focus and set back to null whenever submitRegistration or dismissTooltip
     * dismisses it.
     */
    private var hintShown = false
    private var tooltip: Tooltip? = null
    /**
     * Set only by the picker and menu callbacks. Both must be non-null before a submission passes
     * validation.
     */
    private var birthDate: Date? = null
    private var selectedGender: Gender? = null

    init {
        // The create button follows the terms checkbox, so it is only enabled while terms are
        // accepted. Done on the password and extra fields submits only in that state too.
        tosCb.setOnCheckedChangeListener { _, isChecked -> setCreateEnabled(isChecked) }
        tos.setOnClickListener { toggleTos(it as TextView) }
        password.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> showTooltip(v, hasFocus) }
        birthdate.setOnClickListener { showBirthdatePicker() }
        gender.setOnClickListener { showGenderMenu(it) }
        create.setOnClickListener { submitRegistration() }

        ImeUtils.bindDoneCallback(password) { if (tosCb.isChecked) submitRegistration() }
        extraField?.let {
            ImeUtils.bindDoneCallback(it) { if (tosCb.isChecked) submitRegistration() }
        }

        // Hints are suffixed once, at construction, before the user sees the form.
        markRequiredFields()
    }

    private fun setCreateEnabled(enabled: Boolean) {
        create.isEnabled = enabled
    }

    private fun submitRegistration() {
        if (!AppFlags.isLoaded) {
            AppFlags.load()
        }

        val firstNameText = ViewUtils.textOf(firstName)
        val lastNameText = ViewUtils.textOf(lastName)
        if (firstNameText.isNullOrEmpty() || lastNameText.isNullOrEmpty()) {
            showShortToast(activity, R.string.inline_error)
            return
        }
        val usernameText = ViewUtils.textOf(username)
        val passwordText = ViewUtils.textOf(password)
        val emailText = ViewUtils.textOf(email)
        // Any of these fails with the same inline error toast and leaves the form enabled: an
        // empty text field, a missing birthdate, a birthdate whose time is 0L, or no chosen
        // gender. The extra field is optional and is not checked here.
        if (usernameText.isNullOrEmpty() || passwordText.isNullOrEmpty() || emailText.isNullOrEmpty() || birthDate == null || birthDate!!.time == 0L || selectedGender == null) {
            showShortToast(activity, R.string.inline_error)
            return
        }
        // EmailValidator receives the username text and the email and password views. On failure
        // the form is re-enabled and nothing is sent.
        if (!EmailValidator.validate(activity, usernameText, email, password)) {
            setFormEnabled(true)
            return
        }
        setFormEnabled(false)
        ImeUtils.hideKeyboard(activity)
        // The tooltip is dropped so that the next password focus builds a new one.
        tooltip?.dismiss()
        tooltip = null

        ButtonStyleUtils.setLoading(create, ButtonStyleUtils.loadingColor(create.context, create.textColors.defaultColor))
        create.isEnabled = false

        // The extra field may be null. Its text goes in as ViewUtils.textOf returns it, and the
        // chosen gender is converted with toApiValue.
        onRegisterStart(
            RegisterCredentials(
                firstNameText,
                lastNameText,
                usernameText,
                passwordText,
                emailText,
                ViewUtils.textOf(extraField),
                birthDate,
                selectedGender?.toApiValue()
            )
        )
    }

    /**
     * Appends " *" to the hint once. A null hint, or one that already contains an asterisk, is
     * left unchanged, so repeated calls do not stack markers.
     */
    private fun markRequired(view: TextView) {
        if (view.hint != null && !view.hint.toString().contains("*")) {
            view.hint = view.hint.toString() + " *"
        }
    }

    private fun markRequiredFields() {
        if (!AppFlags.isLoaded) {
            AppFlags.load()
        }
        markRequired(firstName)
        markRequired(lastName)
        markRequired(username)
        markRequired(password)
        markRequired(email)
        markRequired(gender)
        markRequired(birthdate)
    }

    private fun toggleTos(tos: TextView) {
        // Tapping the terms text toggles the checkbox only while the TextView reports no
        // selection, with -1 at both ends.
        if (tos.selectionStart == -1 && tos.selectionEnd == -1) {
            tosCb.isChecked = !tosCb.isChecked
            setCreateEnabled(tosCb.isChecked)
        }
    }

    private fun setFormEnabled(enabled: Boolean) {
        firstName.isEnabled = enabled
        lastName.isEnabled = enabled
        username.isEnabled = enabled
        email.isEnabled = enabled
        password.isEnabled = enabled
        extraField?.isEnabled = enabled
        gender.isEnabled = enabled
        birthdate.isEnabled = enabled
        create.isEnabled = enabled
        tosCb.isEnabled = enabled
    }

    /**
     * The allowed range runs from 100 years before today to 10 years before today; for a current
     * year Y that is Y-100 to Y-10. The previous choice, if any, is preselected. The chosen day
     * has its time cleared before it is stored and shown.
     */
    private fun showBirthdatePicker() {
        val min = Calendar.getInstance()
        min.add(Calendar.YEAR, -100)
        val max = Calendar.getInstance()
        max.add(Calendar.YEAR, -10)

        SublimePickerHelper.forFragmentManager(childFragmentManager)
            .setColor(settings.theme.accentColor())
            .setDate(birthDate)
            .setMaxDate(max)
            .setMinDate(min)
            .setCallback { calendar ->
                DateUtils.clearTime(calendar)
                val date = calendar.time
                birthDate = date
                birthdate.text = PeriodUtils.format(date)
            }
    }

    private fun showGenderMenu(anchor: View) {
        // Each Gender entry becomes a menu item whose id is its value, so the click handler maps
        // the id back with Gender.fromId. The handler returns false.
        val options = Gender.entries.map { PopupItem(it.getTitle(activity), it.value) }
        PopupMenuHelper.show(activity, anchor, options) { item ->
            selectedGender = Gender.fromId(item.itemId)
            gender.text = item.title
            false
        }
    }

    /**
     * Only focus gain does anything. The first focus passes 0 to show, and every later focus
     * passes 5000. An existing tooltip is dismissed first so that it is shown afresh.
     */
    private fun showTooltip(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (tooltip == null) {
                tooltip = Tooltip(R.string.auth_password_tooltip, v, R.color.brand_primary, R.color.brand_primary_fill)
            } else {
                tooltip?.dismiss()
            }
            if (hintShown) {
                tooltip?.show(5000)
            } else {
                hintShown = true
                tooltip?.show(0)
            }
        }
    }

    /**
     * Called by the owner with the outcome of onRegisterStart. It stops and clears the loading
     * icon and re-enables the button. A default message is treated as success, and the result is
     * then cast to RegisterResult.
     */
    fun onRegisterResult(result: AuthErrorMessage) {
        if (create.icon is Animatable) {
            (create.icon as Animatable).stop()
        }
        create.icon = null
        create.isEnabled = true

        if (result.isDefaultMessage) {
            // If the email is not confirmed, an alert built on the activity offers to log out or
            // to continue later. The dialog is dismissed at once either way.
            if (!(result as RegisterResult).isConfirmed) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.auth_verify_email_title)
                    .setMessage(R.string.verify_your_email)
                    .setNegativeButton(R.string.action_later) { _, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.action_logout) { _, _ ->
                        ActivityUtils.logout(activity)
                        dialog.dismiss()
                    }
                    .show()
            }
            dialog.dismiss()
        } else {
            // Failure shows the resolved message and unlocks every field for another try.
            showLongToast(activity, result.resolveMessage(activity))
            setFormEnabled(true)
        }
    }

    /**
     * Hides the keyboard and drops the tooltip. When no tooltip exists, only the keyboard is
     * hidden.
     */
    fun dismissTooltip() {
        ImeUtils.hideKeyboard(activity)
        tooltip?.dismiss()
        tooltip = null
    }

    /**
     * With the item style's theme enabled, the button, checkbox and extra field are styled, and
     * the legal links use the accent colour. Otherwise plain terms links are set.
     */
    fun showAuthHint() {
        if (settings.itemStyle.isThemeEnabled) {
            settings.itemStyle.applyTo(create, tosCb)
            settings.itemStyle.applyTo(extraField)
            AuthFragmentHelper.setLegalLinks(
                activity,
                settings.itemStyle,
                tos,
                R.color.link,
                R.string.legal_terms_prefix,
                settings.theme.accentColor()
            )
        } else {
            AuthFragmentHelper.setTermsLinks(activity, settings.itemStyle, tos)
        }
    }
}
