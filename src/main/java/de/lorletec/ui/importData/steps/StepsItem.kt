/*
 * Holds one steps page's title, its entries and their summed steps.
 */
package de.lorletec.ui.importData.steps

import app.health.HcSteps

class StepsItem(val title: String) {
    var total: Long = 0
    var entries : List<HcSteps>? = null
}
