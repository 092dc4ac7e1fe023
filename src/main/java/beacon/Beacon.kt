package beacon

/** A beacon seen in a BLE scan. */
class Beacon(val mac: String, val rssi: Int)
