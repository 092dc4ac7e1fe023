package health

/**
 * Which values a health data source may import.
 */
interface HealthSettings {
    fun isSportTypeEnabled(): Boolean
    fun isStepsEnabled(): Boolean
    fun isHeartRateEnabled(): Boolean
    fun isDistanceEnabled(): Boolean
    fun isSpeedEnabled(): Boolean
    fun isCaloriesEnabled(): Boolean
    fun isAvailable(): Boolean
}
