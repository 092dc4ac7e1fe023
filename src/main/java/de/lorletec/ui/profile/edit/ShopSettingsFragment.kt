/*
 * Shows shop settings through a ShopAdapter that receives this fragment, the activity-scoped
 * ProfileEditViewModel, the configuration, userSettings and profile.
 */
package de.lorletec.ui.profile.edit

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import de.lorletec.ui.profile.edit.adapters.ShopAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel

class ShopSettingsFragment : ProfileEditBaseFragment() {

    private val viewModel by activityViewModels<ProfileEditViewModel>()

    override fun initAdapter() {
        dataSource = ShopAdapter(this, viewModel, session.configuration(), userSettings, profile)
    }

    override fun getScreenTitle(): String {
        return "Shop settings"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so this screen ends up without an options menu.
        setHasOptionsMenu(false)
    }
}
