/*
 * Builds the hub's rows at creation. Injection fills settings and prefs, then attachContext reads
 * the custom button settings and adds the rows in display order. resolveText labels the custom row
 * from those settings, and onButtonCreated styles button rows when the customization has a button
 * style.
 */
package de.lorletec.ui.profile.edit.main

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.contracts.SessionState
import app.di.AppInjector
import de.lorletec.R
import de.lorletec.core.db.model.CustomButton
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileMenuAdapter

/**
 * The rows of the profile editor hub, as string ids: the ids EditProfileActivity's click handler
 * opens. The "Details" row is the project's custom button and is listed only while that is enabled.
 */
class EditProfileMainListAdapter(context: Context, userProfile: UserProfile) : ProfileMenuAdapter(userProfile) {

    lateinit var settings: SessionState
    lateinit var prefs: AppSettings

    lateinit var customButtonSettings: CustomButton

    init {
        // This must come before attachContext, which reads settings and prefs; reading those
        // lateinit fields while unset would throw.
        AppInjector.inject(this, context)
        attachContext(context)
    }

    private fun addItem(@StringRes text: Int, show: Boolean = true) {
        if (show) items.add(text)
    }

    override fun attachContext(context: Context) {
        // The cast throws if the customization returns anything other than a CustomButton.
        customButtonSettings = settings.customization().customButtonSettings(prefs) as CustomButton
        // A fresh list is created on each call, so calling attachContext again rebuilds the rows
        // instead of appending to them.
        items = ArrayList()
        addItem(R.string.intent_manage_profile_subscription)
        addItem(R.string.intent_membership)
        addItem(R.string.community_settings)
        addItem(R.string.intent_training)
        addItem(R.string.intent_integrations)
        addItem(R.string.profile_professional)
        addItem(R.string.profile_subscription)
        addItem(R.string.profile_booking)
        addItem(R.string.intent_pending_changes)
        addItem(R.string.intent_sync)
        addItem(R.string.intent_sync_errors)
        // There are thirteen rows with the custom button enabled and twelve without it.
        addItem(R.string.info_details, customButtonSettings.isEnabled)
        addItem(R.string.privacy)
    }

    override fun resolveText(holder: ProfileMenuAdapter.ItemViewHolder, id: Int?): CharSequence? {
        // The custom button's label comes from its settings.
        if (id != null && R.string.info_details == id) {
            return customButtonSettings.label()
        }
        return super.resolveText(holder, id)
    }

    override fun onButtonCreated(view: View) {
        // Without a button style, the view keeps its layout's look.
        if (settings.customization().hasButtonStyle()) {
            settings.customization().applyButtonStyle(view.context, view)
        }
    }
}
