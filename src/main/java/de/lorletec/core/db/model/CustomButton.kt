/*
 * Derives a menu button's label, URL and enabled flag once, at construction, from the brand
 * configuration. When the own-service flag is set, the button is always enabled and a token
 * parameter is appended to the service URL; otherwise it is enabled only when a menu URL exists. A
 * missing title falls back to a fixed label.
 */
package de.lorletec.core.db.model

import app.brand.BrandThemeController
import app.contracts.PreferenceStore
import app.web.ApiEndpoints

class CustomButton(configuration: BrandThemeController, prefs: PreferenceStore) {
    var isEnabled: Boolean = false
        private set
    private var labelText: String? = null
    private var urlText: String? = null

    init {
        if (configuration.isOwnServiceUrl) {
            labelText = configuration.menuTitle
            if (labelText.isNullOrEmpty()) {
                labelText = "Custom button"
            }
            isEnabled = true
            urlText = ApiEndpoints.appendTokenParam(configuration.serviceUrl, prefs)
        } else {
            isEnabled = !configuration.menuUrl.isNullOrEmpty()
            if (isEnabled) {
                labelText = configuration.menuTitle
                if (labelText.isNullOrEmpty()) {
                    labelText = "Custom button"
                }
                urlText = configuration.menuUrl
            }
        }
    }

    /**
     * Returns an empty string for a disabled button, because no label was set on that path.
     */
    fun label(): String = labelText ?: ""

    fun url(): String = urlText ?: ""
}
