/*
 * A LoginForm variant for the select screen that adds trial, prices and help buttons, each opening
 * a web page or a dialog. It also tightens margins and minimum heights based on the screen's ratio
 * of height to width. attachListeners looks up the buttons and keeps them for applyStyle, which
 * tints them when the session configuration has custom colors, so the tint reaches them only after
 * attachListeners has run.
 */
package de.lorletec.ui.auth.fragment

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentRegisterSelectBinding
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.webview.WebViewActivity
import app.util2.UiUtils
import app.util2.ViewUtils

class RegisterSelectLayout(
    binding: FragmentRegisterSelectBinding,
    activity: FragmentActivity,
    loginSupervisor: LoginViewModel,
    resources: Resources,
    settings: SessionState,
    prefs: AppSettings,
    eventId: String,
    childFragmentManager: FragmentManager
) : LoginForm(
    binding = binding,
    activity = activity,
    loginSupervisor = loginSupervisor,
    resources = resources,
    settings = settings,
    prefs = prefs,
    eventId = eventId,
    childFragmentManager = childFragmentManager
) {

    companion object

    /**
     * These stay null until attachListeners finds them, and remain null if the layout has no
     * matching id.
     */
    private var trialButton: Button? = null
    private var pricesButton: Button? = null


    override fun attachListeners(rootView: View, callbacks: LoginLayoutController.Listener) {
        // LoginForm's setupViews runs first, with the same callbacks and root view.
        setupViews(callbacks, rootView)

        trialButton = binding.root.findViewById(R.id.trial)
        pricesButton = binding.root.findViewById(R.id.priceButton)
        val loginButton = binding.root.findViewById<Button?>(R.id.loginButton)
        val spacer1 = binding.root.findViewById<View?>(R.id.eventSpacer)
        val spacer2 = binding.root.findViewById<View?>(R.id.userSpacer)

        val title = binding.root.findViewById<TextView?>(R.id.appTitle)
        val subtitle = binding.root.findViewById<TextView?>(R.id.appSubtitle)

        trialButton?.setOnClickListener {
            openTrial()
        }
        pricesButton?.setOnClickListener {
            openPrices()
        }
        // Clicks on the R.id.loginButton view open the help dialog, not a login.
        loginButton?.setOnClickListener {
            openHelp()
        }

        val displayMatrix = activity.resources.displayMetrics
        // Height divided by width in pixels. For example, 2340 by 1080 gives about 2.17 and takes
        // the middle branch, while 1920 by 1080 gives about 1.78 and gets the full tightening.
        val aspectRatio = displayMatrix.heightPixels.toFloat() /
                displayMatrix.widthPixels
        // tighten the layout on screens with a lower aspect ratio
        if (aspectRatio < 2.0f) {
            // This is 48 dp in pixels, set below as both the TextView minHeight and the View
            // minimumHeight of each control.
            val minHeight = UiUtils.dpToPx(resources, 48)
            ViewUtils.setMargins(binding.username, top = 0)
            loginButton?.let { ViewUtils.setMargins(it, top = 0) }
            ViewUtils.setMargins(binding.forgetPassword, top = 0)
            ViewUtils.setMargins(binding.createAccount, top = 0)
            spacer1?.let { ViewUtils.setMargins(it, top = 0) }
            spacer2?.let { ViewUtils.setMargins(it, top = 0) }

            title?.let { ViewUtils.setMargins(it, top = 0) }
            title?.minHeight = minHeight
            title?.minimumHeight = minHeight
            subtitle?.minHeight = minHeight
            subtitle?.minimumHeight = minHeight
            binding.createAccount.minHeight = minHeight
            binding.createAccount.minimumHeight = minHeight
            pricesButton?.minHeight = minHeight
            pricesButton?.minimumHeight = minHeight
            loginButton?.minHeight = minHeight
            loginButton?.minimumHeight = minHeight
            trialButton?.minHeight = minHeight
            trialButton?.minimumHeight = minHeight
        } else if (aspectRatio < 2.2f) {
            loginButton?.let { ViewUtils.setMargins(it, top = 0) }
            ViewUtils.setMargins(binding.createAccount, top = 0)
            ViewUtils.setMargins(binding.username, top = 0)
        }
    }

    private fun openHelp() {
        RegisterRalvanexFragment.show(childFragmentManager)
    }

    private fun openPrices() {
        // Both web pages open through launchForResult, with a fixed URL and a title from a string
        // resource.
        WebViewActivity.launchForResult(
            activity, getString(R.string.register_for_fc),
            "https://www.gym-one.example/preise"
        )
    }

    private fun openTrial() {
        WebViewActivity.launchForResult(
            activity, getString(R.string.demo_login),
            "https://www.gym-one.example/probetraining"
        )
    }

    /**
     * LoginForm's styling runs first; the two buttons are colored only if the configuration
     * reports custom colors.
     */
    override fun applyStyle() {
        super.applyStyle()
        val p = settings.configuration()
        if (p.hasCustomColors()) {
            p.applyColors(trialButton, pricesButton)
        }
    }
}
