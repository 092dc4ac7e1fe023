package de.lorletec.ui.importData.blocks

/**
 * Values of a manual cardio training, posted by CardioExerciseDialog: type 0 submits, type 1
 * cancels. The receiver posts it back completed once the training is saved.
 */
class CardioInput(val type: Int) {
    var isCardio = false
    /** minutes */
    var duration = 0L
    var calories = 0
    /** km/h */
    var speed = 0F
    /** seconds per kilometre */
    var pace = 0
    var completed = false

    fun isCompleted() = completed
}
