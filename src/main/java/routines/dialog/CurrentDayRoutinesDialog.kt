/*
 * Shows the routine days given to show() as a circular list of images and videos with a progress
 * indicator. show() wraps the list into the fragment arguments. onCreate reads it back, dismisses
 * when nothing came, and builds the RoutinesAdapter. onViewCreated sizes the dialog, links scroll
 * state to progress and playback, and attaches the adapter to the list. Tapping an item opens its
 * detail screen and closes the dialog, and onDestroyView has the adapter release its players.
 */
package routines.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.util.getParcelableArgument
import app.util.getScreenHeight
import app.util.withArguments
import app.util2.ViewUtils
import de.lorletec.databinding.CurrentDayRoutinesDialogBinding
import de.lorletec.ui.routine.RoutinePostDetailActivity
import de.lorletec.ui.base.BaseBindingFragment
import javax.inject.Inject
import recycler.FieldViewAdapter
import routine.RoutineDay

class CurrentDayRoutinesDialog : BaseBindingFragment<CurrentDayRoutinesDialogBinding>() {

    @Inject
    lateinit var settings: SessionState

    private lateinit var adapter: RoutinesAdapter

    private var maxHeight: Int = 0

    /**
     * Used as the item click listener; only the tapped item is used, and the dialog is dismissed
     * right after the detail activity is started.
     */
    private fun openRoutineDetail(item: RoutineDay, position: Int, view: View?, holder: RecyclerView.ViewHolder?) {
        RoutinePostDetailActivity.start(this, item, null)
        dismiss()
    }

    override fun getScreenName(): String? = "Current Day Routines Dialog"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = CurrentDayRoutinesDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the list stored under KEY_ROUTINES by show(); a null or empty list leaves adapter
        // uninitialized, which the later isInitialized checks rely on.
        val routines = getParcelableArgument<List<RoutineDay>>(arguments, KEY_ROUTINES)
        if (routines.isNullOrEmpty()) {
            dismiss()
            return
        }
        // Two thirds of the screen height, e.g. 1920 px gives 1920 * 2 / 3 = 1280; it sizes both
        // the dialog root and the adapter's image requests.
        maxHeight = getScreenHeight(requireContext()) * 2 / 3
        for (r in routines) {
            r.checkVideo()
        }
        adapter = RoutinesAdapter(this, routines, maxHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissed in onCreate (no routines): there is no adapter to show.
        if (!::adapter.isInitialized) return
        // Make use of most of the screen height
        binding.root.layoutParams.height = maxHeight

        // The progress bar and the scroll listener are set up only when there is more than one
        // routine, with one progress segment per routine.
        if (adapter.dataCount() > 1) {
            ViewUtils.show(binding.storiesProgress)
            binding.storiesProgress.setStoriesCount(adapter.dataCount())
            binding.storiesProgress.setProgress(0)
            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Once scrolling settles, progress moves to the position the layout
                        // manager reports, and the video of the page now shown plays.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager =
                                binding.list.layoutManager
                                        as LinearLayoutManager
                            // Returns RecyclerView.NO_POSITION while no item is fully visible.
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            binding.storiesProgress.setProgress(position)
                            adapter.playFirstVisibleVideo()
                        }

                        // As soon as a drag starts, the video of the page being left (still the
                        // first visible one) is paused.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            adapter.pauseVideoAt((binding.list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                        }
                    }
                }
            })
        }

        // The adapter is given the layout manager that FieldViewAdapter created;
        // attachRecyclerView and the scroll listener above both treat it as a LinearLayoutManager.
        val viewAdapter = FieldViewAdapter(binding.list, adapter, false, false)
        adapter.attachRecyclerView(binding.list, viewAdapter.mLayoutManager)
        viewAdapter.setCircular(true)
        viewAdapter.setItemClickListener(this::openRoutineDetail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same guard as onViewCreated; releases all video players and drops the adapter's
        // references to the destroyed list.
        if (::adapter.isInitialized) adapter.detachFromRecycler()
    }

    companion object {
        const val KEY_ROUTINES: String = "routines"

        /**
         * Routines may be null; the dialog is still shown and then dismisses itself in onCreate if
         * the list arrives null or empty.
         */
        fun show(fragmentManager: FragmentManager, routines: List<RoutineDay>?) {
            val fragment: CurrentDayRoutinesDialog = CurrentDayRoutinesDialog()
            withArguments(fragment, KEY_ROUTINES to parcel.ParcelableWrapper.wrap(routines))
            fragment.show(fragmentManager, CurrentDayRoutinesDialog::class.java.simpleName)
        }
    }
}
