/*
 * Abstract controller that drives a login layout through a shared FragmentRegisterSelectBinding.
 * setupViews wires clicks, keyboard done handling and optional views, and applyLayout shows or
 * hides the optional views from settings before calling the applyStyle hook. login reads the
 * username and password, rejects empty values with a toast and disables navigation. It then puts
 * the login button into its busy look through setViewVisible and forwards the credentials and
 * optional registration code to LoginViewModel.login. The optional views are looked up by id and
 * may be null, so every access to them is null-safe.
 */
package de.lorletec.ui.auth.fragment

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.contracts.SessionState
import app.eventbus.BooleanFlags
import app.keyboard.ImeUtils
import app.util.showShortToast
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.intro.IntroActivity

/**
 * Shows login
 */
abstract class LoginForm(
    binding: FragmentRegisterSelectBinding,
    val activity: FragmentActivity,
    private val loginSupervisor: LoginViewModel,
    val resources: Resources,
    val settings: SessionState,
    private val prefs: AppSettings,
    private val eventId: String,
    val childFragmentManager: FragmentManager
) : LoginLayoutController(binding) {

    /**
     * Set by setViewVisible when the busy look is turned on; onDestroy reads it to stop and clear
     * the icon.
     */
    private var loginButton: MaterialButton? = null
    /**
     * The icon the button had before tinting, put back when setViewVisible is called with visible
     * false.
     */
    private var icon: Drawable? = null
    private var registerLink: View? = null
    private var lucyButton: Button? = null
    private var codeField: EditText? = null

    private fun onLoginClick(view: View) {
        login()
    }

    private fun onPasswordDone() {
        login()
    }

    private fun onCreateAccountClick(view: View) {
        openRegistration()
    }

    private fun onSkipClick(view: View) {
        finishWithIntro()
    }

    private fun styleTextViews() {
        // Only the headline is required; a missing lead label is still passed on as null.
        val lead = binding.root.findViewById<TextView>(R.id.login_lead)
        val headline = binding.root.findViewById<TextView>(R.id.login_headline)
        if (headline == null) {
            return
        }
        AuthFragmentHelper.setupStyledLabels(resources, lead, headline)
    }

    /**
     * The clicked view is unused; the support button only forwards to the listener's onBackClick.
     */
    private fun notifyFirstAction(callbacks: Listener, view: View) {
        callbacks.onBackClick()
    }

    private fun notifySecondAction(callbacks: Listener, view: View) {
        callbacks.onTermsClick()
    }


    open fun login() {
        val username = binding.usernameInput.text.toString()
        val password = binding.passwordInput.text.toString()
        // Both fields must be non-empty; whitespace-only input still passes.
        if (username.isEmpty() || password.isEmpty()) {
            showShortToast(activity, R.string.form_save_cancel_dialog_description)
            return
        }

        UiUtils.hideKeyboard(activity)
        // Every input is disabled first, so the form cannot be edited or submitted again while the
        // login call proceeds.
        setNavigationEnabled(false)
        setViewVisible(binding.l, true)

        // Null when the layout has no code field, so the view model then receives no code; an
        // empty field yields an empty string instead.
        val registrationCode = codeField?.let { it.text.toString() }
        loginSupervisor.login(
            activity,
            username,
            password,
            registrationCode,  // optional registration code
            false
        )
    }

    open fun openRegistration() {
        RegisterFragment.show(eventId, childFragmentManager)
    }


    protected open fun showConfigurationImage() {
        val style = settings.configuration()
        // Both the style application and the header image depend on a logo being present; with no
        // logo the layout keeps its defaults.
        if (style.logo != null) {
            style.applyTo(binding.d)
            binding.headerImage.setImageBitmap(style.logo)
        }
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        // Optional views are toggled only if setupViews found them.
        lucyButton?.let { it.isEnabled = enabled }
        codeField?.let { it.isEnabled = enabled }
        registerLink?.let { it.isEnabled = enabled }
        binding.usernameInput.isEnabled = enabled
        binding.passwordInput.isEnabled = enabled
        binding.l.isEnabled = enabled
        binding.m.isEnabled = enabled
        binding.d.isEnabled = enabled
        binding.skip.isEnabled = enabled
    }

    override fun onDestroy() {
        // A running animated icon is stopped before it is cleared, so no animation continues after
        // teardown.
        val d = loginButton?.icon
        if (d is Animatable) {
            d.stop()
        }
        loginButton?.icon = null
    }

    override fun onShow() {
        applyLayout()
    }

    override fun setViewVisible(view: View?, visible: Boolean) {
        // Only MaterialButton views are handled; any other view, including null, is ignored.
        when (view) {
            is MaterialButton -> {
                if (visible) {
                    // The button and its current icon are captured so the original icon can be put
                    // back later.
                    loginButton = view
                    icon = view.icon
                    ButtonStyleUtils.setIconTint(loginButton, R.color.textColoredPrimary)
                } else {
                    // Restores the saved icon on whichever button was last made busy, not
                    // necessarily the view passed in.
                    loginButton?.icon = icon
                }
            }
        }
    }

    override fun applyLayout() {
        // Re-evaluated on each layout pass, so a change to the registration-code preference takes
        // effect on the next onShow.
        codeField?.let { ViewUtils.setVisible(it, prefs.isRegistrationCodeEnabled) }
        // The registration link is visible only when SMS activation is enabled in the session
        // configuration; setVisible receives null if the link was not found.
        ViewUtils.setVisible(registerLink, settings.config().enableSMSActivation())
        applyStyle()
    }

    /** Colours of the layout's own buttons; runs after each layout pass. */
    protected open fun applyStyle() {}

    /**
     * Opens the intro screen and finishes the hosting activity, so back navigation does not return
     * to this form.
     */
    open fun finishWithIntro() {
        IntroActivity.start(activity)
        activity.finish()
    }

    protected fun getString(resId: Int): String {
        return activity.getString(resId)
    }

    protected fun setupViews(callbacks: Listener, rootView: View) {
        styleTextViews()

        showConfigurationImage()

        // The support button appears when ENABLE_LUCY is on and either ENABLE_LUCY_BASE is off or
        // the configuration sets enableLucy. For example, both flags on with enableLucy false
        // leaves lucyButton null and the button untouched.
        if (BooleanFlags.ENABLE_LUCY && (!BooleanFlags.ENABLE_LUCY_BASE || settings.configuration().settings.enableLucy)) {
            lucyButton = binding.root.findViewById(R.id.btn_lucy_support)
            lucyButton?.let { ViewUtils.show(it) }
            lucyButton?.setOnClickListener { notifyFirstAction(callbacks, it) }
        }

        registerLink = binding.root.findViewById<View>(R.id.register_sms_container)
        registerLink?.setOnClickListener { notifySecondAction(callbacks, it) }

        // Visibility is set here and applied again in applyLayout; codeField stays null if the
        // layout lacks the view.
        codeField = binding.root.findViewById<EditText>(R.id.register_code)?.apply { ViewUtils.setVisible(this, prefs.isRegistrationCodeEnabled) }

        ImeUtils.setupImeHandling(activity, rootView, binding.l, null)
        ViewUtils.setOnClick(binding.l, activity) { onLoginClick(it) }
        // The keyboard done action on the password field submits exactly like a click wired on
        // binding.l.
        ImeUtils.bindDoneCallback(binding.passwordInput) { onPasswordDone() }

        // If there is no registration option available, just hide the register button.
        if (!BooleanFlags.ENABLE_REGISTRATION) {
            ViewUtils.hide(binding.d)
        } else {
            ViewUtils.setOnClick(binding.d, activity) { onCreateAccountClick(it) }
        }

        // When SKIP_INTRO_SCREEN is set, the skip button is hidden and gets no listener.
        if (BooleanFlags.SKIP_INTRO_SCREEN) {
            ViewUtils.hide(binding.skip)
        } else {
            binding.skip.setOnClickListener { onSkipClick(it) }
        }
    }
}
