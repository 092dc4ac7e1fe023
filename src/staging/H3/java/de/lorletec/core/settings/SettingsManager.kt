package de.lorletec.core.settings // SCRATCH
class SettingsManager {
 fun loadProfileState(profile: de.lorletec.core.model.user.Profile? = null, profileId: String? = null, notifyChanges: Boolean = true, applyPrefs: Boolean = true, updateServer: Boolean = false): ProfileUpdateState = ProfileUpdateState() }
