package de.lorletec.ui.auth

import android.view.View
import androidx.fragment.app.DialogFragment
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.ui.auth.fragment.RegisterSelectFragment

/** The sign-in screen's first step as a user takes it: the cookie choice accepted, then the select screen shows. */
fun acceptCookies(activity: RegisterActivity): RegisterActivity {
    waitFor("cookie dialog") {
        activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") != null
    }
    (activity.supportFragmentManager.findFragmentByTag("CookiesSettingsFragment") as DialogFragment)
        .requireView().findViewById<View>(R.id.cookies_accept).performClick()
    waitFor("select screen") {
        activity.supportFragmentManager.fragments.any { it is RegisterSelectFragment && it.view != null }
    }
    return activity
}
