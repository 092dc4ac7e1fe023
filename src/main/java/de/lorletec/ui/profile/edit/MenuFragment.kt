/*
 * Base for profile-edit screens that skip profile loading and control the save menu item's
 * visibility directly.
 */
package de.lorletec.ui.profile.edit

import android.view.Menu
import de.lorletec.R
import app.util.showLongToast

abstract class MenuFragment: ProfileEditBaseFragment() {

    override fun loadProfile() {
    }

    fun setSaveMenuVisible(visible: Boolean) {
        saveMenuItem.isVisible = visible
    }

    /** Edits that differ from the stored values show the save action. */
    fun setHasChanges(changed: Boolean) = setSaveMenuVisible(changed)

    fun setChanged(changed: Boolean) = setSaveMenuVisible(changed)

    protected fun showLongToastAndFinish() {
        showLongToast(this, R.string.profile_saved)
        finishEditing()
    }

    /**
     * Each menu preparation hides save again, so callers must show it afterwards through
     * setSaveMenuVisible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        saveMenuItem.isVisible = false
    }
}
