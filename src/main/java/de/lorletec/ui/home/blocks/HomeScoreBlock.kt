/*
 * Fills the home screen's score header from the session: a welcome line, bodycheck progress, the
 * POI score, and a studio line that either links to POI details or offers POI selection. Taps on
 * these views start the bodycheck, profile, POI detail or POI selection activities, and returning
 * from POI selection rebinds the header. setAccentColor should run before updateStudio or
 * bindHeader, because the studio prefix is drawn in scoreColor, which stays 0 (fully transparent)
 * until then. updateScore and bindHeader are independent of each other, so callers invoke each one
 * when its data changes.
 */
package de.lorletec.ui.home.blocks

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.contracts.ItemStyle
import app.contracts.SessionState
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.model.gyms.Poi
import de.lorletec.databinding.FragmentHomeFrameScoreBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.gyms.GymDetailsActivity
import de.lorletec.ui.home.HomeFragment
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity
import de.lorletec.ui.profile.ProfileActivity
import de.lorletec.ui.profile.SelectPoiActivity
import app.ui.text.TouchableLinkMovementMethod
import app.ui.text.TouchableSpan
import app.util2.TextUtils2
import app.util2.ViewUtils
import java.util.Locale

class HomeScoreBlock(
        private val activity: MainActivity,
        private val target: ActivityResultCaller,
        bindingTopBlock: FragmentHomeFrameScoreBinding,
        private val settings: SessionState, private val configuration: ItemStyle) {

    private val binding = bindingTopBlock

    /**
     * Accent color for the studio prefix text; it is 0 until setAccentColor is called.
     */
    private var scoreColor: Int = 0

    /**
     * These are refreshed only by updateScore, and hasPoi only when bodycheck is enabled.
     */
    private var bodycheckEnabled = false
    private var hasPoi = false
    private var infoVisible = false

    private var progressDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null

    /**
     * Formats the resource with the single optional argument through the activity's resources.
     */
    private fun getFormattedString(@StringRes res: Int, arg: String? = null): CharSequence = activity.getString(res, arg)

    /**
     * Only acts when the target is a HomeFragment; other callers get no follow-up.
     */
    private fun openMainTab() {
        if (target is HomeFragment) {
            (target.activity as? MainActivity)?.notifyTrainingAndHome()
        }
    }

    /**
     * With an existing bodycheck, opens the detail screen for a result; without one, it hands off
     * to MainActivity.openImageEditor instead.
     */
    private fun onBodycheckClick(view: View) {
        if (settings.hasBodycheck()) {
            BodycheckDetailActivity.start(target) { onBodycheckDetailOpened(it) }
        } else {
            activity.openImageEditor()
        }
    }

    private fun onBodycheckDetailOpened(it: ActivityResult) {
        openMainTab()
    }

    private fun onPoiClick(view: View) {
        // The current POI's poi field must hold a Poi instance, or this cast throws
        // ClassCastException.
        GymDetailsActivity.startPoi(activity, settings.currentPoi.poi as Poi, null)
    }

    private fun onSelectPoiClick(view: View) {
        // The returned intent and code are not read; the selection only triggers a header rebind,
        // which reads the POI again from settings.
        SelectPoiActivity.launchForResult(target, 2131953545) { intent: Intent, _: Int ->
            onPoiSelected(intent)
        }
    }

    private fun onPoiSelected(intent: Intent) {
        bindHeader()
    }

    private fun onProfileClick(view: View) {
        ProfileActivity.start(activity, settings.userId, false)
    }

    /**
     * Same effect as bindHeader().
     */
    fun update() {
        bindHeader()
    }

    fun setContentVisible(visible: Boolean) {
        this.infoVisible = visible
    }

    /**
     * When bodycheck is disabled, both groups are hidden and the text fields keep their old
     * values. Otherwise exactly one group shows: group1 when a bodycheck exists, group2 when it
     * does not.
     */
    fun updateScore() {
        bodycheckEnabled = settings.enableBodycheck()
        if (!bodycheckEnabled) {
            ViewUtils.hide(binding.group1)
            ViewUtils.hide(binding.group2)
        } else {
            val hasBc = settings.hasBodycheck()
            hasPoi = settings.hasPoi()

            ViewUtils.setVisible(binding.group1, hasBc)
            ViewUtils.setVisible(binding.group2, !hasBc)

            binding.view2.setOnClickListener { onBodycheckClick(it) }
            if (hasBc) {
                // The progress is truncated by toInt, so 72.9 shows as 72.
                binding.textView1.text = settings.profile().progress.toInt().toString()
            }

            if (hasPoi) {
                // The score is truncated in the same way, and "-" marks the case where there is no
                // POI.
                binding.textView4.text = settings.currentPoi.score.toInt().toString()
            } else {
                binding.textView4.text = "-"
            }

        }
    }

    /**
     * Picks one of two variants of the studio line, depending on whether the current POI's name is
     * null or empty.
     */
    fun updateStudio() {
        // if poi is not selected, show option to select one
        if (settings.currentPoi.name.isNullOrEmpty()) {
            // When POI selection is disabled, the line is hidden entirely instead of offering the
            // selection link.
            if (!AppFlags.isPoiSelectionDisabled()) {
                val c = ContextCompat.getColor(activity, R.color.main_primary_action_color)
                // The prefix is drawn in the accent color, followed by a space and a touchable
                // span in the primary action color that starts POI selection.
                val sb = SpannableStringBuilder(
                        TextUtils2.spanText(getFormattedString(de.lorletec.R.string.home_text_7),
                                ForegroundColorSpan(scoreColor)))
                        .append(
                                TextUtils2.spanText(" " + getFormattedString(R.string.home_select_gym),
                                        TouchableSpan(Color.WHITE, c, false, true) { onSelectPoiClick(it) }))
                // The movement method is set so that touches on the text reach the TouchableSpan.
                binding.textView6.movementMethod = TouchableLinkMovementMethod.getInstance()
                binding.textView6.text = sb
                ViewUtils.show(binding.textView6)
            } else {
                ViewUtils.hide(binding.textView6)
            }
            // The check-in counters have no data without a POI, so they are hidden.
            ViewUtils.hide(binding.textView7)
            ViewUtils.hide(binding.textView8)
        } else {
            val c = ContextCompat.getColor(activity, R.color.main_primary_action_color)
            val sb = SpannableStringBuilder(
                    TextUtils2.spanText(getFormattedString(de.lorletec.R.string.home_text_7),
                            ForegroundColorSpan(scoreColor)))
                    .append(TextUtils2.spanText(" ${settings.currentPoi.subtitle}",
                            TouchableSpan(Color.WHITE, c, false, true) { onPoiClick(it) }))
            binding.textView6.movementMethod = TouchableLinkMovementMethod.getInstance()
            binding.textView6.text = sb
            ViewUtils.show(binding.textView6)
            // The counter views are shown only when the check-ins feature is on.
            val enableCounter = settings.features.enableShowPoiCheckins()
            ViewUtils.setVisible(binding.textView7, enableCounter)
            ViewUtils.setVisible(binding.textView8, enableCounter)
            if (enableCounter) {
                // The percentage has two sources: the session's utilization value, or check-ins
                // divided by capacity. For example, 45 check-ins with a capacity of 120 prints
                // 37.5%. With zero capacity and no utilization feature, textView7 keeps its
                // previous text. Locale.ROOT keeps the decimal point independent of the device
                // locale.
                if (settings.features.enableRalvanexStudioUtilization()) {
                    val u = settings.utilizationPercent()
                    binding.textView7.text = String.format(Locale.ROOT,"%d%%", u)
                } else if (settings.currentPoi.capacity > 0) {
                    val u = (settings.currentPoi.checkins.toFloat() / settings.currentPoi.capacity) * 100
                    binding.textView7.text = String.format(Locale.ROOT,"%.1f%%", u)
                }
            }

        }
    }

    fun setAccentColor(color: Int) {
        scoreColor = color
        // These drawables are only built in debug builds.
        if (AppFlags.isDebugBuild) {
            progressDrawable = ColorDrawable(color)
            backgroundDrawable = ColorDrawable(Color.BLACK)
        }
        // The counter texts and tints are restyled through ItemStyle only when the configuration
        // is animated.
        if (configuration.isAnimated) {
            configuration.setStyle(false, true, binding.textView7)
            configuration.setStyle(true, false, binding.textView8)
            configuration.applyTint(binding.imageView3, binding.view1)
        }
    }

    /**
     * Sets the welcome text with the user's display name and makes it open the profile, then
     * rebuilds the studio line.
     */
    fun bindHeader() {
        binding.textView10.text = getFormattedString(de.lorletec.R.string.welcome_msg, settings.currentUser.getDisplayName())
        binding.textView10.setOnClickListener { onProfileClick(it) }
        updateStudio()
    }
}
