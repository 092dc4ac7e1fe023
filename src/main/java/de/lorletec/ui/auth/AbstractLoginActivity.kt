/*
 * Base activity for the login flow. It builds an AuthNavigator once cookies are accepted and picks
 * the first screen from a deep link, the app settings or the saved state. Auth results then come
 * in two ways: EventBus events on the main thread, filtered by this instance's eventId, and code-3
 * commands from LoginViewModel, which go to handleLoginResult. The eventId survives recreation
 * through the instance state, so results from jobs started before a rotation still match.
 * Logged-in results end in completeLogin and then finishAndReturn, which disconnects pusherClient,
 * opens the next screen and finishes.
 */
package de.lorletec.ui.auth

import auth.AuthAccount
import androidx.viewbinding.ViewBinding
import events.AuthEvent
import authevents.FacebookAuthEvent
import org.greenrobot.eventbus.Subscribe
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import de.lorletec.ui.auth.AuthMode
import config.Features
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.jobs.auth.AuthErrorMessage
import de.lorletec.core.jobs.auth.SocialLoginJob
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.fragment.LinkAccountsDialogFragment
import de.lorletec.ui.auth.fragment.LoginDialogFragment
import de.lorletec.ui.auth.fragment.RegisterBaseFragment
import de.lorletec.ui.base.ProgressBaseActivity
import de.lorletec.ui.dialog.AskEmailDialogFragment
import de.lorletec.ui.dialog.CookiesSettingsDialogFragment
import org.greenrobot.eventbus.ThreadMode
import pusher.PusherClient
import app.error.ServerErrorMessage
import app.util2.UiUtils
import java.util.UUID

