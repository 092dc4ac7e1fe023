package de.lorletec.ui.base

/**
 * Answers to a vacation invitation.
 */
interface VacationActionListener {
    fun acceptVacation(vacationId: String)

    fun declineVacation(vacationId: String)
}
