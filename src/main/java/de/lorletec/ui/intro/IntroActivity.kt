/*
 * Decides at launch whether to show the intro screen, load project settings first, or hand off at
 * once. The choice comes from an IntroRouter picked by AppFlags.isSoulmate(). onCreate installs
 * the splash screen, gives the router its prefs and asks consumeOnCreate before super.onCreate.
 * When settings must be loaded, the splash stays up while backEnabled is true, and a ProjectJob
 * tagged by getJobTag runs. Its matching ProjectJob.Event then either builds the views or forwards
 * through router.startMainActivity. The intro's buttons open a trial web page, a login dialog or
 * registration, and request code 260 comes back from the router's POI picker.
 */
package de.lorletec.ui.intro

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import org.greenrobot.eventbus.Subscribe
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.brand.Analytics
import app.eventbus.BooleanFlags
import de.lorletec.AppFlags
import de.lorletec.LorleTecApp
import de.lorletec.R
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.jobs.project.ProjectJob
import de.lorletec.databinding.ActivityIntroBinding
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.dialog.DialogHelper
import java.util.UUID
import org.greenrobot.eventbus.ThreadMode
import app.util2.ViewUtils
import app.web.ApiEndpoints

class IntroActivity : BaseActivity<ActivityIntroBinding>(), SplashScreen.KeepOnScreenCondition {

