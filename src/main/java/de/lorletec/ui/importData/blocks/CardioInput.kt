package de.lorletec.ui.importData.blocks

import app.heartrate.HrSnapshot

/**
 * Values of a manual cardio training, posted by CardioExerciseDialog: type 0 submits, type 1
 * cancels, type 2 tells that the training was saved (the dialog closes on it). A manual entry
 * has no heart rate samples: as a snapshot it is empty and carries only its duration (milliseconds).
 */
class CardioInput(val type: Int) : HrSnapshot {
    var isCardio = false
    /** minutes */
    var duration = 0L
    var calories = 0
    /** km/h */
    var speed = 0F
    /** seconds per kilometre */
    var pace = 0
    var completed = type == 2

    fun isCompleted() = completed

    /** Posted by the activity card's dialog (isCardio), else by the sport type picker's. */
    val forActivity: Boolean
        get() = isCardio

    val isConfirmed: Boolean
        get() = type == 0

    val isCancelled: Boolean
        get() = type == 1

    /** Type 3: the recorded values are to be dropped. */
    val isReset: Boolean
        get() = type == 3

    override fun isEmpty() = true

    override fun getSampleCount() = 0

    override fun getAverage() = 0f

    override fun getMinValue() = 0f

    override fun getMaxValue() = 0f

    override fun getBpm() = 0

    override fun getPayload(): Any = emptyList<Int>()

    override fun getTimestamp() = duration * 60_000L
}
