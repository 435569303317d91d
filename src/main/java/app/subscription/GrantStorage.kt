package app.subscription

/** One-off effects of the purchase-support view model. */
sealed interface GrantStorage {
    /** Opens the support ticket with this id. */
    data class OpenTicket(val ticketId: String) : GrantStorage
}
