package de.gartenex.healthconnect

import v0.b_2
import v0.d_2
import v0.q_2

/**
 * Null, a missing value and 0.0 all map to 0F.
 */
internal fun q_2?.toFloatOrZero(): Float =
	this?.b()?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F

internal fun d_2?.toFloatOrZero(): Float =
	this?.b()?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F

internal fun b_2?.toFloatOrZero(): Float =
	this?.g()?.run { if (this == 0.0 ) 0F else this.toFloat() } ?: 0F
