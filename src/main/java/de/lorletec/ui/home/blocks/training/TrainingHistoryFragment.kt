/*
 * Shows the set history of one completed exercise. The exercise is read lazily from the arguments
 * under "KEY_EXERCISE" and unwrapped with ParcelableWrapper. It is passed, together with a unit
 * suffix for the header, to TrainingHistoryListAdapter, which is bound to historyList in
 * onViewCreated.
 */
package de.lorletec.ui.home.blocks.training

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import de.lorletec.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import de.lorletec.databinding.FragmentTrainingHistoryBinding
import de.lorletec.ui.base.BaseFragment
import recycler.FieldViewAdapter
import parcel.ParcelableWrapper

class TrainingHistoryFragment : BaseFragment<FragmentTrainingHistoryBinding>() {
    companion object

    private lateinit var recyclerAdapter: FieldViewAdapter<Pair<String, String>, TrainingHistoryListAdapter.ViewHolder>


    /**
     * Evaluated once on first access. It throws if the fragment has no arguments, or if the
     * unwrapped object is missing or not a CompletedExerciseParcelable.
     */
    private val exerciseArgs by lazy {
        val bundle: Bundle = requireArguments()
        ParcelableWrapper.unwrap(
            BundleCompat.getParcelable(
                bundle,
                "KEY_EXERCISE",
                Parcelable::class.java
            )
        ) as CompletedExerciseParcelable
    }

    private fun getExercise(): CompletedExerciseParcelable {
        return exerciseArgs
    }

    override fun getTitle() = "Training History List"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentTrainingHistoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds a header suffix of the form " (W | R)", where W and R are the weight and reps
        // unit strings.
        val suffix = " (" + getString(R.string.menu_weight_with_unit) + " | " + getString(R.string.menu_reps_unit_with_unit) + ")"

        val adapter = TrainingHistoryListAdapter(getExercise(), suffix)
        recyclerAdapter = FieldViewAdapter(binding.historyList, adapter)

    }
}
