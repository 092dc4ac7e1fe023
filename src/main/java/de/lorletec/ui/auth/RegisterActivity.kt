package de.lorletec.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import de.lorletec.databinding.ActivityRegisterBinding
import de.lorletec.ui.auth.fragment.RegisterLucyFragment

/**
 * The sign-in screen: hosts the login/registration screens of AbstractLoginActivity in its
 * content frame. Also opened by the lftsqt://?openlogin=<user> link.
 */
class RegisterActivity : AbstractLoginActivity<ActivityRegisterBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityRegisterBinding =
        ActivityRegisterBinding.inflate(inflater)

    /** Studio sign-in: the user picks the studio, then logs in through the studio's page. */
    fun openPoiPicker() {
        loginNavigator?.replaceFragment(RegisterLucyFragment(), "LUCY_FRAGMENT_TAG", true)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, RegisterActivity::class.java))
        }
    }
}
