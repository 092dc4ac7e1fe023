/*
 * Plugs a training-specific adapter into the shared profile-edit fragment base, titled "Training".
 */
package de.lorletec.ui.profile.edit

import androidx.fragment.app.activityViewModels
import de.lorletec.ui.profile.edit.adapters.TrainingAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel

class TrainingFragment : ProfileEditBaseFragment() {

    /**
     * activityViewModels scopes this to the host activity, so sibling fragments there share the
     * same edit state.
     */
    private val viewModel: ProfileEditViewModel by activityViewModels()

    override fun initAdapter() {
        // Fills the inherited dataSource with the shared view model and inherited profile and
        // settings.
        dataSource = TrainingAdapter(context, viewModel, profile, settings, userSettings)
    }

    override fun getTitle() = "Training"

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        // this screen never shows an options menu
        super.setHasOptionsMenu(false)
    }
}
