/*
 * Abstract base for swipe-to-refresh profile edit screens. onViewCreated wraps the subclass's
 * createItemAdapter in a FieldViewAdapter, makes a swipe call loadData(true), and adds spacing
 * between rows. loadData does nothing by default. Subclasses override it and use setLoading to
 * show or hide the host activity's progress bar and to end the swipe spinner. The options menu is
 * switched off in onCreate.
 */
package de.lorletec.ui.profile.edit

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.contracts.SessionState
import recycler.FieldViewAdapter
import app.forms.ListItem
import app.util2.MapUtils
import app.util2.ViewUtils
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.ActivityEditProfileSwipeableBinding
import fragment.BaseBindingFragment2
import de.lorletec.ui.base.LoadingHost
import javax.inject.Inject

public abstract class SwipeableProfileEditFragment : BaseBindingFragment2<ActivityEditProfileSwipeableBinding>() {

    @Inject
    lateinit var settings: SessionState
    @Inject
    lateinit var prefs: AppSettings

    /**
     * Assigned only in onViewCreated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FieldViewAdapter<ListItem<Any>, FieldViewAdapter.BaseViewHolder>
    /**
     * Looked up and tinted lazily on the first setLoading call.
     */
    private var progressBar: ProgressBar? = null

    protected abstract fun createItemAdapter(): FieldViewAdapter.BaseItemAdapter<ListItem<Any>, FieldViewAdapter.BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FieldViewAdapter(binding.recyclerView, createItemAdapter(), false)
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadData(true)
         }

        binding.recyclerView.addItemDecoration(ProfileEditBaseFragment.SpacingItemDecoration(binding.recyclerView.context))
    }

    /**
     * Colors the swipe spinner with the theme's primary color from SessionState.
     */
    override fun setupRefresh() { binding.swipeRefreshLayout.setColorSchemeColors(settings.getThemeColors().primaryColor()) }

    protected open fun loadData(refresh: Boolean = false) {
    }

    protected fun setLoading(b: Boolean) {
        // If findProgressBar returns null, the lookup is tried again on every later call until a
        // bar is found.
        if(progressBar == null) {
            progressBar = findProgressBar()
            progressBar?.run {
                MapUtils.tint(this, ContextCompat.getColor(requireContext(), R.color.green_bm))
            }
        }
        // Only hiding ends the swipe spinner. setLoading(true) leaves its state unchanged.
        if (!b) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        ViewUtils.setVisible(progressBar, b)
    }

    /**
     * Progress bar of the hosting [LoadingHost] activity, or null if there is none or it is finishing.
     */
    private fun findProgressBar(): ProgressBar? {
        val activity: Activity? = activity
        // The "!is" check smart-casts activity to LoadingHost in the else branch, which is what
        // allows progressBar to be read.
        return if ((activity !is LoadingHost) || activity.isFinishing()) {
            null
        } else {
            activity.progressBar
        }
    }

}
