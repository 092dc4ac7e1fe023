package de.lorletec.common.model

/**
 * A beacon as the workout page or the server describes it; the BLE service searches it by its
 * address.
 */
class BeaconJson {
    var mac: String? = null
    var name: String? = null
    /** The beacon's id; it holds the MAC of the device it stands for. */
    var uuid: String = ""

    override fun toString(): String = name ?: mac ?: ""
}
