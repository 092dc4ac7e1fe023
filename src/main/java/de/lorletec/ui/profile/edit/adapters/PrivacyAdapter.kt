/*
 * Builds the privacy section of profile editing on top of PrivacySettingsAdapter and ties four
 * switch rows to flags on the shared UserProfile. buildOptions decides which rows appear and in
 * what order. onBindSwitch reads profile values into the switches, and setCheckedValue writes
 * toggles back into the same profile object. Taps on link-style rows are not handled here: after
 * hiding the keyboard, they are posted to activityCommands as the row's FormField.
 */
package de.lorletec.ui.profile.edit.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import app.contracts.ItemStyle
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.ProfileEditAdapter.BaseHolder
import de.lorletec.ui.profile.edit.ProfileEditAdapter.SwitchHolder
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import app.forms.FormField
import app.forms.ListItem
import app.profile2.PrivacySettingsAdapter
import app.util2.UiUtils

class PrivacyAdapter(
    lifecycleOwner: ComponentActivity?, activityCommands: ProfileEditViewModel,
    style: ItemStyle?, profile: UserProfile?, settings: AppSettings?, filter: Boolean
) : PrivacySettingsAdapter(lifecycleOwner, style, profile, settings, filter) {

    private val activityCommands: ProfileEditViewModel = activityCommands

    override fun buildOptions(context: Context) {
        super.buildOptions(context)

        // This replaces any list that super.buildOptions filled, so the rows shown come only from
        // the calls below, in call order.
        items = ArrayList<ListItem<Any>>()

        addItem(FormField.account_hide)
        addItem(FormField.paricipate_fn_scoring)

        addItem(FormField.show_profile_in_gym)
        addItem(FormField.show_gym_in_profile)

        addItem(FormField.privacy_allow_publish)
        addItemWithFlag(FormField.privacy_facebook_allow_gdpr, gdprEnabled)
        addItem(FormField.privacy_activity_log)
        addItem(FormField.privacy_info_about_personal_data)
        addItem(FormField.privacy_export_personal_data)
        addItem(FormField.privacy_policy)
        addItem(FormField.account_blocked)
        // The gym data row is flagged by whether the profile's studioId is neither null nor empty.
        addItemWithFlag(FormField.privacy_gym_data, !profile.fitnessFacility.studioId.isNullOrEmpty())
        // The hint is null for every language except "sv", so only those profiles get the
        // formatted consent text.
        addItemWithHint(FormField.marketing_consent_privacy, null, marketingConsentText)
        addItem(FormField.ai_consent_privacy)
        // This is checked only when the list is built; toggling ai_consent_privacy later updates
        // the profile but does not add or remove the dashboard row here.
        if (profile.has_ai_profiling) {
            addItem(FormField.ai_privacy_dashboard)
        }

        addItemWithResource(FormField.header, R.string.contract_settings)
        addItem(FormField.privacy_google_analytics)
        addItem(FormField.privacy_cloudinary_explaination)
        addItem(FormField.delete_account)
    }

    override fun onBindSwitch(holder: SwitchHolder, item: ListItem<Any>, pos: Int) {
        // The base class binds first, then the four profile-backed switches get their current
        // values; other switch types keep whatever super bound.
        super.onBindSwitch(holder, item, pos)
        when (item.type) {
            FormField.show_profile_in_gym -> {
                holder.bindSwitchValue(profile.show_profile_in_gym, item)
            }
            FormField.show_gym_in_profile -> {
                holder.bindSwitchValue(profile.show_gym_in_profile, item)
            }
            FormField.marketing_consent_privacy -> {
                holder.bindSwitchValue(profile.marketingConsent, item)
            }
            FormField.ai_consent_privacy -> {
                holder.bindSwitchValue(profile.has_ai_profiling, item)
            }
            else -> {}
        }
    }

    override fun onItemClick(item: ListItem<Any>, pos: Int, view: View, holder: BaseHolder) {
        // The context must be an Activity, or this cast throws ClassCastException before any click
        // is handled.
        UiUtils.hideKeyboard(context as Activity)

        // Only these six types are forwarded, each posted as the same FormField that matched; taps
        // on any other row do nothing here.
        when (item.type) {
            FormField.account_blocked -> {
                activityCommands.post(FormField.account_blocked)
            }
            FormField.privacy_activity_log -> {
                activityCommands.post(FormField.privacy_activity_log)
            }
            FormField.privacy_policy -> {
                activityCommands.post(FormField.privacy_policy)
            }
            FormField.privacy_info_about_personal_data -> {
                activityCommands.post(FormField.privacy_info_about_personal_data)
            }
            FormField.privacy_export_personal_data -> {
                activityCommands.post(FormField.privacy_export_personal_data)
            }
            FormField.ai_privacy_dashboard -> {
                activityCommands.post(FormField.ai_privacy_dashboard)
            }
            else -> {}
        }
    }

    override fun setCheckedValue(item: ListItem<Any>?, pos: Int, value: Boolean) {
        // Super runs before the null check, so a null item reaches the base class first and then
        // throws NullPointerException at item!!.
        super.setCheckedValue(item, pos, value)
        when (item!!.type) {
            FormField.show_profile_in_gym -> {
                profile.show_profile_in_gym = value
            }
            FormField.show_gym_in_profile -> {
                profile.show_gym_in_profile = value
            }
            FormField.marketing_consent_privacy -> {
                profile.marketingConsent = value
            }
            FormField.ai_consent_privacy -> {
                profile.has_ai_profiling = value
            }
            else -> {}
        }
    }

    // Only Swedish profiles get the opt-out text inserted into the consent description
    private val marketingConsentText: String? get() {
        // The comparison is null-safe, so a null language returns null. For "sv", the consent
        // description is used as a format pattern with the opt-out text as its only argument.
        if ("sv" == profile.language) {
            val optOut = getString(R.string.marketingConsentNLFOptOut)
            val info = getString(FormField.marketing_consent_privacy.descrRes)
            return String.format(info, optOut)
        }
        return null
    }
}
