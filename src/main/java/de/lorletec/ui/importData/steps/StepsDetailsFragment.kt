/*
 * Shows step statistics as tabbed pages backed by StepsAdapter and loaded from Health Connect.
 * When the view is created it builds the adapter, links the tabs to page titles and checks Health
 * Connect. Each branch of that check ends in loadSteps: with no history access at once, otherwise
 * after the permission check or dialog. loadSteps passes the job's position-keyed result map to
 * the adapter and re-runs the check once after a permission failure.
 */
package de.lorletec.ui.importData.steps

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.contracts.SessionState
import app.util.showShortToast
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.gartenex.healthconnect.HealthConnect
import de.gartenex.healthconnect.HealthConnectPermissionException
import de.lorletec.R
import de.lorletec.core.integrations.StepsLoadJob
import de.lorletec.databinding.FragmentStepsDetailsBinding
import fragment.BaseBindingFragment2
import dialogs.DialogButtons

class StepsDetailsFragment : BaseBindingFragment2<FragmentStepsDetailsBinding>() {
    /**
     * resolveColors reads this, so it must be assigned before that call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: SessionState

    private var adapter : StepsAdapter? = null

    /** The permission check is repeated after a failed load only once. */
    private var permissionRechecked = false

    /**
     * These values are copied into the adapter when it is created, so colors resolved afterwards
     * do not reach an existing adapter.
     */
    @ColorInt
    private var accentColor : Int = 0
    @ColorInt
    private var tintColor : Int = 0

    override fun getTitle(): String =
        "Steps Details"

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?) {
        binding = FragmentStepsDetailsBinding.inflate(inflater, group, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built each time the view is created, so earlier results are not carried
        // over and are loaded again.
        adapter = StepsAdapter(requireContext(), accentColor, tintColor)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            bindTabTitle(tab, pos)
        }.attach()
        checkHealthConnect()
    }

    override fun resolveColors() {
        // Blending with a ratio of 0.3 moves each channel 30% toward black, so white would become
        // about 179 per channel.
        accentColor = if (settings.branding().hasCustomColor()) settings.branding().customColor() else ContextCompat.getColor(requireContext(), R.color.accent_color_green)
        tintColor = ColorUtils.blendARGB(accentColor, Color.BLACK, 0.3f)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, i: Int) {
        tab.text = adapter?.getPageTitle(i)
    }

    private fun loadSteps() {
        // Every error shows its message as a toast, whatever the error type.
        StepsLoadJob(this).setErrorUiCallback { t, msg ->
            showShortToast(this, msg)
            // A permission failure runs the check again once, which may show the permission
            // dialog again; without Health Connect nothing could change, so it is not repeated.
            if (t is HealthConnectPermissionException && !permissionRechecked) {
                permissionRechecked = true
                checkHealthConnect()
            }
        }.runWithCallback {
            // The map is keyed by page position, matching the order of StepsAdapter's items.
            adapter?.setResults(it)
        }
    }

    private fun checkHealthConnect() {
        val healthConnect = HealthConnect(requireContext())
        // Without history access the permission question is skipped and steps load at once.
        if (healthConnect.hasHistoryAccess()) {
            healthConnect.hasHistoryPermission { hasPermission ->
                if (hasPermission) {
                    loadSteps()
                } else {
                    // The activity is captured before the dialog so that the permission request
                    // can use it from the button callback.
                    val activity = requireActivity()
                    // The first button requests the permission and loads once its callback runs;
                    // the second loads without it. Any permission failure then reaches the error
                    // callback in loadSteps.
                    DialogButtons.show(activity, R.string.import_health_connect_history_title, R.string.import_health_connect_history_message, {
                        healthConnect.requestHistoryPermission(activity) {
                            loadSteps()
                        }
                    }, {
                        loadSteps()
                    })

                }
            }
        } else {
            loadSteps()
        }
    }
}
