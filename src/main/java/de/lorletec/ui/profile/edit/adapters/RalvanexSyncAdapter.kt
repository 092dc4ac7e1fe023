package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.text.Html
import app.contracts.SessionState
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileFieldSource
import app.forms.FormField
import app.forms.ListItem

/**
 * Rows are built when a context is attached: the explanation first, then the sync switch.
 */
class RalvanexSyncAdapter(context: Context?, settings: SessionState, profile: UserProfile?, prefs: AppSettings?) :
        ProfileEditAdapter(context, profile, settings.imageLoader(), prefs) {

    private val settings5: SessionState = settings

    override fun onAttachContext(context: Context?) {
        // The list is replaced on every attach, so a repeated attach does not duplicate rows.
        mItems = ArrayList<ListItem<Any?>>()

        // the explanation text is rendered from the field's HTML title
        addItemWithOptions(FormField.ralvanex_sync_explaination, object : ProfileFieldSource {
            override fun getCharSequence(type: FormField): CharSequence {
                return Html.fromHtml(type.getTitle(context))
            }
        })
        addItem(FormField.ralvanex_sync)
    }
}
