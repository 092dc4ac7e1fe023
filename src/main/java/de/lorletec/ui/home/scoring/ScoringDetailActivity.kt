/*
 * Shows a fitpoint ranking with two tabs: the first asks for the local scope, the second for the
 * global one. Selecting a tab shows the loading view and starts a LoadScoringJob tagged with this
 * screen's eventTag. The matching ScoresRequest event arrives on the main thread, hides the
 * loading view and, unless it failed, replaces the adapter's rows. Each row shows a profile's
 * position, name and points, and the entry flagged as selected is highlighted.
 */
package de.lorletec.ui.home.scoring

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import de.lorletec.R
import de.lorletec.core.jobs.profile.LoadScoringJob
import de.lorletec.core.model.user.Profile
import de.lorletec.databinding.ActivityScoringDetailBinding
import de.lorletec.ui.base.BaseBindingActivity3
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recycler.FieldViewAdapter

/**
 * The fitpoint ranking of the studio (first tab) or of all studios (second tab); the own entry is
 * highlighted.
 */
class ScoringDetailActivity : BaseBindingActivity3<ActivityScoringDetailBinding>() {

    private val adapter = ScoresAdapter()

    override fun inflateBinding(inflater: LayoutInflater): ActivityScoringDetailBinding {
        binding = ActivityScoringDetailBinding.inflate(inflater)
        toolbar = binding.toolbar
        return binding
    }

    override fun getScreenName(): String = "Scoring Detail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FieldViewAdapter(binding.list, adapter, false, false)
        binding.scopeTabs.addTab(binding.scopeTabs.newTab().setText(R.string.scores_local))
        binding.scopeTabs.addTab(binding.scopeTabs.newTab().setText(R.string.scores_global))
        binding.scopeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Position 0 is the local tab and any other position is the global one; reselecting
            // the current tab loads nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = loadScores(tab.position == 0)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The listener is registered after both tabs exist, so TabLayout's automatic selection of
        // the first added tab fires no callback; this call loads that tab instead.
        loadScores(true)
    }

    private fun loadScores(localScope: Boolean) {
        binding.loading.visibility = View.VISIBLE
        startJob(LoadScoringJob.newParams(eventTag).updateFitpoints(false).localScope(localScope).build())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadScoringEvent(event: LoadScoringJob.ScoresRequest) {
        binding.loading.visibility = View.GONE
        // On failure the list keeps its previous rows, and the loading view is already hidden; a
        // null result clears the list.
        if (event.hasFailed(this, eventTag)) return
        adapter.setItems(event.data ?: emptyList())
    }

    class ScoresAdapter : FieldViewAdapter.BaseItemAdapter<Profile, ScoresAdapter.ViewHolder>(R.layout.item_score) {

        class ViewHolder(itemView: View) : FieldViewAdapter.BaseItemViewHolder<Profile>(itemView) {
            private val positionText: TextView = itemView.findViewById(R.id.position_text)
            private val nameText: TextView = itemView.findViewById(R.id.name_text)
            private val pointsText: TextView = itemView.findViewById(R.id.points_text)

            override fun bind(item: Profile) {
                // A position of zero or less leaves the cell blank, so 0 shows nothing and 3 shows
                // "3".
                positionText.text = if (item.position > 0) item.position.toString() else ""
                nameText.text = item.username
                pointsText.text = item.fitpoint_number.toString()
                // Both branches set a colour because holders are recycled; without the transparent
                // case, a highlight would stay on a row reused for another profile.
                itemView.setBackgroundColor(
                    if (item.selected) ContextCompat.getColor(itemView.context, R.color.score_selected) else Color.TRANSPARENT
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), ScoringDetailActivity::class.java))
        }
    }
}
