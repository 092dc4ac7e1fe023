/*
 * Runs a purchase screen: it styles the step layout in an accent colour, links a terms page, and
 * drives a PurchaseManager through a purchase and a verification step. The purchase button stays
 * hidden until onPurchaseReady. A click shows a loading state and calls purchase, then
 * onPurchaseCompleted submits a PurchaseVerifyJob whose event arrives through the event bus in
 * onCalculateVerifyEvent. Success finishes with RESULT_OK, plus the redirect URL if there is one,
 * while errors either cancel the activity or restore the button. Purchase callbacks go through
 * runOnUiThread or runOnUiIfAlive before they touch views.
 */
package de.lorletec.ui.subscriptions

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import purchases.BillingError
import de.lorletec.R
import de.lorletec.api.job.PurchaseVerifyJob
import de.lorletec.core.api.ProjectManager
import de.lorletec.databinding.ActivityCalculateBinding
import de.lorletec.ui.base.BaseBindingActivity2
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.webview.WebViewFragment
import app.di.AppInjector
import drawables.VectorPathDrawable
import org.greenrobot.eventbus.Subscribe
import purchase.PurchaseCallback
import purchase.PurchaseManager
import app.contracts.SessionState
import styling.ButtonStyler
import app.util.runOnUiIfAlive
import app.util2.BundleUtils
import app.util2.TextUtils2
import app.util2.UiUtils
import app.util2.ViewUtils

class CalculateActivity : BaseBindingActivity2<ActivityCalculateBinding>(), PurchaseCallback {

    private lateinit var purchaseManager: PurchaseManager

    /**
     * Set by applyAccentColor and read by setupStepIcon and setupTermsText, so those two must run
     * after it.
     */
    private var accentColor = 0

    private fun showPurchaseToast(e: PurchaseVerifyJob.Event) {
        if (isFinishing) return
        Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
    }

