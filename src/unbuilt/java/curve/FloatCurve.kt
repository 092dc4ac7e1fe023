package curve

import chartdata.MultiValuePoint

/**
 * Adds no members; steps and value pass straight to MultiValuePoint.
 */
class FloatCurve(steps: Float, value: FloatArray) : MultiValuePoint(steps, value)
