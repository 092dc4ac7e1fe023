package de.lorletec.core.settings // SCRATCH
class SettingsManager { class R { fun editor(): android.content.SharedPreferences.Editor? = null }
 fun saveProfile(p: de.lorletec.core.model.user.Profile, storeLocally: Boolean, notifyChange: Boolean): R = R() }
