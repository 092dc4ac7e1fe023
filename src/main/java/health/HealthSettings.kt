package health

/**
 * Which values a health data source may import. Health Connect always imports the duration.
 */
interface HealthSettings : ImportSettings {
    fun isSportTypeEnabled(): Boolean
    fun isStepsEnabled(): Boolean
    fun isHeartRateEnabled(): Boolean
    fun isDistanceEnabled(): Boolean
    fun isSpeedEnabled(): Boolean
    fun isCaloriesEnabled(): Boolean
    fun isAvailable(): Boolean

    override fun sportType() = isSportTypeEnabled()
    override fun steps() = isStepsEnabled()
    override fun heartRate() = isHeartRateEnabled()
    override fun distance() = isDistanceEnabled()
    override fun speed() = isSpeedEnabled()
    override fun calories() = isCaloriesEnabled()
    override fun duration() = true
}
