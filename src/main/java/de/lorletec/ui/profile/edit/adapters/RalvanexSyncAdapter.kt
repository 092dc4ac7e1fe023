/*
 * Holds the two rows of the Ralvanex sync section, the explanation and the sync row, which are
 * built when onAttachContext runs.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import app.contracts.SessionState
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import app.forms.FormField
import app.forms.ListItem

class RalvanexSyncAdapter(context: Context?, settings: SessionState, profile: UserProfile?, prefs: AppSettings?) :
        ProfileEditAdapter(context, profile, settings.imageLoader(), prefs) {

    private val session: SessionState = settings

    override fun onAttachContext(context: Context?) {
        // A fresh list is assigned, so repeated attaches do not duplicate the two rows; the
        // explanation is added first so it appears above the sync row.
        mItems = ArrayList<ListItem<Any?>>()

        // the explanation is the row's title
        addItem(FormField.ralvanex_sync_explaination)
        addItem(FormField.ralvanex_sync)
    }
}
