/*
 * Hosts the screen where the user chooses between logging in and registering. In onViewCreated it
 * picks one of two layout controllers according to AppFlags.hasRegisterForm(), and it sends back
 * and terms clicks to activity navigation and a web dialog. Biometric login decrypts stored
 * credentials as JSON and passes them to LoginViewModel, and every result from the view model
 * re-enables navigation through hideLoading. The biometric prompt may start by itself once in
 * onStart, unless the fragment was opened for manual login, and ProjectJob events that match
 * eventId trigger the controller's onShow.
 */
package de.lorletec.ui.auth.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import biometry.BiometryCallback
import biometry.BiometryManager
import app.brand.Analytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.contracts.SessionState
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.auth.AuthErrorMessage
import de.lorletec.core.jobs.project.ProjectJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.webview.WebViewBottomDialogFragment
import app.eventbus.BooleanFlags
import javax.inject.Inject
import javax.inject.Provider
import auth.Credentials
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.showShortToast
import app.util2.ViewUtils
import app.web.ApiEndpoints

/**
 * Prompt the user to select between login or register (sign up)
 */
class RegisterSelectFragment : BaseBindingFragment<FragmentRegisterSelectBinding>() {

    companion object {
        /**
         * onCreate reads these arguments back; passing TAG_MANUAL as true stops onStart from
         * showing the biometric prompt automatically.
         */
        fun newInstance(manualLogin: Boolean, eventId: String?): RegisterSelectFragment {
            val f = RegisterSelectFragment()
            val bundle = Bundle()
            bundle.putString("EVENT_ID", eventId)
            bundle.putBoolean("TAG_MANUAL", manualLogin)
            f.arguments = bundle
            return f
        }
    }

    @Inject
    lateinit var busManager: BusManager

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefs: AppSettings

    @Inject
    lateinit var webUtils: Provider<ApiEndpoints>

    @Inject
    lateinit var crashReporter: Provider<Analytics>

    private lateinit var biometryManager: BiometryManager
    private lateinit var mNavigationRouter: LoginLayoutController
    private var started = false
    /**
     * Once this is true, onStart no longer prompts for biometry by itself; resetManualLogin sets
     * it back to false.
     */
    private var manualLogin = false
    private val loginViewModel by activityViewModels<LoginViewModel>()

