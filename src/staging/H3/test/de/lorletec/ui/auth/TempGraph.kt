package de.lorletec.ui.auth

import app.di.AppInjector

/** TEMPORARY (until AuthService is promoted with its AppInjector lines): registers the sign-in services. */
object TempGraph {
    @Suppress("UNCHECKED_CAST")
    fun ensure() {
        val provide = AppInjector::class.java.getDeclaredMethod("provide", Class::class.java, javax.inject.Provider::class.java)
        provide.isAccessible = true
        fun <T> p(c: Class<T>, f: () -> T) { if (!AppInjector.provides(c)) provide.invoke(null, c, javax.inject.Provider { f() }) }
        fun <T> g(c: Class<T>): T = AppInjector.get(c)
        p(device.DeviceManager::class.java) { de.lorletec.core.api.service.DevicesService(g(de.lorletec.core.api.interfaces.DeviceApi::class.java), g(de.lorletec.core.settings.AppSettings::class.java)) }
        p(app.web.DeviceUuid::class.java) { app.web.DeviceUuid(g(android.content.Context::class.java)) }
        p(de.lorletec.core.api.service.PoiService::class.java) { de.lorletec.core.api.service.PoiService() }
        p(de.lorletec.core.settings.SettingsManager::class.java) { de.lorletec.core.settings.SettingsManager() }
        p(de.lorletec.core.api.service.AuthService::class.java) {
            de.lorletec.core.api.service.AuthService(g(android.content.Context::class.java),
                g(de.lorletec.core.api.interfaces.AuthApi::class.java), g(de.lorletec.core.api.service.AuthServiceFitness::class.java),
                g(de.lorletec.core.api.interfaces.ShopApi::class.java), g(de.lorletec.core.api.service.AdService::class.java),
                g(app.popup.AdPopupManager::class.java), g(de.lorletec.core.api.interfaces.ProjectApi::class.java),
                g(de.lorletec.core.api.interfaces.RefreshTokenApi::class.java), g(de.lorletec.core.api.interfaces.ProfileApi::class.java),
                g(device.DeviceManager::class.java), g(pusher.PusherClient::class.java),
                g(de.lorletec.core.settings.AuthDataStore::class.java), g(app.api.ApiRequestInterceptor::class.java),
                g(de.lorletec.core.settings.AppSettings::class.java), g(prefs.PrefsDatabase::class.java),
                g(app.brand.Analytics::class.java), g(app.web.DeviceUuid::class.java), g(app.contracts.SessionState::class.java),
                g(de.lorletec.core.api.service.PoiService::class.java), g(de.lorletec.core.api.interfaces.IntegrationsApi::class.java),
                g(de.lorletec.core.api.interfaces.HealthApi::class.java))
        }
        p(app.contracts.ApiErrorHandler::class.java) { g(de.lorletec.core.api.service.AuthService::class.java) }
    }
}
