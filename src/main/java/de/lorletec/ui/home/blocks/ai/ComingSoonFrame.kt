/*
 * Shows a horizontally snapping carousel of "coming soon" professionals, read from prefsDB, in
 * place of the view passed as frame. show() hides frame, binds the layout on its first call
 * (inflating parentFrame if it is a ViewStub), wires the two click callbacks, applies any custom
 * style, and then calls updateList(). On its first run, updateList() builds the adapter, helper
 * and scroll listener. Every run reloads the items and the position indicator. hide() restores
 * frame and releases the adapter's player. pause() and resume() forward to the adapter.
 */
package de.lorletec.ui.home.blocks.ai

import android.util.Log
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import app.model.ProfessionalProfile
import app.util2.ViewUtils
import app.web.ApiEndpoints
import de.lorletec.databinding.FrameAiComingSoonBinding
import javax.inject.Inject
import prefs.PrefsDatabase
import recycler.FieldViewAdapter

class ComingSoonFrame(
    private val fragment: Fragment,
    private val parentFrame: View,
    private val frame: View?,
    private val onTrainingClick: View.OnClickListener,
    private val onNutritionClick: View.OnClickListener,
) {
    @Inject
    lateinit var apiEndpoints: ApiEndpoints

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefsDB: PrefsDatabase

    private var carouselAdapter: ComingSoonAdapter? = null
    private var binding: FrameAiComingSoonBinding? = null
    private var carouselHelper: FieldViewAdapter<ProfessionalProfile, ComingSoonAdapter.ViewHolder>? = null

    /**
     * Injection runs during construction, so the lateinit fields are set before show() reads
     * settings and prefsDB. Reading them uninitialized would throw.
     */
    init {
        AppInjector.inject(this, fragment)
    }

    private fun updateList() {
        // Builds the carousel only once, so a repeated show() refreshes the items without adding a
        // second scroll listener.
        if (carouselHelper == null) {
            val linearLayoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            carouselAdapter = ComingSoonAdapter(fragment.requireContext())
            // The !! requires show() to have set binding first. updateList() is only called from
            // show(), after binding is assigned.
            carouselHelper = FieldViewAdapter(binding?.recyclerView!!, carouselAdapter, false, false, linearLayoutManager).apply {
                setSnapEnabled(true)
            }
            binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The indicator and the adapter's selection are synced only once scrolling
                    // stops. findFirstCompletelyVisibleItemPosition returns
                    // RecyclerView.NO_POSITION when no item is fully visible, and that value is
                    // passed on as is.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        if (debugEnabled) {
                            Log.d("DBG.ComingSoonFrame", "onScrollStateChanged: first: $position")
                        }
                        binding?.positionIndicator?.setSelectedPosition(position)
                        carouselAdapter?.selectPosition(position)
                    }
                }
            })
        }

        val toShow = prefsDB.getComingSoonProfessionals()
        // A null or empty list hides the whole content layout instead of showing an empty
        // carousel.
        if (!toShow.isNullOrEmpty()) {
            val size = toShow.size
            if (debugEnabled) {
                Log.d("DBG.ComingSoonFrame", "update: show size: $size")
            }
            binding?.contentLayout?.let { ViewUtils.visible(it) }
            // With one item the indicator is hidden. With three items it is shown with three
            // positions and position 0 selected.
            if (size <= 1) {
                binding?.positionIndicator?.let { ViewUtils.gone(it) }
            } else {
                binding?.positionIndicator?.let { ViewUtils.visible(it) }
                binding?.positionIndicator?.setNumberOfPositions(size)
                binding?.positionIndicator?.setSelectedPosition(0)
            }
            carouselHelper?.setItems(toShow)
        } else {
            if (debugEnabled) {
                Log.d("DBG.ComingSoonFrame", "update: empty")
            }
            binding?.contentLayout?.let { ViewUtils.gone(it) }
        }
    }

    fun hide() {
        if (debugEnabled) {
            Log.d("DBG.ComingSoonFrame", "hide: ")
        }
        // Stops playback by releasing the adapter's player, not just pausing it.
        ViewUtils.gone(binding?.contentLayout)
        frame?.let { ViewUtils.visible(it) }
        carouselAdapter?.releasePlayer()
    }

    fun resume() {
        carouselAdapter?.pausePlayer()
    }

    fun pause() {
        carouselAdapter?.releasePlayer()
    }

    fun show() {
        if (debugEnabled) {
            Log.d("DBG.ComingSoonFrame", "show: ")
        }
        ViewUtils.gone(frame)

        // A non-null binding means the layout was already bound. A ViewStub can only be inflated
        // once, so later calls just make the content visible again.
        if (binding != null) {
            ViewUtils.visible(binding?.contentLayout)
        } else {
            binding = if (parentFrame is ViewStub) {
                FrameAiComingSoonBinding.bind(parentFrame.inflate())
            } else {
                FrameAiComingSoonBinding.bind(parentFrame)
            }
            // Each callback receives the clicked image view, not the whole frame.
            binding?.let { binding ->
                binding.footerImage.setOnClickListener { onTrainingClick.onClick(binding.footerImage) }
                binding.iconImage.setOnClickListener { onNutritionClick.onClick(binding.iconImage) }
            }
            val itemStyle = settings.configuration()
            // Custom styling is applied only on the first bind, together with the inflation.
            if (itemStyle.hasCustomStyle()) {
                itemStyle.styleComingSoonFrame(binding?.contentLayout, binding?.imageView, binding?.footerImage, binding?.iconImage, binding?.badgeImage)
            }
        }
        updateList()
    }

    companion object {
        // Enables debug logging
        private const val debugEnabled = false
    }
}