    /**
     * v is null for the automatic prompt and is the clicked button otherwise; authenticate
     * receives that difference, and only an attempt started by the button shows a failure toast.
     * Navigation stays disabled until hideLoading runs on failure or after the login result
     * arrives.
     */
    private fun startBiometricLogin(v: View?) {
        mNavigationRouter.setNavigationEnabled(false)

        biometryManager.authenticate(this, v == null, object : BiometryCallback {
            override fun onDecrypted(decryptedData: String) {
                try {
                    val credentials = gson.fromJson(decryptedData, Credentials::class.java)
                    // Both login and pass must be non-empty; pass may be null after parsing, and
                    // the comparison with true treats null as empty.
                    if (credentials.login.isNotEmpty() && credentials.pass?.isNotEmpty() == true) {
                        setViewEnabled(binding.biometricLogin, true)
                        loginViewModel.login(
                            this@RegisterSelectFragment,
                            credentials.login,
                            credentials.pass,
                            null,
                            true
                        )
                        // Returning here skips hideLoading, so navigation stays disabled until
                        // handleLoginResult receives the outcome of the login.
                        return
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON takes the same failure path as empty credentials.
                    e.printStackTrace()
                }

                hideLoading()
                if (v != null) {
                    showShortToast(this@RegisterSelectFragment, R.string.login_failed)
                }
            }

            override fun onError(errorCode: Int, errString: CharSequence?) {
                if (errorCode == 14) {
                    // biometry can no longer be used: clear the stored data and hide the button
                    prefs.clearBiometry()
                    ViewUtils.hide(binding.biometricLogin)
                }
                hideLoading()
            }
        })
    }

    /**
     * Success and error alike only restore the controls; the content of the message is not checked
     * here.
     */
    private fun handleLoginResult(result: AuthErrorMessage) {
        hideLoading()
    }

    private fun openTerms() {
        WebViewBottomDialogFragment.show(
            getString(R.string.imprint),
            webUtils.get().fetchSearchUrl(ProjectManager.APP_PROJECT),
            childFragmentManager
        )
    }

    private fun goBackInActivity() {
        val a = activity
        if (a is RegisterActivity) {
            a.openPoiPicker()
        }
    }

    /**
     * The flag is passed unchanged to the controller's setViewVisible, which decides what it
     * means.
     */
    private fun setViewEnabled(view: View?, enabled: Boolean) {
        mNavigationRouter.setViewVisible(view, enabled)
    }

    private fun maybeStartBiometricLogin() {
        // the biometry prompt is shown at most once, until resetManualLogin() is called
        if (!manualLogin && !started) {
            // Whether the prompt runs or not, manualLogin ends up true, so a later onStart skips
            // it.
            manualLogin = true
            if (biometryManager.isAvailable()) {
                startBiometricLogin(null)
            }
        } else {
            manualLogin = true
        }
    }

    fun resetManualLogin() {
        manualLogin = false
    }

    /**
     * Re-enables the navigation that startBiometricLogin turned off, and passes false for
     * binding.login.
     */
    fun hideLoading() {
        mNavigationRouter.setNavigationEnabled(true)
        setViewEnabled(binding.login, false)
    }

    override fun getScreenName(): String {
        return "Login"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every login result goes to handleLoginResult, with this fragment as the owner.
        loginViewModel.observeResults(this, this::handleLoginResult)

        // fragment is restored with the Bundle contents here...
        val bundle = savedInstanceState ?: this.arguments

        // Saved state takes priority over the arguments. onSaveInstanceState stores only EVENT_ID,
        // so a recreated fragment reads TAG_MANUAL as false and may prompt for biometry
        // automatically again.
        if (bundle != null) {
            eventId = bundle.getString("EVENT_ID")
            manualLogin = bundle.getBoolean("TAG_MANUAL", false)
        }
        val ctx = requireContext()
        // Built here from the stored biometry data, before onViewCreated and onStart ask
        // isAvailable.
        biometryManager = BiometryManager(ctx, prefs.biometryData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Gives the controller a chance to tear down its own state as the view is destroyed.
        mNavigationRouter.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroJobEvent(event: ProjectJob.Event) {
        // Only events whose isFor matches this screen's eventId reach the controller; the jobs
        // queued in onStart and onViewCreated are built with that same eventId.
        if (!event.isFor(eventId)) return
        mNavigationRouter.onShow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("EVENT_ID", eventId)
    }

    override fun onStart() {
        super.onStart()

        maybeStartBiometricLogin()

        // get latest info from app provider
        // onIntroJobEvent will be called if we have the result
        if (!AppFlags.hasRegisterForm() &&
            prefs.isOlderThan("LAST_GET_BARMER_DATA_TIME", 5000L)
        ) {
            // Runs only when no register form is used and prefs.isOlderThan reports the
            // "LAST_GET_BARMER_DATA_TIME" entry as older than 5000.
            jobManager.addJobInBackground(ProjectJob.builder(eventId).build())
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The controller is chosen once per view: RegisterForm when hasRegisterForm() is true,
        // otherwise RegisterSelectLayout, which also receives eventId and the child fragment
        // manager.
        mNavigationRouter = if (AppFlags.hasRegisterForm()) {
            RegisterForm(
                binding,
                requireActivity(),
                loginViewModel,
                busManager,
                this
            )
        } else {
            AppFlags.isLegacyApp()
            RegisterSelectLayout(
                binding,
                requireActivity(),
                loginViewModel,
                resources,
                settings,
                prefs,
                eventId,
                childFragmentManager
            )
        }

        // attachListeners runs before applyLayout at the end of this method; RegisterSelectLayout
        // looks up its trial and price buttons during this call.
        mNavigationRouter.attachListeners(v, object : LoginLayoutController.Listener {
            override fun onBackClick() {
                goBackInActivity()
            }

            override fun onTermsClick() {
                openTerms()
            }
        })

        if (BooleanFlags.CUSTOM_APP && settings.configuration().settings.isProjectReloadEnabled()) {
            // A forced reload with extras is queued only for custom apps whose configuration
            // enables project reload; its result arrives through onIntroJobEvent.
            jobManager.addJobInBackground(ProjectJob.builder(eventId).forceReload().withExtras().build())
        }

        // show biometry button, if available
        if (biometryManager.isAvailable()) {
            ViewUtils.show(binding.biometricLogin)
            // A click passes the button as v, so a failure here shows a toast, which the automatic
            // prompt does not.
            binding.biometricLogin.setOnClickListener { view -> startBiometricLogin(view) }
        }

        mNavigationRouter.applyLayout()
    }

    override fun onViewStateRestored(inState: Bundle?) {
        super.onViewStateRestored(inState)
        // onRestoreInstanceState
        if (inState != null && inState.containsKey("EVENT_ID")
        ) {
            // If saved state has an event id, it overwrites eventId again, repeating what onCreate
            // read.
            eventId = inState.getString("EVENT_ID")
        }
    }

    override fun applyInsets() {
        // The link span depends on hasRegisterForm, the same flag that chose the controller.
        AuthFragmentHelper.applyLinkSpan(
            this,
            context,
            binding.forgetPassword,
            AppFlags.hasRegisterForm()
        )
        AuthFragmentHelper.setPrivacyLinks(activity, settings.configuration(), binding.privacyPolicy)
    }
}
