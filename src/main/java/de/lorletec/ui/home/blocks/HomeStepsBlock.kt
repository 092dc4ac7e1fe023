/*
 * Shows today's step count against a fixed goal of 5000 in a progress bar and a text, gated by the
 * app-level HealthConnect flag and the step permission in HealthConnectSettings. setupView, run
 * from init, sets visibility and shows the cached count from prefs.importSteps. importSteps runs a
 * StepsLoadJob, greys out the import button while the job runs, and restores it when the job ends.
 * Without permission, taps open profile editing, and the result of that screen triggers a reload
 * of the steps.
 */
package de.lorletec.ui.home.blocks

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import de.gartenex.healthconnect.HealthConnectPermissionException
import de.gartenex.healthconnect.HealthConnectSettings
import de.lorletec.AppFlags
import de.lorletec.core.integrations.StepsLoadJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentHomeTrainingBinding
import de.lorletec.ui.MainActivity
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import app.util.showShortToastOnUi
import app.util.toLifecycleOwner
import app.util2.ButtonStyleUtils
import app.util2.TextUtils2
import app.util2.ViewUtils

class HomeStepsBlock(val activity: MainActivity, private val prefs: AppSettings,
                     val binding: FragmentHomeTrainingBinding) {

    private var stepsEnabled = false
    private var stepsPermitted = false

    private var originalIcon: Drawable? = null

    init {
        // This max must match the 5000 used in the text built by showSteps.
        binding.progressBar1.max = 5000
        setupView()
    }

    private fun openProfileEdit() {
        // The result callback reloads the steps, picking up any permission that was granted while
        // editing the profile.
        EditProfileActivity.start(activity, 3) { onProfileEditResult(it) }
    }

    private fun onProfileEditResult(it: ActivityResult) {
        loadSteps()
    }

    private fun showSteps(steps: Int) {
        if (DEBUG) Log.d("DBG.HomeBlockSteps", "showSteps: $steps")
        // ProgressBar clamps progress above its max of 5000, while the text still shows the real
        // count. The white span starts at length minus 4, which covers the four digits of 5000, so
        // for "1234 / 5000" (length 11) it spans indices 7 to 11.
        binding.progressBar1.progress = steps
        // the goal part after the slash is drawn in white
        binding.textView6.text = "$steps / 5000".let { s ->
            TextUtils2.spanText(s, s.length - 4, s.length, ForegroundColorSpan(Color.WHITE))
        }
    }

    private fun openMainScreen() {
        activity.openStepsDetails()
    }

    private fun loadSteps() {
        // Reads the permission flag again; without permission the display is reset to 0 instead of
        // keeping the old count.
        stepsPermitted = HealthConnectSettings(prefs.preferences).stepsEnabled
        if (stepsPermitted) {
            importSteps()
        } else {
            showSteps(0)
        }
    }

    /**
     * Without permission, the import button leads to profile editing, where steps can be enabled.
     */
    private fun onStepsImportClick(view: View) {
        if (stepsPermitted) {
            importSteps()
        } else {
            openProfileEdit()
        }
    }

    private fun onStepsClick(view: View) {
        if (stepsPermitted) {
            openMainScreen()
        } else {
            openProfileEdit()
        }
    }

    /**
     * Returns at once unless steps are permitted. The import button's icon is saved and the button
     * disabled only while it is visible, and the end callback restores it under the same
     * visibility check. Today's count goes to showSteps, errors show a toast, and a
     * HealthConnectPermissionException leads to loadSteps, which re-reads the permission.
     */
    fun importSteps() {
        if (!stepsPermitted) return
        if (ViewUtils.isVisible(binding.stepsImport)) {
            originalIcon = binding.stepsImport.icon
            binding.stepsImport.let {
                ButtonStyleUtils.setTint(it, ButtonStyleUtils.disabledColor(it.context, it.textColors.defaultColor))
                it.isEnabled = false
            }
        }
        StepsLoadJob(activity.toLifecycleOwner()).setTodayUiCallback {
            if (DEBUG) Log.d("DBG.HomeBlockSteps", "loadData res: $it")
            showSteps(it)
        }.setErrorUiCallback { t, m ->
            showShortToastOnUi(activity, m)
            if (t is HealthConnectPermissionException) {
                loadSteps()
            }
        }.setOnEndUi {
            if (ViewUtils.isVisible(binding.stepsImport)) {
                binding.stepsImport.icon = originalIcon
                binding.stepsImport.let { ViewUtils.restoreStyle(it) }
            }
        }.run()
    }

    fun setupView() {
        stepsEnabled = prefs.isHealthConnectEnabled
        // stepsPermitted is forced to false when the app-level flag is off, whatever the stored
        // settings say.
        stepsPermitted = if (stepsEnabled) HealthConnectSettings(prefs.preferences).stepsEnabled else false

        if (!stepsEnabled) {
            ViewUtils.hide(binding.textView8)
            ViewUtils.hide(binding.stepsImport)
            ViewUtils.hide(binding.cardView3)
            return
        }
        // The import button is hidden first. In debug builds it stays hidden along with textView8;
        // otherwise both are shown and the button gets its click handler.
        ViewUtils.hide(binding.stepsImport)
        if (AppFlags.isDebugBuild) {
            ViewUtils.hide(binding.textView8)
            ViewUtils.hide(binding.stepsImport)
        } else {
            ViewUtils.show(binding.textView8)
            ViewUtils.show(binding.stepsImport)
            binding.stepsImport.setOnClickListener { onStepsImportClick(it) }
        }
        ViewUtils.show(binding.cardView3)
        binding.cardView3.setOnClickListener { onStepsClick(it) }
        // Shows the cached count from prefs without loading; a fresh value only arrives through
        // importSteps.
        showSteps(if (stepsPermitted) prefs.importSteps else 0)
    }

    companion object {
        /**
         * Gates the debug log lines in this class.
         */
        private val DEBUG = false
    }
}
