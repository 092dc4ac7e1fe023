/*
 * Builds the ordered list of string-resource ids for the profile-editing menu. An entry is added
 * only when session feature flags, the profile's flagged state or app settings allow it. The init
 * block injects settings, prefs and authDataStore before calling attachContext, which reads all
 * three. The custom-button entry takes its text from customButtonSettings rather than from its
 * string resource. Each created button gets the customization's style when one is defined.
 */
package de.lorletec.ui.profile.edit.main

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.core.db.model.CustomButton
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.profile.edit.ProfileMenuAdapter
import app.di.AppInjector
import projectstate.canDownloadGDPR

class ProfileEditMenu(context: Context, userProfile: UserProfile) : ProfileMenuAdapter(userProfile) {

    /**
     * These lateinit fields are filled by AppInjector.inject; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: SessionState
    lateinit var prefs: AppSettings
    lateinit var authDataStore: AuthDataStore

    /**
     * Set on every attachContext call; resolveText reads it, so it must be set before any text is
     * resolved.
     */
    lateinit var customButtonSettings: CustomButton

    init {
        // Injection must come first, because attachContext reads the injected fields at once.
        AppInjector.inject(this, context)
        attachContext(context)
    }

    /**
     * Hidden entries are never stored, so positions in items count only the visible entries.
     */
    private fun addItem(@StringRes text: Int, show: Boolean = true) {
        if (!show) return
        items.add(text)
    }

    override fun attachContext(context: Context) {
        val enableRalvanex = settings.features().enableRalvanex()
        customButtonSettings = settings.customization().customButtonSettings(prefs) as CustomButton
        // A new list on each call means re-attaching rebuilds the menu rather than appending
        // duplicates.
        items = ArrayList()
        addItem(R.string.profile_edit_account)
        // The public-profile entry appears only for a flagged profile.
        addItem(R.string.profile_edit_public_profile, getProfile().flagged)
        addItem(R.string.profile_edit_customer_program)
        addItem(R.string.profile_edit_auth)
        // Membership appears when Ralvanex is enabled or membership is switched on separately.
        addItem(R.string.profile_edit_membership, enableRalvanex || settings.isMembershipEnabled())
        addItem(R.string.profile_edit_gdpr_export, settings.canDownloadGDPR(prefs, authDataStore))
        addItem(R.string.profile_edit_privacy_settings, settings.isPrivacySettingsEnabled())
        addItem(R.string.profile_edit_custom_button, customButtonSettings.isEnabled)
        addItem(R.string.privacy)
        addItem(R.string.terms)
        addItem(R.string.disclaimer, false)
        addItem(R.string.gtu, false)
        // Account deletion is offered only when Ralvanex is enabled.
        addItem(R.string.profile_edit_delete_account, enableRalvanex)
    }

    /**
     * Only the custom-button id gets the configured label; a null id or any other id falls through
     * to the base adapter's text.
     */
    override fun resolveText(holder: ProfileMenuAdapter.ItemViewHolder, id: Int?): CharSequence? {
        if (id != null && R.string.profile_edit_custom_button == id) {
            return customButtonSettings.label()
        }
        return super.resolveText(holder, id)
    }

    override fun isItemDisabled(id: Int?): Boolean {
        // True only for the restricted entry on a profile that is not flagged; a null id is never
        // disabled.
        return !getProfile().flagged && id != null && R.string.profile_edit_restricted == id
    }

    override fun onButtonCreated(view: View) {
        // When no button style is defined, the view is left unchanged.
        if (settings.customization().hasButtonStyle()) {
            settings.customization().applyButtonStyle(view.context, view)
        }
    }
}
