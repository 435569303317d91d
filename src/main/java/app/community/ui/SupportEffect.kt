package app.community.ui

import mvi.MviEffect

/** One-off events of the new-ticket screen. */
sealed interface SupportEffect : MviEffect {
    data class TicketCreated(val ticketId: String) : SupportEffect

    data class ShowError(val message: String) : SupportEffect
}
