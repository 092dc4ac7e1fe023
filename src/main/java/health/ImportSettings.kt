package health

/** Which values of an imported workout are sent to the server. */
interface ImportSettings {
    fun sportType(): Boolean
    fun steps(): Boolean
    fun heartRate(): Boolean
    fun distance(): Boolean
    fun speed(): Boolean
    fun calories(): Boolean
    fun duration(): Boolean
}
