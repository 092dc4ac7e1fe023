package projectstate

import app.contracts.SessionState
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore

/** The personal data export needs a signed-in account with a stored profile. */
fun SessionState.canDownloadGDPR(prefs: AppSettings, authDataStore: AuthDataStore): Boolean =
    isLoggedIn && authDataStore.isAuthorized && !prefs.getProfileId().isNullOrEmpty()
