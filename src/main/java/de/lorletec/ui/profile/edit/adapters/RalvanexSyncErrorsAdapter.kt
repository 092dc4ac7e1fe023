/*
 * Shows a header row followed by one red, left-aligned text row for each non-empty validation
 * error in a sync-errors result. onAttachContext starts the list with only the header.
 * setSyncErrors rebuilds the list from scratch, adds the contact, address, master and payment
 * errors in that order, and then refreshes the view. Each error row is a SyncErrorItem that writes
 * its text into the holder's label view when bound.
 */
package de.lorletec.ui.profile.edit.adapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileEditAdapter.BaseHolder
import app.forms.FormField
import app.forms.ListItem
import models.SyncErrorsResult
import app.contracts.SessionState
import validation.ValidationError

class RalvanexSyncErrorsAdapter(context: Context?, settings: SessionState, profile: UserProfile?, userSettings: AppSettings?)
    : ProfileEditAdapter(context, profile, settings.getAccountSettings(), userSettings) {

    private val session = settings

    override fun onAttachContext(context: Context?) {
        items = ArrayList()
        addItemWithResource(FormField.header, R.string.ralvanex_sync_errors)
    }

    fun setSyncErrors(data: SyncErrorsResult?) {
        // A null result leaves the current rows in place and triggers no refresh.
        data ?: return

        // The list is replaced rather than appended to, so repeated calls do not stack duplicate
        // rows under the header.
        items = ArrayList()
        addItemWithResource(FormField.header, R.string.ralvanex_sync_errors)

        addErrorItem(data.contact)
        addErrorItem(data.address)
        addErrorItem(data.master)
        addErrorItem(data.payment)

        notifyDataSetChanged()
    }

    private fun addErrorItem(error: ValidationError?) {
        // A null error, null text or empty text adds no row. For example, an empty contact error
        // and a payment error "x" give the header plus one row.
        if (error?.error?.isNotEmpty() == true) {
            items.add(SyncErrorItem(error, FormField.text_centered))
        }
    }

    class SyncErrorItem(private val error: ValidationError?, type: FormField) : ListItem<String>(type) {

        override fun bind(holder: BaseHolder?): Boolean {
            // If the holder or its label is null, nothing is set, but bind still returns true.
            val vh = holder?.labelView
            vh?.text = error?.error
            vh?.gravity = Gravity.LEFT or Gravity.START
            vh?.setTextColor(Color.RED)
            return true
        }
    }
}
