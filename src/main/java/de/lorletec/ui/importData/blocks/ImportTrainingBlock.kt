/*
 * Shows the training-history part of the import screen, switching between a summary layout and an
 * import-training button. The constructor hands BaseBlock the import entry layout and training
 * content id, and passes a TrainingHistoryController its own callbacks. Those callbacks hide the
 * summary and show the button on start, then forward every call to the caller's callbacks.
 * showContent does the reverse and registers the controller, and each emission of the
 * activity-scoped view model asks for the exercise history again.
 */
package de.lorletec.ui.importData.blocks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.util2.ViewUtils
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.home.blocks.training.ObservableFlagViewModel
import de.lorletec.ui.home.blocks.training.AddExerciseDialog as TrainingDialog
import de.lorletec.ui.home.blocks.training.TrainingHistoryController
import de.lorletec.ui.importData.blocks.BaseBlock.BlockCallbacks

class ImportTrainingBlock(private val fragment: Fragment,
                               prefs: AppSettings,
                               settings: SessionState,
                               group: ViewGroup?,
                               inflater: LayoutInflater?,
                               callback: BlockCallbacks, textView: TextView?, imageView: ImageView?)
    : BaseBlock(fragment.resources, prefs, 0,
        settings, group, inflater, R.layout.import_entry, R.id.import_entry_train_content,
        null, textView, imageView) {

    private var contentView: View? = null
    private var importTrainingButton: View? = null

    private val viewModel by fragment.activityViewModels<ObservableFlagViewModel>()
    /**
     * The anonymous callback only changes visibility on onStart; the other three methods pass
     * straight through to callback, so the caller sees every controller event.
     */
    private val trainingContent = TrainingHistoryController(fragment, container, settings, object : BlockCallbacks {
        override fun onStart() {
            ViewUtils.hide(contentView)
            ViewUtils.show(importTrainingButton)
            callback.onStart()
        }

        override fun onSecondaryAction() {
            callback.onSecondaryAction()
        }

        override fun onPrimaryAction() {
            callback.onPrimaryAction()
        }

        override fun onDismiss() {
            callback.onDismiss()
        }
    })

    /**
     * Because the view model is activity-scoped, another fragment of the same activity can change
     * it, and each emission makes the controller request the exercise history again.
     */
    init {
        viewModel.observe(fragment) {
            trainingContent.requestExercisesHistory()
        }
    }

    /**
     * When view is null both fields stay null, so the later show and hide calls get null views.
     */
    override fun bindViews(view: View?) {
        super.bindViews(view)
        contentView = view?.findViewById(R.id.summary_data_layout)
        importTrainingButton = view?.findViewById(R.id.import_training_button)
    }

    /**
     * Rendering is left entirely to the controller; this block only switches view visibility.
     */
    override fun updateContent() {
        trainingContent.showOnActivity()
    }

    /**
     * The child fragment manager ties the dialog to this fragment's lifecycle, not to the
     * activity.
     */
    fun showTrainingDialog() {
        TrainingDialog.show(fragment.childFragmentManager)
    }

    /**
     * This reverses what onStart does in the controller callback, then registers the controller so
     * it can deliver history.
     */
    fun showContent() {
        ViewUtils.show(contentView)
        ViewUtils.hide(importTrainingButton)
        trainingContent.register()
    }
}
