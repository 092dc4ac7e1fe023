/*
 * Shows a sync button row. Tapping it tints and disables the button, then runs the sync job. When
 * the job ends, the button is restored by stopping any animated icon, clearing the icon and
 * enabling the button again. The job's result callback shows a long confirmation toast.
 */
package de.lorletec.ui.profile.edit.ralvanex

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.lorletec.R
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.adapters.RalvanexSyncAdapter
import app.util.showLongToast
import app.forms.FormField
import app.forms.ListItem
import ralvanex.jobs.RalvanexSyncJob
import app.util2.ButtonStyleUtils

class SyncFragment : ProfileEditBaseFragment() {

    override fun getTitle() = "Sync with Ralvanex"

    override fun onCreate(state: Bundle?) {
        // The flag is cleared before super.onCreate so the base class sees it during creation.
        menuEnabled = false
        super.onCreate(state)
    }

    override fun initAdapter() {
        dataSource = RalvanexSyncAdapter(activity, settings, profile, userSettings)
    }

    override fun onItemClick(item: ListItem<*>?, position: Int, view: View?, holder: RecyclerView.ViewHolder?) {
        // Only rows of type ralvanex_sync react; a null item or any other type falls through to
        // the empty branch.
        when (item?.type) {
            FormField.ralvanex_sync -> {
                // show loading state on the button
                (view as MaterialButton).let {
                    // The tint is computed from the button's own default text color, so it follows
                    // the current style.
                    ButtonStyleUtils.applyTint(it, ButtonStyleUtils.tintFor(it.context, it.textColors.defaultColor))
                    // Disabling the button stops a second sync from starting while one is still
                    // running.
                    it.isEnabled = false
                }
                RalvanexSyncJob(this)
                        .setOnEndUi {
                            // stop the animation
                            (view as MaterialButton).let {
                                // The icon may be a static drawable or null, so stop is called
                                // only on an Animatable.
                                if (it.icon is Animatable) {
                                    (it.icon as Animatable).stop()
                                }
                                // The icon is cleared after the animation stops, so the button
                                // returns to a plain look before it is enabled again.
                                it.icon = null
                                it.isEnabled = true
                            }
                        }
                        .runWithCallback {
                            showLongToast(R.string.ralvanex_sync_msg)
                        }
            }
            else -> {}
        }
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        // The argument is ignored and false is always passed up.
        super.setHasOptionsMenu(false)
    }
}
