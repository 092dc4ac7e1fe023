package ftms

import com.google.gson.Gson

/**
 * One reading of a fitness machine (FTMS indoor bike data, 0x2AD2); fields a packet does not carry stay null.
 */
data class TrackData(
    var speed: Float? = null,
    var cadence: Float? = null,
    var distance: Int? = null,
    var resistance: Int? = null,
    var power: Int? = null,
    var calories: Int? = null,
    var heartRate: Int? = null,
) {
    /** Takes over every field the other reading carries. */
    fun merge(other: TrackData) {
        other.speed?.let { speed = it }
        other.cadence?.let { cadence = it }
        other.distance?.let { distance = it }
        other.resistance?.let { resistance = it }
        other.power?.let { power = it }
        other.calories?.let { calories = it }
        other.heartRate?.let { heartRate = it }
    }

    fun toJson(): String = Gson().toJson(this)

    companion object {
        private fun u8(d: ByteArray, i: Int) = if (i < d.size) d[i].toInt() and 0xFF else 0
        private fun u16(d: ByteArray, i: Int) = u8(d, i) or (u8(d, i + 1) shl 8)
        private fun s16(d: ByteArray, i: Int) = u16(d, i).toShort().toInt()

        /** Parses an indoor bike data value: flags, then the fields the flags name. */
        @JvmStatic
        fun parse(data: ByteArray?): TrackData? {
            if (data == null || data.size < 2) return null
            val flags = u16(data, 0)
            var i = 2
            val t = TrackData()
            if (flags and 0x1 == 0) { t.speed = u16(data, i) / 100f; i += 2 }
            if (flags and 0x2 != 0) i += 2
            if (flags and 0x4 != 0) { t.cadence = u16(data, i) / 2f; i += 2 }
            if (flags and 0x8 != 0) i += 2
            if (flags and 0x10 != 0) { t.distance = u16(data, i) or (u8(data, i + 2) shl 16); i += 3 }
            if (flags and 0x20 != 0) { t.resistance = s16(data, i); i += 2 }
            if (flags and 0x40 != 0) { t.power = s16(data, i); i += 2 }
            if (flags and 0x80 != 0) i += 2
            if (flags and 0x100 != 0) { t.calories = u16(data, i); i += 5 }
            if (flags and 0x200 != 0) { t.heartRate = u8(data, i) }
            return t
        }
    }
}
