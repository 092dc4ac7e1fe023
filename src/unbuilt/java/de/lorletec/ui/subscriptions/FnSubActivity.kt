/*
 * Runs a subscription purchase screen. onCreate first sets up the insets, the title text sizes,
 * the accent colouring and a clickable terms link, and only then creates a PurchaseManager with
 * this activity as its callback. After that the manager drives the screen: onPurchaseReady arms
 * the purchase button, onPurchaseError either finishes as cancelled or resets the button,
 * onPurchaseSuccess finishes with RESULT_OK, and onPurchaseCompleted queues a PurchaseJob.
 * accentColor is shared state, so applyAccentColor must run before setupTermsText and before any
 * setupStepIcon call, because both read it.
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
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.content.ContextCompat
import purchase.PurchaseCallback
import purchase.PurchaseManager
import de.lorletec.R
import de.lorletec.api.job.PurchaseJob
import de.lorletec.core.api.ProjectManager
import de.lorletec.databinding.ActivityCalculateBinding
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.base.BaseBindingActivity2
import de.lorletec.ui.webview.WebViewFragment
import app.di.AppInjector
import purchases.BillingError
import styling.ButtonStyler
import threading.runIfAliveOnUi
import app.util2.UiUtils
import utils.createBundle
import app.util.hide
import utils.setClickableSpan
import app.util.show
import vectordrawable.PathVectorDrawable

class FnSubActivity : BaseBindingActivity2<ActivityCalculateBinding>(), PurchaseCallback {

    /**
     * Assigned only at the end of onCreate, yet every purchase callback and onDestroy read it, so
     * they depend on onCreate having reached that assignment.
     */
    private lateinit var purchaseManager: PurchaseManager
    /**
     * Stays 0 until applyAccentColor sets it. setupStepIcon and the terms link colour read it
     * afterwards.
     */
    private var accentColor = 0

    override val trackingEventId: String
        get() = eventId

    override fun inflateBinding(inflater: LayoutInflater) = ActivityCalculateBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the fullscreen layout flags are set before super.onCreate, ahead of the
        // base class's own setup.
        AppInjector.inject(this)

        // These flags let content draw under the status bar, which is why setupTopInset sizes a
        // Space to push the layout down.
        UiUtils.setSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState)

        setupTopInset()
        setupHeaderLabels()
        setupStepTitles()
        applyAccentColor()
        setupTermsText()

        purchaseManager = PurchaseManager(this, mainServerRetrofit3, "", null, this)
    }

    private fun setupTopInset() {
        val topSpace = findViewById<Space>(R.id.top_space)
        ViewCompat.setOnApplyWindowInsetsListener(topSpace) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.e())
            // Reserve the height of the top inset in the Space
            if (bars != Insets.NONE) topSpace.layoutParams.height = bars.top
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
    }

    private fun setupHeaderLabels() {
        ButtonStyler.applyStyle(findViewById(R.id.nr_discount_label), findViewById(R.id.end_discount_label))
    }

    @Suppress("KotlinConstantConditions")
    private fun applyAccentColor() {
        // A project with a monthly subscription gets its primary colour. The grey resource is the
        // last fallback.
        accentColor = when {
            project.hasMonthlySubscription() -> project.primaryColor()
            "de.jumpers".equals("de.aiFitness", ignoreCase = false) -> Color.parseColor("#E30613")
            else -> ContextCompat.getColor(this, R.color.grey_a40)
        }
        // One ColorStateList is shared by the button, separator and check icon tints.
        val colorStateList = ColorStateList.valueOf(accentColor)

        binding.purchase.backgroundTintList = colorStateList

        findViewById<TextView>(R.id.nr_discount_label).setTextColor(accentColor)
        findViewById<TextView>(R.id.end_discount_label).setTextColor(accentColor)
        findViewById<TextView>(R.id.fn_sub_compared).setTextColor(accentColor)
        findViewById<TextView>(R.id.fn_sub_you_won).setTextColor(accentColor)

        setupStepIcon(R.id.fn_sub_stepone_number, R.drawable.calc_stepone)
        setupStepIcon(R.id.fn_sub_steptwo_number, R.drawable.calc_steptwo)
        setupStepIcon(R.id.fn_sub_stepthree_number, R.drawable.calc_stepthree)
        setupStepIcon(R.id.fn_sub_stepfour_number, R.drawable.calc_stepfour)

        ViewCompat.setBackgroundTintList(findViewById(R.id.vertical_separator), colorStateList)
        ViewCompat.setBackgroundTintList(findViewById(R.id.horizontal_separator), colorStateList)

        ImageViewCompat.setImageTintList(findViewById(R.id.fn_sub_check_button), colorStateList)
    }

    /**
     * Each icon gets its own drawable, so filling the path named "number" with accentColor tints
     * only that view.
     */
    private fun setupStepIcon(numberViewId: Int, drawableRes: Int) {
        val drawable = PathVectorDrawable(this, drawableRes)
        drawable.findPath("number").setFillColor(accentColor)
        findViewById<ImageView>(numberViewId).setImageDrawable(drawable)
    }

    private fun setupStepTitles() {
        val imageStep1Title2 = findViewById<TextView>(R.id.image_step1_title2)
        val imageStep2Title2 = findViewById<TextView>(R.id.image_step2_title2)
        val imageStep3Title2 = findViewById<TextView>(R.id.image_step3_title2)
        val imageStep4Title2 = findViewById<TextView>(R.id.image_step4_title2)

        // Keep the other step titles at the text size of the first one
        imageStep1Title2.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            imageStep2Title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageStep1Title2.textSize)
            // textSize is in pixels, so COMPLEX_UNIT_PX copies it unchanged on every layout of the
            // first title. For example, 42 px stays 42 px, whereas the default SP unit would scale
            // it again by the font scale.
            imageStep3Title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageStep1Title2.textSize)
            imageStep4Title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageStep1Title2.textSize)
        }
    }

    private fun setupTermsText() {
        findViewById<TextView>(R.id.fn_sub_info_label).setClickableSpan(
            "Mit der Teilnahme am Gewinnspiel akzeptierst du die Nutzungsbestimmungen",
            "Nutzungsbestimmungen",
            accentColor
        ) {
            // Only the "Nutzungsbestimmungen" part is clickable, and it opens calculate.html from
            // the assets in a WebViewFragment under that title.
            val args = createBundle("asset", "calculate.html")
            args.putString("EXTRA_TITLE", "Nutzungsbestimmungen")
            SingleFragmentActivityNew.start(this@FnSubActivity, args, WebViewFragment::class.java)
        }
    }

    override fun onPurchaseSuccess(signedData: String?) {
        if (DBG) Log.d(TAG, "onPurchaseSuccess: ")

        // A finishing activity gets no new result. runOnUiThread keeps setResult and finish on the
        // main thread whatever thread calls back.
        if (isFinishing) {
            return
        }

        runOnUiThread {
            // signedData travels as EXTRA_URL only when it is non-empty; otherwise the caller gets
            // a plain RESULT_OK.
            if (!signedData.isNullOrEmpty()) {
                val data = Intent()
                data.putExtra("EXTRA_URL", signedData)
                setResult(Activity.RESULT_OK, data)
            } else {
                setResult(Activity.RESULT_OK)
            }
            if (DBG) Log.d(TAG, "onPurchaseSuccess.finish: ")
            finish()
        }
    }

    override fun onPurchaseError(error: BillingError, responseCode: Int) {
        this@FnSubActivity.runIfAliveOnUi {
            // The manager decides between ending the screen and staying. When staying, the button
            // is re-enabled only if canRetry allows it, and any animated icon is stopped and
            // cleared.
            if (purchaseManager.shouldFinish(error, responseCode)) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                binding.progress.hide()

                binding.purchase.apply {
                    val enable = purchaseManager.canRetry(error, responseCode)
                    (icon as? Animatable)?.stop()
                    icon = null
                    isEnabled = enable
                }
            }
        }
    }

    override fun onPurchaseReady() {
        runIfAliveOnUi {
            binding.progress.hide()

            binding.purchase.apply {
                // The click shows progress on the button and disables it, so a second tap cannot
                // launch another purchase unless an error callback re-enables it.
                setOnClickListener {
                    val configuration = settingsManager.get().configuration()
                    configuration.showProgress(this)
                    isEnabled = false
                    purchaseManager.launchPurchase()
                }
                // The button becomes visible only once billing reports it is ready.
                show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DBG) Log.d(TAG, "onDestroy: ")
        // Releases the manager created in onCreate when the activity is torn down.
        purchaseManager.release()
    }

    override fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String) {
        // Queues a PurchaseJob through addJob with the order, product and token plus eventId.
        // Returning a result to the caller is left to onPurchaseSuccess.
        addJob(PurchaseJob(orderId, productId, purchaseToken, ProjectManager.APP_PROJECT, "de.jumpers", eventId))
    }

    companion object {
        /**
         * While false, every debug log call in the class is skipped.
         */
        private const val DBG = false
        private const val TAG = "DBG.FnSubActivity"
    }
}