    private fun onPurchaseError(error: BillingError, responseCode: Int) {
        // When the manager says the error should end the screen, the activity closes with
        // RESULT_CANCELED and the button is left as it is.
        if (purchaseManager.shouldFinish(error, responseCode)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        ViewUtils.hide(binding.progress)
        val btn = binding.purchase
        val retryable = purchaseManager.isRetryable(error, responseCode)
        (btn.icon as? Animatable)?.stop()
        btn.icon = null
        btn.isEnabled = retryable
    }

    private fun finishWithResult(redirectTo: String?) {
        // A null or empty redirect gives a plain RESULT_OK; otherwise the caller gets the URL
        // under EXTRA_URL.
        if (redirectTo.isNullOrEmpty()) {
            setResult(Activity.RESULT_OK)
        } else {
            val i = Intent()
            i.putExtra("EXTRA_URL", redirectTo)
            setResult(Activity.RESULT_OK, i)
        }
        if (DEBUG) Log.d("DBG.CalculateActivity", "onPurchaseSuccess.finish: ")
        finish()
    }


    private fun setupPurchaseButton() {
        ViewUtils.hide(binding.progress)
        // The button is wired and shown only from onPurchaseReady, so a click cannot reach
        // purchase before the manager reports it is ready.
        binding.purchase.setOnClickListener(this::onPurchaseClicked)
        ViewUtils.show(binding.purchase)
    }

    private fun onPurchaseClicked(v:View) {
        val btn = binding.purchase
        (settingsProvider.get() as SessionState).itemStyle.showLoading(btn)
        // Disabling the button blocks a second purchase while one is running; onPurchaseError
        // enables it again only when the error is retryable.
        btn.isEnabled = false
        purchaseManager.purchase()

    }

    private fun setupTermsText() {
        val agbTextView = findViewById<TextView>(R.id.calculate_agb)
        val link = "By taking part in the prize draw you accept the terms of use"
        val terms = "terms of use"
        // Only the terms phrase inside the sentence becomes clickable; it is coloured with the
        // accent and opens the terms page.
        TextUtils2.setClickableLink(agbTextView, link, terms, accentColor) { openTermsPage(it) }
    }

    private fun openTermsPage(ignored: View) {
        // Opens the asset page calculate.html in a single-fragment activity, titled with the
        // translated terms string.
        val args = BundleUtils.createBundle("asset", "calculate.html")
        args.putString("EXTRA_TITLE", getString(R.string.terms_of_use))
        SingleFragmentActivityNew.startFragment(this, args, WebViewFragment::class.java)
    }

    private fun syncStepTitleSizes() {
        val title1 = findViewById<TextView>(R.id.calculate_step1_title_tv)
        val title2 = findViewById<TextView>(R.id.calculate_step2_title_tv)
        val title3 = findViewById<TextView>(R.id.calculate_step3_title_tv)
        val title4 = findViewById<TextView>(R.id.calculate_step4_title_tv)

        // After every layout of the first title, the other three take its text size in pixels, so
        // all four stay equal even when layout changes the first one. Pixel units keep the value
        // from being scaled a second time.
        title1.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, title1.getTextSize())
            title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, title1.getTextSize())
            title4.setTextSize(TypedValue.COMPLEX_UNIT_PX, title1.getTextSize())
        }
    }

    private fun applyTopInset() {
        val topSpace = findViewById<Space>(R.id.calculate_top_space)
        ViewCompat.setOnApplyWindowInsetsListener(topSpace) { v, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The window is laid out behind the system bars, so the top spacer takes the height of
            // their top inset. The insets are returned unconsumed, so other views still receive
            // them.
            if (bars != Insets.NONE) {
                topSpace.layoutParams.height = bars.top
            }
            insets
        }
    }

    private fun setupSubtitles() {
        val subtitle1 = findViewById<TextView>(R.id.calculate_step2_subtitle1_tv)
        val subtitle2 = findViewById<TextView>(R.id.calculate_step2_subtitle2_tv)
        ButtonStyler.applyStyle(subtitle1, subtitle2)
    }

    private fun applyAccentColor() {
        accentColor = if (style.isCustomized) {
            style.accentColor
        } else if ("de.jumpers".equals("de.aiFitness", false)) {
            Color.parseColor("#E30613")
        } else {
            ContextCompat.getColor(this, R.color.color_accent)
        }
        val tint = ColorStateList.valueOf(accentColor)
        binding.purchase.setBackgroundTintList(tint)
        val subtitle1 = findViewById<TextView>(R.id.calculate_step2_subtitle1_tv)
        val subtitle2 = findViewById<TextView>(R.id.calculate_step2_subtitle2_tv)
        val goToEvent1 = findViewById<TextView>(R.id.calculate_go_to_event_1)
        val goToEvent2 = findViewById<TextView>(R.id.calculate_go_to_event_2)
        subtitle1.setTextColor(accentColor)
        subtitle2.setTextColor(accentColor)
        goToEvent1.setTextColor(accentColor)
        goToEvent2.setTextColor(accentColor)

        // Each step number is a vector drawable whose path named number is filled with the accent
        // colour.
        setupStepIcon(R.id.calculate_step1_number_iv, R.drawable.vc_step_number_calculate_1)
        setupStepIcon(R.id.calculate_step2_number_iv, R.drawable.vc_step_number_calculate_2)
        setupStepIcon(R.id.calculate_step3_number_iv, R.drawable.vc_step_number_calculate_3)
        setupStepIcon(R.id.calculate_step4_number_iv, R.drawable.vc_step_number_calculate_4)

        val goToEventIcon1 = findViewById<View>(R.id.calculate_go_to_event_1_iv)
        val goToEventIcon2 = findViewById<View>(R.id.calculate_go_to_event_2_iv)
        ViewCompat.setBackgroundTintList(goToEventIcon1, tint)
        ViewCompat.setBackgroundTintList(goToEventIcon2, tint)

        val iv = findViewById<ImageView>(R.id.calculate_step4_win_iv)
        ImageViewCompat.setImageTintList(iv, tint)
    }

    private fun setupStepIcon(viewId: Int, drawableId: Int) {
        val number = VectorPathDrawable(this, drawableId)
        number.findPath("number").setFillColor(accentColor)
        val iv = findViewById<ImageView>(viewId)
        iv.setImageDrawable(number)
    }

    override fun getScreenName() = "Cal-Culate"

    override fun inflateBinding(inflater: LayoutInflater) = ActivityCalculateBinding.inflate(inflater)

    fun getEventTag(): String = eventId

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the layout flags are applied before super.onCreate, so content is laid out
        // behind the system bars from the start.
        AppInjector.inject(this)
        UiUtils.setSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // These steps use findViewById, so they follow super.onCreate; applyAccentColor must also
        // run before setupTermsText, which reads accentColor.
        applyTopInset()
        setupSubtitles()
        syncStepTitleSizes()
        applyAccentColor()
        setupTermsText()
        // The manager is created after the views are set up and is released in onDestroy; this
        // activity receives its callbacks.
        purchaseManager = PurchaseManager(this, apiClient, "calculatejumpers", "freetrial", this)
        purchaseManager.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) Log.d("DBG.CalculateActivity", "onDestroy: ")
        purchaseManager.release()
    }

    @Subscribe
    fun onCalculateVerifyEvent(e: PurchaseVerifyJob.Event) {
        if (isFinishing) return
        // A verified event, or one with no redirect, ends here: its message is shown as a toast if
        // it has one, otherwise it is reported as a verification failure with response code 0.
        // Only an unverified event with a redirect goes on to verifyPurchase with the redirect's
        // URL.
        if (e.isVerified || e.redirect == null) {
            if (e.hasMessage(this)) {
                runOnUiThread { showPurchaseToast(e) }
                return
            }
            onPurchaseFailed(BillingError.VERIFICATION, responseCode = 0)
            return
        }
        val token = e.purchaseToken
        val redirect = e.redirect
        purchaseManager.verifyPurchase(token, redirect?.url)
    }

    override fun onPurchaseSuccess(redirectTo: String?) {
        if (DEBUG) Log.d("DBG.CalculateActivity", "onPurchaseSuccess: ")
        if (isFinishing) return
        // finishWithResult runs on the UI thread, and not at all if the activity is already
        // finishing.
        runOnUiThread { finishWithResult(redirectTo) }
    }

    override fun onPurchaseFailed(error: BillingError, responseCode: Int) = runOnUiIfAlive { onPurchaseError(error, responseCode) }

    override fun onPurchaseReady() = runOnUiIfAlive { setupPurchaseButton() }

    override fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String) {
        // The verification job carries the order, product and token plus the project and event id;
        // its result comes back as the event that onCalculateVerifyEvent handles.
        submitJob(PurchaseVerifyJob(orderId, productId, purchaseToken, ProjectManager.APP_PROJECT, "de.jumpers", eventId))
    }

    companion object {
        private const val DEBUG = false

        fun start(f: Fragment) {
            // The activity is started for a result from the fragment, so the outcome arrives in
            // that fragment's onActivityResult.
            f.startActivityForResult(Intent(f.requireContext(), CalculateActivity::class.java), 261)
        }
    }
}