    companion object {
        /**
         * EXTRA_MANUAL is what IntroRouterDefault checks to show the layout again after the intro
         * was already seen.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, IntroActivity::class.java)
                    .putExtra("EXTRA_MANUAL", true)
            )
        }
    }

    lateinit var webUtils: dagger.Lazy<ApiEndpoints>
    lateinit var language: dagger.Lazy<Analytics>

    /**
     * Created lazily by getJobTag, so the ProjectJob tag and the id passed to event.shouldSkip are
     * the same value.
     */
    private var requestId: String? = null
    private var showIntroLayout = false
    /**
     * Chosen once, when the instance is built; its lateinit prefs is only set in onCreate, so no
     * router method may run before that assignment.
     */
    private var router: IntroRouter = if (AppFlags.isSoulmate()) {
        IntroRouterSoulmate()
    } else {
        IntroRouterDefault()
    }
    /**
     * Stays true unless a matching event arrives while the layout is shown, and only counts once
     * this activity is registered as the keep-on-screen condition.
     */
    private var backEnabled = true

    override fun shouldKeepOnScreen(): Boolean = backEnabled

    override fun getScreenName() = "Intro"

    /**
     * The first call stores a random UUID, for example "3f2a…"; every later call returns that same
     * string instead of making a new one.
     */
    override fun getJobTag() =
        requestId ?: UUID.randomUUID().toString().also { requestId = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AndroidX requires installSplashScreen before super.onCreate, which is why the router is
        // also consulted first.
        val injector = installSplashScreen()
        router.prefs = (application as LorleTecApp).prefs()
        // The Default router returns (true, true) on first start; the Soulmate router always
        // returns (false, false), so its start always ends at router.startMainActivity below.
        val o = router.consumeOnCreate(this)
        showIntroLayout = o.showIntroLayout

        super.onCreate(savedInstanceState)

        // The layout is set at once, but setupViews waits for onIntroJobEvent, and the splash
        // covers the screen until then.
        if (o.loadProjectSettings) {
            injector.setKeepOnScreenCondition(this)
            subscribeEvents()
            startJob(
                ProjectJob.builder(getJobTag())
                    .build()
            )

            inflateLayout()
            return
        }

        // Reached with the layout, for example, when the Default router sees EXTRA_MANUAL; a
        // forced POI pick returns all false and goes to startMainActivity.
        if (showIntroLayout) {
            inflateLayout()

            setupViews()
        } else {
            router.startMainActivity(this)
        }
    }

    /**
     * binding is only assigned here, so setupViews may only run when showIntroLayout is true; both
     * callers check it first.
     */
    private fun inflateLayout() {
        if (showIntroLayout) {
            binding = ActivityIntroBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroJobEvent(event: ProjectJob.Event) {
        // Events carrying another request id are ignored, so several intro instances don't react
        // to each other's jobs.
        if (event.shouldSkip(this, requestId)) {
            return
        }
        if (showIntroLayout) {
            // Once project settings have arrived, the flag read by shouldKeepOnScreen turns false.
            backEnabled = false
            setupViews()
        } else {
            router.startMainActivity(this)
        }
    }

    /**
     * Tint and logo are applied before the buttons are shown and wired.
     */
    private fun setupViews() {
        applyButtonTint()

        val session = sessionProvider().get()
        // Without CUSTOM_APP or a logo, the layout's own image stays.
        if (BooleanFlags.CUSTOM_APP && session.brandTheme.logo != null) {
            binding.logo.setImageBitmap(session.brandTheme.logo)
        }

        AppFlags.prepare()

        ViewUtils.setVisible(binding.freeTrainingButton, true) // free workout before login
        ViewUtils.setVisible(binding.loginButton, true) // login
        ViewUtils.show(binding.registerButton) // register
        ViewUtils.show(binding.footerLeft)
        ViewUtils.show(binding.footerRight)

        // DEFAULT_REGISTER_LABEL false swaps the button text for R.string.open_account.
        if (!BooleanFlags.DEFAULT_REGISTER_LABEL) {
            binding.registerButton.setText(R.string.open_account)
        }

        binding.freeTrainingButton.setOnClickListener { openTrialPage() }
        binding.loginButton.setOnClickListener { showLoginDialog() }
        binding.registerButton.setOnClickListener { openRegister() }

        ViewUtils.show(binding.logo)

        AuthFragmentHelper.setupFooter(resources, binding.footerLeft, binding.footerRight)
    }

    private fun openRegister() {
        RegisterActivity.start(this)
    }

    private fun showLoginDialog() {
        // A result whose resultCode is 102 continues into registration.
        DialogHelper.showLogin(
            this@IntroActivity,
            this@IntroActivity,
            webUtils.get(),
            sessionProvider().get(),
            settings(),
            getString(2131952940),
            language.get().languageCode
        ) { r ->
            if (r.resultCode == 102)
                RegisterActivity.start(
                    this@IntroActivity
                )
        }
    }

    /**
     * Opens WebViewActivity titled R.string.free_training; as with the login dialog, result code
     * 102 leads on to RegisterActivity.
     */
    private fun openTrialPage() {
        val languageCode = language.get().languageCode

        val token: String?
        var url = "https://studio.example/probetraining"

        // the fixed page is always set, the generated link is only a fallback
        if (url.isEmpty()) {
            val session = sessionProvider().get()
            val smsActivation = session.projectSettings().enableSMSActivation()
            url = if (BooleanFlags.CUSTOM_APP) {
                if (settings().isLoggedIn()) {
                    token = session.projectId()
                    webUtils.get().fetchLinkUrl(token, smsActivation, languageCode)
                } else {
                    webUtils.get().fetchProjectUrl(
                        ProjectManager.getAppProject(settings()),
                        smsActivation,
                        languageCode
                    )
                }
            } else {
                webUtils.get().fetchProjectUrl(
                    ProjectManager.getAppProject(settings()),
                    smsActivation,
                    languageCode
                )
            }
        }

        WebViewActivity.open(
            this,
            getString(R.string.free_training),
            url
        ) { r ->
            if (r.resultCode == 102)
                RegisterActivity.start(
                    this@IntroActivity
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 260 matches the request code IntroRouterDefault passes to SelectPoiActivity; recreate
        // runs onCreate again, so consumeOnCreate reads shouldForceSelectPoi afresh.
        if (requestCode == 260) {
            // a pick goes on to the main screen; a cancelled pick ends the start (asked again next time)
            if (resultCode == RESULT_OK) androidx.core.app.ActivityCompat.recreate(this) else finish()
        }
    }

    /**
     * Custom-app builds keep the button tints from their layout; the others get R.color.blue on
     * all three buttons.
     */
    private fun applyButtonTint() {
        if (!BooleanFlags.CUSTOM_APP) {
            val color = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue))
            ViewCompat.setBackgroundTintList(binding.registerButton, color)
            ViewCompat.setBackgroundTintList(binding.loginButton, color)
            ViewCompat.setBackgroundTintList(binding.freeTrainingButton, color)
        }
    }

}
