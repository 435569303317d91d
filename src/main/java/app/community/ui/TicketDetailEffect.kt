package app.community.ui

import mvi.MviEffect

/** One-off events of the ticket detail screen. */
sealed interface TicketDetailEffect : MviEffect {
    data object ReplySent : TicketDetailEffect

    data class ShowMessage(val message: String) : TicketDetailEffect
}
