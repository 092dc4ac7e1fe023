/*
 * Shows the user's workout count, streak, progress and level in a panel inflated from the home
 * screen's stub. The panel has a collapsible details group and links to the terms, the privacy
 * page and a scoring detail screen. Construction injects the bus manager, wires the views and
 * binds scores from the session profile. registerBus, called after construction, attaches to the
 * bus and queues a score load; each matching event rebinds from the profile, and unregisterBus
 * releases the bus.
 */
package de.lorletec.ui.home.blocks

import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import app.contracts.SessionState
import app.di.AppInjector
import app.util.toContext
import styling.ButtonStyler
import app.util2.ViewUtils
import app.web.ApiEndpoints
import de.lorletec.R
import de.lorletec.core.jobs.BusManager
import de.lorletec.core.jobs.profile.LoadScoringJob
import de.lorletec.databinding.FragmentHomeBinding
import de.lorletec.databinding.FrameFnScoringBinding
import de.lorletec.ui.home.scoring.ScoringDetailActivity
import de.lorletec.ui.webview.WebViewActivity
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode

class ScoringBlock(
    private val target: Fragment,
    private val settings: SessionState,
    private val webUtils: ApiEndpoints,
    private val homeBinding: FragmentHomeBinding
) {
    private var scoringBinding: FrameFnScoringBinding

    @Inject lateinit var busManager: BusManager

    private var toggled = false

    init {
        // Injection comes first because registerBus and the event handler use busManager.
        AppInjector.inject(this, target.toContext())

        // The scoring views exist only once the stub is inflated here, so setup and binding must
        // follow this line.
        scoringBinding = FrameFnScoringBinding.bind(homeBinding.errorStub.inflate())

        setupViews()
        bindScores()
    }

    private fun getString(resId: Int): String {
        return target.toContext().getString(resId)
    }

    private fun setupViews() {
        if (settings.itemStyle.isMapEnabled) {
            settings.itemStyle.setMapView(scoringBinding.progressBar)
            settings.itemStyle.applyStyle(true, true, scoringBinding.eighthText,
                scoringBinding.ninthText, scoringBinding.tenthText)
        }
        scoringBinding.eighthText.setOnClickListener {
            WebViewActivity.launchForResult(target, getString(R.string.terms_of_use), webUtils.fetchTermsUrl())
        }
        scoringBinding.tenthText.setOnClickListener {
            WebViewActivity.launchForResult(target, getString(R.string.privacy_policy), webUtils.fetchPrivacyUrl())
        }
        scoringBinding.ninthText.setOnClickListener {
            ScoringDetailActivity.launch(target)
        }
    }

    /**
     * toggled starts false, so the first tap reveals the details group with the up arrow, and the
     * next tap hides it again.
     */
    private fun toggleExpanded() {
        toggled = !toggled
        ViewUtils.setVisible(scoringBinding.groupView, toggled)
        if (toggled) {
            scoringBinding.iconImage.setImageResource(R.drawable.ic_keyboard_arrow_up_24dp)
        } else {
            scoringBinding.iconImage.setImageResource(R.drawable.ic_keyboard_arrow_down_24dp)
        }
    }

    fun registerBus() {
        busManager.attach(target as LifecycleOwner, this)
        busManager.addJob(LoadScoringJob.newParams(busManager.uniqueTag).build())
    }

    fun unregisterBus() {
        busManager.release()
    }

    /**
     * Reads every value from settings.profile() each time, so calling it again after the profile
     * changes refreshes the panel.
     */
    fun bindScores() {
        val level = settings.profile().level
        val progress = settings.profile().progress
        scoringBinding.valueText.text = settings.profile().workouts.toString()
        scoringBinding.secondText.text = settings.profile().streak.toString()
        scoringBinding.seventhText.text = progress.toString()
        scoringBinding.fourthText.text = level.toString()
        ButtonStyler.apply(scoringBinding.secondText, scoringBinding.valueText)
        ButtonStyler.apply(scoringBinding.seventhText, scoringBinding.fourthText)
        val formattedLevel = getString(R.string.level) + " %d"
        // The next-level label stops at 5: level 3 shows Level 3 and Level 4, while level 5 shows
        // Level 5 twice.
        val secondLevel = if (level < 5) level + 1 else level
        scoringBinding.firstText.text = String.format(formattedLevel, level)
        scoringBinding.nextLevelText.text = String.format(formattedLevel, secondLevel)
        scoringBinding.progressBar.setBounds(settings.profile().minLevel, settings.profile().maxLevel)
        scoringBinding.progressBar.progress = progress
        // The listener is reassigned on each bind, but toggled lives on the block, so rebinding
        // keeps the expanded state.
        scoringBinding.iconImage.setOnClickListener { toggleExpanded() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoringJob.ScoresRequest) {
        // The event is skipped when canDeliver reports true; otherwise the panel is rebound from
        // the profile, as the event's contents are not read.
        if (busManager.canDeliver(event)) return
        bindScores()
    }
}
