package app.subscription

import mvi.MviEffect

/** One-off effects of the purchase-support view model. */
sealed interface GrantStorage : MviEffect {
    /** Opens the support ticket with this id. */
    data class OpenTicket(val ticketId: String) : GrantStorage
}
