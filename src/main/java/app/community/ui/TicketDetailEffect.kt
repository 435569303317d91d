package app.community.ui

/** One-off events of the ticket detail screen. */
sealed interface TicketDetailEffect {
    data object ReplySent : TicketDetailEffect

    data class ShowMessage(val message: String) : TicketDetailEffect
}
