/*
 * Handles moving between the auth screens in the host activity's content_frame and queues
 * background auth and account jobs on a JobManager. Fragments reach it through the companion
 * helpers, which look up the navigator held by a RegisterActivity host. Every screen swap goes
 * through replaceFragment, and only the caller's flag decides whether Back can return to the
 * previous screen. Jobs are added in the background, so every enqueue method returns without
 * waiting for the job to run.
 */
package de.lorletec.ui.auth

import accountjobs.AccountJobFactory
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import auth.RegisterCredentials
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.jobs.auth.AuthJobRequest
import de.lorletec.core.jobs.auth.RegisterJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.MainActivity
import de.lorletec.ui.auth.fragment.ForgotPasswordDialog
import de.lorletec.ui.auth.fragment.LoginFragmentBase
import de.lorletec.ui.auth.fragment.RegisterBaseFragment
import de.lorletec.ui.auth.fragment.RegisterSelectFragment
import de.lorletec.ui.intro.IntroActivity
import app.eventbus.ActivityNavigator
import com.birbit.android.jobqueue.JobManager

/**
 * To use inside fragments
 */
class AuthNavigator(private val fragmentManager: FragmentManager,
                    private val jobManager: JobManager,
                    private val prefs: AppSettings) {

    companion object {

        private val LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT_TAG"
        private val RECOVERY_FRAGMENT_TAG = "RECOVERY_FRAGMENT_TAG"
        private val REGISTER_FRAGMENT_TAG = "REGISTER_FRAGMENT_TAG"
        private val SELECT_FRAGMENT_TAG = "SELECT_FRAGMENT_TAG"

        @JvmStatic
        fun showLoginFromFragment(fragment: Fragment, code: Int, email: String?) {
            // The safe cast yields null when the fragment is detached or hosted by another
            // activity, and the call is then silently dropped; the sibling helpers below behave
            // the same way.
            val navigator = (fragment.activity as? RegisterActivity)?.loginNavigator
            navigator?.showLoginFragment(code, email)
        }

        @JvmStatic
        fun sendAuthRequestFromFragment(fragment: Fragment, email: String?, password: String?, token: String?, type: String?) {
            val navigator = (fragment.activity as? RegisterActivity)?.loginNavigator
            navigator?.sendAuthRequest(email, password, token, type)
        }

        @JvmStatic
        fun showRecoveryFromFragment(fragment: Fragment) {
            val navigator = (fragment.activity as? RegisterActivity)?.loginNavigator
            navigator?.showRecoveryFragment()
        }

        fun replaceFragment(fragment: Fragment, email: String?, isLogin: Boolean) {
            val navigator = (fragment.activity as? RegisterActivity)?.loginNavigator
            navigator?.enqueueAccountJob(email, isLogin)
        }

        @JvmStatic
        fun enqueueAuthJob(fragment: Fragment, data: RegisterCredentials?, email: String?) {
            val navigator = (fragment.activity as? RegisterActivity)?.loginNavigator
            navigator?.enqueueAuthJob(data, email)
        }
    }

    fun sendAuthRequest(email: String?, password: String?, token: String?, type: String?) {
        // The request type and all credentials pass through to the builder as given, nulls
        // included, and the finished job is queued without blocking the caller.
        jobManager.addJobInBackground(AuthJobRequest.create(type)
                .withEmail(email)
                .withPassword(password)
                .withToken(token)
                .build())
    }

    private fun replaceFragmentWithoutBackStack(fragment: Fragment?, tag: String?) {
        replaceFragment(fragment, tag, false)
    }

    fun replaceFragment(fragment: Fragment?, tag: String?, addToBackStack: Boolean) {
        // The fragment that is currently in content_frame is removed. The tag lets the new one be
        // found later, and the !! throws NullPointerException when fragment is null.
        val ft = fragmentManager.beginTransaction().replace(R.id.content_frame, fragment!!, tag)
        if (addToBackStack) {
            // The entry has no name, so a Back press pops exactly this transaction and restores
            // the previous fragment.
            ft.addToBackStack(null)
        }
        // commit runs asynchronously and throws IllegalStateException if the activity's state was
        // already saved.
        ft.commit()
    }

    fun showLoginFragment(code: Int, email: String?) {
        replaceFragment(LoginFragmentBase.newInstance(null, code, email), LOGIN_FRAGMENT_TAG, true)
    }

    fun showLoginWithCredentials(email: String?, password: String?) {
        // Unlike showLoginFragment, which passes null, code and email, this passes email first,
        // code 0 and password in the third slot.
        replaceFragment(LoginFragmentBase.newInstance(email, 0, password), LOGIN_FRAGMENT_TAG, true)
    }

    fun openStartScreen(activity: Activity) {
        // With the intro enabled, IntroActivity starts only when beacons cannot be started, and
        // otherwise nothing is launched here. With it disabled, MainActivity always starts.
        if (AppFlags.introEnabled()) {
            if (!ActivityNavigator.canStartBeacons(activity, prefs)) {
                IntroActivity.start(activity)
            }
        } else {
            MainActivity.start(activity, true)
        }
    }

    fun showRecoveryFragment() {
        ForgotPasswordDialog.show(fragmentManager, RECOVERY_FRAGMENT_TAG)
    }

    fun showRegisterFragment(registerHash: String?, addToBackStack: Boolean) {
        replaceFragment(RegisterBaseFragment.newInstance(registerHash), REGISTER_FRAGMENT_TAG, addToBackStack)
    }

    fun showSelectFragment(email: String?, isClose: Boolean) {
        // This screen never goes on the back stack, so a Back press skips past it.
        replaceFragmentWithoutBackStack(RegisterSelectFragment.newInstance(isClose, email), SELECT_FRAGMENT_TAG)
    }

    fun enqueueAccountJob(email: String?, isLogin: Boolean) {
        // isLogin true queues the primary account job, and false queues the secondary one, both
        // for the same email.
        jobManager.addJobInBackground(if (isLogin) AccountJobFactory.createPrimary(email) else AccountJobFactory.createSecondary(email))
    }

    fun enqueueAuthJob(data: RegisterCredentials?, email: String?) {
        jobManager.addJobInBackground(RegisterJob(data, email))
    }
}
