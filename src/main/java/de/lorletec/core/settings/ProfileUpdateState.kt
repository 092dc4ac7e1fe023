/*
 * Mutable result of SettingsManager.loadProfileState: the fetched profile, the preferences editor
 * collecting its writes, and which parts changed.
 */
package de.lorletec.core.settings

import android.content.SharedPreferences
import de.lorletec.core.model.user.Profile

class ProfileUpdateState {
    var profile: Profile? = null
    var editor: SharedPreferences.Editor? = null
    var membershipChanged: Boolean = false
    var gymChanged: Boolean = false
    var professionalChanged: Boolean = false
}
