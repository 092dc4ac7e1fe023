/*
 * Convert nullable Health Connect unit values to Float in km/h, meters and kilocalories, mapping
 * both null and 0.0 to 0F so that absent aggregates read as zero.
 */
package de.gartenex.healthconnect

import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Velocity

internal fun Velocity?.toFloatOrZero(): Float =
	this?.inKilometersPerHour?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F

internal fun Length?.toFloatOrZero(): Float =
	this?.inMeters?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F

internal fun Energy?.toFloatOrZero(): Float =
	this?.inKilocalories?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F
