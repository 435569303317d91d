package app.community.ui

import android.net.Uri
import mvi.MviIntent

/** What the ticket detail screen asks of its view model. */
sealed interface TicketDetailIntent : MviIntent {
    data object Start : TicketDetailIntent

    data object Refresh : TicketDetailIntent

    data object LoadMore : TicketDetailIntent

    data class BodyChanged(val value: String) : TicketDetailIntent

    data class AddAttachments(val uris: List<Uri>) : TicketDetailIntent

    data class RemoveAttachment(val localId: String) : TicketDetailIntent

    data class RetryUpload(val localId: String) : TicketDetailIntent

    data object Submit : TicketDetailIntent
}
