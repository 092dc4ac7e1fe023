/*
 * Hosts the shop screen. It holds a scoring block inflated lazily from a view stub and a shop
 * block bound to the shop frame and title. Both blocks are rebuilt in onViewCreated and updated
 * when project settings change. The scoring block's bus registration is undone on destroy and
 * before each rebuild.
 */
package de.lorletec.ui.shop

import android.os.Bundle
import android.util.Log
import android.view.View
import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.databinding.FragmentShopScreenBinding
import de.lorletec.databinding.FrameFnScoringNewBinding
import fragment.BaseBindingFragment2
import de.lorletec.ui.home.blocks.ScoringNewBlock
import de.lorletec.ui.home.blocks.ShopBlock
import listeners.ProjectSettingsListener
import app.contracts.SessionState
import app.util2.ViewUtils
import app.web.ApiEndpoints

class ShopScreenFragment : BaseBindingFragment2<FragmentShopScreenBinding>(), ProjectSettingsListener {

    lateinit var settings: SessionState
    lateinit var webUtils: ApiEndpoints

    private var scoringBlock: ScoringNewBlock? = null
    private var projectsBlock: ShopBlock? = null

    /**
     * A view stub can only be inflated once, so the block is created on the first enabled call and
     * later calls only show the stub and rebind scores; products load in both cases.
     */
    private fun refreshScoringFrame() {
        if (settings.isScoringEnabled) {
            if (scoringBlock == null) {
                val frameBinding = FrameFnScoringNewBinding.bind(binding.viewStub.inflate())
                scoringBlock = ScoringNewBlock(this, settings, webUtils, frameBinding)
            } else {
                ViewUtils.show(binding.viewStub)
                scoringBlock?.bindScores()
            }
            scoringBlock?.loadProducts()
            return
        }
        ViewUtils.hide(binding.viewStub)
    }

    override fun getScreenName() = "Shop screen"

    override fun onProjectSettingsChanged(changes: ProjectSettingsLoadResult) {
        if (DEBUG) Log.d("DBG.ShopScreenFragment", "updateProjectSettings: ")

        // Scoring is refreshed, which shows or hides it, when fit points change or when the
        // enableFitpoint setting is among the changes.
        if (changes.changedFitPoints || changes.hasChanges("enableFitpoint")) {
            refreshScoringFrame()
        }

        val shopChanged = changes.changedShopVisibility ||
                changes.changedShopOpenPayments ||
                changes.changedShopProjects
        if (shopChanged) {
            // Passes true only for visibility or project changes; a change to open payments alone
            // passes false.
            projectsBlock?.setShopVisibleIfEnabled(changes.changedShopVisibility || changes.changedShopProjects)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scoringBlock?.unregisterBus()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // A block left from an earlier view is bound to detached views, so it is dropped and
        // rebuilt on the new stub.
        scoringBlock?.unregisterBus()
        scoringBlock = null
        // refreshScoringFrame and the ShopBlock constructor read settings and webUtils, so these
        // lateinit fields must be assigned before the view is created.
        refreshScoringFrame()
        projectsBlock = ShopBlock(this, settings, webUtils, binding.shopFrame, binding.shopTitle)
        projectsBlock?.setShopVisibleIfEnabled(true)
    }

    override fun setupToolbar() {
        if (settings.itemStyle.isCustomized) {
            settings.itemStyle.applyTextStyle(true, true, binding.shopTitle, binding.textView1)
        }
    }

    companion object {
        private const val DEBUG = false
    }

}
