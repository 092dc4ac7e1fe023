package de.gartenex.healthconnect

/**
 * Thrown when a Health Connect import runs without the needed permissions.
 */
class HealthConnectPermissionException(message: String?) : Exception(message)