abstract class AbstractLoginActivity<B : ViewBinding> : ProgressBaseActivity<B>(),
    AskEmailDialogFragment.AskEmailListener {

    /**
     * Must be assigned before finishAndReturn runs, because it is disconnected there; as a
     * lateinit property, reading it earlier throws.
     */
    lateinit var pusherClient: PusherClient

    /**
     * Account from the last Facebook event with a nonzero code, holding that event's token, so
     * onEmailSubmitted can add the entered email and retry or link.
     */
    private var pendingAccount: AuthAccount? = null
    /**
     * Ties jobs started here to their EventBus results; the auth handlers drop events whose
     * eventId is null, empty or different.
     */
    private var eventId: String = UUID.randomUUID().toString()

    val loginNavigator: AuthNavigator?
        get() = mLoginNavigator

    lateinit var settings: AuthDataStore

    private var mLoginNavigator: AuthNavigator? = null

    private val viewModel: LoginViewModel by viewModels()

    /**
     * Order of checks: a VIEW intent with the custom scheme wins over forced login, which wins
     * over an existing session. Only a fresh start with no saved state opens login by default,
     * since a recreated activity keeps its fragments.
     */
    protected open fun initNavigation(savedInstanceState: Bundle?) {
        mLoginNavigator = AuthNavigator(supportFragmentManager, jobManager().get(), appSettings())
        val launchIntent = intent
        if (launchIntent != null && launchIntent.action != null &&
            launchIntent.action == "android.intent.action.VIEW" &&
            launchIntent.scheme != null && launchIntent.scheme == "lftsqt"
        ) {
            handleDeepLink(launchIntent)
            return
        }
        if (appSettings().forceLoginScreen()) {
            startLogin(null)
            return
        }
        if (appSettings().isLoggedIn()) {
            finishAndReturn()
            return
        }
        if (savedInstanceState == null) {
            startLogin(null)
        }
    }

    /**
     * Called from both buttons of the registration prompt: it clears a registration form left in
     * the first fragment slot, then shows the login fragment to users who registered before and
     * the credentials form to others.
     */
    protected open fun refreshLoginStep() {
        val fragment: Fragment? = if (supportFragmentManager.fragments.size > 0) {
            supportFragmentManager.fragments[0]
        } else {
            null
        }
        if (fragment is RegisterBaseFragment) {
            fragment.clearInputs()
        }
        if (appSettings().hasRegistered()) {
            mLoginNavigator?.showLoginFragment(1, eventId)
        } else {
            mLoginNavigator?.showLoginWithCredentials(null, eventId)
        }
    }

    /**
     * handleLoginResult passes false for both flags, so auth state is saved here only for the
     * event handlers, which pass true.
     */
    open fun completeLogin(successFacebook: Boolean, callSettings: Boolean) {
        if (callSettings) {
            appSettings().saveAuthState(successFacebook, null)
        }
        finishAndReturn()
    }

    /**
     * Continues a social login after the email dialog: code 4102 opens the link dialog and 4407
     * reruns SocialLoginJob, while any other code only stores the email. If pendingAccount is
     * null, both run with a null token and account.
     */
    override fun onEmailSubmitted(email: String, errorCode: Int) {
        pendingAccount?.setEmail(email)
        when (errorCode) {
            4102 -> showAccountDialog(pendingAccount?.getAccessToken(), pendingAccount, eventId)
            4407 -> {
                setProgressVisible(true)
                runJob(SocialLoginJob(pendingAccount?.getAccessToken(), pendingAccount, eventId))
            }
        }
    }

    protected fun showAccountDialog(email: String?, account: AuthAccount?, eventId: String) {
        LinkAccountsDialogFragment.show(
            supportFragmentManager,
            email,
            account?.getName(),
            account?.getProvider(),
            eventId
        )
    }

    /**
     * username is used only by the old flow, so under the new login feature an openlogin value
     * from a deep link has no effect. The new flow passes the consumed manual-logoff flag to the
     * select screen.
     */
    protected fun startLogin(username: String?) {
        if (Features.FEATURE_NEW_LOGIN) {
            val logoff = appSettings().consumeManualLogoff()
            mLoginNavigator?.showSelectFragment(eventId, logoff)
            // the login dialog over the select screen, when asked for (DialogHelper.showLogin)
            if (intent.getBooleanExtra("TAG_SHOW_LOGIN", false)) {
                LoginDialogFragment().show(supportFragmentManager, "LoginDialogFragment")
            }
        } else {
            mLoginNavigator?.showRegisterFragment(eventId, false)

            // go directly to the login form if requested
            if (intent.getBooleanExtra("TAG_SHOW_LOGIN", false)) {
                mLoginNavigator?.showLoginWithCredentials(username, eventId)
            }
        }
    }

    /**
     * Handles deep links carrying the openlogin parameter
     */
    private fun handleDeepLink(intent: Intent) {
        val uri = intent.data
        // A link whose openlogin query holds a name starts login with that name; a missing or
        // empty parameter shows nothing, since initNavigation returns right after this call.
        val openLogin = uri?.getQueryParameter("openlogin")
        if (openLogin != null && openLogin.isNotEmpty()) {
            startLogin(openLogin)
        }
    }

    /**
     * Reads the session at this moment: a non-empty current session with an incomplete profile
     * goes to CompleteProfileActivity, anything else to the start screen, and the activity
     * finishes either way.
     */
    protected open fun finishAndReturn() {
        pusherClient.disconnect()
        // a signed-in member whose profile lacks its data completes it first
        if (!sessionState().current().isEmpty() && !sessionState().isProfileComplete()) {
            CompleteProfileActivity.start(this)
        } else {
            mLoginNavigator?.openStartScreen(this)
        }

        finish()
    }

    private fun showLoginError(code: Int) {
        AskEmailDialogFragment.show(supportFragmentManager, this, code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(event: AuthEvent) {
        val r = event.eventId
        if (r == null || r.isEmpty() || event.eventId != eventId) {
            // not our message
            return
        }
        setProgressVisible(false)
        if (event.hasError()) {
            // Code 4403 gets a fixed toast chosen by mode instead of the server message.
            if (event.code == 4403) {
                val m = if (event.mode == AuthMode.Link) R.string.error_linking_failed else R.string.error_register_failed
                UiUtils.showLongToast(this, getString(m))
            } else {
                // show failures
                showErrors(event)
            }
        } else {
            // Runs for every successful event before the mode checks; a successful event matching
            // none of the branches below only gets this call.
            event.applyResult(this)

            if (event.mode == AuthMode.Register && !event.isConfirmed()) {
                showRegistrationPrompt()
            } else if (event.mode == AuthMode.Link && event.isLoggedIn()) {
                UiUtils.showShortToast(this, R.string.linkaccounts_finished)
                completeLogin(false, true)
            } else if (event.isLoggedIn()) {
                UiUtils.showShortToast(this, R.string.login_successful_now)
                completeLogin(false, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useDialogProgress = true

        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        // Observed on every onCreate, so a recreated activity receives code-3 results again from
        // the retained ViewModel, and LiveData hands the last posted value to the new observer.
        viewModel.observeResults(this, ::handleLoginResult)

        // Navigation waits for cookie consent; the callback given to showIfNeeded starts it once
        // that dialog is done.
        if (AppFlags.cookiesAccepted()) {
            initNavigation(savedInstanceState)
        } else {
            CookiesSettingsDialogFragment.showIfNeeded(
                supportFragmentManager,
                appSettings(),
                jobManager().get(),
                false,
                false
            ) {
                initNavigation(savedInstanceState)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFacebookAuthenticationEvent(event: FacebookAuthEvent) {
        val r = event.eventId
        if (r == null || r.isEmpty() || event.eventId != eventId) {
            // not our message
            return
        }
        setProgressVisible(false)
        // A nonzero code takes the failure branches and keeps the account and token for
        // onEmailSubmitted; code 0 goes on to apply the result.
        if (event.code != 0) {
            pendingAccount = event.account
            pendingAccount?.setAccessToken(event.token)

            // With a provider, 4407 reruns SocialLoginJob at once and 4102 opens the link dialog;
            // without one, the email dialog comes first and onEmailSubmitted continues with the
            // same code.
            if (event.hasError() && event.account != null && event.code == 4407) {
                if (!event.account!!.getProvider().isNullOrEmpty()) {
                    setProgressVisible(true)
                    runJob(SocialLoginJob(event.token, event.account, eventId))
                } else {
                    showLoginError(event.code)
                }
            } else if (event.hasError() && event.account != null && event.code == 4102) {
                if (!event.account!!.getProvider().isNullOrEmpty()) {
                    showAccountDialog(event.token, pendingAccount, eventId)
                } else {
                    showLoginError(event.code)
                }
            } else {
                // show failures
                showErrors(event)
            }
        } else if (!handleError(event.message, event.hasError())) {
            event.applyResult(this)

            if (event.isLoggedIn()) {
                val message = event.message ?: getString(R.string.login_successful_now)
                UiUtils.showShortToastOnUi(this, message)

                completeLogin(true, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecoveryEvent(event: ServerErrorMessage) {
        setProgressVisible(false)
        if (event.hasError()) {
            viewModel.sendCommand(2)
            handleError(event.getMessage(this), true)
        } else {
            UiUtils.showShortToast(this, R.string.jobs_recoveredPassword)
            viewModel.sendCommand(1)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey(EXTRA_EVENT_ID)) {
            // A null stored value falls back to a new id, which matches no job started earlier.
            eventId = savedInstanceState.getString(EXTRA_EVENT_ID) ?: UUID.randomUUID().toString()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_EVENT_ID, eventId)
    }

    private fun showRegistrationPrompt() {
        AlertDialog.Builder(this)
            .setTitle(R.string.login_login)
            .setMessage(R.string.registration_finished)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                refreshLoginStep()
            }
            .setPositiveButton(R.string.start) { dialog, _ ->
                dialog.dismiss()
                refreshLoginStep()
                // Opens the start screen without finishing this activity.
                mLoginNavigator?.openStartScreen(this)
            }
            .show()
    }

    /** Shows the message of a failed auth event. */
    private fun showErrors(event: app.request.BaseRequest<*>) {
        handleError(event.getMessage(this), event.hasError())
    }

    /**
     * Receives the code-3 commands from LoginViewModel: success completes login without saving
     * auth state, and failure shows the resolved message as a long toast.
     */
    private fun handleLoginResult(result: AuthErrorMessage) {
        setProgressVisible(false)

        if (result.isSuccess()) {
            completeLogin(false, false)
        } else {
            // show result
            UiUtils.showLongToast(this, result.resolveMessage(this))
        }
    }

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    }
}
